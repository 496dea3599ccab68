/*
 * A slide-up panel that inflates its own layout and hides by translating down by its full height.
 * It counts as shown only at translation 0. Only downward drags are enabled, and tapping the title
 * hides it with animation.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dordefen.carlife.R;

public class AccidentSlideUpView extends BaseSlideUpView {

  public AccidentSlideUpView(Context context) {
    this(context, null);
  }

  public AccidentSlideUpView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AccidentSlideUpView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(getContext(), R.layout.view_accident_car_position_item, this);
    findViewById(R.id.textView_comment_title).setOnClickListener(v -> hide(true));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    // Every event goes through onTouchEvent first, so drags over child views still move the panel.
    // Returning super's result lets the children keep receiving taps.
    onTouchEvent(motionEvent);
    return super.onInterceptTouchEvent(motionEvent);
  }

  @Override
  public void init() {
    setTranslationY(getDefaultShowHeight());
  }

  @Override
  public int getDefaultShowHeight() {
    return getHeight();
  }

  @Override
  public boolean isShow() {
    return getTranslationY() == 0;
  }

  @Override
  public int getHideMomentShowHeight() {
    return 0;
  }

  @Override
  public boolean enableSlideUp() {
    return false;
  }

  @Override
  public boolean enableSlideDown() {
    return true;
  }
}
