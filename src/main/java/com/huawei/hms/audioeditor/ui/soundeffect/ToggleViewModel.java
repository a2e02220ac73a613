package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import xmcv.k1.a;
import xmcv.k1.r;

/**
 * The enabled value starts as false.
 */
public class ToggleViewModel extends a {
    public r<Boolean> enabled;

    public ToggleViewModel(Application application) {
        super(application);
        enabled = new r<>();
        enabled.l(false);
    }

    public void setEnabled(boolean value) {
        enabled.l(value);
    }
}
