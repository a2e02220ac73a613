package com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Huawei Audio Editor SDK's error answer of the cloud (not on Maven Central): {"retCode": "...", "retMsg": "..."}. */
public class AiDubbingErrorResponse {
    private String retCode;
    private String retMsg;

    public void toData(JSONObject json) throws JSONException {
        retCode = json.getString("retCode");
        retMsg = json.optString("retMsg");
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    @Override
    public String toString() {
        return "AiDubbingErrorResponse{retCode=" + retCode + ", retMsg=" + retMsg + "}";
    }
}
