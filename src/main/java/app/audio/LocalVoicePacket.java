/*
 * Immutable record of one cached voice packet: its id, name, cover image and file count. The
 * nested factory copies these from a VoiceData, and VoiceStorage keeps lists of the records as
 * Gson JSON under its own key. equals and hashCode use all four fields.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;
import app.voice.VoiceData;

/**
 * Local cached voice packet info
 *
 */
public final class LocalVoicePacket {
    /**
     * VoiceStorage.hasVoicePacket and removeVoicePacket match packets on this id alone.
     */
    public final int id;
    public final String name;
    public final String coverImg;
    /**
     * File count as the source reported it; VoiceStorage's own file list is stored separately and
     * is not counted into this.
     */
    public final int fileCount;

    public static final LocalVoicePacketFactory factory = new LocalVoicePacketFactory();

    /**
     * A null name or coverImg makes the Kotlin check throw before any field is set.
     */
    public LocalVoicePacket(int id, String name, String coverImg, int fileCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(coverImg, "cover_img");
        this.id = id;
        this.name = name;
        this.coverImg = coverImg;
        this.fileCount = fileCount;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getCoverImg() {
        return coverImg;
    }

    public final int getFileCount() {
        return fileCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalVoicePacket)) {
            return false;
        }
        LocalVoicePacket that = (LocalVoicePacket) other;
        if (id != that.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(coverImg, that.coverImg)) {
            return false;
        }
        if (fileCount != that.fileCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        // Objects.hashCode yields 0 for a null string instead of throwing.
        result = 31 * result + java.util.Objects.hashCode(name);
        result = 31 * result + java.util.Objects.hashCode(coverImg);
        result = 31 * result + fileCount;
        return result;
    }

    @Override
    public String toString() {
        return "LocalVoicePacket(id=" + id + ", name=" + name + ", cover_img=" + coverImg + ", file_cnt=" + fileCount + ")";
    }

    /**
     * Factory for creating LocalVoicePacket from VoiceData
     */
    public static final class LocalVoicePacketFactory {
        public LocalVoicePacketFactory() {
        }

        /**
         * fileCount is taken from getFileCount when cached and, being final, never changes
         * afterwards.
         */
        public final LocalVoicePacket create(VoiceData voicePacketData) {
            Intrinsics.checkNotNullParameter(voicePacketData, "voicePacketData");
            // VoiceData's getCoverImage feeds coverImg; the argument order must match the
            // constructor's (id, name, coverImg, fileCount).
            return new LocalVoicePacket(voicePacketData.getId(), voicePacketData.getName(), voicePacketData.getCoverImage(), voicePacketData.getFileCount());
        }
    }
}
