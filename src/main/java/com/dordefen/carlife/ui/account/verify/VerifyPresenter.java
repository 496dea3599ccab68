/*
 * Backs the phone-verification screen. One request method both sends and checks SMS codes, and it
 * tells the two apart by whether authCode is empty. A failed response shows its system message and
 * stops. A checked code then leads to one of three things: a direct login when account5230 is set,
 * the password-reset screen when the server reports temp data, or registration. login sends the
 * phone, password, social IDs and FCM token, then reports loading state and the token to the view.
 */
package com.dordefen.carlife.ui.account.verify;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.ui.account.iov.IOVPasswordResetActivity;
import com.dordefen.carlife.ui.account.register.RegisterActivity;
import com.dordefen.entity.CheckAuthPhoneResponse;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.LoginResponse;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.functions.Consumer;

public class VerifyPresenter extends BasePresenter<VerifyContract.View>
    implements VerifyContract.Presenter {

  private CarLifeSSOApiClient carLifeSSOApiClient;
  /**
   * Used for two adjacent parameters of the SSO client's login call.
   */
  private String fcmToken;

  public VerifyPresenter(CarLifeSSOApiClient carLifeSSOApiClient, String fcmToken) {
    this.carLifeSSOApiClient = carLifeSSOApiClient;
    this.fcmToken = fcmToken;
  }

  @Override public void getAndCheckPhoneAuthCode(final LoginProcessData loginProcessData, final String authCode) {

    addSubscribe(carLifeSSOApiClient.getAndCheckPhoneAuthCode(loginProcessData.getPhone(),
        loginProcessData.getFbId(), loginProcessData.getGoogleId(),
        loginProcessData.getRequestLoginType(), authCode, loginProcessData.getAccount5230())
        .subscribe(new Consumer<CheckAuthPhoneResponse>() {
          @Override public void accept(CheckAuthPhoneResponse checkAuthPhoneResponse)
              throws Exception {

            // isSuccess is the outer result. getData().getSuccess() is checked separately, and
            // only in the send case.
            if (!checkAuthPhoneResponse.isSuccess()) {
              view.showMessage(checkAuthPhoneResponse.getSystemMessage());
              return;
            }

            //如果沒傳入簡訊驗碼進來( 可能為重發驗證碼 or 一開始認證簡訊 )
            if (authCode.isEmpty()) {
              //重發驗證碼
              if (checkAuthPhoneResponse.getData().getSuccess()) {
                view.reGetSnsCodeSuccess();
              }
              // After a send, the system message is shown whether or not the data reports success.
              // reGetSnsCodeSuccess fires only when it does.
              view.showMessage(checkAuthPhoneResponse.getSystemMessage());


            } else {
                // A non-empty account5230 skips the register or reset choice and logs in directly
                // with the stored password.
                if (!loginProcessData.getAccount5230().isEmpty()) {
                    //凌越登入
                    view.showMessage(checkAuthPhoneResponse.getSystemMessage());
                    login(loginProcessData);

                } else {

                    if (checkAuthPhoneResponse.getData().getHasDataInTemp()) {//之前只有驗證過手機號碼，為忘記密碼模式
                        // The verified authCode is passed on so the reset screen receives the code
                        // the user just entered.
                        IOVPasswordResetActivity.start(view.getActivity(), loginProcessData, authCode);//驗證成功，進到重設密碼畫面

                    } else {//之前沒有驗證過手機號碼，為註冊模式

                        //進到註冊畫面
                        RegisterActivity.start(view.getActivity(), loginProcessData);

                    }
                }
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // Any error, whether sending or checking, shows this same retry message.
            view.showMessage("拿取驗證碼失敗,請重新拿取");
          }
        }));
  }

  @Override public void getAndCheckPhoneAuthCode(LoginProcessData loginProcessData) {
    getAndCheckPhoneAuthCode(loginProcessData, "");
  }

  @Override
  public void login(final LoginProcessData loginProcessData) {
    // completeLoading runs in both the result and the error consumer, so the loading state ends
    // either way.
    view.showLoading();
    addSubscribe(carLifeSSOApiClient.login(loginProcessData.getPhone(),
        loginProcessData.getPassword(), loginProcessData.getFbId(),
        loginProcessData.getGoogleId(), fcmToken, fcmToken,
        loginProcessData.getRequestLoginType()).subscribe(new Consumer<LoginResponse>() {
          @Override public void accept(LoginResponse loginResponse) throws Exception {
            view.completeLoading();
            view.showMessage(loginResponse.getSystemMessage());

            // The server message is shown for both outcomes, and only a successful response passes
            // the token to the view.
            if (loginResponse.isSuccess()) {
              view.loginSuccess(loginResponse.getToken());
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // An error ends loading but shows no message.
            view.completeLoading();
          }
        }));
  }
}
