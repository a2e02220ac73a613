package xmcv.trackselection;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

/** Constraint parameters for track selection. */
public class TrackSelectionParameters {

  /** A builder for {@link TrackSelectionParameters}. */
  public static class Builder {

    /**
     * Fields left unset by the no-arg constructor keep the Java defaults, so maxTextBitrate starts
     * at 0.
     */
    public int maxVideoWidth;
    public int maxVideoHeight;
    public int maxVideoFrameRate;
    public int maxVideoBitrate;
    public int maxAudioChannelCount;
    public int maxAudioBitrate;
    public int maxAudioSampleRate;
    public int maxTextBitrate;
    public int viewportWidth;
    public int viewportHeight;
    public boolean viewportOrientationMayChange;
    public ImmutableList<String> preferredAudioLanguages;
    public ImmutableList<String> preferredVideoLanguages;
    public int preferredAudioRoleFlags;
    public int maxTextCount;
    public int maxTextBitrateCap;
    public ImmutableList<String> preferredSubtitleLanguages;
    public ImmutableList<String> preferredTextLanguages;
    public int preferredTextRoleFlags;
    public boolean forceLowestBitrate;
    public boolean forceHighestSupportedBitrate;
    public boolean ignoreSelectionFlags;
    public ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;
    public ImmutableSet<Integer> disabledTrackTypes;

    @Deprecated
    public Builder() {
      // The size, frame-rate, bitrate, audio channel and sample-rate caps and the viewport start at
      // Integer.MAX_VALUE. DEFAULT is built from exactly these values.
      maxVideoWidth = Integer.MAX_VALUE;
      maxVideoHeight = Integer.MAX_VALUE;
      maxVideoFrameRate = Integer.MAX_VALUE;
      maxVideoBitrate = Integer.MAX_VALUE;
      maxAudioChannelCount = Integer.MAX_VALUE;
      maxAudioBitrate = Integer.MAX_VALUE;
      maxAudioSampleRate = Integer.MAX_VALUE;
      viewportWidth = Integer.MAX_VALUE;
      viewportHeight = Integer.MAX_VALUE;
      viewportOrientationMayChange = true;
      preferredAudioLanguages = ImmutableList.of();
      preferredVideoLanguages = ImmutableList.of();
      preferredAudioRoleFlags = 0;
      maxTextCount = Integer.MAX_VALUE;
      maxTextBitrateCap = Integer.MAX_VALUE;
      preferredSubtitleLanguages = ImmutableList.of();
      preferredTextLanguages = ImmutableList.of();
      preferredTextRoleFlags = 0;
      forceLowestBitrate = false;
      forceHighestSupportedBitrate = false;
      ignoreSelectionFlags = false;
      overrides = ImmutableMap.of();
      disabledTrackTypes = ImmutableSet.of();
    }

    /**
     * @param context Any context.
     */
    public Builder(Context context) {
      // Order matters: this() sets the defaults first, then captioning and display size overwrite
      // preferredTextRoleFlags, preferredTextLanguages and the viewport fields.
      this();
      applyCaptioningIfSupported(context);
      setViewportSizeToDisplay(context, true);
    }

    /** Applies the system captioning preferences on API level 19 and above. */
    public Builder applyCaptioningIfSupported(Context context) {
      if (Util.SDK_INT >= 19) {
        applyCaptioningPreferences(context);
      }
      return this;
    }

    /** Sets the viewport size to the size of the display. */
    public Builder setViewportSizeToDisplay(Context context, boolean fakeWindowManagerDisplay) {
      Point viewportSize = Util.getCurrentDisplayModeSize(context);
      return setViewportSize(viewportSize.x, viewportSize.y, fakeWindowManagerDisplay);
    }

    /**
     * See {@link #viewportWidth}, {@link #viewportHeight} and {@link #viewportOrientationMayChange}
     * for details.
     */
    public Builder setViewportSize(
        int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
      this.viewportWidth = viewportWidth;
      this.viewportHeight = viewportHeight;
      this.viewportOrientationMayChange = viewportOrientationMayChange;
      return this;
    }

