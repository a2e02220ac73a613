/*
 * Tag recording a span's start, end and flags; start and end can change, flags cannot.
 */
package app.text;

public final class SpanRange implements Tag {
    public int start;
    public int end;
    public final int flags;

    public SpanRange(int start, int end, int flags) {
        this.start = start;
        this.end = end;
        this.flags = flags;
    }
}
