package com.huawei.hms.audioeditor.sdk.tts;

/**
 * Starts a log message that the callers extend with append.
 */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder().append(text);
    }
}
