package polanski.option;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import polanski.option.function.Action0;

/**
 * Mapping for Unit or void functionality. Terminal operations
 * should return this value if in contrast to intermediate operations
 * they do not return anything meaningful.
 *
 */
public enum Unit {
    /**
     * Only and default instance of Unit
     */
    DEFAULT;

    /**
     * Calls the scheme {@link Action0#call()}
     * and returns {@link #DEFAULT} returned it
     * satisfies current terminal "void" requirements.
     *
     * @param action action to call
     * @return {@link #DEFAULT}
     */
    @NotNull
    public static Unit from(@NotNull Action0 action) {
        // The action runs once, on the calling thread. If it throws, the exception propagates and
        // DEFAULT is not returned.
        action.call();
        return DEFAULT;
    }

    /**
     * Convenience method to mimic
     * intermediate operation call on {@code object}
     * and return {@link #DEFAULT}
     *
     * @param object ignored
     * @return {@link #DEFAULT}
     */
    @NotNull
    public static Unit asUnit(@Nullable Object object) {
        // The argument is never read. This only turns an expression's result into Unit.
        return DEFAULT;
    }

}
