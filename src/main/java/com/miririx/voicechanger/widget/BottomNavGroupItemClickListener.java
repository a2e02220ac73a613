/*
 * Handles tab selection for a BottomNavGroup: for each selected position it sets the selected flag
 * on that item only, redraws the group's adapter and then passes the position to the group's
 * outside listener, if one is set. The item list is the same one the adapter draws from.
 */
package com.miririx.voicechanger.widget;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class BottomNavGroupItemClickListener implements BottomNavGroup.BottomNavItemClickListener {
    public final List<BottomNavGroup.BottomNavItemData> itemList;
    public final BottomNavGroup group;

    public BottomNavGroupItemClickListener(List<BottomNavGroup.BottomNavItemData> list, BottomNavGroup bottomNavGroup) {
        this.itemList = list;
        this.group = bottomNavGroup;
    }

    @Override
    public void onItemSelected(int position) {
        // Only the clicked item stays selected
        for (IndexedValue<BottomNavGroup.BottomNavItemData> indexed : CollectionsKt.withIndex(this.itemList)) {
            // A position outside the list leaves every item unselected.
            indexed.getValue().setSelected(indexed.getIndex() == position);
        }
        RecyclerView.Adapter adapter = BottomNavGroup.getAdapter(this.group);
        if (adapter != null) {
            // Rebinds all rows so icons and title colors follow the new flags.
            adapter.notifyDataSetChanged();
        }
        BottomNavGroup.BottomNavItemClickListener itemClickListener = BottomNavGroup.getItemClickListener(this.group);
        if (itemClickListener == null) {
            return;
        }
        itemClickListener.onItemSelected(position);
    }
}
