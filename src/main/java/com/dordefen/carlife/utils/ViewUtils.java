/*
 * Static view helpers: the one that finds an Activity walks down the chain of wrapped contexts,
 * and the other two hide the keyboard or turn dp into pixels.
 */
package com.dordefen.carlife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

    /** The activity behind a view's context, unwrapping ContextWrappers; null if none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        // Hiding the keyboard needs the focused view's window token, so with nothing focused the
        // method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system display density rather than any context's; at density 2.0, 16 dp gives
        // 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
