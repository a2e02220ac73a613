package com.huawei.hms.audioeditor.ui.common.utils;

import android.content.res.Resources;

/**
 * Dimension helpers of the kit.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** dp to whole pixels at the screen's density, rounded. */
    public static int toPixels(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
