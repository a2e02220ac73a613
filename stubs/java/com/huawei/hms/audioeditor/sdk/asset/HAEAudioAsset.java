package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;

/**
 * Stand-in for the Huawei Audio Editor SDK's audio asset: keeps the effect settings the lane applies
 * (request parameters, noise reduction) and the voice and fade values; no sound is processed.
 */
public class HAEAudioAsset extends HAEAsset {
    private final RequestParas requestParas = new RequestParas();
    private float soundType;
    private int fadeInTimeMs;
    private int fadeOutTimeMs;
    private boolean reduceNoise;

    public HAEAudioAsset(String path, long startTime, long duration) {
        super(HAEAssetType.AUDIO, path, startTime, duration);
    }

    /** A copy with its own UUID, starting at startTime, with this asset's settings. */
    public HAEAudioAsset copy(long startTime) {
        HAEAudioAsset copy = new HAEAudioAsset(getPath(), startTime, getDuration());
        copy.requestParas.copyFrom(requestParas);
        copy.soundType = soundType;
        copy.fadeInTimeMs = fadeInTimeMs;
        copy.fadeOutTimeMs = fadeOutTimeMs;
        copy.reduceNoise = reduceNoise;
        return copy;
    }

    public RequestParas getRequestParas() {
        return requestParas;
    }

    public float getSoundType() {
        return soundType;
    }

    public int getFadeInTimeMs() {
        return fadeInTimeMs;
    }

    public int getFadeOutTimeMs() {
        return fadeOutTimeMs;
    }

    public boolean isReduceNoise() {
        return reduceNoise;
    }

    public void setReduceNoise(boolean reduceNoise) {
        this.reduceNoise = reduceNoise;
    }
}
