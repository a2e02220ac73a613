/*
 * Maps a pair of inputs of types T and U to one result.
 */
package functional;

public interface BiFunction<T, U, R> {

    R apply(T t, U u);
}
