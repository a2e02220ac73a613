package com.huawei.hms.audioeditor.sdk.tts;

/**
 * The speaker type of the synthesis running now.
 */
public final class AudioSession {
    private static volatile int audioType;

    private AudioSession() {
    }

    public static void setAudioType(int type) {
        audioType = type;
    }
}
