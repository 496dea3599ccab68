/*
 * Collects a phone number and forwards the LoginProcessData to VerifyActivity. It forwards
 * directly when the request login type is 3, and otherwise only after the SSO ioCheck call reports
 * that the number is not yet registered. The data object arrives in the "data" extra set by start
 * and is changed in place (phone, type) before it is forwarded. When VerifyActivity returns
 * RESULT_OK, this activity passes RESULT_OK to its own caller and finishes. The ioCheck
 * subscription is held in one Disposable, which onDestroy disposes.
 */
package com.dordefen.carlife.ui.account.iov;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.entity.IOCheckResponse;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static com.dordefen.entity.LoginProcessDataKt.FB;
import static com.dordefen.entity.LoginProcessDataKt.GOOGLE;
import static com.dordefen.entity.LoginProcessDataKt.MEMBER_TRANSFER;
import static com.dordefen.entity.LoginProcessDataKt.PHONE;

public class IOVAccountCreateActivity extends BaseCarLifeActivity {
    /**
     * Request code that start passes to startActivityForResult, so the calling activity can match
     * this screen's result in its onActivityResult.
     */
    public static int IOVAccountCreateActivity_REQUEST_CODE =3;

    CarLifeSSOApiClient carLifeSSOApiClient = new CarLifeSSOApiClient();

    private Disposable disposable;

    /**
     * The "data" key must match the one read in initEventAndData.
     */
    public static void start(Activity activity, LoginProcessData loginProcessData){
        Intent intent =new Intent(activity, IOVAccountCreateActivity.class);
        intent.putExtra("data", loginProcessData);
        activity.startActivityForResult(intent, IOVAccountCreateActivity_REQUEST_CODE);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activiy_iov_account_create;
    }



    @Override
    protected void onDestroy() {
        // Disposing here keeps a pending ioCheck callback from calling showMessage or starting
        // VerifyActivity after the activity is destroyed.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored, and the user stays on this screen.
        if(requestCode==VerifyActivity.VERIFY_REQUEST_CODE){
            if(resultCode==RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void initEventAndData() {

        // Declared final because the click listener captures it and changes it on each tap.
        final LoginProcessData loginProcessData = (LoginProcessData) getIntent().getSerializableExtra("data");

        AppCompatEditText editTextPhone = findViewById(R.id.editText_phone);


        findViewById(R.id.textView_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = editTextPhone.getText().toString();

                // Only emptiness is checked; any non-empty text is accepted as the phone number.
                if (phone.isEmpty()) {
                    showMessage("請填寫手機號碼");
                } else {

                    loginProcessData.setPhone(phone);

                    // Login type 3 skips the ioCheck call and goes straight to verification.
                    if (loginProcessData.getRequestLoginType() == 3) {
                        VerifyActivity.start(IOVAccountCreateActivity.this, loginProcessData ,true);
                    } else {
                        // Each tap overwrites disposable, so onDestroy disposes only the latest
                        // ioCheck subscription.
                        disposable = carLifeSSOApiClient.ioCheck(loginProcessData.getPhone(), loginProcessData.getFbId(), loginProcessData.getGoogleId(), loginProcessData.getRequestLoginType()).subscribe(new Consumer<IOCheckResponse>() {
                            @Override
                            public void accept(IOCheckResponse ioCheckResponse) throws Exception {

                                // When the response is not a success, the server's systemMessage
                                // is shown and nothing is forwarded.
                                if (!ioCheckResponse.isSuccess()) {

                                    showMessage(ioCheckResponse.systemMessage);
                                    return;
                                }

                                // When getIsIOV is true, a message is shown and the user stays
                                // here; verification starts only when it is false.
                                if (ioCheckResponse.getIsIOV()) {
                                    showMessage("此手機號碼已註冊");
                                } else {

                                    // Type precedence is Google id, then FB id, then account5230,
                                    // then PHONE; for example, data with both a Google id and an
                                    // FB id gets GOOGLE. The getters must not return null, since
                                    // isEmpty is called on them.
                                    if (!loginProcessData.getGoogleId().isEmpty()) {
                                        loginProcessData.setType(GOOGLE);
                                    } else if (!loginProcessData.getFbId().isEmpty()) {
                                        loginProcessData.setType(FB);
                                    } else if (!loginProcessData.getAccount5230().isEmpty()) {
                                        loginProcessData.setType(MEMBER_TRANSFER);
                                    } else {
                                        loginProcessData.setType(PHONE);
                                    }
                                    VerifyActivity.start(IOVAccountCreateActivity.this, loginProcessData, true);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                showMessage("失敗,請重新嘗試");

                            }
                        });
                    }

                }
            }
        });

    }
}
