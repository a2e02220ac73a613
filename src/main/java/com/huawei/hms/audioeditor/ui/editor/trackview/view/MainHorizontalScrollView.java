/*
 * Extends the platform horizontal scroll view to report the scroll position as a fraction. It also
 * tells a touch-up that starts a fling apart from one that does not, and sends both kinds of news
 * to a single ScrollCallback.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The horizontal timeline: tells its callback how far it is scrolled (0 to 1) and when the finger
 * lets go, whether it stopped there (still) or flung on.
 */
public class MainHorizontalScrollView extends HorizontalScrollView {
    private ScrollCallback scrollCallback;
    private boolean flung;

    public MainHorizontalScrollView(Context context) {
        super(context);
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Range is how far the child can scroll: a 1000 px child in a 400 px view gives 600, so l
        // = 300 reports 0.5. A child that fits inside the view reports nothing.
        int range = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
        if (scrollCallback != null && range > 0) {
            scrollCallback.onScrollProgress((double) l / range);
        }
    }

    @Override
    public void fling(int velocityX) {
        flung = true;
        super.fling(velocityX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flung = false;
        }
        // super runs first, so a fling that it starts on the lift has already set flung before the
        // check below.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollCallback != null) {
            scrollCallback.onScrollStopped(!flung);
        }
        return handled;
    }

    public interface ScrollCallback {
        void onScrollStopped(boolean isStill);

        void onScrollProgress(double progress);
    }
}
