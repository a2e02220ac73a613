/*
 * Builds the preview in code: a horizontally scrolling ruler above two horizontal lists, the main
 * line and the wave tracks. Adapters are created only once both the views and the EditorHost
 * exist; whichever of them arrives last triggers bindAdapters, and refresh then loads the lists
 * from the host's timeline. Selection and progress travel through activity-scoped view models, so
 * values set elsewhere reach this fragment through observers tied to its view's lifecycle.
 * finishDelayedScroll runs through the main-thread handler to report that the ruler has stopped,
 * and it is removed when the view goes.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.ui.common.utils.DimensionUtils;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.WaveTrackRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;
import com.huawei.hms.audioeditor.ui.soundeffect.EditorHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's track preview: the timeline, the main line (assets of the first lane) and the wave
 * tracks of the selected lane. The main line and the track list scroll in step; the selected track
 * and the playback progress are applied when they change, and again after a scroll of the track
 * list. The editor screen hands in its EditorHost once the editor exists (the lists get their
 * adapters then), and a ScrollCallback for the timeline.
 */
public class EditPreviewFragment extends Fragment {
    MainLineRecyclerViewAdapter mainLineAdapter;
    boolean delayPending;
    /**
     * Held in a field so that the same instance can be removed from the handler in onDestroyView.
     */
    final Runnable delayedRunnable = this::finishDelayedScroll;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditorHost editorHost;
    private MainHorizontalScrollView.ScrollCallback scrollCallback;
    private TrackSelectionViewModel selectionViewModel;
    private PlaybackProgressViewModel progressViewModel;
    private MainHorizontalScrollView waveScrollView;
    private View timeline;
    private RecyclerView mainLineRecyclerView;
    private RecyclerView trackRecyclerView;
    private WaveTrackRecyclerViewAdapter waveTrackAdapter;
    /**
     * True while the ruler is at rest. finishDelayedScroll reports a stop only while this is
     * false, then sets it, so one settle gives one report.
     */
    private boolean waveScrollFinished = true;

    /**
     * Static accessors that expose private state to other code in this package.
     */
    static RecyclerView getTrackRecyclerView(EditPreviewFragment fragment) {
        return fragment.trackRecyclerView;
    }

    static RecyclerView getMainLineRecyclerView(EditPreviewFragment fragment) {
        return fragment.mainLineRecyclerView;
    }

    static void setWaveScrollFinished(EditPreviewFragment fragment, boolean finished) {
        fragment.waveScrollFinished = finished;
    }

    static MainHorizontalScrollView.ScrollCallback getScrollCallback(EditPreviewFragment fragment) {
        return fragment.scrollCallback;
    }

    static Handler getHandler(EditPreviewFragment fragment) {
        return fragment.handler;
    }

    /**
     * Null until setEditorHost has run.
     */
    static HuaweiAudioEditor getAudioEditor(EditPreviewFragment fragment) {
        return fragment.editorHost == null ? null : fragment.editorHost.getAudioEditor();
    }

    static TrackSelectionViewModel getSelectionViewModel(EditPreviewFragment fragment) {
        return fragment.selectionViewModel;
    }

    static PlaybackProgressViewModel getProgressViewModel(EditPreviewFragment fragment) {
        return fragment.progressViewModel;
    }

    /** Marks the main-line track at position id; a user's pick (not a re-apply) is also shared. */
    static void selectTrack(EditPreviewFragment fragment, int id, boolean reapply) {
        // reapply is true when the value came from the view model. Writing it back there would
        // fire the observer again, which would call this again in a loop.
        fragment.mainLineAdapter.setSelectedPosition(id);
        if (!reapply) {
            fragment.selectionViewModel.getSelectedId().setValue(id);
        }
    }

    static void updateProgress(EditPreviewFragment fragment, double percent) {
        fragment.mainLineAdapter.setProgress(percent);
    }

    /**
     * May come before or after onCreateView; bindAdapters creates the adapters only once both
     * exist.
     */
    public void setEditorHost(EditorHost editorHost) {
        this.editorHost = editorHost;
        bindAdapters();
    }

