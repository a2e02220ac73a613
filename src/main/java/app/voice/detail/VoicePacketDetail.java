package app.voice.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.voice.VoiceData;

/**
 * One packet with a page of its files, as /voice/changer/file answers.
 */
public final class VoicePacketDetail {
    @SerializedName("packet")
    private VoiceData packet;

    @SerializedName("files")
    private List<VoicePacketFile> files;

    public final VoiceData getPacket() {
        return packet;
    }

    public final List<VoicePacketFile> getFiles() {
        return files;
    }
}
