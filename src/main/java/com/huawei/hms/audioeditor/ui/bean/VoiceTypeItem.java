package com.huawei.hms.audioeditor.ui.bean;

/**
 * One voice-changer option: the sound type factor it applies, its icon and name, and whether it is
 * selected.
 */
public class VoiceTypeItem {
    private final float soundType;
    private final int icon;
    private final String name;
    private boolean selected;

    public VoiceTypeItem(float soundType, int icon, String name, boolean selected) {
        this.soundType = soundType;
        this.icon = icon;
        this.name = name;
        this.selected = selected;
    }

    public float getSoundType() {
        return soundType;
    }
}
