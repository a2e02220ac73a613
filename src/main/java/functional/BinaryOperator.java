/*
 * A two-argument function whose inputs and result all share one type.
 */
package functional;

public interface BinaryOperator<T> extends BiFunction<T, T, T> {
}
