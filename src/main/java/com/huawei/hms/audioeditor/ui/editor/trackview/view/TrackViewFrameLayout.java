package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.widget.FrameLayout;

import com.huawei.hms.audioeditor.ui.soundeffect.EditorHost;

/**
 * The row that holds the track views of the wave track list, each placed by its own layout params
 * at its asset's time. The editor and the lane index (-1: not tied to a lane) are the track views'
 * business, not the row's.
 */
public class TrackViewFrameLayout extends FrameLayout {
    public TrackViewFrameLayout(Activity activity, EditorHost editor, int laneIndex) {
        super(activity);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
