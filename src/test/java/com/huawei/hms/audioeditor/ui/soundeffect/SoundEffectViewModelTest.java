/*
 * Robolectric tests that drive the sound-effect view models against a TestHost whose lane holds
 * one asset, selected before each test. The first test puts effect values on the asset, either
 * directly or through a view model, and checks that newly built view models read them back as
 * their selected option. The second copies the selected asset and checks where each copy lands and
 * that it becomes the selection. The third pages materials in from StubServer, downloads one and
 * checks that a later load reports its local path. Values posted from other threads are collected
 * with await, which keeps idling the main looper.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.test.core.app.ApplicationProvider;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialsDownloadItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectViewModelTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final TestHost host = new TestHost();
    private HAEAudioAsset asset;

    @Before
    public void selectAnAsset() {
        // The asset spans 0 to 1000 ms, and the copy test's playhead times are chosen around that
        // span.
        asset = (HAEAudioAsset) host.add(0);
        // The view models read the selection from the host, so it has to be set before any of them
        // is given the editor.
        host.selected = asset;
    }

    @Test
    public void appliedEffectsAreReadBackAsSelected() {
        asset.getRequestParas().setLbaModule(1);
        BassViewModel bass = new BassViewModel(app);
        bass.setEditor(host);
        bass.loadBassOptions();
        assertEquals(1, (int) bass.selectedBass.getValue());
        assertTrue(bass.bassOptions.getValue().get(1).isSelected());

        asset.getRequestParas().setEnvironmentType(2);
        EnvironmentViewModel environment = new EnvironmentViewModel(app);
        environment.setEditor(host);
        environment.loadEnvironments();
        assertEquals(2, environment.selectedEnvironment.getValue().getType());
        // The environment of type 2 sits at list position 3, so the selected flag has to follow
        // the type, not the list position.
        assertTrue(environment.environments.getValue().get(3).isSelected());

        EqualizerViewModel equalizer = new EqualizerViewModel(app);
        equalizer.setEditor(host);
        equalizer.applyPreset(3);
        assertTrue(equalizer.applyToLane());
        // A second view model is used so the preset index comes from what applyToLane stored on
        // the asset, not from state left in the first one.
        EqualizerViewModel reread = new EqualizerViewModel(app);
        reread.setEditor(host);
        reread.syncPresetFromAsset();
        assertEquals(3, (int) reread.getPresetIndex().getValue());
        // Band 0 is compared with the first entry of EQUALIZER_ROCK_VALUE, the values read back
        // for preset index 3.
        assertEquals(AudioParameters.EQUALIZER_ROCK_VALUE[0], reread.getBand0());

        NoiseReductionViewModel noise = new NoiseReductionViewModel(app);
        noise.setEditor(host);
        // Passing true turns reduction on; syncNoiseState then reports it as state 1.
        assertTrue(noise.applyToCurrentAsset(true));
        noise.syncNoiseState();
        assertEquals(1, (int) noise.noiseReduceState.getValue());
    }

    @Test
    public void copyGoesToThePlayheadOrTheTailAndIsSelected() {
        // The copy view model works on the lane held by the LaneManager singleton, so the lane
        // must be registered before copyAsset.
        LaneManager.getInstance().setLane(host.lane);
        AssetCopyViewModel copier = new AssetCopyViewModel(app);
        copier.setEditor(host);
        // At 2500 ms the playhead is past the asset's end at 1000 ms, in empty space, so the copy
        // starts there.
        host.editor.seekTimeLine(2500, null);
        copier.copyAsset(1);
        HAEAsset copy = host.lane.getAssets().get(1);
        assertEquals(2500, copy.getStartTime());
        assertEquals(copy.getUuid(), host.selected.getUuid());
        assertEquals(2500, host.getTimeLine().getCurrentTime());

        // Reselecting the original makes the next copy one of the 0 to 1000 ms asset again.
        host.selected = asset;
        // The playhead is still at 2500, now inside the first copy (2500 to 3500), so this copy
        // goes to the tail and starts at 3500.
        copier.copyAsset(2);
        HAEAsset tail = host.lane.getAssets().get(2);
        assertEquals(3500, tail.getStartTime());
        assertEquals(tail, host.selected);

        // a copy at a playhead inside another asset is refused: nothing is selected anew
        host.editor.seekTimeLine(500, null);
        // At 500 ms the playhead lies inside the original asset, so the lane keeps its three
        // assets and the selection stays on the tail copy.
        copier.copyAsset(1);
        assertEquals(3, host.lane.getAssets().size());
        assertEquals(tail, host.selected);
    }

    @Test
    public void materialsPageInFromTheCloudAndDownload() {
        // The server has to be running before any view model sends its requests.
        stub.StubServer.start();
        MaterialsColumnViewModel columns = new MaterialsColumnViewModel(app);
        ViewModelStore store = new ViewModelStore();
        // The column view model gets its ViewModelStore from this lambda.
        columns.setStoreOwner(() -> store);
        columns.loadColumns("110000000000000001");
        MaterialsCutContent signals = await(columns.getContents()).get(0);
        assertEquals("Signals", signals.getContentName());

        SoundEffectViewModel sounds = new SoundEffectViewModel(app);
        sounds.loadMaterialsByColumn(signals, 0);
        List<MaterialsCutContent> page = await(sounds.getContentList());
        // the siren needs a newer SDK than the kit's
        assertEquals(3, page.size());
        assertEquals("Chirp", page.get(2).getContentName());
        // the column's four fit in this one page
        assertFalse(await(sounds.getHasMore()));

        sounds.downloadMaterial(0, 0, page.get(0));
        MaterialsDownloadItem done = await(sounds.getDownloadSucceeded());
        assertEquals(100, await(sounds.getDownloadProgress()).getProgress());
        assertTrue(new File(done.getDownloadPath()).length() > 44);

        // A new view model still sees the downloaded file's path, so the download record outlives
        // the instance that made it.
        SoundEffectViewModel again = new SoundEffectViewModel(app);
        again.loadMaterialsByColumn(signals, 0);
        assertEquals(done.getDownloadPath(), await(again.getContentList()).get(0).getLocalPath());

        // An unknown content id makes the load fail, and the failure is reported as the
        // result_illegal string.
        signals.setContentId("nope");
        again.loadMaterialsByColumn(signals, 0);
        assertEquals(app.getString(R.string.result_illegal), await(again.getStatusMessage()));
    }

    /**
     * Polls at most 500 times, idling the main looper and sleeping 10 ms each time, which gives
     * about five seconds of wall time. It returns at once if the LiveData already holds a value,
     * so it cannot wait for a second update to the same LiveData. If the value is still null after
     * the last poll, the test fails.
     */
    private static <T> T await(LiveData<T> data) {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption ends the test as a failure.
                throw new AssertionError(e);
            }
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }
}
