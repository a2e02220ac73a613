/*
 * Builds CSS text fragments, a selector string and an rgba color string.
 */
package xmcv.text.caption;

import android.graphics.Color;

import com.google.android.exoplayer2.util.Util;

public final class CssUtil {

    public static String descendantSelector(String selector) {
        // For example, "cue" gives ".cue,.cue *", which matches the class itself and everything
        // inside it.
        return "." + selector + ",." + selector + " *";
    }

    public static String colorToRgba(int color) {
        // formatInvariant fixes the decimal point no matter the device locale. For example,
        // 0x80FF0000 gives rgba(255,0,0,0.502), because 128/255 rounds to three places.
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0d);
    }
}
