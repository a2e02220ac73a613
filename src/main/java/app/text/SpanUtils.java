package app.text;

import android.text.Spannable;

public final class SpanUtils {

    /**
     * Removes spans of the same class with exactly this start, end and flags, then sets span, so
     * repeated calls don't stack duplicates.
     */
    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        for (Object span1 : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(span1) == start &&
                    spannable.getSpanEnd(span1) == end &&
                    spannable.getSpanFlags(span1) == flags) {
                spannable.removeSpan(span1);
            }
        }

        spannable.setSpan(span, start, end, flags);
    }

}
