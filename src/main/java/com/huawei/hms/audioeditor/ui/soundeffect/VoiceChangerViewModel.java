/*
 * Lists voice-change presets, each identified by a float sound type, and finds which one the
 * selected audio asset uses. loadVoiceOptions builds the list once and publishes it, and
 * syncSelectionFromAsset posts the item matching the asset's sound type to selectedVoice. The sync
 * iterates voiceList, so loadVoiceOptions must run first, and setEditor must come before both.
 * Every item is created unselected, so consumers compare against selectedVoice.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.VoiceTypeItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class VoiceChangerViewModel extends AndroidViewModel {
    private static final String TAG = "VoiceChangerViewModel";

    public MutableLiveData<List<VoiceTypeItem>> voiceOptions = new MutableLiveData<>();
    public MutableLiveData<VoiceTypeItem> selectedVoice = new MutableLiveData<>();
    private List<VoiceTypeItem> voiceList;
    private EditorHost editor;
    private Context context;

    public VoiceChangerViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     *
     * @param editor editor host
     */
    public void setEditor(EditorHost editor) {
        this.editor = editor;
    }

    public void loadVoiceOptions() {
        if (voiceList == null) {
            voiceList = new ArrayList<>();
        }
        // Items are added only while the list is empty, so repeated loads publish the same list
        // without duplicates.
        if (voiceList.size() <= 0) {
            // Sound type 0.0 is the none option; the other types lie between 0.55 and 1.8, and no
            // two items share a value.
            voiceList.add(new VoiceTypeItem(0.0f, R.drawable.icon_vc_none, context.getResources().getString(R.string._none), false));
            voiceList.add(new VoiceTypeItem(0.75f, R.drawable.ic_voice_uncle, context.getResources().getString(R.string.uncle), false));
            voiceList.add(new VoiceTypeItem(1.8f, R.drawable.ic_voice_lori, context.getResources().getString(R.string.lori), false));
            voiceList.add(new VoiceTypeItem(1.44f, R.drawable.ic_voice_female_voice, context.getResources().getString(R.string.female_voice), false));
            voiceList.add(new VoiceTypeItem(0.65f, R.drawable.ic_voice_male, context.getResources().getString(R.string.male_voice), false));
            voiceList.add(new VoiceTypeItem(0.55f, R.drawable.ic_voice_monster, context.getResources().getString(R.string.monsters), false));
        }
        voiceOptions.setValue(voiceList);
    }

    public void syncSelectionFromAsset() {
        HAEAudioAsset audioAsset = (HAEAudioAsset) editor.getSelectedAsset();
        if (audioAsset != null) {
            for (int i = 0; i < voiceList.size(); i++) {
                // Values within 1e-7 count as equal, so an asset type of 1.44f selects the item
                // built with 1.44f; a type matching no item posts nothing and keeps the previous
                // selection.
                if (Math.abs(voiceList.get(i).getSoundType() - audioAsset.getSoundType()) < 1e-7F) {
                    // postValue hands the value to the main thread later, so selectedVoice may not
                    // hold the match yet when this method returns.
                    selectedVoice.postValue(voiceList.get(i));
                }
            }
        } else {
            // With no selected asset, only an error is logged and selectedVoice is left unchanged.
            SmartLog.e(TAG, "Does not select asset");
        }

    }
}
