/*
 * Validates the registration form and, when every check passes, registers the user and then logs
 * in with the same phone and password. The checks run in a fixed order and stop at the first
 * failure, which is shown through showMessage: policy consent, matching passwords, then four
 * optional contact phones. The register result is observed on the main thread, and its
 * subscription is kept through addSubscribe. The follow-up login is subscribed inside that
 * callback. Only a successful login reaches view.success.
 */
package com.dordefen.carlife.ui.account.register;

import com.dordefen.RegisterRequestField;
import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.LoginResponse;
import com.dordefen.entity.RegisterResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    private CarLifeSSOApiClient carLifeSSOApiClient;
    /**
     * This is the FCM token read when the presenter was built. It is passed to login as two of its
     * arguments.
     */
    private String fcmToken;

    public RegisterPresenter(CarLifeSSOApiClient carLifeSSOApiClient, String fcmToken) {
        this.carLifeSSOApiClient = carLifeSSOApiClient;
        this.fcmToken = fcmToken;
    }

    @Override
    public void register(UserProfileViewModel userProfileViewModel) {
        if (!userProfileViewModel.isAllowPolicy) {
            view.showMessage("是否同意使用者條款");
            return;
        }

        // An empty password skips the match check, so a blank password passes here whatever the
        // confirmation holds.
        if (!userProfileViewModel.password.get().isEmpty()) {
            if (!userProfileViewModel.password.get().equals(userProfileViewModel.passwordAgain.get())) {
                view.showMessage("密碼輸入不一致");
                return;
            }
        }

        // A phone that is not empty must be exactly 10 characters and start with "09". For
        // example, "0912345678" passes, while "912345678" (9 characters) and "0812345678" fail. An
        // empty value means no number was given and is allowed. The three checks below use the
        // same rule.
        if (!userProfileViewModel.carSalesPhone.get().isEmpty()) {
            if (!(userProfileViewModel.carSalesPhone.get().length() == 10 &&
                    userProfileViewModel.carSalesPhone.get().charAt(0) == '0' &&
                    userProfileViewModel.carSalesPhone.get().charAt(1) == '9')) {
                view.showMessage("銷售顧問手機格式有誤");
                return;
            }
        }

        if (!userProfileViewModel.insuranceSalesPhone.get().isEmpty()) {
            if (!(userProfileViewModel.insuranceSalesPhone.get().length() == 10 &&
                    userProfileViewModel.insuranceSalesPhone.get().charAt(0) == '0' &&
                    userProfileViewModel.insuranceSalesPhone.get().charAt(1) == '9')) {
                view.showMessage("保險聯絡人手機格式有誤");
                return;
            }
        }

        if (!userProfileViewModel.serviceSalesPhone.get().isEmpty()) {
            if (!(userProfileViewModel.serviceSalesPhone.get().length() == 10 &&
                    userProfileViewModel.serviceSalesPhone.get().charAt(0) == '0' &&
                    userProfileViewModel.serviceSalesPhone.get().charAt(1) == '9')) {
                view.showMessage("服務廠聯絡人手機格式有誤");
                return;
            }
        }

        if (!userProfileViewModel.urgentPhone.get().isEmpty()) {
            if (!(userProfileViewModel.urgentPhone.get().length() == 10 &&
                    userProfileViewModel.urgentPhone.get().charAt(0) == '0' &&
                    userProfileViewModel.urgentPhone.get().charAt(1) == '9')) {
                view.showMessage("緊急聯絡人手機格式有誤");
                return;
            }
        }


        // The wrapper reads the view model through its getters, so the request carries the form's
        // values at the moment the client reads them.
        RegisterWrapperRequest request = new RegisterWrapperRequest(userProfileViewModel);

        addSubscribe(
                carLifeSSOApiClient.register(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RegisterResponse>() {
                            @Override
                            public void accept(RegisterResponse registerResponse) throws Exception {
                                // A failed register shows the server's message and skips the
                                // login.
                                if (!registerResponse.isSuccess()) {
                                    view.showMessage(registerResponse.getSystemMessage());
                                    return;
                                }

                                // Logs in with the form's phone and password. The two empty
                                // strings and the 2 are fixed arguments defined by the client.
                                // This inner subscription has no observeOn and is not passed to
                                // addSubscribe.
                                carLifeSSOApiClient.login(userProfileViewModel.phone.get(),userProfileViewModel.password.get(), "","", fcmToken, fcmToken, 2)
                                        .subscribe(new Consumer<LoginResponse>() {
                                            @Override
                                            public void accept(LoginResponse loginResponse) throws Exception {
                                                if (!loginResponse.isSuccess()) {
                                                    view.showMessage(loginResponse.getSystemMessage());
                                                    return;
                                                }
                                                // The token comes from the login response, while the
                                                // password and account are the form's own values,
                                                // which the activity then saves.
                                                view.success(loginResponse.getToken(), userProfileViewModel.password.get(), userProfileViewModel.phone.get());
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                view.showMessage("登入失敗,請重新嘗試");
                                            }
                                        });

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // RegisterRequestException messages are shown as they are. Any
                                // other error, such as a network failure, gets a retry message.
                                if (throwable instanceof RegisterRequestField.RegisterRequestException) {
                                    view.showMessage(throwable.getMessage());
                                } else {
                                    view.showMessage("連線失敗,請重新嘗試");
                                }
                            }
                        })
        );
    }
}
