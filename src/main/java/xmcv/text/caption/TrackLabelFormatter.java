package xmcv.text.caption;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

/**
 * Builds labels from Android resource strings. Lists are put together with the exo_item_list
 * string, and an empty result becomes the "unknown" string.
 */
public class TrackLabelFormatter implements LabelFormatter {
    public final Resources resources;

    public TrackLabelFormatter(Resources resources) {
        // A null Resources fails at construction, not at the first getLabel call.
        this.resources = Assertions.checkNotNull(resources);
    }

    @Override
    public String getLabel(Format format) {
        int trackKind = getTrackKind(format);
        String label;
        // getTrackKind returns video for video codecs or known dimensions, and audio for audio
        // codecs or known channel count or sample rate; any other kind gets only the base label.
        if (trackKind == C.TRACK_TYPE_VIDEO) {
            // A video label has no language part. For example, a 1280×720 track at 2,000,000 bps
            // with no role flags gives the resolution string joined with the bitrate string.
            label = joinNonEmpty(getRoleLabel(format), getResolutionLabel(format), getBitrateLabel(format));
        } else if (trackKind == C.TRACK_TYPE_AUDIO) {
            label = joinNonEmpty(getBaseLabel(format), getChannelLabel(format), getBitrateLabel(format));
        } else {
            label = getBaseLabel(format);
        }
        return label.length() == 0 ? this.resources.getString(R.string.exo_track_unknown) : label;
    }

    /**
     * Language and role come first. If both are empty, the format's own label is used, or "" when
     * that is empty as well.
     */
    public final String getBaseLabel(Format format) {
        String joinNonEmpty = joinNonEmpty(getLanguageLabel(format), getRoleLabel(format));
        return TextUtils.isEmpty(joinNonEmpty) ? getLabelFallback(format) : joinNonEmpty;
    }

    public final String getLabelFallback(Format format) {
        return TextUtils.isEmpty(format.label) ? "" : format.label;
    }

    public final String getRoleLabel(Format format) {
        String roleLabel = "";
        // The role strings build up in a fixed order. For example, the alternate and commentary
        // flags together give both labels joined as a list.
        if ((format.roleFlags & C.ROLE_FLAG_ALTERNATE) != 0) {
            roleLabel = this.resources.getString(R.string.exo_track_role_alternate);
        }
        if ((format.roleFlags & C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
            roleLabel = joinNonEmpty(roleLabel, this.resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & C.ROLE_FLAG_COMMENTARY) != 0) {
            roleLabel = joinNonEmpty(roleLabel, this.resources.getString(R.string.exo_track_role_commentary));
        }
        // Either flag adds the closed-captions label once.
        return (format.roleFlags & (C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)) != 0 ? joinNonEmpty(roleLabel, this.resources.getString(R.string.exo_track_role_closed_captions)) : roleLabel;
    }

    public final String getLanguageLabel(Format format) {
        String language = format.language;
        // "und" is treated the same as having no language.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            return "";
        }
        // On API 21 and up a full tag such as "en-US" is parsed. The older constructor takes the
        // whole string as a language code.
        Locale locale = Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
        Locale displayLocale = Util.getDefaultDisplayLocale();
        String displayName = locale.getDisplayName(displayLocale);
        if (!TextUtils.isEmpty(displayName)) {
            // Capitalize the first code point of the display name.
            try {
                // offsetByCodePoints keeps a surrogate pair whole. If it throws, the name stays as
                // it was.
                int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale) + displayName.substring(offsetByCodePoints);
            } catch (IndexOutOfBoundsException ignored) {
            }
            return displayName;
        }
        return "";
    }

    public final String getResolutionLabel(Format format) {
        int width = format.width;
        // Both dimensions must be known. If either one is NO_VALUE the result is "".
        return (width == Format.NO_VALUE || format.height == Format.NO_VALUE) ? "" : this.resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(format.height));
    }

    public final String getChannelLabel(Format format) {
        int channelCount = format.channelCount;
        if (channelCount == Format.NO_VALUE || channelCount < 1) {
            return "";
        }
        if (channelCount == 1) {
            return this.resources.getString(R.string.exo_track_mono);
        }
        if (channelCount == 2) {
            return this.resources.getString(R.string.exo_track_stereo);
        }
        // 6 or 7 channels map to 5.1 and 8 maps to 7.1. Any other count from 3 up, such as 4 or
        // 10, gets the generic surround string.
        if (channelCount == 6 || channelCount == 7) {
            return this.resources.getString(R.string.exo_track_surround_5_point_1);
        }
        if (channelCount == 8) {
            return this.resources.getString(R.string.exo_track_surround_7_point_1);
        }
        return this.resources.getString(R.string.exo_track_surround);
    }

    public final String getBitrateLabel(Format format) {
        int bitrate = format.bitrate;
        // The bitrate in bits per second is turned into megabits. For example, 2,500,000 is passed
        // to the format string as 2.5.
        return bitrate == Format.NO_VALUE ? "" : this.resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000.0f));
    }

    /**
     * Each item must be non-null, and empty items are skipped. For example, ("", "English",
     * "Commentary") gives exo_item_list applied to "English" and "Commentary".
     */
    public final String joinNonEmpty(String... strings) {
        String joined = "";
        for (String item : strings) {
            if (item.length() > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item;
                } else {
                    joined = this.resources.getString(R.string.exo_item_list, joined, item);
                }
            }
        }
        return joined;
    }

    /**
     * Checks run in order: sample MIME type, video codecs, audio codecs, dimensions, then channel
     * count or sample rate; C.TRACK_TYPE_UNKNOWN when none is known.
     */
    public static int getTrackKind(Format format) {
        // A known sample MIME type decides the kind at once, before any other check runs.
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != C.TRACK_TYPE_UNKNOWN) {
            return trackType;
        }
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_AUDIO;
        }
        // Either a known width or a known height is enough to count as video.
        if (!(format.width == Format.NO_VALUE && format.height == Format.NO_VALUE)) {
            return C.TRACK_TYPE_VIDEO;
        }
        // The track is audio if the channel count or the sample rate is known.
        return (format.channelCount == Format.NO_VALUE && format.sampleRate == Format.NO_VALUE) ? C.TRACK_TYPE_UNKNOWN : C.TRACK_TYPE_AUDIO;
    }
}
