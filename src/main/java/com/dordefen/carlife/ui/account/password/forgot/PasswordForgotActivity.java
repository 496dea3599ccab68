/*
 * Runs a two-step password reset inside a pager. Page 0 takes the account and requests an SMS
 * code. When that succeeds, the presenter calls fetchSNSCodeSuccess, which moves to page 1. Page 1
 * takes the code and the new password twice and submits them, and changeSuccess closes the screen.
 * Both pages bind the same PasswordForgotViewModel, so the account typed on page 0 is still
 * available when confirming on page 1. start() launches the screen without asking for a result.
 */
package com.dordefen.carlife.ui.account.password.forgot;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.AdapterPasswordForgot1Binding;
import com.dordefen.carlife.databinding.AdapterPasswordForgot2Binding;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.NonSwipeableViewPager;
import com.dordefen.carlife.viewmodel.PasswordForgotViewModel;
import com.dordefen.network.CarLifeSSOApiClient;

public class PasswordForgotActivity
        extends BaseCarLifeActivity<PasswordForgotPresenter>
        implements PasswordForgotContract.View {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordForgotActivity.class));
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    protected PasswordForgotPresenter getPresenter() {
        // Each call creates a new presenter with its own API client.
        return new PasswordForgotPresenter(new CarLifeSSOApiClient());
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();

        TrackerHub.getInstance(this).setScreenName("忘記密碼");

        // The pager comes from activity_forgot_password, the layout returned by getLayout.
        nonSwipeableViewPager = findViewById(R.id.viewPager);
        passwordForgotAdapter = new PasswordForgotAdapter();
        nonSwipeableViewPager.setAdapter(passwordForgotAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void completeLoading() {

    }

    @Override
    public void fetchSNSCodeSuccess() {
        TrackerHub.getInstance(this).setScreenName("忘記密碼驗證成功");
        // Only code moves the pager here; true animates the move to the second page. If this runs
        // while already on page 1, for example after a resend, the page stays the same.
        nonSwipeableViewPager.setCurrentItem(1, true);
    }

    private NonSwipeableViewPager nonSwipeableViewPager;
    /**
     * This single instance is bound to both pages, so they share the account, code and password
     * fields.
     */
    private PasswordForgotViewModel passwordForgotViewModel = new PasswordForgotViewModel();
    private PasswordForgotAdapter passwordForgotAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void changeSuccess(String newPassword) {
        // No result is set because start uses startActivity rather than startActivityForResult.
        finish();
    }



    /**
     * This is an inner class, not static, so its click listeners can reach the activity's
     * presenter and view model.
     */
    public class PasswordForgotAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is fixed at two pages: the request step and the confirm step.
            return 2;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // This placeholder is replaced for positions 0 and 1, and getCount allows no others.
            View dataBindingContentView = new View(container.getContext());
            switch (position) {
                case 0:
                    AdapterPasswordForgot1Binding adapterPasswordForgot1Binding = DataBindingUtil.inflate(inflater, R.layout.adapter_password_forgot_1, container, false);
                    adapterPasswordForgot1Binding.setPasswordForgot(passwordForgotViewModel);
                    adapterPasswordForgot1Binding.textViewSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The account is read at click time. The presenter rejects an empty
                            // value before calling the server.
                            presenter.fetchSNSCode(passwordForgotViewModel.account.get());
                        }
                    });
                    dataBindingContentView = adapterPasswordForgot1Binding.getRoot();
                    break;
                case 1:
                    AdapterPasswordForgot2Binding adapterPasswordForgot2Binding = DataBindingUtil.inflate(inflater, R.layout.adapter_password_forgot_2, container, false);
                    adapterPasswordForgot2Binding.setPasswordForgot2(passwordForgotViewModel);
                    adapterPasswordForgot2Binding.textViewConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Arguments follow the contract order: token, account, new password,
                            // confirmation, old password, SMS code. The presenter ignores the old
                            // password and sends an empty one.
                            presenter.confirmChangePassword(
                                    SSOUtils.getToken(),
                                    passwordForgotViewModel.account.get(),
                                    passwordForgotViewModel.newPassword.get(),
                                    passwordForgotViewModel.newPasswordAgain.get(),
                                    passwordForgotViewModel.oldPassword.get(),
                                    passwordForgotViewModel.snsCode.get()
                            );
                        }
                    });
                    // Requesting the code again reuses fetchSNSCode. On success it calls
                    // fetchSNSCodeSuccess again, which leaves the pager on this page.
                    adapterPasswordForgot2Binding.textViewRegetCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.fetchSNSCode(passwordForgotViewModel.account.get());
                        }
                    });
                    dataBindingContentView = adapterPasswordForgot2Binding.getRoot();
                    break;
            }
            // A PagerAdapter must add the page view to the container itself. The view is returned
            // as the page key, which isViewFromObject checks by identity.
            container.addView(dataBindingContentView);

            return dataBindingContentView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key from instantiateItem is the page view itself, so identity comparison is
            // enough.
            return view == object;
        }

    }

}
