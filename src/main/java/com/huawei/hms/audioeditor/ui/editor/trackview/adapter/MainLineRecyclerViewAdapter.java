/*
 * Turns a list of assets into a horizontal row of NormalTrackView blocks whose widths scale with
 * each asset's duration. The fragment feeds it the items, the selected position and a playback
 * fraction, and each setter marks rows changed. onBindViewHolder then recomputes each row's width,
 * highlight and shaded part from that shared state, and hands taps to a click listener object
 * built on each bind.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.common.utils.DimensionUtils;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalTrackView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;
import com.huawei.hms.audioeditor.ui.soundeffect.EditorHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The main line: one NormalTrackView per asset, as long as the asset, the selected one highlighted
 * and each shaded as far as playback (a fraction of the editor's duration) has gone.
 */
public class MainLineRecyclerViewAdapter extends RecyclerView.Adapter<MainLineRecyclerViewAdapter.MainViewHolder> {
    public final DataHolder dataHolder = new DataHolder();
    private final Context context;
    private final EditorHost editor;
    private OnItemClickListener itemClickListener;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private double progress;

    public MainLineRecyclerViewAdapter(Context context, EditorHost editor) {
        this.context = context;
        this.editor = editor;
    }

    /**
     * Static accessor that gives code in this package the private listener, which stays null until
     * setOnItemClickListener runs.
     */
    static OnItemClickListener getItemClickListener(MainLineRecyclerViewAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The held list is cleared and refilled rather than replaced, so the list returned by
     * DataHolder.getItems stays the same object across reloads.
     */
    public void setItems(List<? extends HAEAsset> items) {
        dataHolder.items.clear();
        dataHolder.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Both the old and the new row are rebound so the highlight moves: going from 2 to 5 redraws
     * rows 2 and 5, and no old row is rebound while the old value is NO_POSITION.
     */
    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (old != RecyclerView.NO_POSITION) {
            notifyItemChanged(old);
        }
        notifyItemChanged(selectedPosition);
    }

    /** 0 to 1 of the editor's duration. */
    public void setProgress(double progress) {
        // Every row is rebound, since each row's shaded part depends on this one fraction.
        this.progress = progress;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(new NormalTrackView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        HAEAsset asset = dataHolder.items.get(position);
        NormalTrackView view = (NormalTrackView) holder.itemView;
        // Width is the duration in ms times pixels per ms. If toPixels(50) gives 150, a 2000 ms
        // asset is 300 px wide, and a zero-length asset still gets 1 px.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                Math.max(1, Math.round(asset.getDuration() * DimensionUtils.toPixels(WaveMasterTrackView.DP_PER_SECOND) / 1000f)),
                DimensionUtils.toPixels(48)));
        view.setAsset(asset);
        view.setSelected(position == selectedPosition);
        // Played time is measured from this asset's start and then clamped to 0..1 of its length.
        // Progress 0.5 of a 10000 ms edit is 5000 ms, so an asset starting at 4000 ms and lasting
        // 2000 ms is half shaded, and one starting at 6000 ms is not shaded at all. Without an
        // editor the played time is counted as 0.
        double playedMs = progress * (editor == null ? 0 : editor.getDuration()) - asset.getStartTime();
        view.setPlayedFraction(asset.getDuration() <= 0 ? 0f : (float) Math.max(0, Math.min(1, playedMs / asset.getDuration())));
        view.setOnClickListener(new MainLineClickListener(holder, this, view));
    }

    @Override
    public int getItemCount() {
        return dataHolder.items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(HAEAsset asset, int position);
    }

    /** The assets shown on the main line. */
    public static class DataHolder {
        private final List<HAEAsset> items = new ArrayList<>();

        public List<HAEAsset> getItems() {
            return items;
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
