package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Bundle;
import android.util.Pair;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.EngineConfig;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisEngine;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisListener;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisRequest;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisResult;

import java.util.UUID;

/**
 * Stand-in for the Huawei Audio Editor SDK's text-to-speech engine (not on Maven Central): drives
 * the app's own cloud client (com.huawei.hms.audioeditor.sdk.tts.SynthesisEngine) and passes its
 * results on to the HAEAiDubbingCallback, on the client's worker thread.
 */
public class HAEAiDubbingEngine {
    /** onEvent type once every piece of a task's audio was delivered. */
    public static final int EVENT_SYNTHESIS_COMPLETE = 7;

    private final SynthesisEngine engine = new SynthesisEngine();
    private HAEAiDubbingConfig config;
    private HAEAiDubbingCallback callback;

    public HAEAiDubbingEngine(HAEAiDubbingConfig config) {
        this.config = config;
        engine.setListener(new Listener());
    }

    public void updateConfig(HAEAiDubbingConfig config) {
        this.config = config;
    }

    public void setAiDubbingCallback(HAEAiDubbingCallback callback) {
        this.callback = callback;
    }

    /** Starts synthesising text with the config's speaker; returns the task id. */
    public String speak(String text, int mode) {
        engine.setConfig(new EngineConfig()
                .setType(config.getType())
                .setPitch(100)
                .setSampleRate(16000)
                .setSpeed(config.getSpeed())
                .setVolume(config.getVolume()));
        String taskId = UUID.randomUUID().toString();
        engine.startSpeechSynthesis(new SynthesisRequest(
                taskId, text, config.getLanguage(), false, false));
        return taskId;
    }

    public void stop() {
        engine.stopSpeechSynthesis();
    }

    private class Listener implements SynthesisListener {
        @Override
        public void onStart(String taskId) {
        }

        @Override
        public void onError(String taskId, int errorCode, String errorMessage) {
            if (callback != null) {
                callback.onError(taskId, new HAEAiDubbingError(errorCode, errorMessage));
            }
        }

        @Override
        public void onCancel(String taskId) {
        }

        @Override
        public void onResult(String taskId, SynthesisResult result) {
            if (callback != null) {
                callback.onAudioAvailable(taskId, new HAEAiDubbingAudioInfo(result.getAudioData()), result.getIndex(),
                        new Pair<>(result.getStartIndex(), result.getEndIndex()), new Bundle());
            }
        }

        @Override
        public void onProgress(String taskId, int progress, Bundle bundle) {
            if (callback == null) {
                return;
            }
            if (progress == 2) {
                callback.onRangeStart(taskId, bundle.getInt("startIndex"), bundle.getInt("endIndex"));
            } else if (progress == 1 && !bundle.getBoolean("interrupted")) {
                callback.onEvent(taskId, EVENT_SYNTHESIS_COMPLETE, bundle);
            }
        }

        @Override
        public void onWarning(String taskId, int code, String message) {
            if (callback != null) {
                callback.onWarn(taskId, new HAEAiDubbingWarn(code, message));
            }
        }
    }
}
