package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The position of the main-line track the user selected, shared by the editor screen and its
 * preview.
 */
public class TrackSelectionViewModel extends ViewModel {
    private final MutableLiveData<Integer> selectedId = new MutableLiveData<>();

    public MutableLiveData<Integer> getSelectedId() {
        return selectedId;
    }
}
