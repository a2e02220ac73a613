/*
 * Tag with no state, told apart from other tags only by its type.
 */
package app.text;

public final class Placeholder implements Tag {
}
