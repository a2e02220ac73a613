/*
 * An EditorHost built on one editor with a single audio lane: tests add assets with add and set
 * the selection through the selected field or selectAsset, and the view models read the editor,
 * timeline, lane and selection from it.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

/** The editor screen as the tests play it: one lane of the stand-in editor, whose assets can be selected. */
public class TestHost implements EditorHost {
    public final HuaweiAudioEditor editor = new HuaweiAudioEditor();
    /**
     * The lane is taken from the editor's own timeline, so getTimeLine and the lane always agree.
     */
    public final HAEAudioLane lane = editor.getTimeLine().appendAudioLane();
    public HAEAsset selected;

    /** Appends a one-second asset at startMs. */
    public HAEAsset add(long startMs) {
        return lane.appendAudioAsset("asset.wav", startMs, 1000);
    }

    @Override public HuaweiAudioEditor getAudioEditor() { return editor; }
    @Override public HAETimeLine getTimeLine() { return editor.getTimeLine(); }
    @Override public HAEAsset getSelectedAsset() { return selected; }
    @Override public HAEAudioLane getSelectedLane() { return lane; }
    /**
     * The duration is the lane's end time, the end of its last asset.
     */
    @Override public long getDuration() { return lane.getEndTime(); }
    @Override public void refresh() { }

    @Override
    public void selectAsset(String uuid) {
        for (HAEAsset asset : lane.getAssets()) {
            if (asset.getUuid().equals(uuid)) {
                selected = asset;
            }
        }
    }
}
