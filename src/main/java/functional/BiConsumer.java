/*
 * Callback that takes two values and returns nothing; it is used for its side effects.
 */
package functional;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
