package github.xuqk.kdtablayout.widget.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import github.xuqk.kdtablayout.KDTabLayout;
import github.xuqk.kdtablayout.widget.KDTabIndicator;

/**
 * Replacement for KDTabLayout's rounded line indicator (the library is not on Maven Central): a
 * bar at the bottom of the strip under the selected tab. Between two tabs its left edge follows
 * the start interpolator and its right edge the end interpolator, so it stretches on the way, to
 * at most the stretch factor times its width. The bar has the indicator width, centred under the
 * tab. Sizes are in dp.
 */
public class KDRecIndicator extends KDTabIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private float indicatorWidth = 20f;
    private float indicatorHeight = 3f;
    private float stretchFactor = 1f;
    private float cornerRadius;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public KDRecIndicator(KDTabLayout tabLayout) {
        super(tabLayout);
    }

    public void setIndicatorWidth(float width) {
        indicatorWidth = width;
        tabLayout.invalidate();
    }

    public void setIndicatorHeight(float height) {
        indicatorHeight = height;
        tabLayout.invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        tabLayout.invalidate();
    }

    public void setStretchFactor(float factor) {
        stretchFactor = factor;
        tabLayout.invalidate();
    }

    /** Callers ask only for mode 1 (the fixed indicator width), the only one there is. */
    public void setIndicatorMode(int mode) {
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        tabLayout.invalidate();
    }

    /** Lifts the bar off the bottom of the strip. */
    public void setYOffset(float offset) {
        yOffset = offset;
        tabLayout.invalidate();
    }

    @Override
    public void draw(Canvas canvas, RectF from, RectF to, float fraction) {
        float width = dp(indicatorWidth);
        float left = lerp(from.centerX() - width / 2, to.centerX() - width / 2, startInterpolator.getInterpolation(fraction));
        float right = lerp(from.centerX() + width / 2, to.centerX() + width / 2, endInterpolator.getInterpolation(fraction));
        float maxWidth = width * stretchFactor;
        if (right - left > maxWidth) {
            float centre = (left + right) / 2;
            left = centre - maxWidth / 2;
            right = centre + maxWidth / 2;
        }
        float bottom = from.bottom - dp(yOffset);
        bar.set(left, bottom - dp(indicatorHeight), right, bottom);
        canvas.drawRoundRect(bar, dp(cornerRadius), dp(cornerRadius), paint);
    }

    private static float lerp(float a, float b, float fraction) {
        return a + (b - a) * fraction;
    }
}
