package app.voice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of voice packets as the packet list answers it: the category and a page of its voices.
 */
public final class VoiceGroup {
    @SerializedName("category")
    private VoiceCategory category;

    @SerializedName("voices")
    private List<VoiceData> voices;

    public final VoiceCategory getCategory() {
        return category;
    }

    public final List<VoiceData> getVoices() {
        return voices;
    }
}
