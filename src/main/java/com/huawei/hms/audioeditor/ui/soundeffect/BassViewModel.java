/*
 * Holds the heavy-bass choice for the selected audio asset as observable state. loadBassOptions
 * builds two items, none (type 0) and heavy bass (type 1), and pulls the asset's current value
 * through syncBassFromAsset. It then marks the item whose type equals selectedBass and publishes
 * the list. selectBass only sets the LiveData, and nothing here writes back to the asset.
 * setEditor must come before loading, because editor is used without a null check.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SoundEffectItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * 重低音音效选项的ViewModel。
 */
public class BassViewModel extends AndroidViewModel {
    private static final String TAG = "BassViewModel";

    /**
     * 选中的重低音选项。
     * 持有当前选中的重低音选项，并允许观察其变化。
     * Starts at 0, the none option.
     */
    public MutableLiveData<Integer> selectedBass = new MutableLiveData<>(0);
    /**
     * 重低音选项列表。
     * 持有可供选择的重低音选项列表，并允许观察列表的变化。
     */
    public MutableLiveData<List<SoundEffectItem>> bassOptions = new MutableLiveData<>();
    private EditorHost editor;
    private Context context;

    public BassViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * Modify the editor instance.
     *
     * @param editor editor host
     */
    public void setEditor(EditorHost editor) {
        this.editor = editor;
    }

    /**
     * Load bass options
     */
    public void loadBassOptions() {
        List<SoundEffectItem> options = new ArrayList<>();
        options.add(new SoundEffectItem(context.getResources().getString(R.string._none), R.drawable.icon_list_none, 0, true));
        options.add(new SoundEffectItem(context.getResources().getString(R.string.heavy_bass), R.drawable.icon_style_zdy, 1, false));
        // Must run before the marking loop so that selectedBass reflects the asset; with no asset
        // it falls back to 0, which marks the none item.
        syncBassFromAsset();
        for (int i = 0; i < options.size(); i++) {
            // An asset value matching neither 0 nor 1 leaves both items unselected.
            if (options.get(i).getType() == selectedBass.getValue()) {
                options.get(i).setSelected(true);
            } else {
                options.get(i).setSelected(false);
            }
        }
        bassOptions.setValue(options);
    }

    public void selectBass(int index) {
        selectedBass.setValue(index);
    }

    /**
     * Load heavy bass state from the selected asset
     */
    public void syncBassFromAsset() {
        // The cast assumes the selection is an HAEAudioAsset, and the asset's LBA module value is
        // used directly as the selected type, so 1 selects heavy bass.
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        if (asset != null) {
            selectBass(asset.getRequestParas().getLbaModule());
        } else {
            selectBass(0);
            SmartLog.e(TAG, "Does not select asset");
        }
    }

}
