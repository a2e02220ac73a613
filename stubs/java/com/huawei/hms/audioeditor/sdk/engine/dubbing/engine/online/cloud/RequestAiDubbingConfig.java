/*
 * Keeps the synthesis settings sent to the cloud, with chained setters; toJson writes all six
 * under keys named like the fields, and any setting never set goes out as 0.
 */
package com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Huawei Audio Editor SDK's synthesis settings sent to the cloud (not on Maven Central). */
public class RequestAiDubbingConfig {
    private int type;
    private int pitch;
    private int speed;
    private int volume;
    private int outputEncoderFormat;
    private int sampleRate;

    public RequestAiDubbingConfig setType(int type) {
        this.type = type;
        return this;
    }

    public RequestAiDubbingConfig setPitch(int pitch) {
        this.pitch = pitch;
        return this;
    }

    public RequestAiDubbingConfig setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public RequestAiDubbingConfig setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public RequestAiDubbingConfig setOutputEncoderFormat(int outputEncoderFormat) {
        this.outputEncoderFormat = outputEncoderFormat;
        return this;
    }

    public RequestAiDubbingConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("pitch", pitch).put("speed", speed).put("volume", volume)
                .put("outputEncoderFormat", outputEncoderFormat).put("sampleRate", sampleRate);
    }
}
