/*
 * Tests the editor's track views with a TestHost whose add calls put audio assets into the editor.
 * One test checks that the AI type and language adapters keep a single selection and report clicks
 * in order. Another checks EditPreviewFragment applying the selected id and play progress on a
 * track scroll, and also when only the progress changes. The rest check the timeline's scroll
 * progress and that a wave track row holds one view per non-null asset, in list order. Views are
 * tested by creating and binding holders directly against a shared FrameLayout, then reading their
 * selection, children or drawn rectangle.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.bean.SoundEffectItem;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.AiTypeNameRecycleViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.LanguageAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.WaveTrackRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalTrackView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;
import com.huawei.hms.audioeditor.ui.soundeffect.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackViewTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity and parent.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Serves as the parent for directly created view holders, and is never laid out itself.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    @Test
    public void aiTypeAndLanguageListsKeepOneSelection() {
        // Item "a" starts selected. Clicking item "b" must move the selection to it and clear "a".
        List<SoundEffectItem> types = Arrays.asList(new SoundEffectItem("a", 0, 0, true), new SoundEffectItem("b", 0, 1, false));
        AiTypeNameRecycleViewAdapter aiTypes = new AiTypeNameRecycleViewAdapter(activity, types);
        List<Integer> told = new ArrayList<>();
        aiTypes.setOnItemClickListener((view, position) -> told.add(position));
        click(aiTypes, 1);
        assertFalse(types.get(0).isSelected());
        assertTrue(types.get(1).isSelected());

        LanguageAdapter languages = new LanguageAdapter(activity, Arrays.asList("zh", "en", "fr"));
        languages.setOnItemClickListener((view, position) -> told.add(position));
        // Selecting 2 and then 0 leaves only 0 selected. Clicks from both adapters are reported in
        // order: 1, 2, 0.
        click(languages, 2);
        click(languages, 0);
        assertTrue(languages.isSelected(0));
        assertFalse(languages.isSelected(2));
        assertEquals(Arrays.asList(1, 2, 0), told);
    }

    @Test
    public void trackScrollReappliesSelectionAndProgress() {
        EditPreviewFragment fragment = new EditPreviewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView tracks = EditPreviewFragment.getTrackRecyclerView(fragment);
        // Selection id 1 and progress 0.5 are set before any editor host exists.
        EditPreviewFragment.getSelectionViewModel(fragment).getSelectedId().setValue(1);
        EditPreviewFragment.getProgressViewModel(fragment).getProgress().setValue(0.5);
        // before the editor exists there is nothing to apply to
        new SyncScrollListener(fragment).onScrolled(tracks, 10, 0);
        assertNull(fragment.mainLineAdapter);

        TestHost host = new TestHost();
        host.add(0);
        host.add(1000);
        fragment.setEditorHost(host);
        new SyncScrollListener(fragment).onScrolled(tracks, 10, 0);
        // With only two assets added, track 1 is not drawn as selected.
        assertFalse(track(fragment.mainLineAdapter, 1).isSelected());

        host.add(2000);
        // refresh picks up the third asset, and after the next scroll track 1 shows as selected.
        fragment.refresh();
        new SyncScrollListener(fragment).onScrolled(tracks, 10, 0);
        NormalTrackView middle = track(fragment.mainLineAdapter, 1);
        assertTrue(middle.isSelected());
        // half of 3 s played: the middle second's played shade covers its left half
        int width = middle.getLayoutParams().width;
        // For example, a width of 300 px gives a played shade ending at 150.
        assertEquals(width / 2f, played(middle), 0.01f);
        // a progress posted now shows without a scroll: a sixth of 3 s is half the first second
        EditPreviewFragment.getProgressViewModel(fragment).getProgress().setValue(1 / 6.0);
        // The new progress must reach the first track without any scroll, and played then draws
        // it.
        assertEquals(width / 2f, played(track(fragment.mainLineAdapter, 0)), 0.01f);
    }

    /**
     * Lays the track out at its own width and 4 px high, draws it on a shadowed canvas, and
     * returns the right edge of the last drawn rectangle as the end of the played shade.
     */
    private float played(NormalTrackView track) {
        Canvas canvas = new Canvas();
        track.layout(0, 0, track.getLayoutParams().width, 4);
        track.draw(canvas);
        return shadowOf(canvas).getLastDrawnRect().right;
    }

    @Test
    public void timelineScrollsOverTheAudioAndReportsItsProgress() {
        List<Double> told = new ArrayList<>();
        EditPreviewFragment fragment = new EditPreviewFragment();
        fragment.setScrollCallback(new MainHorizontalScrollView.ScrollCallback() {
            @Override public void onScrollStopped(boolean isStill) { }
            // Records each progress value the timeline reports, so the test can check both the
            // count and the value.
            @Override public void onScrollProgress(double progress) { told.add(progress); }
        });
        TestHost host = new TestHost();
        // The one appended asset gives the timeline content to scroll over.
        host.lane.appendAudioAsset("asset.wav", 0, 15000);
        fragment.setEditorHost(host);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the layout pass run, so the timeline and its content have widths.
        shadowOf(Looper.getMainLooper()).idle();
        MainHorizontalScrollView timeline = (MainHorizontalScrollView) ((ViewGroup) fragment.requireView()).getChildAt(0);
        // Scrolls to half of the scrollable range, which is the content width minus the viewport
        // width. For example, content of 3000 px in a 1000 px viewport scrolls to 1000, which must
        // be reported once as 0.5.
        timeline.scrollTo((timeline.getChildAt(0).getWidth() - timeline.getWidth()) / 2, 0);
        assertEquals(1, told.size());
        assertEquals(0.5, told.get(0), 0.01);
    }

    @Test
    public void waveTracksFollowTheAssets() {
        TestHost host = new TestHost();
        HAEAudioAsset a = (HAEAudioAsset) host.add(0), b = (HAEAudioAsset) host.add(1000), c = (HAEAudioAsset) host.add(2000);
        WaveTrackRecyclerViewAdapter adapter = new WaveTrackRecyclerViewAdapter(activity, host);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding a, b, c and then rebinding the same holder with c, a must leave exactly two wave
        // views in the new order, with none left from the first bind.
        adapter.updateAssets(Arrays.asList(a, b, c));
        adapter.onBindViewHolder(holder, 0);
        adapter.updateAssets(Arrays.asList(c, a));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Arrays.asList(c.getUuid(), a.getUuid()), uuids((FrameLayout) holder.itemView));
    }

    @Test
    public void aNullSlotGetsNoWaveTrackAndShiftsNone() {
        TestHost host = new TestHost();
        HAEAudioAsset a = (HAEAudioAsset) host.add(0), b = (HAEAudioAsset) host.add(1000);
        WaveTrackRecyclerViewAdapter adapter = new WaveTrackRecyclerViewAdapter(activity, host);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // The null slot gets no view, so the views for a and b come first and in order.
        adapter.updateAssets(Arrays.asList(null, a, b));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Arrays.asList(a.getUuid(), b.getUuid()), uuids((FrameLayout) holder.itemView));
    }

    private NormalTrackView track(MainLineRecyclerViewAdapter adapter, int position) {
        // Each call creates a new holder, so the returned view reflects the adapter's state at
        // bind time.
        MainLineRecyclerViewAdapter.MainViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return (NormalTrackView) holder.itemView;
    }

    private List<String> uuids(FrameLayout row) {
        List<String> uuids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each child of a wave row is cast to WaveMasterTrackView, so any other child type
            // fails the test here.
            uuids.add(((WaveMasterTrackView) row.getChildAt(i)).getAssetUuid());
        }
        return uuids;
    }

    private void click(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        // Creating, binding and clicking one holder stands for a user tapping that row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }
}
