package com.huawei.hms.audioeditor.sdk;

/** Stand-in for the Huawei Audio Editor SDK's voice-change option (not on Maven Central): the voice to change into. */
public class ChangeVoiceOption {
    public enum VoiceType {
        SEASONED, CUTE, FEMALE, MALE, MONSTER, ROBOTS, CARTOON
    }

    private VoiceType voiceType;

    public VoiceType getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(VoiceType voiceType) {
        this.voiceType = voiceType;
    }
}
