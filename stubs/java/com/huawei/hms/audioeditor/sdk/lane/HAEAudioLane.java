package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;

/**
 * Stand-in for the Huawei Audio Editor SDK's audio lane: adds assets (a file and its length) and
 * stores the effects applied to an asset by its index; nothing is rendered.
 */
public class HAEAudioLane extends HAELane {
    public HAEAudioLane(int index) {
        super(index);
    }

    /** Null when the asset would overlap another one. */
    public HAEAudioAsset appendAudioAsset(String path, long startTime, long duration) {
        HAEAudioAsset asset = new HAEAudioAsset(path, startTime, duration);
        return insert(asset) ? asset : null;
    }

    public HAEAudioAsset insertCopy(HAEAudioAsset asset, long startTime) {
        HAEAudioAsset copy = asset.copy(startTime);
        return insert(copy) ? copy : null;
    }

    public boolean addAssetReduceNoise(int index, boolean isReduceNoise) {
        HAEAsset asset = assetAt(index);
        if (!(asset instanceof HAEAudioAsset)) {
            return false;
        }
        ((HAEAudioAsset) asset).setReduceNoise(isReduceNoise);
        return true;
    }

    /** Sets the asset's equalizer on with the gains "to" ("from" are the gains it replaces). */
    public boolean changeAssetBalanceGround(int index, int[] from, int[] to) {
        HAEAsset asset = assetAt(index);
        if (!(asset instanceof HAEAudioAsset) || to == null || to.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            return false;
        }
        ((HAEAudioAsset) asset).getRequestParas().setEqModule(1);
        ((HAEAudioAsset) asset).getRequestParas().setsEQLGain(to.clone());
        return true;
    }
}
