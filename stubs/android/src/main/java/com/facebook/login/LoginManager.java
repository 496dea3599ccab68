/*
 * Stand-in for the Facebook SDK's login manager (Facebook sign-in is not rebuilt): no dialog is
 * shown; the stand-in user signs in at once, granting the permissions asked for, and the
 * registered callback gets its access token, so the app's own code runs on from there.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    public static final String STAND_IN_USER_ID = "100000000000001";
    public static final String STAND_IN_FIRST_NAME = "Stand-in";

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = new AccessToken("stand-in-token-" + System.currentTimeMillis(), STAND_IN_USER_ID);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
