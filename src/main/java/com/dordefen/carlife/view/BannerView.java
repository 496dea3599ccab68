/*
 * An auto-advancing, wrap-around image carousel. notifyData pads the list with a copy of the last
 * banner in front and a copy of the first at the end, so the pager can scroll past either edge and
 * then jump silently to the real page. A 6-second Handler timer advances one page at a time.
 * Dragging cancels the timer, idle or settling reposts it, and pauseTimer/resumeTimer let the host
 * stop and restart it.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordefen.carlife.GlideApp;
import com.dordefen.carlife.WebActivity;
import com.dordefen.entity.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ViewPager {
  private List<Banner> banners = new ArrayList<>();
  private Handler handler = new Handler();
  private Runnable runNext = new Runnable() {
    @Override
    public void run() {
      runNext();
    }
  };

  private void runNext() {
    setCurrentItem(getCurrentItem() + 1, true);
  }


  private BannerAdapter bannerAdapter = new BannerAdapter();

  public void pauseTimer() {
    handler.removeCallbacks(runNext);
  }

  /**
   * Any pending tick is removed first, so repeated calls never leave two timers queued.
   */
  public void resumeTimer() {
    handler.removeCallbacks(runNext);
    handler.postDelayed(runNext, 6000);
  }


  public BannerView(@NonNull Context context) {
    this(context, null);
  }

  public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setAdapter(bannerAdapter);
    addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Landing on the trailing copy of the first banner jumps to index 1 after 300 ms, which
        // lets the smooth scroll finish. Landing on the leading copy of the last banner jumps at
        // once to size - 2. For [C, A, B, C, A], index 4 leads to 1 and index 0 leads to 3.
        if (position == banners.size() - 1) {
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              setCurrentItem(1, false);
            }
          }, 300);
        } else if (position == 0) {
          setCurrentItem(banners.size() - 2, false);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        switch (state) {
          case ViewPager.SCROLL_STATE_IDLE:
          case ViewPager.SCROLL_STATE_SETTLING:
            // Reposting on both idle and settling restarts the 6-second wait after every page
            // change.
            handler.removeCallbacks(runNext);
            handler.postDelayed(runNext, 6000);
            break;
          case ViewPager.SCROLL_STATE_DRAGGING:
            handler.removeCallbacks(runNext);
            break;
          default:
            break;
        }

      }
    });
  }

  /**
   * An empty list changes nothing. The given list is modified in place and gains two entries: [A,
   * B, C] becomes [C, A, B, C, A], and a single [A] becomes [A, A, A]. The pager then starts on
   * index 1, the real first banner.
   */
  public void notifyData(List<Banner> banners) {
    if (banners.size() == 0){
      return;
    }
    Banner first = banners.get(0);
    Banner end = banners.get(banners.size() - 1);
    this.banners = banners;
    this.banners.add(first);
    this.banners.add(0, end);
    bannerAdapter.notifyDataSetChanged();
    setCurrentItem(1);
  }

  public class BannerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
      return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so refreshed
      // data is shown.
      return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      Banner banner = banners.get(position);
      ImageView imageView = new ImageView(container.getContext());
      GlideApp.with(container.getContext()).load(banner.getContentUrl()).centerCrop().into(imageView);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      imageView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          WebActivity.start(v.getContext(),banner.getTitle(),banner.getLinkUrl());
        }
      });
      container.addView(imageView);
      return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }

}
