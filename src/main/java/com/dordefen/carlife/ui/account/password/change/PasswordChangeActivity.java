/*
 * Lets a signed-in user change their password and report success back to the screen that opened
 * it. The layout is bound to a PasswordChangeViewModel, and tapping the change button passes the
 * session token, the stored phone number and the three password fields to the presenter. The SMS
 * code is sent as an empty string. When the server accepts the change, the presenter calls
 * changeSuccess, which returns RESULT_OK to the caller that used start(). The loading callbacks
 * are left empty, so no progress indicator is shown.
 */
package com.dordefen.carlife.ui.account.password.change;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ActivityChangePasswordBinding;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.viewmodel.PasswordChangeViewModel;
import com.dordefen.network.CarLifeSSOApiClient;

public class PasswordChangeActivity
        extends BaseCarLifeDataBindingActivity<PasswordChangePresenter>
        implements PasswordChangeContract.View {

    /**
     * The caller's onActivityResult must compare against this value to recognise a result from
     * this screen.
     */
    public static final int PasswordChangeActivity_REQUEST_CODE = 12;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PasswordChangeActivity.class), PasswordChangeActivity_REQUEST_CODE);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    protected PasswordChangePresenter getPresenter() {
        // Each call builds a new presenter with its own API client instance.
        return new PasswordChangePresenter(new CarLifeSSOApiClient());
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void completeLoading() {

    }

    private ActivityChangePasswordBinding activityChangePasswordBinding;
    private PasswordChangeViewModel passwordChangeViewModel = new PasswordChangeViewModel();

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        TrackerHub.getInstance(this).setScreenName("修改密碼");

        // The cast holds only because getLayout returns activity_change_password, whose generated
        // binding is this class.
        activityChangePasswordBinding = (ActivityChangePasswordBinding) binding;
        activityChangePasswordBinding.setPasswordForgot(passwordChangeViewModel);
        activityChangePasswordBinding.textViewPasswordChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is new password, old password, confirmation, which matches the
                // presenter's parameters. The fields are read at click time, so the latest edits
                // are used.
                presenter.confirmChangePassword(SSOUtils.getToken(), SSOUtils.getUserLocalProfile().getPhone(), passwordChangeViewModel.newPassword.get(), passwordChangeViewModel.oldPassword.get(), passwordChangeViewModel.newPasswordAgain.get(), "");
            }
        });
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void changeSuccess(String newPassword) {
        // RESULT_OK is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
