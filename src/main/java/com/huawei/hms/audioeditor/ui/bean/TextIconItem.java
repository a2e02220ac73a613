package com.huawei.hms.audioeditor.ui.bean;

/**
 * One option shown as a text with an icon.
 */
public class TextIconItem {
    private final String text;
    private final int icon;

    public TextIconItem(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }
}
