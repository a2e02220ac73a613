/*
 * Shared interpolator instances plus scalar blending helpers. lerp and lerpInt mix two values by a
 * factor, where 0 gives the first value and 1 gives the second. interpolateClamped maps a factor
 * window onto that blend and pins any factor outside the window to the matching end.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimUtils {
    public static final TimeInterpolator
            linearInterpolator = new LinearInterpolator(),
            fastOutSlowInInterpolator = new FastOutSlowInInterpolator(),
            fastOutLinearInInterpolator = new FastOutLinearInInterpolator(),
            linearOutSlowInInterpolator = new LinearOutSlowInInterpolator(),
            decelerateInterpolator = new DecelerateInterpolator();

    public static float interpolateClamped(float start, float end, float startFactor, float endFactor, float factor) {
        if (factor < startFactor) {
            return start;
        }
        if (factor > endFactor) {
            return end;
        }
        // Example: start 0, end 100, window 0.2 to 0.6 and factor 0.4 normalize to 0.5, which
        // returns 50. A factor of 0.1 returns 0 before any division.
        factor = (factor - startFactor) / (endFactor - startFactor);
        return lerp(start, end, factor);
    }

    public static int lerpInt(int a, int b, float factor) {
        // Only the offset is rounded: a=10, b=20, factor 0.25 gives 10 + round(2.5) = 13.
        return a + Math.round(factor * (b - a));
    }

    public static float lerp(float a, float b, float factor) {
        return a + factor * (b - a);
    }
}