    public void setScrollCallback(MainHorizontalScrollView.ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the editor screen and this fragment share the same instances.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        selectionViewModel = provider.get(TrackSelectionViewModel.class);
        progressViewModel = provider.get(PlaybackProgressViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        waveScrollView = new MainHorizontalScrollView(requireContext());
        timeline = new View(requireContext());
        // The ruler starts at zero width; refresh sets its minimum width from the edit's duration.
        waveScrollView.addView(timeline, new ViewGroup.LayoutParams(0, DimensionUtils.toPixels(24)));
        waveScrollView.setScrollCallback(new ScrollStateListener(this));
        mainLineRecyclerView = new RecyclerView(requireContext());
        mainLineRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        trackRecyclerView = new RecyclerView(requireContext());
        trackRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        root.addView(waveScrollView);
        root.addView(mainLineRecyclerView);
        root.addView(trackRecyclerView);

        mainLineRecyclerView.addOnScrollListener(new MainLineScrollListener(this));
        trackRecyclerView.addOnScrollListener(new TrackScrollListener(this));
        trackRecyclerView.addOnScrollListener(new SyncScrollListener(this));
        // Second possible trigger for bindAdapters, for when the host was set before the view
        // existed.
        bindAdapters();
        // Observers on the view lifecycle receive the last stored value again each time the view
        // is recreated. Values that arrive before the adapters exist are ignored.
        selectionViewModel.getSelectedId().observe(getViewLifecycleOwner(), id -> {
            if (mainLineAdapter != null) {
                selectTrack(this, id, true);
            }
        });
        progressViewModel.getProgress().observe(getViewLifecycleOwner(), percent -> {
            if (mainLineAdapter != null) {
                updateProgress(this, percent);
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // Otherwise a pending settle check would run after the view is gone.
        handler.removeCallbacks(delayedRunnable);
        super.onDestroyView();
    }

    /** The lists get their adapters once both they and the editor exist. */
    private void bindAdapters() {
        // If the adapters are already bound or a piece is missing, only reload; refresh itself
        // returns while there is no adapter.
        if (mainLineRecyclerView == null || editorHost == null || mainLineAdapter != null) {
            refresh();
            return;
        }
        mainLineAdapter = new MainLineRecyclerViewAdapter(requireContext(), editorHost);
        // A tap on the main line shares the position and also makes the host select that asset.
        mainLineAdapter.setOnItemClickListener((asset, position) -> {
            selectTrack(this, position, false);
            editorHost.selectAsset(asset.getUuid());
        });
        waveTrackAdapter = new WaveTrackRecyclerViewAdapter(requireActivity(), editorHost);
        mainLineRecyclerView.setAdapter(mainLineAdapter);
        trackRecyclerView.setAdapter(waveTrackAdapter);
        refresh();
    }

    /** Reloads the main line from the first lane and the wave tracks from the selected lane. */
    public void refresh() {
        if (mainLineAdapter == null || editorHost == null || editorHost.getTimeLine() == null) {
            return;
        }
        List<HAEAudioLane> lanes = editorHost.getTimeLine().getAllAudioLane();
        // With no lanes the main line is empty; otherwise it shows only the first lane's assets.
        mainLineAdapter.setItems(lanes.isEmpty() ? new ArrayList<HAEAsset>() : lanes.get(0).getAssets());
        List<HAEAudioAsset> waves = new ArrayList<>();
        HAEAudioLane lane = editorHost.getSelectedLane();
        if (lane != null) {
            // Only the audio assets of the selected lane become wave tracks, and other assets are
            // skipped. With no selected lane the list is empty.
            for (HAEAsset asset : lane.getAssets()) {
                if (asset instanceof HAEAudioAsset) {
                    waves.add((HAEAudioAsset) asset);
                }
            }
        }
        waveTrackAdapter.updateAssets(waves);
        // the scroll view measures its child unbounded, so the ruler's length is its minimum width
        timeline.setMinimumWidth(Math.round(editorHost.getDuration() * DimensionUtils.toPixels(WaveMasterTrackView.DP_PER_SECOND) / 1000f));
    }

    /** The timeline went on moving after the finger let go: report it stopped once it has settled. */
    private void finishDelayedScroll() {
        // Does nothing unless a delayed check was requested. The flag is cleared first, so the
        // runnable acts once per request.
        if (!delayPending) {
            return;
        }
        delayPending = false;
        // If the ruler is already marked at rest, no second stop is reported.
        if (waveScrollFinished) {
            return;
        }
        waveScrollFinished = true;
        if (scrollCallback != null) {
            scrollCallback.onScrollStopped(true);
        }
    }
}
