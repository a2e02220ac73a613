/*
 * Builds a result of type R from a primitive long.
 */
package functional;

public interface LongFunction<R> {

    R apply(long value);
}
