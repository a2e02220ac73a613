package com.huawei.hms.audioeditor.sdk.asset;

import java.util.UUID;

/**
 * Stand-in for the Huawei Audio Editor SDK's asset: a piece of a lane with its own UUID, its index in
 * the lane, and where it sits on the timeline (milliseconds).
 */
public class HAEAsset {
    private final String uuid = UUID.randomUUID().toString();
    private final HAEAssetType type;
    private final String path;
    private final long duration;
    private long startTime;
    private int index;

    protected HAEAsset(HAEAssetType type, String path, long startTime, long duration) {
        this.type = type;
        this.path = path;
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public HAEAssetType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return startTime + duration;
    }

    public enum HAEAssetType {
        AUDIO
    }
}
