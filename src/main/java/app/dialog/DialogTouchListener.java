/*
 * Lets touches inside a dialog's content pass through, and hands touches outside it to the dialog
 * as a modified copy of the event so the dialog's own outside-touch handling runs.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        // Content bounds are the given rect's origin plus the content view's offsets; e.g. rect
        // left 20, content left 10 and width 100 give 30 to 130.
        int layoutLeft = left + content.getLeft();
        int layoutRight = layoutLeft + content.getWidth();
        int layoutTop = top + content.getTop();
        int layoutBottom = layoutTop + content.getHeight();
        RectF layoutRect = new RectF(layoutLeft, layoutTop, layoutRight, layoutBottom);
        if (layoutRect.contains(event.getX(), event.getY())) {
            // 在窗口上
            return false;
        }
        // 窗口外触摸转发
        MotionEvent copy = MotionEvent.obtain(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // 9.0 以下
            copy.setAction(MotionEvent.ACTION_DOWN);
            // Before Android 9 the copy becomes a down event one pixel beyond the window touch
            // slop on both axes, outside the window's bounds.
            copy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(copy);
    }
}
