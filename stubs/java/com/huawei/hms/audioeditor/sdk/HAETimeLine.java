package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Huawei Audio Editor SDK's timeline: the audio lanes and the playhead, in
 * milliseconds. A copied asset goes at the given time, or after the lane's last asset when taken
 * from the tail; a copy that would overlap another asset of the lane is refused (null).
 */
public class HAETimeLine {
    private final List<HAEAudioLane> audioLanes = new ArrayList<>();
    private long currentTime;

    public HAEAudioLane appendAudioLane() {
        HAEAudioLane lane = new HAEAudioLane(audioLanes.size());
        audioLanes.add(lane);
        return lane;
    }

    public List<HAEAudioLane> getAllAudioLane() {
        return new ArrayList<>(audioLanes);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public HAEAsset copyAndInsertAsset(HAEAsset.HAEAssetType type, HAEAsset asset, int laneIndex, long time, boolean isFromTail) {
        if (type != HAEAsset.HAEAssetType.AUDIO || !(asset instanceof HAEAudioAsset)
                || laneIndex < 0 || laneIndex >= audioLanes.size()) {
            return null;
        }
        HAEAudioLane lane = audioLanes.get(laneIndex);
        long start = isFromTail ? lane.getEndTime() : time;
        return lane.insertCopy((HAEAudioAsset) asset, start);
    }
}
