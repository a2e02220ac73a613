package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/** Stand-in for the Huawei Audio Editor SDK's text-to-speech warn (not on Maven Central): a code and its message. */
public class HAEAiDubbingWarn {
    private final int code;
    private final String message;

    public HAEAiDubbingWarn(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
