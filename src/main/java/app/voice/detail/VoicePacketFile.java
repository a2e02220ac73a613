/*
 * One voice packet: id, name, description and voice URL come from JSON through Gson names, and
 * serial number, expanded flag, play status and collected flag hold list state alongside them.
 * equals and hashCode cover all eight fields, so the same packet in a different UI state is a
 * different value. Play status steps through advancePlayStatus and returns to 0 through
 * resetPlayStatus.
 */
package app.voice.detail;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VoicePacketFile {
    /**
     * Assigned by the adapter on each bind as the 1-based row position.
     */
    public int serialNum;

    public boolean expand;
    /**
     * Values 0, 1 and 2 are produced by advance and reset; setPlayStatus accepts any int.
     */
    public int playStatus;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("voice_url")
    private String voiceUrl;

    public boolean collected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VoicePacketFile)) return false;
        VoicePacketFile that = (VoicePacketFile) o;
        // Because UI-state fields are compared below, List.indexOf finds an element only while its
        // expand, status, serial and collected state also match.
        if (id != that.id) return false;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (!Intrinsics.areEqual(desc, that.desc)) return false;
        if (!Intrinsics.areEqual(voiceUrl, that.voiceUrl)) return false;
        if (serialNum != that.serialNum) return false;
        if (expand != that.expand) return false;
        if (playStatus != that.playStatus) return false;
        return collected == that.collected;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields equals compares, with the usual 31 multiplier.
        int result = id;
        result = 31 * result + name.hashCode();
        result = 31 * result + desc.hashCode();
        result = 31 * result + voiceUrl.hashCode();
        result = 31 * result + serialNum;
        result = 31 * result + (expand ? 1 : 0);
        result = 31 * result + playStatus;
        result = 31 * result + (collected ? 1 : 0);
        return result;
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

    public final int getSerialNum() {
        return serialNum;
    }

    public final void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public final boolean isExpanded() {
        return expand;
    }

    public final void setExpanded(boolean expand) {
        this.expand = expand;
    }

    public final int getPlayStatus() {
        return playStatus;
    }

    public final void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public final void advancePlayStatus() {
        // Starting from 0 makes any value other than 0, 1 or 2 become 0. Example: 0 goes to 1, 1
        // to 2, and 2 back to 1, so repeated calls alternate between 1 and 2.
        int targetStatus = 0;
        switch (this.playStatus) {
            case 0:
                targetStatus = 1;
                break;
            case 1:
                targetStatus = 2;
                break;
            case 2:
                targetStatus = 1;
                break;
        }
        playStatus = targetStatus;
    }

    public final void resetPlayStatus() {
        playStatus = 0;
    }

    public final boolean isCollected() {
        return collected;
    }

    public final void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public String toString() {
        return "VoicePacketFile(id=" + id + ", name=" + name + ", desc=" + desc + ", voice_url=" + voiceUrl + ", serialNum=" + serialNum + ", expand=" + expand + ", playStatus=" + playStatus + ", collected=" + collected + ")";
    }
}
