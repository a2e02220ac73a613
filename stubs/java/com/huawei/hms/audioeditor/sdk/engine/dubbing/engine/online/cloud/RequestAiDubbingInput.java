package com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Huawei Audio Editor SDK's text sent to the cloud (not on Maven Central). */
public class RequestAiDubbingInput {
    private final String text;
    private final String language;

    public RequestAiDubbingInput(String text, String language) {
        this.text = text;
        this.language = language;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("text", text).put("language", language);
    }
}
