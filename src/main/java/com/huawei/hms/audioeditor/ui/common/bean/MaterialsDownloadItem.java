package com.huawei.hms.audioeditor.ui.common.bean;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

/**
 * One material being downloaded: where it sits in the list, its content, the progress in percent and,
 * once done, the local path ("" when it failed).
 */
public class MaterialsDownloadItem {
    private int position;
    private int dataPosition;
    private String contentId;
    private MaterialsCutContent content;
    private int progress;
    private String downloadPath;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public MaterialsCutContent getContent() {
        return content;
    }

    public void setContent(MaterialsCutContent content) {
        this.content = content;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
