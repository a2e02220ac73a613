package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

/**
 * Lets a wave track tell its adapter that the user selected it: every track is rebound, so the
 * selection mark moves to it.
 */
public class WaveTrackCallback {
    private final WaveTrackRecyclerViewAdapter adapter;

    public WaveTrackCallback(WaveTrackRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void onTrackSelected(String assetUuid) {
        adapter.notifyDataSetChanged();
    }
}
