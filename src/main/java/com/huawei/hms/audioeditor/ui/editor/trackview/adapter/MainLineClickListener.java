/*
 * Reports a click on a main line item, passing the asset of the track view stored at construction
 * and the holder's adapter position as it is at click time.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalTrackView;

class MainLineClickListener implements View.OnClickListener {
    private final MainLineRecyclerViewAdapter.MainViewHolder holder;
    private final MainLineRecyclerViewAdapter adapter;
    private final View view;

    public MainLineClickListener(MainLineRecyclerViewAdapter.MainViewHolder holder, MainLineRecyclerViewAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Checks the stored view, not the clicked one; a view that is not a NormalTrackView, or an
        // unset listener, makes the click do nothing.
        if (this.view instanceof NormalTrackView) {
            if (MainLineRecyclerViewAdapter.getItemClickListener(this.adapter) != null) {
                MainLineRecyclerViewAdapter.getItemClickListener(this.adapter).onItemClick(
                        ((NormalTrackView) this.view).getAsset(), holder.getAdapterPosition());
            }
        }
    }
}
