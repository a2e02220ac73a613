/*
 * Forwards a long press on a sound item to the adapter's listener and returns true, marking the
 * long press consumed so no normal click follows.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class SoundLongClickListener implements View.OnLongClickListener {
    private final SoundRecyclerViewAdapter adapter;

    public SoundLongClickListener(SoundRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        SoundRecyclerViewAdapter.getListener(adapter).onItemLongClick("");
        return true;
    }
}
