/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may intercept touches. On
 * down it records the start point and blocks the parent. On move it blocks the parent for vertical
 * drags and, on horizontal drags, releases it only at the list's scroll limit. On up it releases
 * the parent. setDispatch(false) turns all of this off and leaves plain RecyclerView dispatch.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAtViewPager2 extends RecyclerView {

    /**
     * Mirrors the last requestDisallowInterceptTouchEvent value that reached this view, for
     * example from its own children.
     */
    public boolean disallowIntercept;
    public boolean dispatchEnabled = true;
    public int downX;
    public int downY;

    public RecyclerViewAtViewPager2(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    // The parent is blocked from the start, so it cannot take the gesture before
                    // the drag direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getX();
                    int moveY = (int) ev.getY();
                    int offsetX = moveX - downX;
                    int offsetY = moveY - downY;
                    // On horizontal drags the parent may take over only when this list can't scroll that way
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        // Set when a child has claimed the gesture, so the parent stays blocked as
                        // well.
                        if (disallowIntercept) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Example: down at x=300, move to x=200 gives 100, which asks whether
                            // the list can scroll further right; if it can, the parent stays
                            // blocked, and at the end it may intercept.
                            boolean intercept = canScrollHorizontally(downX - moveX);
                            getParent().requestDisallowInterceptTouchEvent(intercept);
                        }
                    } else {
                        // Also covers equal distances, such as |dx| = |dy| = 20.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is stored before super passes the request up to the parent chain.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Disabling leaves downX and downY at their last values.
     */
    public final void setDispatch(boolean dispatch) {
        this.dispatchEnabled = dispatch;
    }
}
