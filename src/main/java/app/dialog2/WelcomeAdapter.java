/*
 * RecyclerView adapter that shows a list of PermissionItem rows, each in an ItemViewHolder, with
 * every row using one view type.
 */
package app.dialog2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<PermissionItem> items;

    public WelcomeAdapter(List<PermissionItem> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // The list is kept by reference, not copied.
        this.items = dataList;
    }

    // Bit 0 of the mask selects an empty list instead of the given one.
    public WelcomeAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }

    public WelcomeAdapter() {
        // Passing mask 1 makes the list start empty rather than null.
        this(null, 1, null);
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of other types stay unbound, though onCreateViewHolder only ever makes
        // ItemViewHolder.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return ItemViewHolder.factory.create(parent);
    }
}
