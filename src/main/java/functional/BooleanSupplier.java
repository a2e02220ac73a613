/*
 * Supplies a primitive boolean on each call and takes no input.
 */
package functional;

public interface BooleanSupplier {

    boolean getAsBoolean();
}
