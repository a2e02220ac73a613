/*
 * Helpers that edit the text and spans of a Cue.Builder and convert cue text sizes to pixels. Each
 * strip method first makes sure the text is Spannable so spans can be removed in place. It then
 * removes the matching spans through removeSpansMatching.
 */
package xmcv.text.caption;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Predicate;

import app.text.Tag;

public final class SpanUtil {

    public static boolean isNotCaptionSpan(Object span) {
        // True for any span that is not an app.text.Tag, so only Tag spans survive
        // stripCaptionSpans.
        return !(span instanceof Tag);
    }

    public static boolean isSizeSpan(Object span) {
        return (span instanceof AbsoluteSizeSpan) || (span instanceof RelativeSizeSpan);
    }

    public static void stripCaptionSpans(Cue.Builder cue) {
        // The window color is cleared before the spans are stripped.
        cue.clearWindowColor();
        if (cue.getText() instanceof Spanned) {
            if (!(cue.getText() instanceof Spannable)) {
                // Text that is Spanned but not Spannable is copied into a SpannableString so its
                // spans can be removed.
                cue.setText(SpannableString.valueOf(cue.getText()));
            }
            removeSpansMatching((Spannable) Assertions.checkNotNull(cue.getText()), span -> isNotCaptionSpan(span));
        }
        // Size spans were already removed in the step above, but this call still resets the
        // builder's text size to unset.
        stripSizeSpans(cue);
    }

    public static void stripSizeSpans(Cue.Builder builder) {
        // Cue.DIMEN_UNSET marks an unset size, the same value resolveSize passes through.
        builder.setTextSize(Cue.DIMEN_UNSET, Cue.TYPE_UNSET);
        if (builder.getText() instanceof Spanned) {
            if (!(builder.getText() instanceof Spannable)) {
                builder.setText(SpannableString.valueOf(builder.getText()));
            }
            removeSpansMatching((Spannable) Assertions.checkNotNull(builder.getText()), span -> isSizeSpan(span));
        }
    }

    public static void removeSpansMatching(Spannable spannable, Predicate<Object> predicate) {
        int length = spannable.length();
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (Object span : spannable.getSpans(0, length, Object.class)) {
            if (predicate.apply(span)) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * A fractional size scales by video height, a fractional size ignoring padding by width, an
     * absolute size stays, e.g. 0.05 with height 720 gives 36; unknown units return the unset marker.
     */
    public static float resolveSize(int unit, float size, int videoWidth, int videoHeight) {
        if (size == Cue.DIMEN_UNSET) {
            return Cue.DIMEN_UNSET;
        }
        switch (unit) {
            case Cue.TEXT_SIZE_TYPE_FRACTIONAL:
                return videoHeight * size;
            case Cue.TEXT_SIZE_TYPE_FRACTIONAL_IGNORE_PADDING:
                return videoWidth * size;
            case Cue.TEXT_SIZE_TYPE_ABSOLUTE:
                return size;
            default:
                return Cue.DIMEN_UNSET;
        }
    }
}
