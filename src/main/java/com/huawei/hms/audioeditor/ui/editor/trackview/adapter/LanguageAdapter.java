/*
 * Rows are TextViews of plain language strings. Selection is kept apart from the list in
 * selectionMap, keyed by row position, and a missing key means not selected. onBindViewHolder
 * colours and marks each row from isSelected. The click listener built at each bind gets the
 * adapter and position. The static getters give other classes in this package the list, the map
 * and the listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list of languages, one selected at a time (kept by position in the selection map); a tap
 * selects the language and tells the item listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> items;
    /**
     * Keyed by position rather than by language, so entries keep pointing at the same positions if
     * the list is reordered.
     */
    private final Map<Integer, Boolean> selectionMap = new HashMap<>();
    private OnItemClickListener itemClickListener;

    public LanguageAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    static List<String> getItems(LanguageAdapter adapter) {
        return adapter.items;
    }

    static Map<Integer, Boolean> getSelectionMap(LanguageAdapter adapter) {
        return adapter.selectionMap;
    }

    static OnItemClickListener getItemClickListener(LanguageAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isSelected(int position) {
        // Boolean.TRUE.equals treats both a missing key (null) and FALSE as not selected, without
        // unboxing a null.
        return Boolean.TRUE.equals(selectionMap.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        name.setText(items.get(position));
        name.setSelected(isSelected(position));
        // Selected rows use the same opaque colour as the AI type list; other rows are grey.
        name.setTextColor(isSelected(position) ? Color.parseColor("#FF8981F7") : Color.GRAY);
        // The listener holds the position at bind time, so rows must be rebound after items move.
        name.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
