/*
 * An immutable caption style made of colors, an edge type and a typeface. It can be built from the
 * platform CaptioningManager.CaptionStyle. On API 21 and up, each property the user style leaves
 * unset is taken from DEFAULT. Older styles are copied field by field with a transparent window.
 */
package xmcv.text.caption;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer2.util.Util;

public final class CaptionStyleCompat {
    /**
     * White text on black, no window and no edge; the typeface stays null.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, Color.WHITE, null);
    /**
     * Each color field is a packed ARGB int, stored without validation.
     */
    public final int backgroundColor;
    public final int edgeColor;
    public final int edgeType;
    public final int foregroundColor;
    public final Typeface typeface;
    public final int windowColor;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    public static CaptionStyleCompat fromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
        // Util.SDK_INT selects the conversion, so styles from API 21 and up can use the has*
        // checks.
        return Util.SDK_INT >= 21 ? fromApi21Style(captionStyle) : fromLegacyStyle(captionStyle);
    }

    public static CaptionStyleCompat fromLegacyStyle(CaptioningManager.CaptionStyle captionStyle) {
        // The legacy style carries no window color, so the window is always transparent.
        return new CaptionStyleCompat(captionStyle.foregroundColor, captionStyle.backgroundColor, Color.TRANSPARENT, captionStyle.edgeType, captionStyle.edgeColor, captionStyle.getTypeface());
    }

    // Properties the style does not set fall back to DEFAULT.
    public static CaptionStyleCompat fromApi21Style(CaptioningManager.CaptionStyle captionStyle) {
        // For example, a style that sets only the foreground color gets that foreground, a black
        // background, a transparent window, no edge and a white edge color. The typeface is always
        // copied as it is.
        return new CaptionStyleCompat(captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor, captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor, captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor, captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType, captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor, captionStyle.getTypeface());
    }
}
