/*
 * A null offset is sent as 0; MaterialsCloudDataManager never reads the menu id.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.request;

/**
 * Stand-in for the Huawei Audio Editor SDK's request of one page of a column's materials.
 */
public class MaterialsCutContentEvent {
    private String columnId;
    private String materialMenuId;
    private String keyword;
    private Integer offset;
    private int count;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setMaterialMenuId(String materialMenuId) {
        this.materialMenuId = materialMenuId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
