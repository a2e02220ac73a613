/*
 * A CursorAdapter whose row and drop-down views are inflated from layout resources; subclasses
 * still bind the cursor data to those views.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class ResourceCursorAdapter extends CursorAdapter {
    public int layoutResource;
    public int dropDownLayoutResource;
    public LayoutInflater inflater;

    @Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Drop-down rows reuse the row layout until dropDownLayoutResource is changed.
        layoutResource = dropDownLayoutResource = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with the parent but without attaching lets the parent's layout parameters
        // apply, while the adapter view adds the row itself.
        return inflater.inflate(layoutResource, parent,false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutResource, parent,false);
    }

}
