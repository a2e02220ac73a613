package com.huawei.hms.audioeditor.sdk.materials.network.request;

/**
 * Stand-in for the Huawei Audio Editor SDK's request of a material menu's columns.
 */
public class MaterialsCutColumnEvent {
    private String materialMenuId;

    public String getMaterialMenuId() {
        return materialMenuId;
    }

    public void setMaterialMenuId(String materialMenuId) {
        this.materialMenuId = materialMenuId;
    }
}
