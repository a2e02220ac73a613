/*
 * Reads the fade-in and fade-out times of the selected audio asset into fields that a UI can
 * query. loadFadeTimes fills these fields and returns the editor's duration; the getters return
 * the last loaded values, which are 0 before any load.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;

import androidx.lifecycle.AndroidViewModel;

public class FadeViewModel extends AndroidViewModel {
    private EditorHost editor;

    private int fadeInMs;
    private int fadeOutMs;

    public FadeViewModel(Application application) {
        super(application);
    }
    /**
     * Modify the editor instance.
     *
     * @param editor editor host
     */
    public void setEditor(EditorHost editor) {
        this.editor=editor;
    }

    public int getFadeInMs() {
        return fadeInMs;
    }

    public int getFadeOutMs() {
        return fadeOutMs;
    }

    /**
     * Load fade times
     */
    public long loadFadeTimes() {
        HAEAudioAsset audioAsset = (HAEAudioAsset) editor.getSelectedAsset();
        if (audioAsset != null) {
            fadeInMs = audioAsset.getFadeInTimeMs();
            fadeOutMs = audioAsset.getFadeOutTimeMs();
        }
        // The duration is returned even when no asset is selected, and in that case the fade
        // fields keep their previous values.
        return editor.getDuration();
    }

}
