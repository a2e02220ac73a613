package xmcv.trackselection;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;

/**
 * Selects the tracks to be played by each renderer.
 */
public abstract class TrackSelector {

    /**
     * Listener passed to {@link #init}.
     */
    public interface InvalidationListener {
    }

    /**
     * Left null until init runs. getBandwidthMeter reads it.
     */
    public BandwidthMeter bandwidthMeter;

    /**
     * Passes selection specific information to the selector.
     *
     * @param info The selection specific information.
     */
    public abstract void setPlaybackInfo(Object info);

    /**
     * Stores the bandwidth meter. The listener is not kept.
     *
     * @param listener     An {@link InvalidationListener}.
     * @param bandwidthMeter The bandwidth meter returned by {@link #getBandwidthMeter()}.
     */
    public final void init(InvalidationListener listener, BandwidthMeter bandwidthMeter) {
        // Only the meter is kept. The listener argument is dropped, so no invalidation is ever
        // delivered through it.
        this.bandwidthMeter = bandwidthMeter;
    }

    /**
     * Called by the player to perform a track selection.
     *
     * @param rendererCapabilities The capabilities of each renderer.
     * @param trackGroups          The track groups exposed by the renderers.
     * @param periodId             The id of the period for which tracks are being selected.
     * @param timeline             The timeline holding the period for which tracks are being
     *                             selected.
     * @return The result of the selection.
     * @throws ExoPlaybackException If an error occurs selecting tracks.
     */
    public abstract TrackSelectorResult selectTracks(
            RendererCapabilities[] rendererCapabilities,
            TrackGroupArray trackGroups,
            MediaSource.MediaPeriodId periodId,
            Timeline timeline)
            throws ExoPlaybackException;

    /**
     * Returns the bandwidth meter passed to {@link #init}.
     */
    public final BandwidthMeter getBandwidthMeter() {
        // Before init has run, the field passed here is still null.
        return Assertions.checkNotNull(bandwidthMeter);
    }

    /**
     * Returns false unless overridden.
     */
    public boolean isReady() {
        // A subclass that is ready to select tracks must override this.
        return false;
    }
}
