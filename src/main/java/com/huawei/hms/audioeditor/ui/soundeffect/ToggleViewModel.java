/*
 * Holds one observable on/off flag for a UI, starting at false; setEnabled updates it through
 * setValue, so it must be called on the main thread.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ToggleViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> enabled;

    public ToggleViewModel(Application application) {
        super(application);
        enabled = new MutableLiveData<>();
        enabled.setValue(false);
    }

    public void setEnabled(boolean value) {
        enabled.setValue(value);
    }
}
