package com.huawei.hms.audioeditor.sdk.tts;

/**
 * One piece of synthesised audio and the range of the text it speaks.
 */
public class SynthesisResult {
    private final byte[] audioData;
    private final int audioFormat;
    private final int startIndex;
    private final int endIndex;
    private final int index;

    public SynthesisResult(byte[] audioData, int audioFormat, int startIndex, int endIndex, int index) {
        this.audioData = audioData;
        this.audioFormat = audioFormat;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.index = index;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    /** 2 for 16-bit PCM, 9 for the encoded format. */
    public int getAudioFormat() {
        return audioFormat;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getIndex() {
        return index;
    }
}
