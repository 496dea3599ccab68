/*
 * Stand-in for Google sign-in's client (Google sign-in is not rebuilt): the sign-in intent
 * already carries the stand-in signed-in account, and the sign-in screen hands that intent back
 * as its result.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    static final String EXTRA_ID = "googleSignInAccountId";
    static final String EXTRA_ID_TOKEN = "googleSignInAccountIdToken";
    public static final String STAND_IN_ACCOUNT_ID = "110000000000000000001";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(EXTRA_ID, STAND_IN_ACCOUNT_ID)
                .putExtra(EXTRA_ID_TOKEN, options.serverClientId == null ? null
                        : "stand-in-id-token-for-" + options.serverClientId);
    }
}
