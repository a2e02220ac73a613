/*
 * Holds one compile-time int constant; javac inlines it, so callers need recompiling if it
 * changes.
 */
package account.login;

public final class LayoutIds {
    public static final int layoutId = 2131558486;
}
