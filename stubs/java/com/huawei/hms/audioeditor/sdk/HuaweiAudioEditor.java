package com.huawei.hms.audioeditor.sdk;

/**
 * Stand-in for the Huawei Audio Editor SDK's editor (an audio engine, not on Maven Central): holds one
 * timeline; a seek moves its playhead and then reports that it finished. Nothing is played.
 */
public class HuaweiAudioEditor {
    private final HAETimeLine timeLine = new HAETimeLine();

    public HAETimeLine getTimeLine() {
        return timeLine;
    }

    public void seekTimeLine(long time, SeekCallback callback) {
        timeLine.setCurrentTime(time);
        if (callback != null) {
            callback.onSeekFinished();
        }
    }

    public interface SeekCallback {
        void onSeekFinished();
    }
}
