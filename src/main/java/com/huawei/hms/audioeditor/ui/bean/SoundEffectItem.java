/*
 * A mutable row model of an effect list. Name and icon are fixed once constructed, while type and
 * the selected flag can change later. AiTypeNameRecycleViewAdapter reads the selected flag to mark
 * and colour a row.
 */
package com.huawei.hms.audioeditor.ui.bean;

/**
 * One sound-effect option of a list: its name, icon, effect type and whether it is selected.
 */
public class SoundEffectItem {
    private String name;
    private int drawable;
    private int type;
    private boolean selected;

    /**
     * The empty constructor leaves name null, the ints 0 and selected false.
     */
    public SoundEffectItem() {
    }

    public SoundEffectItem(String name, int drawable, int type, boolean selected) {
        this.name = name;
        this.drawable = drawable;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
