/*
 * Validates change-password input in a fixed order and stops at the first failure, showing its
 * message. It then calls the SSO change-password API and shows the server's message either way. On
 * success it also calls changeSuccess, and a network error shows a generic failure text. The
 * subscription is registered through addSubscribe.
 */
package com.dordefen.carlife.ui.account.password.change;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.functions.Consumer;

public class PasswordChangePresenter
        extends BasePresenter<PasswordChangeContract.View>
        implements PasswordChangeContract.Presenter {

    private CarLifeSSOApiClient carLifeSSOApiClient;

    public PasswordChangePresenter(CarLifeSSOApiClient carLifeSSOApiClient) {
        this.carLifeSSOApiClient = carLifeSSOApiClient;
    }

    @Override
    public void confirmChangePassword(String token, String phone, String newPassword, String oldPassword, String newPasswordAgain, String code) {
        // Checks run in this order: new password empty, confirmation empty, mismatch, then length.
        // For example, "abc" typed twice passes the first three checks and fails only the length
        // rule.
        if (newPassword.isEmpty()) {
            view.showMessage("請輸入新密碼");
            return;
        } else if (newPasswordAgain.isEmpty()) {
            view.showMessage("請輸入新密碼確認");
            return;
        } else if (!newPasswordAgain.equals(newPassword)) {
            view.showMessage("新密碼與確認新密碼必須相同");
            return;

        } else if (!newPassword.matches(".{6,30}$")) {
            view.showMessage("密碼格式錯誤");
            return;
        }
        // The token and phone parameters are not used here; both are read again from SSOUtils. The
        // code argument is passed through unchanged.
        addSubscribe(carLifeSSOApiClient.changePassword(
                SSOUtils.getUserLocalProfile().getPhone(),
                newPassword,
                oldPassword,
                code,
                SSOUtils.getToken()
        ).subscribe(new Consumer<BaseDataResponse>() {
            @Override
            public void accept(BaseDataResponse baseDataResponse) throws Exception {
                if (baseDataResponse.isSuccess()) {
                    view.showMessage(baseDataResponse.systemMessage);
                    // The server message is shown before changeSuccess, which finishes the
                    // activity.
                    view.changeSuccess(newPassword);
                } else {
                    view.showMessage(baseDataResponse.systemMessage);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error, including a network failure, ends here with a fixed message and no
                // changeSuccess.
                view.showMessage("更新失敗");
            }
        }));
    }

}
