/*
 * MaterialsCloudDataManager reads only context, URL and content id; checksum, key and the other
 * setters are stored but nothing here reads them.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.request;

import android.content.Context;

/**
 * Stand-in for the Huawei Audio Editor SDK's request to download one material's file.
 */
public class MaterialsDownloadResourceEvent {
    private int contentType;
    private Context context;
    private String url;
    private String contentId;
    private String contentName;
    private String categoryName;
    private String categoryId;
    private String checkSum;
    private String encryptionKey;
    private String fileId;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
