package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/** Stand-in for the Huawei Audio Editor SDK's piece of synthesised audio (not on Maven Central): 16 kHz mono 16-bit PCM. */
public class HAEAiDubbingAudioInfo {
    private final byte[] audioData;

    public HAEAiDubbingAudioInfo(byte[] audioData) {
        this.audioData = audioData;
    }

    public byte[] getAudioData() {
        return audioData;
    }
}
