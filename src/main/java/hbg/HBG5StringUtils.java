/*
 * Turns a null string into the empty string and passes any other value through unchanged.
 */
package hbg;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class HBG5StringUtils {

    @NonNull
    public static String unnull(@Nullable String s) {
        return s == null ? "" : s;
    }

}
