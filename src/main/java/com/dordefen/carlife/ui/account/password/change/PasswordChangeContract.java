/*
 * Pairs the view and presenter interfaces for the change-password screen. The presenter validates
 * and submits the change, and the view is told through changeSuccess, with the new password, once
 * the server accepts it.
 */
package com.dordefen.carlife.ui.account.password.change;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;

public class PasswordChangeContract {


    public interface View extends ILoadingView {

        void changeSuccess(String newPassword);
    }


    public interface Presenter extends IPresenter<View> {


        /**
         * The third argument is the new password and the fifth is its confirmation, with the old
         * password between them.
         */
        void confirmChangePassword(String token, //令牌
                                   String phone, //手機號碼
                                   String password, //登入密碼
                                   String oldPassword, //舊密碼
                                   String passwordConfirm, //確認密碼
                                   String snsCode //SNS簡訊驗證碼
        );


    }

}
