package com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Huawei Audio Editor SDK's synthesis request body (not on Maven Central): {"input": {...}, "config": {...}}. */
public class AiDubbingRequest {
    private final RequestAiDubbingInput input;
    private final RequestAiDubbingConfig config;

    public AiDubbingRequest(RequestAiDubbingInput input, RequestAiDubbingConfig config) {
        this.input = input;
        this.config = config;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("input", input.toJson()).put("config", config.toJson());
    }
}
