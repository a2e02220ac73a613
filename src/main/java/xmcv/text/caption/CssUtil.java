package xmcv.text.caption;

import android.graphics.Color;

import com.google.android.exoplayer2.util.Util;

public final class CssUtil {

    public static String descendantSelector(String selector) {
        // Matches the class and every descendant, e.g. "foo" gives ".foo,.foo *".
        return new StringBuilder(String.valueOf(selector).length() + 5 + String.valueOf(selector).length()).append(".").append(selector).append(",.").append(selector).append(" *").toString();
    }

    public static String colorToRgba(int color) {
        // Alpha is scaled to 0..1 with three decimals, e.g. 128 gives 0.502.
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)), Double.valueOf(Color.alpha(color) / 255.0d));
    }
}
