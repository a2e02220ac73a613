package com.huawei.hms.audioeditor.ui.common.utils;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Dimension helpers of the kit.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** dp to whole pixels at the screen's density. */
    public static int toPixels(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
