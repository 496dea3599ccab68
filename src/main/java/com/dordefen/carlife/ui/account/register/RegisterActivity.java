/*
 * Hosts the registration form. It binds a UserProfileViewModel, seeded from the LoginProcessData
 * extra, to the layout and fills the shared form's four spinners. It opens the policy pages and
 * submits the form through RegisterPresenter. After a successful register and login, success saves
 * the token, password and account through SSOUtils and returns RESULT_OK to the caller that
 * started this screen for a result. A RESULT_OK from VerifyActivity instead saves the view model's
 * profile data and also finishes with RESULT_OK. setupActivityComponent needs initBinding to have
 * stored the binding before it runs.
 */
package com.dordefen.carlife.ui.account.register;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Toast;

import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ActivityRegisterBinding;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.account.policy.PolicyActivity;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.network.CarLifeSSOApiClient;

public class RegisterActivity extends BaseCarLifeDataBindingActivity<RegisterPresenter> implements RegisterContract.View {
    private ActivityRegisterBinding activityRegisterBinding;
    /**
     * One instance serves the binding, the presenter's register call and the verify-result
     * handler, so all three see the same form state.
     */
    private UserProfileViewModel userProfileViewModel = new UserProfileViewModel();
    private LoginProcessData loginProcessData;

    /**
     * The caller matches this code in its onActivityResult to read this screen's result.
     */
    public static final int RegisterActivity_REQUEST_CODE = 2;

    public static void start(Activity activity, LoginProcessData loginProcessData) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The "data" key must match the key read back in setupActivityComponent.
        intent.putExtra("data", loginProcessData);
        activity.startActivityForResult(intent, RegisterActivity_REQUEST_CODE);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    protected RegisterPresenter getPresenter() {
        // Each new presenter gets a fresh API client and the FCM token that CarPreference holds at
        // that moment.
        return new RegisterPresenter(new CarLifeSSOApiClient(), new CarPreference(this).getFcmToken());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from verification is handled. Other request codes and cancellations
        // leave this screen open.
        if (requestCode == VerifyActivity.VERIFY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            SSOUtils.saveUserProfile(userProfileViewModel.createUserProfileData());

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        TrackerHub.getInstance(this).setScreenName("註冊會員");
        // Without the extra, setUpLoginData is not called and the view model keeps its own initial
        // login data.
        loginProcessData = (LoginProcessData) getIntent().getSerializableExtra("data");
        if (loginProcessData != null) {
            userProfileViewModel.setUpLoginData(loginProcessData);
        }


        // The layout reads and writes the form fields through this shared view model.
        activityRegisterBinding.setProfileReUse(userProfileViewModel);

        // Each spinner in the shared form is given its own fixed data set before the user can pick
        // a value.
        activityRegisterBinding.viewShare.cSpinnerViewEducation.setUpSpinnerData(CSpinnerView.DATA_EDUCATION);
        activityRegisterBinding.viewShare.cSpinnerViewGender.setUpSpinnerData(CSpinnerView.DATA_GENDER);
        activityRegisterBinding.viewShare.cSpinnerViewId.setUpSpinnerData(CSpinnerView.DATA_ID);
        activityRegisterBinding.viewShare.cSpinnerViewJob.setUpSpinnerData(CSpinnerView.DATA_JOB);


        activityRegisterBinding.textViewPrivatePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyActivity.start(v.getContext(), PolicyActivity.MODE_POLICY);
            }
        });

        activityRegisterBinding.textViewMemberRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyActivity.start(v.getContext(), PolicyActivity.MODE_MEMBER);
            }
        });

        activityRegisterBinding.textViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and both network calls happen in the presenter, which reports
                // problems back through showMessage.
                presenter.register(userProfileViewModel);
            }
        });

    }

    private void setSetUpSpinnerData() {

    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        this.activityRegisterBinding = (ActivityRegisterBinding) viewDataBinding;
    }

    @Deprecated
    @Override
    public void openVerifyActivity(String token, String password, String account, boolean isThirdLoginNeedChange) {
    }

    @Deprecated
    @Override
    public void accountReUse() {
        // Sets the shared view model's flag that a third-party account must be changed.
        userProfileViewModel.thirdPartyNeedChangeAccount.set(true);
    }

    @Override
    public void success(String token, String password, String account) {
        SSOUtils.saveToken(token);
        SSOUtils.savePassword(password);
        SSOUtils.saveAccount(account);
        Intent intent = new Intent();
        // Without login data, the result carries no openEditPage extra and no toast is shown.
        // RESULT_OK is set in both cases.
        if (loginProcessData != null) {
            intent.putExtra("openEditPage", loginProcessData.isNeedOpenEditProfile());
            Toast.makeText(this, "註冊成功，請至會員資料新增車籍", Toast.LENGTH_LONG).show();
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void completeLoading() {

    }

    @Override
    public void showLoading() {

    }
}
