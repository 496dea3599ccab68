/*
 * Defines what the phone-verification screen and its presenter expect of each other. The presenter
 * sends or checks SMS codes and logs in, and it reports back through the View callbacks;
 * getActivity supplies the Activity used to start follow-up screens.
 */
package com.dordefen.carlife.ui.account.verify;

import android.app.Activity;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.LoginProcessData;

public class VerifyContract {
  public interface View extends ILoadingView {

    void verifySuccess();
    void loginSuccess(String token);
    Activity getActivity();
    void reGetSnsCodeSuccess();
  }

  public interface Presenter extends IPresenter<View> {
    void getAndCheckPhoneAuthCode(LoginProcessData loginProcessData, String authCode);
    void getAndCheckPhoneAuthCode(LoginProcessData loginProcessData);
    void login(LoginProcessData loginProcessData);
  }
}
