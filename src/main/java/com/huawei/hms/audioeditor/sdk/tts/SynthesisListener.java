package com.huawei.hms.audioeditor.sdk.tts;

import android.os.Bundle;

/**
 * Speech callback listener.
 */
public interface SynthesisListener {
    /**
     * Speech start callback listener.
     *
     * @param taskId Task number.
     */
    void onStart(String taskId);

    /**
     * Error callback.
     *
     * @param taskId Task number.
     * @param errorCode Error code
     * @param errorMessage Error message
     */
    void onError(String taskId, int errorCode, String errorMessage);

    /**
     * Speech interrupt callback listener.
     *
     * @param taskId Task number.
     */
    void onCancel(String taskId);

    /**
     * Speech synthesis callback listener that return voice data.
     *
     * @param taskId Task number.
     * @param synthesisResult Speech synthesis result.
     */
    void onResult(String taskId, SynthesisResult synthesisResult);

    /**
     * Progress callback listener.
     *
     * @param taskId Task number.
     * @param progress Progress code
     * @param bundle Bundle data
     */
    void onProgress(String taskId, int progress, Bundle bundle);

    /**
     * Warning callback listener.
     *
     * @param taskId Task number.
     * @param code Warning code
     * @param message Warning message
     */
    void onWarning(String taskId, int code, String message);


}
