/*
 * A single method that turns a media Format into a display label.
 */
package xmcv.text.caption;

import com.google.android.exoplayer2.Format;

public interface LabelFormatter {
    String getLabel(Format format);
}