    /**
     * The constructor reads the builder's fields at this moment, so reassigning a builder field
     * later does not change an instance that was already built.
     */
    public TrackSelectionParameters build() {
      return new TrackSelectionParameters(/* builder= */ this);
    }

    /**
     * Takes preferredTextRoleFlags and possibly preferredTextLanguages from the system captioning
     * settings. It changes nothing when there is no Looper on an early API level, when the service
     * is missing, or when captions are disabled.
     */
    public final void applyCaptioningPreferences(Context context) {
      if (Util.SDK_INT < 23 && Looper.myLooper() == null) {
        // Below API level 23 the captioning manager is only read on threads with a Looper.
        return;
      }
      CaptioningManager captioningManager =
          (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
      if (captioningManager == null || !captioningManager.isEnabled()) {
        return;
      }
      // This overwrites any preferredTextRoleFlags set earlier. If the captioning locale is null,
      // preferredTextLanguages keeps its previous value.
      preferredTextRoleFlags = C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND;
      Locale preferredLocale = captioningManager.getLocale();
      if (preferredLocale != null) {
        preferredTextLanguages = ImmutableList.of(Util.getLocaleLanguageTag(preferredLocale));
      }
    }
  }

  public final int maxAudioChannelCount;
  public final int maxAudioBitrate;
  public final int maxAudioSampleRate;
  public final ImmutableList<String> preferredAudioLanguages;
  public final int preferredAudioRoleFlags;

  /** The default value is {@link Integer#MAX_VALUE}. */
  public final int maxVideoWidth;
  /** The default value is {@link Integer#MAX_VALUE}. */
  public final int maxVideoHeight;
  /** The default value is {@link Integer#MAX_VALUE}. */
  public final int maxVideoFrameRate;
  /** The default value is {@link Integer#MAX_VALUE}. */
  public final int maxVideoBitrate;
  /** The viewport width. A builder created with a context uses the display width. */
  public final int viewportWidth;
  /** See {@link #viewportWidth} for details. */
  public final int viewportHeight;
  /**
   * Both the no-arg builder and the context builder leave this true.
   */
  public final boolean viewportOrientationMayChange;

  /**
   * Preferred text languages. A builder created with a context takes them from the captioning
   * settings when captions are enabled.
   */
  public final ImmutableList<String> preferredTextLanguages;
  public final ImmutableList<String> preferredVideoLanguages;
  public final int maxTextCount;
  public final int maxTextBitrateCap;

  public final ImmutableList<String> preferredSubtitleLanguages;

  public final int preferredTextRoleFlags;
  public final ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;
  public final ImmutableSet<Integer> disabledTrackTypes;
  /** The default value is false. */
  public final boolean forceLowestBitrate;
  public final boolean forceHighestSupportedBitrate;
  public final boolean ignoreSelectionFlags;
  public final int maxTextBitrate;

  /**
   * Built with the no-arg builder, so it has no captioning preferences and no display size. The
   * viewport stays at Integer.MAX_VALUE.
   */
  public static final TrackSelectionParameters DEFAULT = new Builder().build();

  /**
   * Each builder field is copied here. A new field also has to be added to equals and hashCode, or
   * equal instances can hash differently.
   */
  public TrackSelectionParameters(Builder builder) {
    maxVideoWidth = builder.maxVideoWidth;
    maxVideoHeight = builder.maxVideoHeight;
    maxVideoFrameRate = builder.maxVideoFrameRate;
    maxVideoBitrate = builder.maxVideoBitrate;
    maxAudioChannelCount = builder.maxAudioChannelCount;
    maxAudioBitrate = builder.maxAudioBitrate;
    maxAudioSampleRate = builder.maxAudioSampleRate;
    maxTextBitrate = builder.maxTextBitrate;
    viewportWidth = builder.viewportWidth;
    viewportHeight = builder.viewportHeight;
    viewportOrientationMayChange = builder.viewportOrientationMayChange;
    preferredAudioLanguages = builder.preferredAudioLanguages;
    preferredVideoLanguages = builder.preferredVideoLanguages;
    preferredAudioRoleFlags = builder.preferredAudioRoleFlags;
    maxTextCount = builder.maxTextCount;
    maxTextBitrateCap = builder.maxTextBitrateCap;
    preferredSubtitleLanguages = builder.preferredSubtitleLanguages;
    preferredTextLanguages = builder.preferredTextLanguages;
    preferredTextRoleFlags = builder.preferredTextRoleFlags;
    forceLowestBitrate = builder.forceLowestBitrate;
    forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;
    ignoreSelectionFlags = builder.ignoreSelectionFlags;
    overrides = builder.overrides;
    disabledTrackTypes = builder.disabledTrackTypes;
  }

