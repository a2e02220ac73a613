/*
 * Persists two lists as JSON strings in the default SPUtils store: cached voice files under
 * "voiceFile" and cached packets under "voicePacket". Each method reads the whole list, changes it
 * in memory and writes the whole list back, so nothing is held between calls. A list that was
 * never saved reads as null and is treated as empty. New entries are inserted at the front, so the
 * lists run newest first.
 */
package app.audio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import com.blankj.utilcode.util.SPUtils;
import kotlin.jvm.internal.Intrinsics;
import app.voice.VoiceData;
import app.voice.detail.VoicePacketFile;

/**
 * Voice local cache storage manager
 *
 */
public final class VoiceStorage {
    public static final VoiceStorage INSTANCE = new VoiceStorage();

    /**
     * Returns null when the key has never been written, because getString yields the null default
     * and Gson returns null for null input.
     */
    public final List<LocalVoiceFile> getVoiceFiles() {
        String saved = SPUtils.getInstance().getString("voiceFile", null);
        return new Gson().fromJson(saved, new VoiceFileListType().getType());
    }

    public final void saveVoiceFiles(List<LocalVoiceFile> files) {
        // Replaces the stored list as a whole.
        SPUtils.getInstance().put("voiceFile", new Gson().toJson(files));
    }

    public final List<LocalVoicePacket> getVoicePackets() {
        String saved = SPUtils.getInstance().getString("voicePacket", null);
        return new Gson().fromJson(saved, new VoicePacketListType().getType());
    }

    public final void saveVoicePackets(List<LocalVoicePacket> packets) {
        SPUtils.getInstance().put("voicePacket", new Gson().toJson(packets));
    }

    public final void addVoiceFile(int packetId, VoicePacketFile voiceFile) {
        Intrinsics.checkNotNullParameter(voiceFile, "voiceFile");
        List<LocalVoiceFile> files = getVoiceFiles();
        if (files == null) {
            files = new ArrayList<>();
        }
        // Index 0 keeps the list newest first. No existing entry is checked, so adding the same
        // packet and file id again stores a second record.
        files.add(0, LocalVoiceFile.factory.create(packetId, voiceFile));
        saveVoiceFiles(files);
    }

    public final void addVoicePacket(VoiceData voicePacketData) {
        Intrinsics.checkNotNullParameter(voicePacketData, "voicePacketData");
        List<LocalVoicePacket> packets = getVoicePackets();
        if (packets == null) {
            packets = new ArrayList<>();
        }
        // Same front insertion; a packet already present is added again rather than replaced.
        packets.add(0, LocalVoicePacket.factory.create(voicePacketData));
        saveVoicePackets(packets);
    }

    public final void removeVoicePacket(int packetId) {
        List<LocalVoicePacket> packets = getVoicePackets();
        if (packets == null) {
            packets = new ArrayList<>();
        }
        // Only the first packet with a matching id is found; indexOf then locates it through
        // field-based equals, and later entries with the same id stay.
        Iterator iter = packets.iterator();
        int idx = -1;

        while (iter.hasNext()) {
            LocalVoicePacket packet = (LocalVoicePacket) iter.next();
            if (packet.getId() == packetId) {
                idx = packets.indexOf(packet);
                break;
            }
        }

        if (idx != -1) {
            packets.remove(idx);
        }

        // Written back even when nothing matched, so a never-saved list becomes a stored empty
        // JSON array.
        saveVoicePackets(packets);
    }

    public final void removeVoiceFile(int packetId, int fileId) {
        List<LocalVoiceFile> files = getVoiceFiles();
        if (files == null) {
            files = new ArrayList<>();
        }
        Iterator iter = files.iterator();
        int idx = -1;

        while (iter.hasNext()) {
            LocalVoiceFile file = (LocalVoiceFile) iter.next();
            int thisPacketId = file.getPacketId();
            // A file matches only when both its packet id and its own id agree.
            if (packetId == thisPacketId) {
                int thisFileId = file.getId();
                if (fileId == thisFileId) {
                    idx = files.indexOf(file);
                    break;
                }
            }
        }

        if (idx != -1) {
            files.remove(idx);
        }

        saveVoiceFiles(files);
    }

    public final boolean hasVoicePacket(int packetId) {
        List<LocalVoicePacket> packets = getVoicePackets();
        Iterable savedPackets = packets;
        if (packets == null) {
            savedPackets = new ArrayList();
        }

        // Collects every match and reports true if there is at least one. For example, two entries
        // with id 7 give a list of two and true.
        Collection result = new ArrayList();
        Iterator iter = savedPackets.iterator();

        while (iter.hasNext()) {
            Object element = iter.next();
            LocalVoicePacket packet = (LocalVoicePacket) element;
            if (packet.getId() == packetId) {
                result.add(element);
            }
        }

        return !result.isEmpty();
    }

    public final boolean hasVoiceFile(int packetId, int fileId) {
        List<LocalVoiceFile> files = getVoiceFiles();
        Iterable savedFiles = files;
        if (files == null) {
            savedFiles = new ArrayList();
        }

        Collection result = new ArrayList();
        Iterator iter = savedFiles.iterator();

        while (iter.hasNext()) {
            Object element = iter.next();
            LocalVoiceFile file = (LocalVoiceFile) element;
            int thisPacketId = file.getPacketId();
            if (thisPacketId == packetId) {
                int thisFileId = file.getId();
                if (thisFileId == fileId) {
                    result.add(element);
                }
            }
        }

        return !result.isEmpty();
    }

    public final int getVoiceFileCount() {
        List<LocalVoiceFile> files = getVoiceFiles();
        // 0 when nothing has been saved yet.
        return files == null ? 0 : files.size();
    }
}
