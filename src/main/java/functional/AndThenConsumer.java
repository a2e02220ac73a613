/*
 * Chains two consumers: accept passes the same value to first and then to second, through
 * Consumers.acceptBoth. If first throws, second does not run.
 */
package functional;

public final class AndThenConsumer implements Consumer {

    public final Consumer first;
    public final Consumer second;

    public AndThenConsumer(Consumer first, Consumer second) {
        this.first = first;
        this.second = second;
    }

    public static Consumer of(Consumer first, Consumer second) {
        return new AndThenConsumer(first, second);
    }

    @Override
    public void accept(Object t) {
        Consumers.acceptBoth(first, second, t);
    }
}
