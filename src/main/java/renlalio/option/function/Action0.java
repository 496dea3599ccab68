package renlalio.option.function;

/** An action without arguments or result. */
public interface Action0 {
    void call();
}
