/*
 * Immutable record of one cached voice file, identified by the packet it belongs to together with
 * its own id. The nested factory copies id, name, description and URL from a VoicePacketFile and
 * takes the packet id from its caller. VoiceStorage keeps lists of these as Gson JSON. equals and
 * hashCode use all five fields, so two records with the same ids but different text are not equal.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;
import app.voice.detail.VoicePacketFile;

/**
 * Local cached voice file info
 *
 */
public final class LocalVoiceFile {
    /**
     * VoiceStorage's lookup and removal match a file on this value and id together.
     */
    public final int packetId;
    public final int id;
    public final String name;
    public final String desc;
    public final String voiceUrl;

    /**
     * Shared factory; VoiceStorage.addVoiceFile builds every new entry through it.
     */
    public static final LocalVoiceFileFactory factory = new LocalVoiceFileFactory();

    /**
     * fileId is stored as id. A null name, desc or voiceUrl makes the Kotlin check throw before
     * any field is set.
     */
    public LocalVoiceFile(int packetId, int fileId, String name, String desc, String voiceUrl) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(voiceUrl, "voice_url");
        this.packetId = packetId;
        this.id = fileId;
        this.name = name;
        this.desc = desc;
        this.voiceUrl = voiceUrl;
    }

    public final int getPacketId() {
        return packetId;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getVoiceUrl() {
        return voiceUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalVoiceFile)) {
            return false;
        }
        LocalVoiceFile that = (LocalVoiceFile) other;
        if (packetId != that.packetId) {
            return false;
        }
        if (id != that.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(desc, that.desc)) {
            return false;
        }
        if (!Intrinsics.areEqual(voiceUrl, that.voiceUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based fold in field order. For example, packetId 2 and id 5 give 31*2+5 = 67
        // before the strings are folded in; overflow simply wraps.
        int result = packetId;
        result = 31 * result + id;
        result = 31 * result + name.hashCode();
        result = 31 * result + desc.hashCode();
        result = 31 * result + voiceUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LocalVoiceFile(packetId=" + packetId + ", id=" + id + ", name=" + name + ", desc=" + desc + ", voice_url=" + voiceUrl + ")";
    }

    /**
     * Factory for creating LocalVoiceFile from VoicePacketFile
     */
    public static final class LocalVoiceFileFactory {
        public LocalVoiceFileFactory() {
        }

        /**
         * Only the file's own fields come from voiceFileData; packetId must be supplied by the
         * caller.
         */
        public final LocalVoiceFile create(int packetId, VoicePacketFile voiceFileData) {
            Intrinsics.checkNotNullParameter(voiceFileData, "voiceFileData");
            return new LocalVoiceFile(packetId, voiceFileData.getId(), voiceFileData.getName(), voiceFileData.getDesc(), voiceFileData.getVoiceUrl());
        }
    }
}
