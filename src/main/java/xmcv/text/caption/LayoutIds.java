/*
 * Holds one layout resource id as a constant.
 */
package xmcv.text.caption;

public final class LayoutIds {
    public static final int layoutRes = 2131558509;
}
