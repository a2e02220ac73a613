package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;

/** Stand-in for the Huawei Audio Editor SDK's text-to-speech callback (not on Maven Central). */
public interface HAEAiDubbingCallback {
    void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> timbres, List<String> sntList);

    /** eventType HAEAiDubbingEngine.EVENT_SYNTHESIS_COMPLETE: all audio of the task was delivered. */
    void onEvent(String taskId, int eventType, Bundle bundle);

    void onRangeStart(String taskId, int start, int end);

    void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int offset, Pair<Integer, Integer> range, Bundle extra);

    void onWarn(String taskId, HAEAiDubbingWarn warn);

    void onError(String taskId, HAEAiDubbingError error);
}
