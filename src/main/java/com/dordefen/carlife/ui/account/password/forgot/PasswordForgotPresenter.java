/*
 * Handles both steps of the forgot-password flow against the SSO API. fetchSNSCode rejects an
 * empty account, then requests a code with getPassword. On success it advances the view and shows
 * the server message; on error it shows a retry hint. confirmChangePassword checks the new
 * password fields and then submits the account, new password and SMS code through changePassword,
 * with an empty old password. Both requests are registered through addSubscribe.
 */
package com.dordefen.carlife.ui.account.password.forgot;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.functions.Consumer;

public class PasswordForgotPresenter
        extends BasePresenter<PasswordForgotContract.View>
        implements PasswordForgotContract.Presenter {

    private CarLifeSSOApiClient carLifeSSOApiClient;

    public PasswordForgotPresenter(CarLifeSSOApiClient carLifeSSOApiClient) {
        this.carLifeSSOApiClient = carLifeSSOApiClient;
    }

    @Override
    public void fetchSNSCode(String account) {
        // An empty account is rejected locally, so no request is sent.
        if (account.isEmpty()) {
            view.showMessage("帳號欄位不得為空");
            return;
        }


        addSubscribe(
                carLifeSSOApiClient.getPassword(
                        account
                ).subscribe(new Consumer<BaseDataResponse>() {
                    @Override
                    public void accept(BaseDataResponse baseDataResponse) throws Exception {
                        if (baseDataResponse.isSuccess()) {
                            // The page change happens before the server message is shown.
                            view.fetchSNSCodeSuccess();
                            view.showMessage(baseDataResponse.getSystemMessage());
                        } else {
                            // When the server refuses, the view stays on the current page and only
                            // shows the message.
                            view.showMessage(baseDataResponse.getSystemMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error shows a fixed retry hint and leaves the page unchanged.
                        view.showMessage("拿取驗證碼失敗,請重新拿取");
                    }
                })


        );
    }

    @Override
    public void confirmChangePassword(String token, String account, String newPassword, String newPasswordAgain, String oldPassword, String code) {
        // Checks run in order: new password empty, confirmation empty, then mismatch. Unlike the
        // change flow, there is no 6 to 30 length rule. The token and oldPassword parameters are
        // not used.
        if (newPassword.isEmpty()) {
            view.showMessage("請輸入新密碼");
            return;
        } else if (newPasswordAgain.isEmpty()) {
            view.showMessage("請輸入新密碼確認");
            return;
        } else if (!newPasswordAgain.equals(newPassword)) {
            view.showMessage("新密碼與確認新密碼必須相同");
            return;


        }
        // The account fills the phone position of changePassword, the old password is always sent
        // empty, and the token comes from SSOUtils.
        addSubscribe(
                carLifeSSOApiClient
                        .changePassword(
                                account,
                                newPassword,
                                "",
                                code,
                                SSOUtils.getToken()
                        ).subscribe(new Consumer<BaseDataResponse>() {
                                        @Override
                                        public void accept(BaseDataResponse baseDataResponse) throws Exception {
                                            if (baseDataResponse.isSuccess()) {
                                                view.showMessage(baseDataResponse.systemMessage);
                                                // changeSuccess finishes the activity after the
                                                // server message is shown.
                                                view.changeSuccess(newPassword);
                                            } else {
                                                view.showMessage(baseDataResponse.systemMessage);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Any error shows a fixed failure message and does not
                                            // call changeSuccess.
                                            view.showMessage("更新失敗");
                                        }
                                    }
                        )
        );

    }

}
