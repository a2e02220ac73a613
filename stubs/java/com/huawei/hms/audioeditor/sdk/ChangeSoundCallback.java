package com.huawei.hms.audioeditor.sdk;

/** Stand-in for the Huawei Audio Editor SDK's voice-change callback (not on Maven Central). */
public interface ChangeSoundCallback {
    void onSuccess(String outAudioPath);

    void onProgress(int progress);

    void onFail(int errorCode);

    void onCancel();
}
