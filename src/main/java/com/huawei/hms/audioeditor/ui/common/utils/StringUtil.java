package com.huawei.hms.audioeditor.ui.common.utils;

/**
 * String helpers of the kit.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
