package com.huawei.hms.audioeditor.sdk.tts;

/**
 * One text to synthesise, under its task id.
 */
public class SynthesisRequest {
    private final String taskId;
    private final String text;
    private final String language;
    private final boolean parallel;
    private final boolean playExternal;

    public SynthesisRequest(String taskId, String text, String language, boolean parallel, boolean playExternal) {
        this.taskId = taskId;
        this.text = text;
        this.language = language;
        this.parallel = parallel;
        this.playExternal = playExternal;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    /** Parallel requests don't wait for the other tasks' network round trips. */
    public boolean isParallel() {
        return parallel;
    }

    /** The audio is played by the caller, not by the engine. */
    public boolean isPlayExternal() {
        return playExternal;
    }

    @Override
    public String toString() {
        return "SynthesisRequest{taskId=" + taskId + ", language=" + language + ", length=" + text.length() + "}";
    }
}
