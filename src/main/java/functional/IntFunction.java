/*
 * Builds a result of type R from a primitive int.
 */
package functional;

public interface IntFunction<R> {
    R apply(int value);
}
