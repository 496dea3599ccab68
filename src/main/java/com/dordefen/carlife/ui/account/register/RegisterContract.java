/*
 * Defines the registration contract: the presenter validates and submits a UserProfileViewModel,
 * and the view gets the login result, a reuse-account signal or a verification request.
 */
package com.dordefen.carlife.ui.account.register;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

public class RegisterContract {
    public interface View extends ILoadingView {

        void accountReUse();

        void success(String token, String password, String account);

        void openVerifyActivity(String account,String phone,String password, boolean isThirdLoginNeedChange);

    }

    public interface Presenter extends IPresenter<View> {

        void register(UserProfileViewModel userProfileViewModel);
    }
}
