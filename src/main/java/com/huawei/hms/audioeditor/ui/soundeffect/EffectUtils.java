package com.huawei.hms.audioeditor.ui.soundeffect;

/**
 * 音效工具类
 */
public class EffectUtils {
    /**
     * Converts startStyle with DimensionUtils.toPixels and adds the two int values, so if toPixels
     * gives 24, then 24 + 8 + 4 = 36.
     */
    public static int sumDimension(float startStyle, int startStyle1, int spacing) {
        return com.huawei.hms.audioeditor.ui.common.utils.DimensionUtils.toPixels(startStyle) + startStyle1 + spacing;
    }

    public static StringBuilder startBuilder(String uuid) {
        return new StringBuilder().append(uuid);
    }

    /**
     * Appends item, valueOf and item2 in that order to the same builder and returns it, so calls
     * can be chained.
     */
    public static StringBuilder appendAll(StringBuilder uuid, String item, char valueOf, String item2) {
        uuid.append(item);
        uuid.append(valueOf);
        uuid.append(item2);
        return uuid;
    }

    public static void configureDestination(androidx.navigation.fragment.FragmentNavigator.Destination destination, int selectionList, Class fragmentClass, CharSequence content) {
        destination.setId(selectionList);
        // getCanonicalName returns null for anonymous and local classes.
        destination.setClassName(fragmentClass.getCanonicalName());
        destination.setLabel(content);
    }
}
