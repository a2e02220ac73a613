/*
 * Checks that Consumers.andThen returns a consumer that hands the same value to the first consumer
 * and then to the second, with the recorded calls proving the order.
 */
package functional;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumersTest {
    @Test
    public void andThenRunsFirstThenSecond() {
        List<String> calls = new ArrayList<>();
        Consumer<String> both = Consumers.andThen(s -> calls.add("first " + s), s -> calls.add("second " + s));
        both.accept("x");
        assertEquals(List.of("first x", "second x"), calls);
    }
}
