/*
 * Takes one value and returns nothing; AndThenConsumer chains two of these.
 */
package functional;

public interface Consumer<T> {

    void accept(T t);
}
