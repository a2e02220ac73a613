/*
 * Reads the elevation-overlay switch, overlay color, surface color and screen density from the
 * context theme once, then tints colors by elevation. adjustColor checks the switch and the
 * surface-color match, blendOverlay mixes in the overlay color while keeping the original alpha,
 * and computeScale turns a pixel height into the mix fraction.
 */
package xmcv.color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ColorAdjuster {

    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;

    public ColorAdjuster(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 将高度换算为 0 到 1 之间的混合比例
     */
    public float computeScale(float heightPx) {
        // A zero or negative height, or a missing density, means no tint at all.
        if (density <= 0f || heightPx <= 0f) {
            return 0f;
        }

        // Height is first converted to dp. For 8dp, ln(9) is about 2.197; times 4.5 plus 2 gives
        // about 11.9, so the fraction is about 0.119.
        float depth = (float) Math.log1p(heightPx / density) * 4.5f + 2f;
        return Math.min(depth / 100f, 1f);
    }

    public int blendOverlay(int argb, float elevation) {
        final float s = computeScale(elevation);

        // Alpha is removed before layering so the mix works on an opaque color, and the original
        // translucency is put back unchanged afterward.
        int alpha = Color.alpha(argb);
        int rgb = ColorUtils.setAlphaComponent(argb, 255);

        // Blend the opaque color toward overlayColor by the computed fraction, then re-apply alpha.
        int mixed = MaterialColors.layer(rgb, overlayColor, s);
        return ColorUtils.setAlphaComponent(mixed, alpha);
    }

    /**
     * 根据开关和目标命中(表面色)来决定是否对给定颜色应用混合
     */
    public int adjustColor(int original, float elevation) {
         // The input is returned unchanged unless the feature is on and the color matches the
         // surface color.
         return (enabled && isSurfaceColor(original)) ? blendOverlay(original, elevation) : original;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final boolean isSurfaceColor(int color) {
        // Alpha is ignored in the match, so a half-transparent surface color still counts as the
        // surface color.
        int argbOpaque = ColorUtils.setAlphaComponent(color, 255);
        return argbOpaque == surfaceColor;
    }
}
