/*
 * Pairs the view and presenter interfaces for the forgot-password flow. fetchSNSCode requests a
 * verification code, and fetchSNSCodeSuccess lets the view move on. confirmChangePassword submits
 * the reset, which ends in changeSuccess.
 */
package com.dordefen.carlife.ui.account.password.forgot;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;

public class PasswordForgotContract {


    public interface View extends ILoadingView {
        void changeSuccess(String newPassword);

        void fetchSNSCodeSuccess();
    }


    public interface Presenter extends IPresenter<View> {

        /**
         * The parameter order differs from the change-password contract: confirmation comes before
         * the old password.
         */
        void confirmChangePassword(
                String token,
                String phone, //手機號碼
                String password, //登入密碼
                String passwordConfirm, //確認密碼
                String passwordOld,
                String snsCode //SNS簡訊驗證碼
        );

        /**
         * Called both for the first request and for resending the code.
         */
        void fetchSNSCode(String account);

    }

}
