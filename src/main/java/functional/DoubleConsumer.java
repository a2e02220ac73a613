/*
 * Takes one primitive double and returns nothing, so no boxing is needed.
 */
package functional;

public interface DoubleConsumer {

    void accept(double value);
}
