package polanski.option;

import org.jetbrains.annotations.NotNull;

/**
 * Helper class with unsafe operations done on {@link Option}.
 *
 */
public final class OptionUnsafe {

    /**
     * Always throws, so the class cannot be instantiated, even from within the package.
     */
    OptionUnsafe() {
        throw new AssertionError("Must not create an instance");
    }

    /**
     * Returns included object, works only on <i>some</i> options.
     * @param option source option
     * @param <T> type of item included in option
     * @return The object if present
     */
    @NotNull
    public static <T> T getUnsafe(@NotNull Option<T> option) {
        // There is no presence check here. On a none option, the outcome is whatever
        // Option.getUnsafe does.
        return option.getUnsafe();
    }

    /**
     * Returns the value or throws a runtime exception.
     * @param option option to return from
     * @param error exception to be thrown
     * @param <T> any type
     * @return included object
     */
    @NotNull
    public static <T> T orThrowUnsafe(@NotNull Option<T> option,
                                      @NotNull RuntimeException error) {
        // Checked before getUnsafe, so a none option raises the caller's exception.
        if (!option.isSome()) {
            throw error;
        }
        return option.getUnsafe();
    }

}
