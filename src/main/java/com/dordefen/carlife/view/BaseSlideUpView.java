/*
 * An abstract panel that slides vertically by changing its translationY. After the first layout
 * pass it records its height and calls init(), where subclasses set the starting position. show()
 * animates to translation 0 and hide() animates to the height minus getHideMomentShowHeight().
 * Both are ignored while an animation runs, and both report AnimationIng and then SHOW or HIDE to
 * the OnViewStateChange listener. Touch drags move the panel, and on release it either snaps back
 * to shown or hides, depending on how far it moved.
 */
package com.dordefen.carlife.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import timber.log.Timber;

public abstract class BaseSlideUpView extends RelativeLayout {

  protected int defaultViewHeight;

  public enum ViewState {
    SHOW, HIDE, AnimationIng
  }

  /**
   * Null until the first show or hide animation starts.
   */
  protected ViewState currentViewState;

  public ViewState getCurrentViewState() {
    return currentViewState;
  }

  public BaseSlideUpView(Context context) {
    this(context, null);
  }

  public BaseSlideUpView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * 看到的高度
   *
   * @return
   */
  public abstract int getDefaultShowHeight();

  public BaseSlideUpView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          // Removing the listener makes init() run only once, after the first layout; otherwise
          // every later layout pass would reset the position. The pre-Jelly Bean branch uses the
          // older name of the same method.
          getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        defaultViewHeight = getHeight();
        init();
      }
    });
  }

  public abstract void init();


  /**
   * View保持縮小，藏起來的高度
   *
   * @return
   */
  public abstract int getHideMomentShowHeight();

  /**
   * 可以拉到最上面
   *
   * @return
   */
  public abstract boolean enableSlideUp();

  /**
   * 可以拉到最下面
   *
   * @return
   */
  public abstract boolean enableSlideDown();


  public interface OnViewStateChange {
    void state(ViewState state);
  }

  /**
   * 動畫動作
   */
  private boolean isAnimationStart = false;

  /**
   * This default no-op listener lets the animations notify without a null check. Passing null to
   * the setter would make them throw.
   */
  private OnViewStateChange onViewStateChange = viewState -> {
  };

  public void setOnViewStateChange(OnViewStateChange onViewStateChange) {
    this.onViewStateChange = onViewStateChange;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

  }

  public abstract boolean isShow();

  public void show(boolean isAnimated) {
    // A call made while an animation is running is dropped, not queued.
    if (isAnimationStart) {
      return;
    }
    setVisibility(VISIBLE);
    animate().translationY(0).setDuration(isAnimated ? 300 : 0)
        .setInterpolator(new OvershootInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animator) {
            currentViewState = ViewState.AnimationIng;
            isAnimationStart = true;
            onViewStateChange.state(ViewState.AnimationIng);
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            currentViewState = ViewState.SHOW;
            isAnimationStart = false;
            onViewStateChange.state(ViewState.SHOW);
          }
        });
  }

  public void hide(boolean isAnimated) {
    if (isAnimationStart) {
      return;
    }

    // With a height of 400 and a hide height of 0, the panel moves 400 px down, fully out of its
    // bounds. With a hide height of 100 it stops at 300, leaving 100 px visible. A false argument
    // applies the move with zero duration.
    animate().translationY(getHeight() - getHideMomentShowHeight()).setDuration(isAnimated ? 300 : 0)
        .setInterpolator(new OvershootInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animator) {
            currentViewState = ViewState.AnimationIng;
            isAnimationStart = true;
            onViewStateChange.state(ViewState.AnimationIng);
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            currentViewState = ViewState.HIDE;
            // Reapplies the subclass's resting position after the hide finishes.
            init();
            isAnimationStart = false;
            onViewStateChange.state(ViewState.HIDE);
          }
        });
  }

  /* 按下去的 Y */
  private float actionDownY;
  /* 按下去的 X */
  private float actionDownX;

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    int moveY;

    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        actionDownY = motionEvent.getRawY();
        actionDownX = motionEvent.getRawX();
        Timber.e("ACTION_DOWN:X:" + motionEvent.getX() + ",Y:" + motionEvent.getY());
        Timber.e("ACTION_DOWN:RawX:" + motionEvent.getRawX() + ",RawY:" + motionEvent.getRawY());

        break;
      case MotionEvent.ACTION_UP:
        // The threshold is the integer half of the default show height. With 400, a release at
        // translation 150 snaps back to 0, and a release at 250 calls hide(). Unlike show(), this
        // snap-back does not update currentViewState or notify the listener.
        if (getTranslationY() < getDefaultShowHeight() / 2) {
          animate().translationY(0).setDuration(300).setInterpolator(new OvershootInterpolator())
              .setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animator) {
                  isAnimationStart = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                  isAnimationStart = false;
                }
              });
        } else {
          hide(true);
        }
        Timber.e("ACTION_DOWN:X:" + motionEvent.getX() + ",Y:" + motionEvent.getY());
        Timber.e("ACTION_DOWN:RawX:" + motionEvent.getRawX() + ",RawY:" + motionEvent.getRawY());

        break;

      case MotionEvent.ACTION_MOVE:
        // Moves are consumed and ignored only when both slide directions are disabled. Either one
        // alone enables any drag.
        if (!enableSlideUp() && !enableSlideDown()) {
          return true;
        }
        moveY = (int) motionEvent.getRawY();
        float moveDis = moveY - actionDownY;
        // The panel can never be dragged above its shown position at translation 0.
        if (getTranslationY() + moveDis <= 0) {
          setTranslationY(0);
          return true;
        }
        Log.d("Y", "Y:" + getY() + "getTranslationY:" + getTranslationY());
        setTranslationY(getTranslationY() + moveDis);
        // Resetting the reference Y makes each move add only the distance since the previous
        // event.
        actionDownY = moveY;
        break;


      default:
        break;
    }
    // Returning true for every event keeps this view receiving the rest of the gesture.
    return true;
  }

  /**
   * @param start top margin start value
   * @param end   top margin end value
   */
  private void runMarginAnimation(int start, int end) {
    ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
    // Duration scales with distance at half a second per full default show height, so moving 200
    // px with a height of 400 lasts 250 ms.
    long during = (long) ((Math.abs(start - end) / (double) getDefaultShowHeight()) * 0.5d * 1000);
    valueAnimator.setDuration(during);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs the parent to supply RelativeLayout.LayoutParams; any other params type
        // throws ClassCastException.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        layoutParams.topMargin = (int) animator.getAnimatedValue();
        setLayoutParams(layoutParams);
      }
    });
    valueAnimator.start();

  }

}
