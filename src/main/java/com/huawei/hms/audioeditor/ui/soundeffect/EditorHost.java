package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

/**
 * What the kit's editor screen hands to the sound-effect view models and track views: its audio
 * editor and timeline, the asset and lane the user has selected, and a way to select an asset and
 * redraw.
 */
public interface EditorHost {
    HuaweiAudioEditor getAudioEditor();

    HAETimeLine getTimeLine();

    HAEAsset getSelectedAsset();

    HAEAudioLane getSelectedLane();

    /** Length of the edited audio, in milliseconds. */
    long getDuration();

    void selectAsset(String uuid);

    void refresh();
}
