/*
 * Holds a one-entry attribute id array together with a default value of 0.
 */
package xmcv.text.caption;

public final class AttrIds {
    public static final int[] attrs = {2130969432};
    public static final int defaultValue = 0;
}
