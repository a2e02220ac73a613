package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/** Stand-in for the Huawei Audio Editor SDK's text-to-speech error (not on Maven Central): a code and its message. */
public class HAEAiDubbingError {
    private final int code;
    private final String message;

    public HAEAiDubbingError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
