/*
 * Moves a TabLayout indicator between two tabs with eased edges during a swipe. Each offset update
 * measures both tabs' indicator rectangles and eases the leading and trailing edges on different
 * sine curves. It then sets only the drawable's left and right bounds and keeps its current top
 * and bottom.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.PublicTabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import app.animation.AnimUtils;

public class TabIndicatorAnimator extends PublicTabIndicatorInterpolator {
    public static float easeInSine(float v) {
        return (float) (1.0 - Math.cos(v * Math.PI / 2.0));
    }

    public static float easeOutSine(float v) {
        return (float) Math.sin(v * Math.PI / 2.0);
    }

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float v, Drawable tabIndicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTitle);
        float leftFactor,rightFactor;
        boolean leftToRight = start.left < end.left;
        // The edge facing the destination leads. When moving right at v=0.5, the right edge uses
        // easeOutSine (about 0.71) and the left uses easeInSine (about 0.29), so the indicator
        // stretches and then shrinks. Both curves are 0 at v=0 and 1 at v=1.
        if (leftToRight) {
            leftFactor = easeInSine(v);
            rightFactor = easeOutSine(v);
        } else {
            leftFactor = easeOutSine(v);
            rightFactor = easeInSine(v);
        }

        int left = AnimUtils.lerpInt((int) start.left, (int) end.left, leftFactor);
        int right = AnimUtils.lerpInt((int) start.right, (int) end.right, rightFactor);
        tabIndicator.setBounds(left, tabIndicator.getBounds().top, right, tabIndicator.getBounds().bottom);
    }
}