  /**
   * Only an object of exactly the same class can be equal, so a subclass instance never equals a
   * base instance. The list, set and override fields must be non-null.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackSelectionParameters other = (TrackSelectionParameters) obj;
    return maxVideoWidth == other.maxVideoWidth
        && maxVideoHeight == other.maxVideoHeight
        && maxVideoFrameRate == other.maxVideoFrameRate
        && maxVideoBitrate == other.maxVideoBitrate
        && maxAudioChannelCount == other.maxAudioChannelCount
        && maxAudioBitrate == other.maxAudioBitrate
        && maxAudioSampleRate == other.maxAudioSampleRate
        && maxTextBitrate==other.maxTextBitrate
        && viewportOrientationMayChange == other.viewportOrientationMayChange
        && viewportWidth == other.viewportWidth
        && viewportHeight == other.viewportHeight
        && preferredAudioLanguages.equals(other.preferredAudioLanguages)
        && preferredVideoLanguages.equals(other.preferredVideoLanguages)
        && preferredAudioRoleFlags == other.preferredAudioRoleFlags
        && maxTextCount == other.maxTextCount
        && maxTextBitrateCap == other.maxTextBitrateCap
        && preferredSubtitleLanguages.equals(other.preferredSubtitleLanguages)
        && preferredTextLanguages.equals(other.preferredTextLanguages)
        && preferredTextRoleFlags == other.preferredTextRoleFlags
        && forceLowestBitrate == other.forceLowestBitrate
        && forceHighestSupportedBitrate == other.forceHighestSupportedBitrate
        && ignoreSelectionFlags== other.ignoreSelectionFlags
        && overrides.equals(other.overrides)
        && disabledTrackTypes.equals(other.disabledTrackTypes);
  }

  /**
   * Uses the same fields as equals. The int arithmetic wraps on overflow: starting from 1, with
   * maxVideoWidth at Integer.MAX_VALUE, 31 + 2147483647 wraps to -2147483618.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + maxVideoWidth;
    result = 31 * result + maxVideoHeight;
    result = 31 * result + maxVideoFrameRate;
    result = 31 * result + maxVideoBitrate;
    result = 31 * result + maxAudioChannelCount;
    result = 31 * result + maxAudioBitrate;
    result = 31 * result + maxAudioSampleRate;
    result = 31 * result + maxTextBitrate;
    result = 31 * result + (viewportOrientationMayChange ? 1 : 0);
    result = 31 * result + viewportWidth;
    result = 31 * result + viewportHeight;
    result = 31 * result + preferredAudioLanguages.hashCode();
    result = 31 * result + preferredVideoLanguages.hashCode();
    result = 31 * result + preferredAudioRoleFlags;
    result = 31 * result + maxTextCount;
    result = 31 * result + maxTextBitrateCap;
    result = 31 * result + preferredSubtitleLanguages.hashCode();
    result = 31 * result + preferredTextLanguages.hashCode();
    result = 31 * result + preferredTextRoleFlags;
    result = 31 * result + (forceLowestBitrate ? 1 : 0);
    result = 31 * result + (forceHighestSupportedBitrate ? 1 : 0);
    result = 31 * result + (ignoreSelectionFlags ? 1 : 0);
    result = 31 * result + overrides.hashCode();
    result = 31 * result + disabledTrackTypes.hashCode();
    return result;
  }
}
