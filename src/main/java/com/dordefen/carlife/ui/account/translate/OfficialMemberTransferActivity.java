/*
 * Lets a user check an official account for member transfer. The send button first checks that
 * both fields are filled, then checkOfficial calls the SSO client with the account, the password
 * and the mobile source constant. A status code of "2" shows the server's message. Otherwise the
 * carMember flag decides between two paths: a dialog that closes this screen when it is dismissed,
 * or passing the credentials to IOVAccountCreateActivity inside a LoginProcessData. When that
 * account-creation screen returns RESULT_OK, this screen passes RESULT_OK on to its own caller and
 * finishes.
 */
package com.dordefen.carlife.ui.account.translate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.account.iov.IOVAccountCreateActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.OfficialTransferCheckResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static com.dordefen.entity.LoginProcessDataKt.MEMBER_TRANSFER;

public class OfficialMemberTransferActivity extends BaseCarLifeActivity {

    /**
     * Holds only the latest check request. It is replaced on each send and disposed in onDestroy.
     */
    private Disposable disposable;
    private CarLifeSSOApiClient carLifeSSOApiClient = new CarLifeSSOApiClient();
    /**
     * Request code that start passes to startActivityForResult. Callers match it in their own
     * onActivityResult to read this screen's result.
     */
    public static final int OfficialMemberTransferActivity_REQUEST_CODE = 20;

    @Override
    protected int getLayout() {
        return R.layout.activiy_member_translate;
    }

    @Override
    protected void initEventAndData() {

        final AppCompatEditText account = findViewById(R.id.editText_email); //帳號
        final AppCompatEditText password = findViewById(R.id.editText_password);//密碼

        findViewById(R.id.textView_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password_str = password.getText().toString();
                String account_str = account.getText().toString();

                // The password is checked before the account, so when both are empty only the
                // password prompt is shown.
                if (password_str.isEmpty()) {
                    showMessage("請填入密碼");
                } else if (account_str.isEmpty()) {
                    showMessage("請填入帳號");
                } else {
                    checkOfficial(account_str, password_str);
                }

            }
        });

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * 檢查帳號密碼
     * @param account  帳號
     * @param password  密碼
     */
    private void checkOfficial(final String account , final String password){
        // The subscription is kept so onDestroy can dispose it. Once it is disposed, a late
        // response is not delivered to these consumers. A request still pending is dropped first.
        if (disposable != null) disposable.dispose();
        disposable = carLifeSSOApiClient.officialTransferCheck(account, password, CarLifeSSOApiClient.Companion.getOFFICIAL_TRANSFER_SOURCE_MOBILE())
                .subscribe(new Consumer<OfficialTransferCheckResponse>() {
                    @Override
                    public void accept(OfficialTransferCheckResponse response) throws Exception {


                        // The status is compared as a string. Any value other than "2" goes on to
                        // the carMember check.
                        if(response.getStatusCode().equals("2")){ //狀態碼 2：顯示伺服器回傳訊息

                            showMessage(response.getMessage());

                        }else{
                            // A true carMember flag shows the already-transferred dialog instead
                            // of starting account creation.
                            if(response.getCarMember()){
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfficialMemberTransferActivity.this);
                                builder.setTitle("帳號已存在");
                                builder.setMessage("您已完成會員轉換。請以設定的手機號碼 (" + "0982" + "xxxxxx" + ") 登入");
                                builder.setNeutralButton("前往登入", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                // Finishing in the dismiss listener rather than in the button
                                // handler means the screen closes however the dialog goes away: by
                                // the button, by back, or by a cancel.
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });

                                final AlertDialog alertDialog = builder.create();
                                // getButton returns the dialog's buttons only once it is shown, so
                                // the neutral button's colour is set from the show listener.
                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#C93232"));
                                    }
                                });
                                alertDialog.show();

                            }else{ //尚未完成升級，可走註冊流程

                                // Only the transfer type, the password and the account are filled
                                // in, in that order at the end. The five empty strings fill the
                                // other constructor fields.
                                LoginProcessData data = new LoginProcessData(
                                        MEMBER_TRANSFER,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        password,
                                        account);

                                // onActivityResult reacts only to
                                // IOVAccountCreateActivity_REQUEST_CODE with RESULT_OK, which
                                // closes this screen with the same result.
                                IOVAccountCreateActivity.start(OfficialMemberTransferActivity.this, data);


                            }
                        }



                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request shows the same retry message. The input
                        // fields keep their text, so the user can tap send again.
                        showMessage("失敗,請重新嘗試");
                    }
                });
    }



    @Override
    protected void onDestroy() {
        // disposable is null when no send has happened yet.
        if (null != disposable) {
            if (!disposable.isDisposed()) disposable.dispose();
        }
        super.onDestroy();
    }

    /*Start*/

    public static void start(Activity sourceActivity) {
        // Started for a result, so the caller receives RESULT_OK once account creation finishes
        // successfully.
        Intent intent = new Intent(sourceActivity, OfficialMemberTransferActivity.class);
        sourceActivity.startActivityForResult(intent, OfficialMemberTransferActivity_REQUEST_CODE);
    }


    /*Finish*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result other than OK, is ignored, and the screen stays
        // open.
        if (requestCode == IOVAccountCreateActivity.IOVAccountCreateActivity_REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }


}
