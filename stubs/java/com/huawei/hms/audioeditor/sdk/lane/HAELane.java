package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Huawei Audio Editor SDK's lane: its index on the timeline and its assets in time order. */
public class HAELane {
    private final int index;
    protected final List<HAEAsset> assets = new ArrayList<>();

    protected HAELane(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List<HAEAsset> getAssets() {
        return new ArrayList<>(assets);
    }

    /** End of the last asset, in milliseconds (0 for an empty lane). */
    public long getEndTime() {
        long end = 0;
        for (HAEAsset asset : assets) {
            end = Math.max(end, asset.getEndTime());
        }
        return end;
    }

    /** Puts the asset in time order unless it overlaps another one; renumbers the indexes. */
    protected boolean insert(HAEAsset asset) {
        int at = 0;
        for (HAEAsset other : assets) {
            if (asset.getStartTime() < other.getEndTime() && other.getStartTime() < asset.getEndTime()) {
                return false;
            }
            if (other.getStartTime() < asset.getStartTime()) {
                at++;
            }
        }
        assets.add(at, asset);
        for (int i = 0; i < assets.size(); i++) {
            assets.get(i).setIndex(i);
        }
        return true;
    }

    protected HAEAsset assetAt(int index) {
        return index >= 0 && index < assets.size() ? assets.get(index) : null;
    }
}
