/*
 * Shows each sound as a row built in code from its name and icon, and routes taps to one listener
 * with an action code. Row clicks and icon clicks get separate listener objects that carry the
 * adapter and the bound position. handleItemClick forwards an action and position to the listener
 * and drops them while none is set.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.bean.SoundEffectItem;

import java.util.List;

/**
 * The list of sounds: a tap on a row is its primary action (0), a tap on its icon the secondary one
 * (1); both, and a long press, go to the listener.
 */
public class SoundRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SoundEffectItem> items;
    private OnItemClickListener listener;

    public SoundRecyclerViewAdapter(Context context, List<SoundEffectItem> items) {
        this.context = context;
        this.items = items;
    }

    static OnItemClickListener getListener(SoundRecyclerViewAdapter adapter) {
        return adapter.listener;
    }

    /**
     * With no listener set, taps are dropped silently instead of failing.
     */
    static void handleItemClick(SoundRecyclerViewAdapter adapter, int action, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(action, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        // Zero width with weight 1 lets the name take all the space left over, pushing the icon to
        // the row's end.
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(new ImageView(context));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(items.get(position).getName());
        ((ImageView) row.getChildAt(1)).setImageResource(items.get(position).getDrawable());
        // Listeners are replaced on each bind so that a recycled row reports the position it now
        // shows, not the one it was created for.
        row.setOnClickListener(new SoundPrimaryClickListener(this, position));
        row.getChildAt(1).setOnClickListener(new SoundSecondaryClickListener(this, position));
        row.setOnLongClickListener(new SoundLongClickListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        /** action 0: the row, 1: its icon. */
        void onItemClick(int action, int position);

        void onItemLongClick(String name);
    }
}
