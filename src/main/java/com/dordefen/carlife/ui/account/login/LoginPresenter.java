/*
 * Runs the login flow for phone, Google and Facebook accounts, and every path ends in checkIo.
 * Phone numbers are first checked locally. An ioCheck call then reports whether the account is
 * IOV. That flag and the login type together decide between a direct login and a follow-up screen
 * started from the view's activity. Facebook works through a CallbackManager that is registered in
 * the constructor and fed by the activity's onActivityResult. A Graph profile fetch then supplies
 * the id for the check. A direct login posts the credentials together with the stored FCM token
 * and passes the returned token to the view.
 */
package com.dordefen.carlife.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.entity.FbUserInfo;
import com.dordefen.carlife.ui.account.iov.IOVAccountCreateActivity;
import com.dordefen.carlife.ui.account.iov.IOVLoginActivity;
import com.dordefen.carlife.ui.account.register.RegisterChooserActivity;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.LoginResponse;
import com.dordefen.network.CarLifeSSOApiClient;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import static com.dordefen.entity.LoginProcessDataKt.FB;
import static com.dordefen.entity.LoginProcessDataKt.GOOGLE;
import static com.dordefen.entity.LoginProcessDataKt.PHONE;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * One per presenter; the Facebook callback fires only if the hosting activity forwards its
     * results to this manager.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Requested when the SDK holds no current access token.
     */
    private static String[] readPermissions = new String[]{FacebookPermission.PUBLIC_PROFILE, FacebookPermission.EMAIL};

    private static String[] publishPermissions = new String[]{FacebookPermission.PUBLISH_ACTIONS};
    private CarLifeSSOApiClient carLifeSSOApiClient;
    private String fcmToken;

    public LoginPresenter(CarLifeSSOApiClient carLifeSSOApiClient, String fcmToken) {
        this.carLifeSSOApiClient = carLifeSSOApiClient;
        this.fcmToken = fcmToken;
        // Registered here so the callback already exists before any facebookLogin call can open
        // the dialog.
        registerFacebookCallback();
    }


    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A new access token goes through the same profile fetch and io check as
                        // an existing one.
                        registerOrLogin(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        view.showMessage(error.getMessage());
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isFacebookLogin() {
        // True whenever the SDK already holds an access token, which lets facebookLogin skip the
        // login dialog.
        if (AccessToken.getCurrentAccessToken() == null) {
            return false;
        } else {
            return true;
        }
    }


    public void facebookLogin(Activity activity) {
        if (isFacebookLogin()) {
            registerOrLogin(AccessToken.getCurrentAccessToken());
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(readPermissions));
        }
    }

    @Override
    public void fetchProfile(String accessToken) {
    }

    private void login(LoginProcessData loginProcessData) {
        // Loading is shown before the request, and completeLoading runs in both the success
        // consumer and the error consumer. On success the view saves the token and finishes before
        // the message is shown. On failure the server's message is shown.
        view.showLoading();
        addSubscribe(carLifeSSOApiClient.login(loginProcessData.getPhone(), loginProcessData.getPassword(), loginProcessData.getFbId(), loginProcessData.getGoogleId(), fcmToken, fcmToken, loginProcessData.getRequestLoginType()).subscribe(new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse loginResponse) throws Exception {
                if (loginResponse.isSuccess()) {
                    view.loginSuccess(loginResponse.getToken());
                    view.showMessage("登入成功");
                } else {
                    view.showMessage(loginResponse.getMessage());
                }
                view.completeLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.completeLoading();
            }
        }));

    }

    public void checkIo(LoginProcessData loginProcessData) {

        switch (loginProcessData.getType()) {
            case PHONE:
                if (loginProcessData.getPhone().isEmpty()) {
                    view.showMessage("請填入電話");
                    return;
                }
                // The length check comes before charAt, so charAt(1) is never out of range. For
                // example, 0912345678 passes, 091234567 fails on length, and 0812345678 fails on
                // its second character. FB and GOOGLE data skip these checks.
                if (loginProcessData.getPhone().length() != 10) {
                    view.showMessage("手機格式有誤");
                    return;
                }
                if (loginProcessData.getPhone().charAt(0) != '0' || loginProcessData.getPhone().charAt(1) != '9') {
                    view.showMessage("手機格式有誤");
                    return;
                }
                break;

        }

        // The result picks the next step. An FB or GOOGLE account that is IOV logs in directly,
        // and one that is not goes to IOV account creation. A PHONE account that is IOV goes to
        // IOV login, and one that is not goes to the register chooser.
        addSubscribe(carLifeSSOApiClient.ioCheck(loginProcessData.getPhone(), loginProcessData.getFbId(), loginProcessData.getGoogleId(), loginProcessData.getRequestLoginType()).subscribe(ioCheckResponse -> {
            boolean isIOV = ioCheckResponse.getIsIOV();
            switch (loginProcessData.getType()) {
                case FB:
                case GOOGLE:
                    if (isIOV) {
                        login(loginProcessData);
                    } else {
                        // Changes the same object that is handed to the creation screen, which
                        // therefore receives PHONE as the type while keeping the social ids.
                        loginProcessData.setType(PHONE);
                        IOVAccountCreateActivity.start(this.view.getActivity(), loginProcessData);
                    }
                    break;
                case PHONE:
                    if (isIOV) {
                        IOVLoginActivity.start(this.view.getActivity(), loginProcessData);
                    } else {
                        RegisterChooserActivity.start(this.view.getActivity(), loginProcessData);
                    }
                    break;
            }
        }, throwable -> {
            // Any ioCheck error shows one fixed message and nothing else.
            view.showMessage("請確認手機訊號後，再重新嘗試");
        }));

    }

    public void thirdPartyTryLogin(GoogleSignInAccount googleSignInAccount) {
        // Wraps the Google account id and ID token in GOOGLE-typed data, so no phone check
        // applies.
        checkIo(new LoginProcessData(GOOGLE, "", "", "", googleSignInAccount.getId(), googleSignInAccount.getIdToken(), "", ""));
    }

    private void registerOrLogin(AccessToken accessToken) {
        // Shows loading, then fetches the profile on the io scheduler. The profile id and the
        // access token string go into FB-typed data for checkIo.
        view.showLoading();
        getFBInfo(accessToken).subscribeOn(Schedulers.io()).subscribe(new Consumer<FbUserInfo>() {
            @Override
            public void accept(FbUserInfo fbUserInfo) throws Exception {
                LoginProcessData loginProcessData = new LoginProcessData(FB, "", fbUserInfo.getId(), accessToken.getToken(), "", "", "", "");
                checkIo(loginProcessData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    private Observable<FbUserInfo> getFBInfo(AccessToken accessToken) {
        // Wraps the asynchronous Graph me request in an Observable that asks for the id, email,
        // gender and first_name fields. A null JSON object is emitted as a NullPointerException.
        // Otherwise Gson maps the JSON to FbUserInfo, which is emitted once before the Observable
        // completes.
        return Observable.<FbUserInfo>create((emitter) -> {
            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    (object, response) -> {
                        if (object != null && object.toString() != null) {

                        } else {
                            emitter.onError(new NullPointerException());
                            return;
                        }
                        FbUserInfo fbUserInfo = new Gson().fromJson(object.toString(), FbUserInfo.class);
                        emitter.onNext(fbUserInfo);
                        emitter.onComplete();
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,email,gender,first_name");
            request.setParameters(parameters);
            request.executeAsync();

        }).subscribeOn(Schedulers.io());
    }
}
