/*
 * Each row is a bare TextView showing the item's name, coloured and marked selected from the
 * item's own flag. Selection therefore lives in the SoundEffectItem list, not in the adapter. Each
 * bind attaches an AiTypeClickListener built with the adapter and the row position. The static
 * getters give other classes in this package the item list and the listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.bean.SoundEffectItem;

import java.util.List;

/**
 * The list of AI type names, one selected at a time; a tap selects the item and tells the item
 * listener.
 */
public class AiTypeNameRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SoundEffectItem> items;
    /**
     * This stays null unless setOnItemClickListener is called.
     */
    private OnItemClickListener itemClickListener;

    public AiTypeNameRecycleViewAdapter(Context context, List<SoundEffectItem> items) {
        this.context = context;
        this.items = items;
    }

    static List<SoundEffectItem> getItems(AiTypeNameRecycleViewAdapter adapter) {
        return adapter.items;
    }

    static OnItemClickListener getItemClickListener(AiTypeNameRecycleViewAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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
        name.setText(items.get(position).getName());
        name.setSelected(items.get(position).isSelected());
        // Selected rows use the same colour as MaterialsAdapter's overlay, fully opaque; other
        // rows are grey.
        name.setTextColor(items.get(position).isSelected() ? Color.parseColor("#FF8981F7") : Color.GRAY);
        // The listener holds the position at bind time, so rows must be rebound after items move.
        name.setOnClickListener(new AiTypeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
