package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.lane.HAELane;

/**
 * The lane the editor screen works on (set by the screen), where copied assets go.
 */
public final class LaneManager {
    private static final LaneManager INSTANCE = new LaneManager();

    private HAELane lane;

    private LaneManager() {
    }

    public static LaneManager getInstance() {
        return INSTANCE;
    }

    public HAELane getLane() {
        return lane;
    }

    public void setLane(HAELane lane) {
        this.lane = lane;
    }
}
