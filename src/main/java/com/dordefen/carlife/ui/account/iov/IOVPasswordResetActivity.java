/*
 * Sets a new password after verification. It first validates two password entries, then calls the
 * SSO changePassword with the phone, the new password, the stored password, the auth code from the
 * extra and the stored token. On success it immediately logs in with the new password. A
 * successful login saves the token, password and account, then returns RESULT_OK with an
 * "openEditPage" flag taken from the LoginProcessData. Both network subscriptions go into one
 * CompositeDisposable, which onDestroy clears.
 */
package com.dordefen.carlife.ui.account.iov;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Toast;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.LoginResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class IOVPasswordResetActivity extends BaseCarLifeActivity {
    /**
     * Request code used by start, so the caller can match this screen's result.
     */
    public static final int IOVPasswordResetActivity_REQUEST_CODE =34;

    private CarLifeSSOApiClient carLifeSSOApiClient = new CarLifeSSOApiClient();

    /**
     * Holds the changePassword and login subscriptions; clear() in onDestroy disposes every one
     * still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private String authCode;

    public static void start(Activity activity , LoginProcessData loginProcessData , String authCode){
        Intent intent =new Intent(activity, IOVPasswordResetActivity.class);
        intent.putExtra("data", loginProcessData);
        intent.putExtra("authCode" , authCode);
        activity.startActivityForResult(intent, IOVPasswordResetActivity_REQUEST_CODE);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activiy_iov_password_reset;
    }

    @Override
    protected void initEventAndData() {

        // The auth code read from the extra is passed on to resetPassword through the click
        // listener.
        String authCode = getIntent().getStringExtra("authCode");

        LoginProcessData loginProcessData = (LoginProcessData) getIntent().getSerializableExtra("data");

        AppCompatEditText password = findViewById(R.id.editText_password);
        AppCompatEditText passwordAgain = findViewById(R.id.textView_password_again);

        findViewById(R.id.textView_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String passwordText = password.getText().toString();
                String passwordAgainText = passwordAgain.getText().toString();

                // Checks run in this order: empty, mismatch, then length. Only the first failure
                // is reported.
                if(passwordText.isEmpty()) {

                    Toast.makeText(view.getContext(),"請填入密碼",Toast.LENGTH_SHORT).show();

                }else if (!passwordText.equals(passwordAgainText)) {

                    showMessage("密碼輸入不一致");

                }else if(!passwordText.matches(".{6,30}$")){
                    showMessage("密碼格式錯誤");
                }else {
                    resetPassword(loginProcessData,passwordText,authCode);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        compositeDisposable.clear();

        super.onDestroy();
    }

    private void resetPassword(final LoginProcessData loginProcessData , final String newPassword , String authCode){

        // Sends the currently stored password and token from SSOUtils along with the new password
        // and the auth code.
        Disposable disposable =carLifeSSOApiClient.changePassword(loginProcessData.getPhone(),newPassword, SSOUtils.getPassword(),authCode,SSOUtils.getToken())
                .subscribe(new Consumer<BaseDataResponse>() {
                    @Override
                    public void accept(BaseDataResponse baseDataResponse) throws Exception {

                       // The follow-up login happens only after a successful change; a failure
                       // shows the server's message and stays on this screen.
                       if(baseDataResponse.isSuccess()){
                           login(loginProcessData,newPassword);
                       }else {
                           showMessage(baseDataResponse.systemMessage);
                       }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        showMessage("連線失敗,請重新嘗試");
                    }
                });

        compositeDisposable.add(disposable);

    }


    private void login(final LoginProcessData loginProcessData ,final String passwordText){
        Disposable disposable = carLifeSSOApiClient.login(loginProcessData.getPhone(),passwordText,
                loginProcessData.getFbId(),loginProcessData.getGoogleId(),new CarPreference(this).getFcmToken(),new CarPreference(this).getFcmToken(), loginProcessData.getRequestLoginType()
        ).subscribe(new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse loginResponse) throws Exception {

                // Shown before the success check, so the server message appears for both outcomes.
                showMessage(loginResponse.systemMessage);
                if (!loginResponse.isSuccess()) {
                    return;
                }
                // The new password is saved only after the login with it has succeeded.
                SSOUtils.saveToken(loginResponse.getToken());
                SSOUtils.savePassword(passwordText);
                SSOUtils.saveAccount(loginProcessData.getPhone());

                Intent intent = new Intent();
                // Tells the caller whether to open profile editing next, using the value from
                // isNeedOpenEditProfile.
                intent.putExtra("openEditPage" , loginProcessData.isNeedOpenEditProfile());
                setResult(RESULT_OK,intent);
                finish();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showMessage("連線失敗,請重新嘗試");
            }
        });
        compositeDisposable.add(disposable);

    }

}
