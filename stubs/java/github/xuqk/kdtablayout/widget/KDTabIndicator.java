package github.xuqk.kdtablayout.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

import github.xuqk.kdtablayout.KDTabLayout;

/**
 * Replacement for KDTabLayout's indicator base (the library is not on Maven Central): drawn by the
 * tab layout over its tabs, on its way from one tab to the next.
 */
public abstract class KDTabIndicator {
    protected final KDTabLayout tabLayout;

    protected KDTabIndicator(KDTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Draws the indicator {@code fraction} of the way from the tab at {@code from} to the tab at
     * {@code to} (bounds in the tab layout's content coordinates).
     */
    public abstract void draw(Canvas canvas, RectF from, RectF to, float fraction);

    protected float dp(float value) {
        return value * tabLayout.getResources().getDisplayMetrics().density;
    }
}
