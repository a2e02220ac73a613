/*
 * Shows all audio assets as wave tracks inside a single list row. updateAssets replaces the asset
 * list and asks for a rebind; onBindViewHolder then matches the row's WaveMasterTrackView children
 * to the assets by UUID, removes children whose asset is gone, inserts children for new assets in
 * asset order, and finally reassigns and refreshes every child by position. Null assets are
 * skipped throughout and get no track view.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;
import com.huawei.hms.audioeditor.ui.soundeffect.EditorHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaveTrackRecyclerViewAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Copy-on-write, so the for-each loops below iterate a snapshot; entries may be null and are
     * skipped.
     */
    private CopyOnWriteArrayList<HAEAudioAsset> assets = new CopyOnWriteArrayList<>();
    private final EditorHost editor;
    private final WeakReference<EditorHost> editorRef;

    public WaveTrackRecyclerViewAdapter(Activity activity, EditorHost editor) {
        this.activity = activity;
        this.editorRef = new WeakReference<EditorHost>(editor);
        this.editor = editorRef.get();
    }

    public void updateAssets(List<HAEAudioAsset> assets) {
        // Copies the caller's entries, so later changes to the caller's list show only after the
        // next call.
        this.assets.clear();
        this.assets.addAll(assets);
        // Reports everything as changed, which rebinds the single row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder starts with an empty layout; onBindViewHolder adds its track children.
        TrackViewFrameLayout waveTracksLayout = new TrackViewFrameLayout(activity, editor, -1);
        return new MainViewHolder(waveTracksLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The layout keeps its children between binds, so each bind reconciles them with the
        // current assets instead of rebuilding them.
        TrackViewFrameLayout waveTracksLayout = (TrackViewFrameLayout) holder.itemView;

        // Indexes of assets that have no track view yet
        List<Integer> addList = null;
        if (assets.size() > 0) {
            addList = new ArrayList<>();
            for (int i = 0; i < assets.size(); i++) {
                HAEAsset asset = assets.get(i);
                if (asset != null) {
                    int result = i;
                    // Every child is cast to WaveMasterTrackView, so the layout must hold only
                    // those.
                    for (int j = 0; j < waveTracksLayout.getChildCount(); j++) {
                        WaveMasterTrackView child =
                                (WaveMasterTrackView) waveTracksLayout.getChildAt(j);
                        if (asset.getUuid().equals(child.getAssetUuid())) {
                            result = -1;
                            break;
                        }
                    }
                    // The index is kept only when no child has this asset's UUID.
                    if (result >= 0) {
                        if (!addList.contains(result)) {
                            addList.add(result);
                        }
                    }
                }
            }
        }

        // Indexes of track views whose asset is no longer present
        List<Integer> removeList = null;
        if (waveTracksLayout.getChildCount() > 0) {
            removeList = new ArrayList<>();
            for (int i = 0; i < waveTracksLayout.getChildCount(); i++) {
                WaveMasterTrackView child = (WaveMasterTrackView) waveTracksLayout.getChildAt(i);
                int result = i;
                // A child stays when any non-null asset has its UUID; with no assets, every child
                // is listed for removal.
                for (HAEAudioAsset asset : assets) {
                    if (asset != null && asset.getUuid().equals(child.getAssetUuid())) {
                        result = -1;
                        break;
                    }
                }
                if (result >= 0) {
                    if (!removeList.contains(result)) {
                        removeList.add(result);
                    }
                }
            }
        }

        if (removeList != null && removeList.size() > 0) {
            // Removes from the highest index down so the indexes still match; going upward,
            // removing child 0 of three shifts child 2 to index 1 and it would be missed.
            for (int i = waveTracksLayout.getChildCount() - 1; i >= 0; i--) {
                if (removeList.contains(i)) {
                    waveTracksLayout.removeView(waveTracksLayout.getChildAt(i));
                }
            }
        }

        if (addList != null && addList.size() > 0) {
            // Inserts after the views of the non-null assets before it, in ascending order, which
            // keeps the children in asset order. Example: assets A,B,C with children A,C gives B
            // inserted at index 1, so A,B,C; assets null,A with no children gives A at index 0.
            int index = 0;
            for (int i = 0; i < assets.size(); i++) {
                if (addList.contains(i)) {
                    HAEAudioAsset asset = assets.get(i);
                    if (asset != null) {
                        WaveMasterTrackView waveTrack = new WaveMasterTrackView(activity, editor
                                , Color.parseColor("#ff8981F7")
                                , Color.parseColor("#8981F7"));
                        waveTrack.setAssetUuid(asset.getUuid());
                        waveTrack.setAsset(asset);
                        waveTrack.setTrackCallback(new WaveTrackCallback(this));
                        waveTracksLayout.addView(waveTrack, index);
                    }
                }
                // Advances for each non-null asset, whether shown before or just added, so index
                // stays equal to the number of children for the assets up to i.
                if (assets.get(i) != null) {
                    index++;
                }
            }
        }

        // Rebinds by position, the children in order to the non-null assets in order. Children
        // past the non-null assets are left as they are.
        int child = 0;
        for (HAEAudioAsset asset : assets) {
            if (asset != null && child < waveTracksLayout.getChildCount()) {
                WaveMasterTrackView view = (WaveMasterTrackView) waveTracksLayout.getChildAt(child++);
                view.setAssetUuid(asset.getUuid());
                view.setAsset(asset);
                // Runs for every bound child on each bind, not only the new ones.
                view.refresh();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no assets; binding it then removes every child.
        return 1;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
