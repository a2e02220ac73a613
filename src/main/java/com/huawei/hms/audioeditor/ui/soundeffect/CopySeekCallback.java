/*
 * Seek callback used after an asset copy: when the seek finishes it refreshes the editor host and
 * selects the copied asset by its UUID, reaching the host through
 * AssetCopyViewModel.getEditorHost.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

class CopySeekCallback implements HuaweiAudioEditor.SeekCallback {
    public final AssetCopyViewModel owner;
    public final HAEAsset asset;

    public CopySeekCallback(AssetCopyViewModel owner, HAEAsset asset) {
        this.owner = owner;
        this.asset = asset;
    }


    @Override
    public void onSeekFinished() {
        AssetCopyViewModel.getEditorHost(owner).refresh();
        AssetCopyViewModel.getEditorHost(owner).selectAsset(asset.getUuid());
    }

}
