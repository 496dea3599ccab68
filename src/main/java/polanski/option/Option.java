/* Stand-in for Option in Tomasz Polanski's Options library (polanski.option is not served). */
package polanski.option;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An optional value: <i>some</i> holds an object, <i>none</i> holds nothing. There is one none
 * instance, so none options compare equal by identity.
 */
public final class Option<T> {
    private static final Option<?> NONE = new Option<>(null);

    @Nullable
    private final T value;

    private Option(@Nullable T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static <T> Option<T> none() {
        return (Option<T>) NONE;
    }

    /** A null object gives none. */
    @NotNull
    public static <T> Option<T> ofObj(@Nullable T obj) {
        return obj == null ? Option.<T>none() : new Option<>(obj);
    }

    public boolean isSome() {
        return value != null;
    }

    /** The included object; null on a none option. */
    public T getUnsafe() {
        return value;
    }
}
