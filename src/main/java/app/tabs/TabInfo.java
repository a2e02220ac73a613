/*
 * View subclass carrying a tab's icon, title and position as public fields.
 */
package app.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabInfo extends View {
    public Drawable icon;
    public CharSequence title;
    public int position;

    public TabInfo(Context context) {
        super(context);
    }
}
