/*
 * Sets a span after removing each existing span of the same class with identical start, end and
 * flags, so repeated calls replace rather than stack; spans differing in any of these stay.
 */
package app.text;

import android.text.Spannable;

public final class SpanUtils {

    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(existing) == start &&
                    spannable.getSpanEnd(existing) == end &&
                    spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }

        spannable.setSpan(span, start, end, flags);
    }

}
