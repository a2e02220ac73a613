package com.huawei.hms.audioeditor.sdk.materials.bean;

import java.util.List;

/**
 * Stand-in for the Huawei Audio Editor SDK's column bean (materials cloud): a column of a material
 * menu, its child columns and, where the cloud sends them, its materials.
 */
public class MaterialsCutColumn {
    private String columnId;
    private String columnName;
    private List<MaterialsCutColumn> children;
    private List<MaterialsCutContent> contents;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<MaterialsCutColumn> getChildren() {
        return children;
    }

    public List<MaterialsCutContent> getContents() {
        return contents;
    }
}
