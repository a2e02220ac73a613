package com.huawei.hms.audioeditor.ui.soundeffect;

import androidx.navigation.fragment.FragmentNavigator;

import com.huawei.hms.audioeditor.ui.common.utils.DimensionUtils;

/**
 * 音效工具类
 */
public class EffectUtils {
    /**
     * Converts startStyle with DimensionUtils.toPixels and adds offset and spacing, so if toPixels
     * gives 24, then 24 + 8 + 4 = 36.
     */
    public static int sumDimension(float startStyle, int offset, int spacing) {
        return DimensionUtils.toPixels(startStyle) + offset + spacing;
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Appends item, separator and nextItem in that order to the same builder and returns it, so calls
     * can be chained.
     */
    public static StringBuilder appendAll(StringBuilder builder, String item, char separator, String nextItem) {
        builder.append(item);
        builder.append(separator);
        builder.append(nextItem);
        return builder;
    }

    public static void configureDestination(FragmentNavigator.Destination destination, int id, Class fragmentClass, CharSequence content) {
        destination.setId(id);
        // getCanonicalName returns null for anonymous and local classes.
        destination.setClassName(fragmentClass.getCanonicalName());
        destination.setLabel(content);
    }
}
