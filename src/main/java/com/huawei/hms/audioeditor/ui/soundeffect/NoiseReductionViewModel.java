/*
 * Turns noise reduction on or off for audio assets and exposes the option list and the current
 * state to a UI. applyToAllLanes walks every audio lane on the timeline and sets the flag on each
 * asset, while applyToCurrentAsset sets it only on the selected asset through the selected lane.
 * syncNoiseState publishes 1 or 0 from the selected asset's flag. loadOptions builds a two-item
 * list, none then reduce noise, whose positions match those state values.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.TextIconItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class NoiseReductionViewModel extends AndroidViewModel {

    public MutableLiveData<List<TextIconItem>> options = new MutableLiveData<>();

    public MutableLiveData<Integer> noiseReduceState = new MutableLiveData<>();

    private EditorHost editor;

    private Context context;
    private List<TextIconItem> noiseOptionList;

    public NoiseReductionViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    public void setEditor(EditorHost editor) {
        this.editor = editor;
    }

    public boolean applyToAllLanes(boolean isReduceNoise) {
        List<HAEAudioLane> lanes = editor.getTimeLine().getAllAudioLane();
        for (int i = 0; i < lanes.size(); i++) {
            List<HAEAsset> assets = lanes.get(i).getAssets();
            for (HAEAsset asset : assets) {
                // Each per-asset result is ignored, so the method returns true once every lane has
                // been visited.
                lanes.get(i).addAssetReduceNoise(asset.getIndex(), isReduceNoise);
            }
        }
        return true;

    }

    public boolean applyToCurrentAsset(boolean isReduceNoise) {
        // Expects an asset to be selected; a non-audio selection returns false without changing
        // anything.
        if (editor.getSelectedAsset().getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }

        return editor.getSelectedLane().addAssetReduceNoise(editor.getSelectedAsset().getIndex(), isReduceNoise);

    }

    public void syncNoiseState() {
        HAEAsset asset = editor.getSelectedAsset();
        if (asset == null || asset.getType() != HAEAsset.HAEAssetType.AUDIO) {
            return;
        }
        if (!(asset instanceof HAEAudioAsset)) {
            return;
        }
        HAEAudioAsset audioAsset=(HAEAudioAsset)asset;

        // 1 means noise reduction is on and 0 off; a missing or non-audio selection publishes
        // nothing and leaves the previous state.
        int index = audioAsset.isReduceNoise() ? 1 : 0;
        noiseReduceState.setValue(index);

    }

    public void loadOptions() {
        if (noiseOptionList == null) {
            noiseOptionList = new ArrayList<>();
        }
        // The list is built only once; later calls return early without publishing the options
        // again.
        if (noiseOptionList.size() > 0) {
            return;
        }
        noiseOptionList.add(new TextIconItem(context.getResources().getString(R.string._none), R.drawable.icon_list_none));
        noiseOptionList.add(new TextIconItem(context.getResources().getString(R.string.reduce_noise), R.drawable.icon_audio_volume_speed));
        options.setValue(noiseOptionList);
    }

}
