/*
 * Handles a tap on a language row: marks only that index selected in the adapter's selection map,
 * redraws all rows, then reports the tap.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
    private final LanguageAdapter adapter;

    private final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Writes true or false for each index of the item list; map keys past its size stay
        // unchanged.
        for (int i = 0; i < LanguageAdapter.getItems(adapter).size(); i++) {
            if (i == position){
                LanguageAdapter.getSelectionMap(adapter).put(i, true);
            }else {
                LanguageAdapter.getSelectionMap(adapter).put(i, false);
            }
        }
        adapter.notifyDataSetChanged();
        LanguageAdapter.getItemClickListener(adapter).onItemClick(view,position);
    }
}
