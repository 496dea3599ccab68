package polanski.option;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Simple atomic holder of optional object.
 *
 */
public final class AtomicOption<T> extends AtomicReference<Option<T>> {

    /**
     * Creates the holder with initial value {@link Option#none()}.
     */
    public AtomicOption() {
        super(Option.<T>none());
    }

    /**
     * Creates the holder with initial value of {@link Option#ofObj(T)}.
     * @param obj value for initial option
     */
    public AtomicOption(@Nullable T obj) {
        super(Option.ofObj(obj));
    }

    /**
     * Gets the included {@link Option} and
     * replaces it with {@link Option#none()} in an atomic operation.
     * @return Option included in {@link Option}
     */
    @NotNull
    public Option<T> getAndClear() {
        // getAndSet is one atomic step, so two concurrent callers never both receive the same
        // value.
        return getAndSet(Option.<T>none());
    }

    /**
     * Conditionally sets the object from {@link Option#ofObj(T)}
     * only if included value is {@link Option#none()}.
     * @param obj value for option to wrap
     * @return {@code true} if obj was set, {@code false} otherwise
     */
    public boolean setIfNone(@Nullable T obj) {
        // compareAndSet compares references, not equals(). This succeeds only when the stored
        // Option is the same instance that Option.none() returns here.
        return compareAndSet(Option.<T>none(), Option.ofObj(obj));
    }

}
