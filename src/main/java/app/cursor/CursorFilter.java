/*
 * Adapts Android's Filter to a cursor-backed client: the query runs in the filter's background
 * step, and the resulting cursor is handed to the client on publish.
 */
package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public interface CursorFilterClient {
        public CharSequence convertToString(Cursor cursor);
        public Cursor runQuery(CharSequence constraint);
        public Cursor getCursor();
        public void changeCursor(Cursor cursor);
    }

    /**
     * Receives every query, string conversion and cursor swap.
     */
    public CursorFilterClient client;

    public CursorFilter(CursorFilterClient client) {
        this.client = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return client.convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // Runs on the Filter's worker thread, so runQuery may block.
        Cursor cursor = client.runQuery(constraint);
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = client.getCursor();

        // A null result keeps the current cursor, and the same cursor is not swapped in again.
        if (results.values != null && results.values != oldCursor) {
            client.changeCursor((Cursor) results.values);
        }
    }
}
