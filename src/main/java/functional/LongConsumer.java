/*
 * Takes one primitive long and returns nothing, so no boxing is needed.
 */
package functional;

public interface LongConsumer {

    void accept(long value);
}
