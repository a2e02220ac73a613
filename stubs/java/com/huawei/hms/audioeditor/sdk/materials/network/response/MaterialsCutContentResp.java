package com.huawei.hms.audioeditor.sdk.materials.network.response;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

import java.util.List;

/**
 * Stand-in for the Huawei Audio Editor SDK's answer with one page of a column's materials and the
 * column's total.
 */
public class MaterialsCutContentResp {
    private List<MaterialsCutContent> contentList;
    private int total;

    public List<MaterialsCutContent> getContentList() {
        return contentList;
    }

    public int getTotal() {
        return total;
    }
}
