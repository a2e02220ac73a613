package com.huawei.hms.audioeditor.sdk.materials.network.response;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutColumn;

import java.util.List;

/**
 * Stand-in for the Huawei Audio Editor SDK's answer with a menu's columns.
 */
public class MaterialsCutColumnResp {
    private List<MaterialsCutColumn> materialsCutColumnList;

    public List<MaterialsCutColumn> getMaterialsCutColumnList() {
        return materialsCutColumnList;
    }
}
