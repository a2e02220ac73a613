/*
 * Offers the environment sound effects, none plus four, for the selected audio asset and tracks
 * which one is chosen. loadEnvironments rebuilds environmentList and calls syncSelection to find
 * the item whose type matches the asset's environment type. It then flags that item as selected
 * and publishes the list. syncSelection iterates environmentList, so it expects loadEnvironments
 * to have filled the list, and setEditor must be called first.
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

public class EnvironmentViewModel extends AndroidViewModel {
    private static final String TAG = "EnvironmentViewModel";
    public MutableLiveData<List<SoundEffectItem>> environments = new MutableLiveData<>();
    public MutableLiveData<SoundEffectItem> selectedEnvironment = new MutableLiveData<>();
    private List<SoundEffectItem> environmentList;
    private EditorHost editor;
    private Context context;

    public EnvironmentViewModel(Application application) {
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
     * Load environment options
     */
    public void loadEnvironments() {
        // Clearing and reusing the list keeps the instance that environments already holds, and
        // stops items from doubling on repeated loads.
        if (environmentList == null) {
            environmentList = new ArrayList<>();
        } else {
            environmentList.clear();
        }
        // Types are -1 for none and 0 to 3 for the effects; none starts out selected, so it stays
        // marked when no selection exists.
        environmentList.add(new SoundEffectItem(context.getResources().getString(R.string._none), R.drawable.icon_list_none, -1, true));
        environmentList.add(new SoundEffectItem(context.getResources().getString(R.string.environment_gb), R.drawable.icon_guangbo, 0, false));
        environmentList.add(new SoundEffectItem(context.getResources().getString(R.string.environment_tel), R.drawable.ic_phone, 1, false));
        environmentList.add(new SoundEffectItem(context.getResources().getString(R.string.environment_sx), R.drawable.icon_shuixia, 2, false));
        environmentList.add(new SoundEffectItem(context.getResources().getString(R.string.environment_cd), R.drawable.icon_liushengji, 3, false));
        syncSelection();
        // When the asset type matches no item, selectedEnvironment keeps its last value, so an
        // earlier selection can still drive the marks; when it is null, the initial flags remain.
        if (selectedEnvironment != null && selectedEnvironment.getValue() != null) {
            for (int i = 0; i < environmentList.size(); i++) {
                if (environmentList.get(i).getType() == selectedEnvironment.getValue().getType()) {
                    environmentList.get(i).setSelected(true);
                } else {
                    environmentList.get(i).setSelected(false);
                }
            }
        }

        environments.setValue(environmentList);
    }

    public void syncSelection() {
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        if (asset != null) {
            for (int i = 0; i < environmentList.size(); i++) {
                // A difference below 1e-7 counts as equal, so an asset type of 2 selects the item
                // built with type 2; an unlisted type leaves selectedEnvironment unchanged.
                if (Math.abs(environmentList.get(i).getType() - asset.getRequestParas().getEnvironmentType()) < 1e-7F) {
                    selectedEnvironment.setValue(environmentList.get(i));
                }
            }
        } else {
            // With no selected asset, the previous selection is kept and only an error is logged.
            SmartLog.e(TAG, "Does not select asset");
        }

    }

}
