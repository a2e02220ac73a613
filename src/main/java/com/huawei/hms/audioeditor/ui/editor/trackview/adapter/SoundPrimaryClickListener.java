/*
 * Sends a tap to the adapter's shared handleItemClick with 0 as its second argument and the
 * position fixed at construction; the secondary listener passes 1 instead.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class SoundPrimaryClickListener implements View.OnClickListener {
    private final SoundRecyclerViewAdapter adapter;

    private final int position;

    public SoundPrimaryClickListener(SoundRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundRecyclerViewAdapter.handleItemClick(adapter,0,position);
    }
}
