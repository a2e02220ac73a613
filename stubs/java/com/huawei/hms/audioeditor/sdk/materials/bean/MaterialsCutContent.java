/*
 * Gson fills this from the cloud answer; only id, name, children and local path have setters, so
 * the rest stay null or 0 unless parsing sets them.
 */
package com.huawei.hms.audioeditor.sdk.materials.bean;

import java.util.List;

/**
 * Stand-in for the Huawei Audio Editor SDK's material bean (materials cloud, not on Maven Central):
 * one material (or a column shown as one) as the cloud describes it, with the local path once
 * downloaded.
 */
public class MaterialsCutContent {
    private String contentId;
    private String contentName;
    private List<MaterialsCutContent> children;
    private String materialMenuId;
    private String keyword;
    private String minSDKVer;
    private String localPath;
    private int type;
    private String downloadUrl;
    private String categoryId;
    private String categoryName;
    private String fileCheckSum;
    private String encryptionKey;
    private String fileId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public List<MaterialsCutContent> getChildren() {
        return children;
    }

    public void setChildren(List<MaterialsCutContent> children) {
        this.children = children;
    }

    public String getMaterialMenuId() {
        return materialMenuId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMinSDKVer() {
        return minSDKVer;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getType() {
        return type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFileCheckSum() {
        return fileCheckSum;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFileId() {
        return fileId;
    }
}
