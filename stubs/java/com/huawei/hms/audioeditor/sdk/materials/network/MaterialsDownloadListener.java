package com.huawei.hms.audioeditor.sdk.materials.network;

import java.io.File;

/**
 * Stand-in for the Huawei Audio Editor SDK's download callback: progress in percent, then the file
 * or the failure.
 */
public interface MaterialsDownloadListener {
    void onDownloadSuccess(File file);

    void onDownloadFailed(Exception e);

    void onDownloading(int progress);
}
