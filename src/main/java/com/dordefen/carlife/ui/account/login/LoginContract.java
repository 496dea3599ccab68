/*
 * Defines the login view and presenter contract: the view receives the token on success and
 * exposes its Activity for launching screens, and the presenter takes activity results, Facebook
 * requests and login data.
 */
package com.dordefen.carlife.ui.account.login;

import android.app.Activity;
import android.content.Intent;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.LoginProcessData;

public class LoginContract {

    public interface View extends ILoadingView {

        void loginSuccess(String token);

        Activity getActivity();


    }

    public interface Presenter extends IPresenter<View> {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void facebookLogin(Activity activity);

        void fetchProfile(String accessToken);

        void checkIo(LoginProcessData loginProcessData);

    }
}
