package com.grzegorzojdana.spacingitemdecoration;

/**
 * Replacement for SpacingItemDecoration's spacing (that library is not on Maven Central): the gap
 * in px between neighbouring items, across and down.
 */
public final class Spacing {
    public final int horizontal;
    public final int vertical;

    public Spacing(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
