/*
 * Paints soft shadows for rounded shapes: drawArcShadow fills a pie wedge with a radial gradient
 * and drawRectShadow fills a band with a vertical linear gradient, each drawn after concatenating
 * the given Matrix. Both gradients use three alphas (68, 20, 0) of one shadow color set by
 * setShadowColor. The color and stop arrays are static, so all instances share them; each call
 * fills them just before building its shader. Both draw methods change the RectF they are given.
 */
package xmcv.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {
    public final Path path = new Path();
    public final Paint arcPaint;
    public final Paint rectPaint;
    public final Paint colorPaint = new Paint();
    /**
     * Entries 1 and 2 are rewritten on every arc from elevation and radius; entries 0 and 3 stay 0
     * and 1.
     */
    public static final float[] radialStops = {0.0F, 0.0F, 0.5F, 1.0F};
    public static final float[] linearStops = {0.0F, 0.5F, 1.0F};
    public int darkColor;
    public int midColor;
    public int lightColor;
    public static final int[] radialColors = new int[4];
    public static final int[] linearColors = new int[3];
    /**
     * Fully transparent; used only for the convex wedge path.
     */
    public Paint clearPaint = new Paint();

    {
        clearPaint.setColor(Color.TRANSPARENT);
    }

    public ShadowDrawer(int shadowColor) {
        setShadowColor(shadowColor);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint(arcPaint);
    }

    public ShadowDrawer() {
        this(Color.BLACK);
    }


    public void drawArcShadow(
            Canvas canvas,
            Matrix transform,
            RectF boundsF,
            int elevation,
            float startAngle,
            float sweepAngle) {
        // A negative sweep selects the concave case, which keeps the bounds and runs from
        // transparent at the centre to dark at the rim; otherwise the wedge is clipped out and the
        // gradient fades from dark to light outward.
        boolean concave = sweepAngle < 0f;

        Path fillPath = path;
        if (concave) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = lightColor;
            radialColors[2] = midColor;
            radialColors[3] = darkColor;
        } else {
            // The wedge path is built on the bounds before they are grown, so it covers the shape
            // itself and is later clipped away.
            fillPath.rewind();
            fillPath.moveTo(boundsF.centerX(), boundsF.centerY());
            fillPath.arcTo(
                    boundsF,
                    startAngle,
                    sweepAngle);
            fillPath.close();

            float offset = -elevation;
            // A negative inset grows every side by elevation: bounds 0..20 with elevation 4 become
            // -4..24, width 28, radius 14.
            boundsF.inset(offset, offset);

            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = darkColor;
            radialColors[2] = midColor;
            radialColors[3] = lightColor;
        }

        float radius = boundsF.width() / 2f;
        // Zero or negative width stops here, before any shader is made or the canvas touched, and
        // before elevation / radius could divide by zero.
        if (radius <= 0f) {
            return;
        }
        // With radius 14 and elevation 4, radialBase = 1 - 4/14 ≈ 0.714 and radiusRatio ≈ 0.714 +
        // 0.143 ≈ 0.857, so the shadow band occupies the outer 29% of the radius.
        float radialBase = 1f - (elevation / radius);
        float radiusRatio = radialBase + ((1f - radialBase) / 2f);
        radialStops[1] = radialBase;
        radialStops[2] = radiusRatio;

        Shader radialShader =
                new RadialGradient(
                        boundsF.centerX(),
                        boundsF.centerY(),
                        radius,
                        radialColors,
                        radialStops,
                        Shader.TileMode.CLAMP);

        arcPaint.setShader(radialShader);

        canvas.save();
        canvas.concat(transform);
        // Scaling y by height/width stretches the circular gradient into an ellipse for non-square
        // bounds.
        canvas.scale(1f, boundsF.height() / boundsF.width());

        if (!concave) {
            // Clipping out the wedge keeps the shadow off the shape's own area in the convex case.
            canvas.clipPath(fillPath, Region.Op.DIFFERENCE);
            canvas.drawPath(fillPath, clearPaint);
        }
        // useCenter true draws a filled pie slice from the centre rather than just the arc band.
        canvas.drawArc(
                boundsF,
                startAngle,
                sweepAngle,
                true,
                arcPaint);
        // Undoes the transform, scale and clip so later drawing on the canvas is unaffected.
        canvas.restore();
    }

    public void drawRectShadow(
            Canvas canvas,
            Matrix transform,
            RectF bounds,
            int elevation) {


        // Together these move the top up by elevation and leave the bottom where it was: top 10,
        // bottom 20, elevation 4 become 6 and 20.
        bounds.bottom += elevation;
        bounds.offset(0, -elevation);

        // The gradient runs from light at the top to dark at the bottom of the grown rectangle.
        linearColors[0] = lightColor;
        linearColors[1] = midColor;
        linearColors[2] = darkColor;
        Shader linearShader =
                new LinearGradient(
                        bounds.left,
                        bounds.top,
                        bounds.left,
                        bounds.bottom,
                        linearColors,
                        linearStops,
                        Shader.TileMode.CLAMP);


        rectPaint.setShader(linearShader);

        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, rectPaint);
        canvas.restore();
    }

    public Paint getColorPaint() {
        return colorPaint;
    }

    public void setShadowColor(int shadowColor) {
        // Alphas are out of 255; colorPaint gets the darkest of the three.
        darkColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        lightColor = ColorUtils.setAlphaComponent(shadowColor, 0);

        colorPaint.setColor(darkColor);
    }

}
