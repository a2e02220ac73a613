/*
 * Builds and runs consumer chains. andThen rejects a null part at once instead of failing later
 * inside accept.
 */
package functional;

import java.util.Objects;

public final class Consumers {

    public static <T> Consumer<T> andThen(Consumer<? super T> first, Consumer<? super T> second) {
        Objects.requireNonNull(first);
        Objects.requireNonNull(second);
        return AndThenConsumer.of(first, second);
    }

    public static void acceptBoth(Consumer first, Consumer second, Object t) {
        first.accept(t);
        second.accept(t);
    }
}
