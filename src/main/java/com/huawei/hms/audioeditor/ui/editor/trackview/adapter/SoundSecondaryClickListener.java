/*
 * Sends a tap to the adapter's shared handleItemClick with 1 as its second argument and the
 * position fixed at construction; the primary listener passes 0 instead.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class SoundSecondaryClickListener implements View.OnClickListener {
    private final SoundRecyclerViewAdapter adapter;

    private final int position;

    public SoundSecondaryClickListener(SoundRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundRecyclerViewAdapter.handleItemClick(adapter,1,position);
    }
}
