package xmcv.trackselection;

import xmcv.g6.s0;
import xmcv.h5.j2;
import xmcv.h5.n;
import xmcv.h5.u2;
import xmcv.z6.e;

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
    public e bandwidthMeter;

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
    public final void init(InvalidationListener listener, e bandwidthMeter) {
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
     * @throws n If an error occurs selecting tracks.
     */
    public abstract TrackSelectorResult selectTracks(
            j2[] rendererCapabilities,
            s0 trackGroups,
            xmcv.g6.s.a periodId,
            u2 timeline)
            throws n;

    /**
     * Returns the bandwidth meter passed to {@link #init}.
     */
    public final e getBandwidthMeter() {
        // Before init has run, the field passed here is still null.
        return xmcv.a7.a.e(bandwidthMeter);
    }

    /**
     * Returns false unless overridden.
     */
    public boolean isReady() {
        // A subclass that is ready to select tracks must override this.
        return false;
    }
}
