package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * How far playback has gone, 0 to 1 of the edited audio, shared by the editor screen and its
 * preview.
 */
public class PlaybackProgressViewModel extends ViewModel {
    private final MutableLiveData<Double> progress = new MutableLiveData<>();

    public MutableLiveData<Double> getProgress() {
        return progress;
    }
}
