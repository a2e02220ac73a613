package com.huawei.hms.audioeditor.sdk.materials.network;

/**
 * Stand-in for the Huawei Audio Editor SDK's materials-cloud callback: the response object, or the
 * failure.
 */
public interface CloudCallBackListener {
    void onFinish(Object response);

    void onUpdate(Object response);

    void onError(Exception e);
}
