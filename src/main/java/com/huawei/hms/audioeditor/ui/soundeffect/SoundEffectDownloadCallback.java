/*
 * Relays the progress and outcome of one material download into SoundEffectViewModel's LiveData,
 * using the MaterialsDownloadItem as the carrier. Progress updates set its progress value, success
 * sets its download path and saves its content through the local data manager, and failure clears
 * the path. The same item object is posted on every event, so observers receive one instance whose
 * fields change over time.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialsDownloadItem;

import java.io.File;

class SoundEffectDownloadCallback implements MaterialsDownloadListener {
    public final SoundEffectViewModel viewModel;
    public final MaterialsDownloadItem item;
    public final MaterialsCutContent content;

    public SoundEffectDownloadCallback(SoundEffectViewModel soundEffectViewModel, MaterialsDownloadItem downloadItem, MaterialsCutContent materialsCutContent) {
        this.viewModel = soundEffectViewModel;
        this.item = downloadItem;
        this.content = materialsCutContent;
    }

    @Override
    public void onDownloadSuccess(File file) {
        // The path is set before posting so observers read the downloaded file's location from the
        // item.
        this.item.setDownloadPath(file.getPath());
        SoundEffectViewModel.downloadSucceededOf(this.viewModel).postValue(this.item);
        // Persists the item's content through the shared local data manager, which
        // processCutContents later queries by content id.
        SoundEffectViewModel.localDataManagerOf(this.viewModel).updateMaterialsCutContent(this.item.getContent());
    }

    @Override
    public void onDownloadFailed(Exception e) {
        SmartLog.i("SoundEffectItemViewModel", e.getMessage());
        // An empty path lets observers tell a failed item apart from a finished one.
        this.item.setDownloadPath("");
        SoundEffectViewModel.downloadFailedOf(this.viewModel).postValue(this.item);
    }

    @Override
    public void onDownloading(int progress) {
        SmartLog.i("SoundEffectItemViewModel", "onDownloading" + progress + "---" + this.content.getContentId());
        // progress is stored on the shared item before it is posted, so the latest observer value
        // carries the current number.
        this.item.setProgress(progress);
        SoundEffectViewModel.downloadProgressOf(this.viewModel).postValue(this.item);
    }
}
