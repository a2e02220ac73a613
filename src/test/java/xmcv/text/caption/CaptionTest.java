/*
 * Checks TrackLabelFormatter's labels for Formats, and SpanUtil stripping styling from a
 * Cue.Builder along with resolveSize's text-size arithmetic. It also checks the colour and
 * selector strings of CssUtil, and that SpanUtils.replaceSpan does not stack a second span of the
 * same type over the same range.
 */
package xmcv.text.caption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.text.Placeholder;
import app.text.SpanUtils;

@RunWith(RobolectricTestRunner.class)
public class CaptionTest {
    @Test
    public void trackNamesFromFormats() {
        TrackLabelFormatter formatter = new TrackLabelFormatter(
                ApplicationProvider.getApplicationContext().getResources());
        // Language, channel count and peak bitrate are joined with commas: 1500000 bit/s shows as
        // 1.50 Mbps and two channels as Stereo.
        assertEquals("French, Stereo, 1.50 Mbps", formatter.getLabel(new Format.Builder()
                .setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("fr").setChannelCount(2)
                .setPeakBitrate(1500000).build()));
        // For video, the alternate role flag gives the Alternate prefix and width by height gives
        // the size; a Format with nothing set falls back to Unknown.
        assertEquals("Alternate, 1280 × 720", formatter.getLabel(new Format.Builder()
                .setSampleMimeType(MimeTypes.VIDEO_H264).setRoleFlags(C.ROLE_FLAG_ALTERNATE)
                .setWidth(1280).setHeight(720).build()));
        assertEquals("Unknown", formatter.getLabel(new Format.Builder().build()));
    }

    @Test
    public void captionStylingIsStrippedButTagsStay() {
        SpannableString text = new SpannableString("caption");
        Placeholder tag = new Placeholder();
        text.setSpan(tag, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(20), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Cue.Builder cue = new Cue.Builder().setText(text).setWindowColor(Color.BLUE)
                .setTextSize(0.5f, Cue.TEXT_SIZE_TYPE_FRACTIONAL);
        SpanUtil.stripCaptionSpans(cue);
        // Only the Placeholder is left: the colour and size spans over the whole text are gone,
        // and getSpans with Object.class would show any other span that stayed.
        assertArrayEquals(new Object[] {tag}, ((Spanned) cue.getText()).getSpans(0, 7, Object.class));
        // The fractional text size and the window colour set on the builder are cleared as well.
        assertEquals(Cue.DIMEN_UNSET, cue.getTextSize(), 0f);
        assertFalse(cue.build().windowColorSet);
        // The fraction 0.15 is taken of the 720 height, not the 1280 width: 0.15 × 720 = 108.
        assertEquals(108f, SpanUtil.resolveSize(Cue.TEXT_SIZE_TYPE_FRACTIONAL, 0.15f, 1280, 720), 1e-3f);

        SpanUtils.replaceSpan(text, new ForegroundColorSpan(Color.GREEN), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanUtils.replaceSpan(text, new ForegroundColorSpan(Color.GREEN), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One ForegroundColorSpan over 0 to 3 after two replacements shows that the second call
        // does not add a span beside the first.
        assertEquals(1, text.getSpans(0, 3, ForegroundColorSpan.class).length);
    }

    @Test
    public void cssHelpers() {
        // Alpha 0x80 is 128, written as 128/255 rounded to three places, 0.502, and the RGB parts
        // come out in decimal as 255, 0, 0.
        assertEquals("rgba(255,0,0,0.502)", CssUtil.colorToRgba(0x80FF0000));
        // The selector matches elements of class cue and every element inside them.
        assertEquals(".cue,.cue *", CssUtil.descendantSelector("cue"));
    }
}
