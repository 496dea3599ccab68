/*
 * The binding, the pager and the bottom buttons all drive one AccidentEventHandler. The buttons
 * change the page and set its flags, showPage writes its button labels, and permission results are
 * passed back to it. initEventAndData uses the binding that initBinding stored, so initBinding
 * must run first.
 */
package com.dordefen.carlife.ui.accident;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ActivityAccidentBinding;
import com.dordefen.carlife.ui.accident.pagers.ViewPageOne;
import com.dordefen.carlife.ui.accident.pagers.ViewPageThree;
import com.dordefen.carlife.ui.accident.pagers.ViewPageTwo;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

/**
 * Accident helper: three pages in a pager the user moves through with the bottom buttons. Page
 * one asks whether anyone is injured (which sets isDeathFlow), page two reports to the police and
 * finds the current address, page three gathers evidence and names the next steps.
 */
public class AccidentActivity extends BaseCarLifeDataBindingActivity<IPresenter> {

    /**
     * Created with the activity and handed to the layout, so the layout and callers of
     * getEventHandler share one instance.
     */
    private final AccidentEventHandler eventHandler = new AccidentEventHandler();
    private ActivityAccidentBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccidentActivity.class));
    }

    public AccidentEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_accident;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityAccidentBinding) binding;
        this.binding.setEventHandler(eventHandler);
    }

    @Override
    protected void initEventAndData() {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // and it keeps the fragments it made.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new ViewPageOne();
                }
                return position == 1 ? ViewPageTwo.newInstance() : new ViewPageThree();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        binding.CirclePageindicator.setViewPager(binding.viewPager);
        // On page 0 this button answers the injury question: it sets isDeathFlow to true and moves
        // forward to page 1. On any other page it goes back one page, for example from 2 to 1.
        binding.textViewPre.setOnClickListener(v -> {
            if (binding.viewPager.getCurrentItem() == 0) {
                eventHandler.isDeathFlow.set(true);
            }
            showPage(binding.viewPager.getCurrentItem() == 0 ? 1 : binding.viewPager.getCurrentItem() - 1);
        });
        // On page 0 this records isDeathFlow as false; on page 2 it closes the screen; otherwise
        // it moves one page on.
        binding.textViewNext.setOnClickListener(v -> {
            if (binding.viewPager.getCurrentItem() == 0) {
                eventHandler.isDeathFlow.set(false);
            }
            if (binding.viewPager.getCurrentItem() == 2) {
                finish();
                return;
            }
            showPage(binding.viewPager.getCurrentItem() + 1);
        });
        // Button labels are set only inside showPage, so this first call gives the buttons their
        // page 0 text.
        showPage(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for AccidentEventHandler's own request code are passed on.
        if (requestCode == AccidentEventHandler.REQUEST_PERMISSIONS) {
            eventHandler.onPermissionsResult(grantResults);
        }
    }

    private void showPage(int page) {
        binding.viewPager.setCurrentItem(page);
        // Page 0 shows the two injury answers. Later pages show back and next, and on the last
        // page next reads as done.
        eventHandler.pre.set(page == 0 ? "有人受傷" : "上一步");
        eventHandler.next.set(page == 0 ? "無人受傷" : page == 1 ? "下一步" : "完成");
    }
}
