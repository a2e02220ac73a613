/*
 * Tag that carries a text and an integer index, both fixed when constructed.
 */
package app.text;

/**
 * Label 表示一个具体的标签
 */
public final class Label implements Tag {
    public final String text;
    public final int index;

    public Label(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
