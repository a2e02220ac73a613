/*
 * Base class of the synthesis engines. Subclasses start and stop synthesis, read the shared
 * config, and check isTaskCancelled against stoppedTaskIds. They report through sendProgress and
 * sendAudioSegment, which forward to the listener only when one is set; otherwise the event is
 * dropped.
 */
package com.huawei.hms.audioeditor.sdk.tts;

import android.os.Bundle;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.EngineConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the engine config, the listener and the stopped tasks; passes results on to the listener.
 */
public abstract class BaseSynthesisEngine {
    protected EngineConfig engineConfig;
    protected SynthesisListener listener;
    /**
     * This is a synchronized set, so each add, remove and contains call is atomic on its own.
     */
    protected final Set<String> stoppedTaskIds = Collections.synchronizedSet(new HashSet<>());

    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    public abstract void startSpeechSynthesis(SynthesisRequest synthesisRequest);

    public abstract void stopSpeechSynthesis();

    protected boolean isTaskCancelled(String taskId) {
        return stoppedTaskIds.contains(taskId);
    }

    protected void sendProgress(String taskId, int progress, Bundle bundle) {
        if (listener != null) {
            listener.onProgress(taskId, progress, bundle);
        }
    }

    protected void sendAudioSegment(SynthesisRequest request, byte[] audio, int audioFormat, int startIndex, int endIndex, int index) {
        if (listener != null) {
            // Each segment is wrapped in a new SynthesisResult under the request's task id.
            listener.onResult(request.getTaskId(), new SynthesisResult(audio, audioFormat, startIndex, endIndex, index));
        }
    }
}
