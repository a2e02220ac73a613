/*
 * Checks the builders of TrackSelectionParameters and the per-renderer checks of
 * TrackSelectorResult. A builder given a Context takes its viewport from the current display size,
 * so it differs from DEFAULT, while the builder with no arguments rebuilds DEFAULT exactly.
 */
package xmcv.trackselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionTest {
    @Test
    public void builderFromContextTakesTheDisplaySize() {
        TrackSelectionParameters fromContext =
                new TrackSelectionParameters.Builder(ApplicationProvider.getApplicationContext()).build();
        // The expected viewport is read through the same Util call from the same application
        // context, so the test holds whatever display size Robolectric reports.
        Point display = Util.getCurrentDisplayModeSize(ApplicationProvider.getApplicationContext());
        assertEquals(display.x, fromContext.viewportWidth);
        assertEquals(display.y, fromContext.viewportHeight);
        assertNotEquals(TrackSelectionParameters.DEFAULT, fromContext);
        assertEquals(TrackSelectionParameters.DEFAULT, new TrackSelectionParameters.Builder().build());
    }

    @Test
    public void resultsCompareRendererByRenderer() {
        // A null configuration marks a renderer as disabled: index 0 holds DEFAULT and is enabled,
        // index 1 is null and is not.
        RendererConfiguration[] configurations = {RendererConfiguration.DEFAULT, null};
        TrackSelectorResult result = new TrackSelectorResult(configurations, new TrackSelection[2], Tracks.EMPTY, null);
        assertTrue(result.isRendererEnabled(0));
        assertFalse(result.isRendererEnabled(1));
        // A cloned configuration array with the same entries counts as equivalent, so isEquivalent
        // compares entry by entry, not the array objects.
        assertTrue(result.isEquivalent(new TrackSelectorResult(configurations.clone(), new TrackSelection[2], Tracks.EMPTY, null)));
        RendererConfiguration[] bothEnabled = {RendererConfiguration.DEFAULT, RendererConfiguration.DEFAULT};
        // Enabling the second renderer breaks equivalence, even though the selections and tracks
        // are the same.
        assertFalse(result.isEquivalent(new TrackSelectorResult(bothEnabled, new TrackSelection[2], Tracks.EMPTY, null)));
    }
}
