/*
 * Produces a value of type T on each call and takes no input.
 */
package functional;

public interface Supplier<T> {

    T get();
}
