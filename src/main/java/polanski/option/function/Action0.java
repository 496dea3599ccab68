/* Stand-in for Action0 in Tomasz Polanski's Options library (polanski.option is not served). */
package polanski.option.function;

/** An action without arguments or result. */
public interface Action0 {
    void call();
}
