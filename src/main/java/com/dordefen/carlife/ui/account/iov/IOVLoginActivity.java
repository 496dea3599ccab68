/*
 * Password login for the phone number carried in LoginProcessData. A tap with a non-empty password
 * calls the SSO login with the phone, password, FB/Google ids, FCM token and login type, and a
 * loading dialog shows until a response or error arrives. On success it stores the token, password
 * and account through SSOUtils, sets the "login" flag in the "login" shared preferences, and
 * finishes with RESULT_OK. The subscription is disposed in onDestroy.
 */
package com.dordefen.carlife.ui.account.iov;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.LoginResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class IOVLoginActivity extends BaseCarLifeActivity {
    /**
     * Request code used by start, so the caller can match this screen's result in its
     * onActivityResult.
     */
    public static final int IOVLoginActivity_REQUEST_CODE =32;

    private CarLifeSSOApiClient carLifeSSOApiClient = new CarLifeSSOApiClient();

    private Disposable disposable;


    public static void start(Activity activity, LoginProcessData loginProcessData){
        Intent intent =new Intent(activity, IOVLoginActivity.class);
        intent.putExtra("data", loginProcessData);
        activity.startActivityForResult(intent, IOVLoginActivity_REQUEST_CODE);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activiy_iov_account_login;
    }

    @Override
    protected void initEventAndData() {

        // Effectively final, which lets the click listener capture it.
        LoginProcessData loginProcessData = (LoginProcessData) getIntent().getSerializableExtra("data");

        AppCompatEditText password = findViewById(R.id.editText_password);

        findViewById(R.id.textView_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passwordText = password.getText().toString();

                // Only emptiness is checked here; the server decides whether the password is
                // correct.
                if(passwordText.isEmpty()) {
                    showMessage("請填入密碼");
                }else {
                    login(loginProcessData,passwordText);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {

        // Disposing stops a pending login response from touching the finished activity.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Both the success and the error consumer cancel the loading dialog, so the dialog never stays
     * up after the request ends.
     */
    private void login(final LoginProcessData loginProcessData ,final String passwordText){
        CarLifeUtils.showLoadingDialog(this);
        // The FCM token is read from a fresh CarPreference and passed in two argument positions.
        disposable = carLifeSSOApiClient.login(loginProcessData.getPhone(),passwordText,
                loginProcessData.getFbId(),loginProcessData.getGoogleId(),new CarPreference(this).getFcmToken(),new CarPreference(this).getFcmToken(), loginProcessData.getRequestLoginType()
        ).subscribe(new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse loginResponse) throws Exception {
                CarLifeUtils.cancelLoadingDialog();
                // On success the credentials are saved before finish, so the caller sees them
                // already stored when it receives RESULT_OK.
                if(loginResponse.isSuccess()){
                    SSOUtils.saveToken(loginResponse.getToken());
                    SSOUtils.savePassword(passwordText);
                    SSOUtils.saveAccount(loginProcessData.getPhone());
                    SharedPreferences mShared = SSOUtils.getSPContext().getSharedPreferences("login", Context.MODE_PRIVATE);
                    // commit() writes synchronously, so the flag is on disk before the activity
                    // finishes.
                    mShared.edit().putBoolean("login", true).commit();
                    SSOUtils.isLogin();
                    setResult(RESULT_OK);
                    finish();
                }
                // Runs for both success and failure, so the server's systemMessage is always
                // shown.
                showMessage(loginResponse.systemMessage);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CarLifeUtils.cancelLoadingDialog();
                   showMessage("登入失敗,請重新嘗試");
            }
        });

    }

}
