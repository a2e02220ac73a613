package com.huawei.hms.audioeditor.common.utils;

import java.util.Locale;

/** Stand-in for the Huawei Audio Editor SDK's language helper (not on Maven Central). */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** The device language with its script and region, e.g. "zh-Hans-CN". */
    public static String getWholeI18N() {
        return Locale.getDefault().toLanguageTag();
    }
}
