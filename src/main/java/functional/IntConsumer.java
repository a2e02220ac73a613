/*
 * Takes one primitive int and returns nothing, so no boxing is needed.
 */
package functional;

public interface IntConsumer {

    void accept(int value);
}
