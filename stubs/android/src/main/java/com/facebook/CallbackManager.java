/*
 * Stand-in for the Facebook SDK's callback manager (sign-in is not rebuilt): the stand-in
 * LoginManager answers at once, so no activity result is waited for.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
