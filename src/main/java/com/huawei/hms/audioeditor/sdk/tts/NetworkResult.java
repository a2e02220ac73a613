package com.huawei.hms.audioeditor.sdk.tts;

import xmcv.md.d0;

/**
 * Holds the outcome of postForResult. errCode 0 means no code was set, and response stays null
 * when nothing was received.
 */
public class NetworkResult {
    private d0 response = null;
    private int errCode;
    private String errMsg;

    public NetworkResult setResponse(d0 response) {
        this.response = response;
        return this;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public d0 getResponse() {
        return response;
    }

    public int getErrCode() {
        return errCode;
    }

    public NetworkResult setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public NetworkResult setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

}
