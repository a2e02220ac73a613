package app.animation;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors with gamma correction.
 */
public class GammaArgbEvaluator implements TypeEvaluator<Integer> {
    /**
     * The evaluator keeps no state, so one shared instance can serve every animator.
     */
    public static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return INSTANCE;
    }

    /**
     * This function returns the calculated in-between value for a color
     * interpolating between two gamma-encoded colors with gamma correction.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value; should be of type Integer
     * @param endValue   The end value; should be of type Integer
     * @return A linear interpolation between the start and end values, given the
     *         fraction parameter.
     */
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Masking with 0xff takes each byte on its own, so the sign extension from a set top alpha
        // bit is dropped.
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = ((startValue >> 16) & 0xff) / 255.0f;
        float startG = ((startValue >> 8) & 0xff) / 255.0f;
        float startB = (startValue & 0xff) / 255.0f;

        float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float endR = ((endValue >> 16) & 0xff) / 255.0f;
        float endG = ((endValue >> 8) & 0xff) / 255.0f;
        float endB = (endValue & 0xff) / 255.0f;

        // convert from gamma encoded color with gamma 2.2 to linear.
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        // convert from gamma encoded color with gamma 2.2 to linear.
        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in a linear space.
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to gamma encoded with gamma 2.2.
        r = (float) Math.pow(r, 0.45454545454545453);
        g = (float) Math.pow(g, 0.45454545454545453);
        b = (float) Math.pow(b, 0.45454545454545453);

        a *= 255.f;
        r *= 255.f;
        g *= 255.f;
        b *= 255.f;

        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
