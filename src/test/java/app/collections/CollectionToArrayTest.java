/*
 * Checks that the toArray helpers build their arrays from what the iterator yields and treat
 * size() only as a first guess. It also checks that toArrayInto puts a null after a shorter result
 * inside a larger array and leaves the rest of that array alone.
 */
package app.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionToArrayTest {
    /** Reports a size that differs from what its iterator yields. */
    private static AbstractCollection<Object> sized(int size, List<Object> items) {
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return items.iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void sizeIsOnlyAHint() {
        List<Object> five = List.of(1, 2, 3, 4, 5);
        // Size 2 but five items: the result still grows to hold all five.
        assertArrayEquals(five.toArray(), CollectionToArrayKtKt.toArray(sized(2, five)));
        // Size 5 but only two items: the result is trimmed to two slots.
        assertArrayEquals(new Object[] {1, 2}, CollectionToArrayKtKt.toArray(sized(5, List.of(1, 2))));
        Object[] room = {9, 9, 9, 9};
        CollectionToArrayKtKt.toArrayInto(sized(3, List.of(1, 2)), room);
        // As with Collection.toArray(T[]), the slot after the last item becomes null and slot 3
        // keeps its 9.
        assertArrayEquals(new Object[] {1, 2, null, 9}, room);
        // An empty collection still writes that terminating null, at index 0 of the returned
        // array.
        assertNull(CollectionToArrayKtKt.toArrayInto(sized(0, List.of()), room)[0]);
    }
}
