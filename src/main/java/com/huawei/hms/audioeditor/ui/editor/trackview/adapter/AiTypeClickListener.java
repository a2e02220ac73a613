/*
 * Handles a tap on one AI type row: makes it the only selected item, redraws all rows, then
 * reports the tap to the adapter's item click listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class AiTypeClickListener implements View.OnClickListener {
    private final AiTypeNameRecycleViewAdapter adapter;

    private final int position;

    public AiTypeClickListener(AiTypeNameRecycleViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Uses the position fixed at construction; if it is outside the list, every item ends up
        // unselected.
        for (int i = 0; i < AiTypeNameRecycleViewAdapter.getItems(adapter).size(); i++) {
            if (i == position){
                AiTypeNameRecycleViewAdapter.getItems(adapter).get(i).setSelected(true);
            }else {
                AiTypeNameRecycleViewAdapter.getItems(adapter).get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        AiTypeNameRecycleViewAdapter.getItemClickListener(adapter).onItemClick(view,position);
    }
}
