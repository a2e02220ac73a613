/*
 * Offers the surround sound choices, none plus four, for the selected audio asset and marks the
 * one the asset already uses. loadSurroundOptions rebuilds surroundList and calls
 * syncSelectionFromAsset, which wraps the asset's surround type in a new SoundEffectItem. It then
 * flags the listed item with that type and publishes the list. The published selection is a new
 * object that carries only the type and is not a member of the list. setEditor must be called
 * before loading.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SoundEffectItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SurroundViewModel extends AndroidViewModel {
    private static final String TAG = "SurroundViewModel";
    public MutableLiveData<List<SoundEffectItem>> surroundOptions = new MutableLiveData<>();
    public MutableLiveData<SoundEffectItem> selectedSurround = new MutableLiveData<>();

    private EditorHost editor;
    private List<SoundEffectItem> surroundList;
    private Context context;

    public SurroundViewModel(Application application) {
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

    public void loadSurroundOptions() {
        // Clearing and reusing the list keeps the instance that surroundOptions holds and stops
        // items from doubling on reload.
        if (surroundList == null) {
            surroundList = new ArrayList<>();
        } else {
            surroundList.clear();
        }
        // Items are in display order, not type order: none is -1, then types 2, 0, 1 and 3 follow;
        // none starts out selected for the case where no selection exists.
        surroundList.add(new SoundEffectItem(context.getResources().getString(R.string._none), R.drawable.icon_list_none, -1, true));
        surroundList.add(new SoundEffectItem(context.getResources().getString(R.string.sound_2), R.drawable.icon_soundground_lingting, 2, false));
        surroundList.add(new SoundEffectItem(context.getResources().getString(R.string.sound_0), R.drawable.icon_soundground_kuanguang, 0, false));
        surroundList.add(new SoundEffectItem(context.getResources().getString(R.string.sound_1), R.drawable.icon_soundground_qianzhi, 1, false));
        surroundList.add(new SoundEffectItem(context.getResources().getString(R.string.sound_3), R.drawable.icon_soundground_hongda, 3, false));
        syncSelectionFromAsset();
        // A surround type of -1 marks the none item, while a type that matches no item clears
        // every flag, none included.
        if (selectedSurround != null && selectedSurround.getValue() != null) {
            for (int i = 0; i < surroundList.size(); i++) {
                if (surroundList.get(i).getType() == selectedSurround.getValue().getType()) {
                    surroundList.get(i).setSelected(true);
                } else {
                    surroundList.get(i).setSelected(false);
                }
            }
        }

        surroundOptions.setValue(surroundList);
    }

    public void syncSelectionFromAsset() {
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();

        if (asset != null) {
            RequestParas paras = asset.getRequestParas();
            // A new item holding only the type is published on each sync, so observers receive a
            // fresh object even when the type is unchanged.
            SoundEffectItem soundEffectResItem = new SoundEffectItem();
            soundEffectResItem.setType(paras.getSurroundType());
            selectedSurround.setValue(soundEffectResItem);
        } else {
            SmartLog.e(TAG, "Does not select asset");
        }
    }
}
