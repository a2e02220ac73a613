/*
 * Immutable record that pairs an index with start and end floats set once.
 */
package app.animation;

public class Keyframe {

    public final int index;

    public final float start;

    public final float end;

    public Keyframe(int index, float start, float end) {
        super();
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
