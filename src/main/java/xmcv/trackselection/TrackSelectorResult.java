package xmcv.trackselection;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.util.Util;

/** The result of a {@link TrackSelector} operation. */
public final class TrackSelectorResult {

    /** The number of renderers to which the selection relates. */
    public final int rendererCount;
    public final Tracks groups;
    /** Renderer configurations. A null entry indicates the corresponding renderer is disabled. */
    public final RendererConfiguration[] rendererConfigurations;
    /** A selection made for each renderer. */
    public final TrackSelection[] selections;
    /** Opaque information about the track selection. */
    public final Object info;

    /**
     * @param rendererConfigurations The renderer configurations. A null entry indicates the
     *     corresponding renderer is disabled.
     * @param selections A track selection for each renderer.
     * @param groups Information about the selected tracks.
     * @param info An opaque object carrying information associated with the track selection
     *     operation.
     */
    public TrackSelectorResult(
            RendererConfiguration[] rendererConfigurations,
            TrackSelection[] selections,
            Tracks groups,
            Object info) {
        // rendererConfigurations is kept by reference, but selections is cloned. Later writes to
        // the caller's selections array do not reach this result.
        this.rendererConfigurations = rendererConfigurations;
        this.selections = selections.clone();
        this.groups = groups;
        this.info = info;
        // The count comes only from the configurations array. selections is not checked to have
        // the same length.
        rendererCount = rendererConfigurations.length;
    }

    /**
     * Returns whether the renderer is enabled as per this {@link TrackSelectorResult}.
     *
     * @param index The renderer index.
     * @return Whether the renderer is enabled.
     */
    public boolean isRendererEnabled(int index) {
        // index must be within [0, rendererCount), or the array access throws.
        return rendererConfigurations[index] != null;
    }

    /**
     * Returns whether this {@link TrackSelectorResult} is equivalent to {@code other} for the
     * specified renderer.
     *
     * <p>Two results are equivalent for a renderer if their configurations and selections are
     * equivalent.
     *
     * @param other The other {@link TrackSelectorResult}.
     * @param index The renderer index.
     * @return True if the results are equivalent for the renderer.
     */
    public boolean isEquivalentForRenderer(
            TrackSelectorResult other, int index) {
        if (other == null) {
            return false;
        }
        // index must be valid for both results' configuration and selection arrays.
        return Util.areEqual(rendererConfigurations[index], other.rendererConfigurations[index])
                && Util.areEqual(selections[index], other.selections[index]);
    }

    /**
     * Returns whether this {@link TrackSelectorResult} is equivalent to {@code other}.
     *
     * <p>Two results are equivalent if {@link #isEquivalentForRenderer} is true for all renderers.
     *
     * @param other The other {@link TrackSelectorResult}.
     * @return True if the results are equivalent.
     */
    public boolean isEquivalent(TrackSelectorResult other) {
        // Only the selections lengths are compared. The loop indexes both arrays of both results,
        // so each must hold at least selections.length entries.
        if (other == null || other.selections.length != selections.length) {
            return false;
        }
        for (int i = 0; i < selections.length; i++) {
            if (!isEquivalentForRenderer(other, i)) {
                return false;
            }
        }
        return true;
    }
}
