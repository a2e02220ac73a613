/*
 * Exercises a cursor-backed list adapter that inflates its rows from a layout resource, together
 * with CursorFilter, which asks its client for a new cursor. NameAdapter is both the adapter and
 * the filter client: runQuery builds a two-row cursor from the constraint, or returns null for an
 * empty constraint. Refilter runs performFiltering and then publishResults on the test thread, so
 * the test can check the swapped cursor right after each call.
 */
package app.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorTest {
    /**
     * Builds an in-memory cursor with the row index as _id and the name in column 1, which
     * bindView reads.
     */
    private static MatrixCursor names(String... names) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name"});
        for (int i = 0; i < names.length; i++) {
            cursor.addRow(new Object[] {i, names[i]});
        }
        return cursor;
    }

    static class NameAdapter extends ResourceCursorAdapter implements CursorFilter.CursorFilterClient {
        NameAdapter(Context context, Cursor cursor) {
            // bindView casts the inflated row view itself to TextView, which holds for this
            // layout's root.
            super(context, android.R.layout.simple_list_item_1, cursor, false);
        }

        @Override public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(1));
        }

        @Override public Cursor runQuery(CharSequence constraint) {
            // Constraint "b" gives rows "b1" and "b2". An empty constraint gives null, which the
            // test expects to leave the current cursor in place.
            return constraint.length() == 0 ? null : names(constraint + "1", constraint + "2");
        }
    }

    /** Runs the filter's two steps on this thread, as Filter does across its worker and UI threads. */
    static class Refilter extends CursorFilter {
        Refilter(CursorFilterClient client) {
            super(client);
        }

        int refilter(CharSequence constraint) {
            FilterResults results = performFiltering(constraint);
            publishResults(constraint, results);
            // The count is the number of rows in the cursor built by performFiltering: 2 for "b",
            // and 0 when the client returned null.
            return results.count;
        }
    }

    @Test
    public void rowsAreInflatedFromTheLayoutAndFilteredThroughTheClient() {
        Context context = ApplicationProvider.getApplicationContext();
        NameAdapter adapter = new NameAdapter(context, names("ann"));
        FrameLayout parent = new FrameLayout(context);
        assertEquals("ann", ((TextView) adapter.getView(0, null, parent)).getText().toString());

        Refilter filter = new Refilter(adapter);
        Cursor before = adapter.getCursor();
        // "b" yields two rows, and publishing them installs a cursor other than the one held
        // before.
        assertEquals(2, filter.refilter("b"));
        assertNotSame(before, adapter.getCursor());
        // Position 1 of the new cursor is "b2", bound through the same getView path as the first
        // row.
        assertEquals("b2", ((TextView) adapter.getView(1, null, parent)).getText().toString());

        // no cursor for the constraint: the current one stays
        Cursor current = adapter.getCursor();
        assertEquals(0, filter.refilter(""));
        assertSame(current, adapter.getCursor());
    }
}
