/*
 * Holds what postForResult produced: the response if one arrived, or else an error code (0 until
 * set) and an optional message. Each setter returns this, so setters can be chained.
 */
package com.huawei.hms.audioeditor.sdk.tts;

import okhttp3.Response;

public class NetworkResult {
    private Response response = null;
    private int errCode;
    private String errMsg;

    public NetworkResult setResponse(Response response) {
        this.response = response;
        return this;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Response getResponse() {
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
