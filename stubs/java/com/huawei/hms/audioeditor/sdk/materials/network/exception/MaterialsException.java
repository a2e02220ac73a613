package com.huawei.hms.audioeditor.sdk.materials.network.exception;

/**
 * Stand-in for the Huawei Audio Editor SDK's materials-cloud error: the cloud's result code (4 or -4:
 * an illegal request) or the HTTP status.
 */
public class MaterialsException extends Exception {
    private final int errorCode;

    public MaterialsException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
