/*
 * Builds each row in code as a FrameLayout with four children at fixed indices: image, progress
 * bar, selection overlay and name. onBindViewHolder reads these back by index. Binding resets the
 * image and progress, shows the overlay only on selectedPosition, and installs a
 * MaterialClickListener carrying the row's views. The static onItemClick then does the tap's work
 * against the adapter's state. Selection is kept as a single position.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.MaterialClickListener;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.common.utils.DimensionUtils;

import java.util.List;

/**
 * The panel's list of materials (e.g. sound effects). A tap on a material that is already on the
 * device selects it (its frame shows); a tap on one that is not starts its download (the progress
 * shows instead of its image) through the listener.
 */
public class MaterialsAdapter extends RecyclerView.Adapter<RViewHolder> {
    private final Context context;
    private final List<MaterialsCutContent> items;
    private final OnMaterialClickListener listener;
    /**
     * The value is NO_POSITION until a material on the device is tapped, so at first no row shows
     * its overlay.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public MaterialsAdapter(Context context, List<MaterialsCutContent> items, OnMaterialClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** The click of one row, with the row's data and views as they were when it was bound. */
    public static void onItemClick(MaterialsAdapter adapter, MaterialsCutContent content, int index, int position, RViewHolder holder,
                         FrameLayout frameLayout, ProgressBar progressBar, ImageView image, View view) {
        // A material counts as on the device when its local path is non-null and non-empty. Any
        // other tap goes to the download branch.
        if (content.getLocalPath() != null && !content.getLocalPath().isEmpty()) {
            int old = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // The new row's overlay is shown on its views directly rather than by rebinding that
            // row.
            frameLayout.setVisibility(View.VISIBLE);
            // Only the previously selected row is rebound, which hides its overlay. Tapping the
            // selected row again rebinds nothing.
            if (old != RecyclerView.NO_POSITION && old != position) {
                adapter.notifyItemChanged(old);
            }
            adapter.listener.onMaterialSelected(index, content);
        } else if (progressBar.getVisibility() != View.VISIBLE) {
            // This is reached only while the progress bar is not showing, so repeated taps during
            // a download ask for it once. INVISIBLE keeps the image's space, so the row does not
            // shrink.
            image.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Nothing here hides the progress again; the next bind of this row resets it.
            adapter.listener.onMaterialDownload(position, index, content);
        }
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are 64dp wide, with the image, progress and overlay stacked as 64dp squares at the
        // top.
        int size = DimensionUtils.toPixels(64);
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new ImageView(context), new FrameLayout.LayoutParams(size, size));
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        row.addView(progressBar, new FrameLayout.LayoutParams(size, size));
        FrameLayout frame = new FrameLayout(context);
        // The overlay is a translucent tint: alpha 96 of 255, about 38% opaque.
        frame.setBackgroundColor(Color.argb(96, 0x89, 0x81, 0xF7));
        row.addView(frame, new FrameLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name sits below the square, pushed down by a top margin equal to the square's side.
        nameParams.topMargin = size;
        row.addView(name, nameParams);
        return new RViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHolder holder, int position) {
        MaterialsCutContent content = items.get(position);
        FrameLayout row = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) row.getChildAt(0);
        // Children are read by the order onCreateViewHolder added them in. Reordering those
        // addView calls would break these casts.
        ProgressBar progressBar = (ProgressBar) row.getChildAt(1);
        FrameLayout frame = (FrameLayout) row.getChildAt(2);
        ((TextView) row.getChildAt(3)).setText(content.getContentName());
        // These are reset on every bind because holders are recycled. A holder that showed a
        // download for another item comes back showing its image.
        image.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        frame.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // A new listener per bind captures this row's content and views, replacing the one from
        // the holder's previous item.
        row.setOnClickListener(new MaterialClickListener(this, content, position, position,
                holder, frame, progressBar, image));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The callbacks of a tap: onMaterialSelected for a material on the device, onMaterialDownload
     * for one still to fetch.
     */
    public interface OnMaterialClickListener {
        void onMaterialSelected(int index, MaterialsCutContent content);

        /** e.g. SoundEffectViewModel.downloadMaterial(position, index, content). */
        void onMaterialDownload(int position, int index, MaterialsCutContent content);
    }
}
