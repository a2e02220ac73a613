/*
 * Keeps the ten equalizer gains for the selected audio asset in band fields, so a UI can pick
 * presets, edit single bands and apply the result. applyPreset loads one of AudioParameters'
 * preset arrays into the fields and publishes its index. syncPresetFromAsset matches the asset's
 * stored gains against the presets, publishes the resulting index and copies the gains into the
 * fields. applyToLane packs the fields into an array and hands it to the selected lane. The
 * per-band setters change single values between these calls. setEditor must be called before the
 * sync and apply methods.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class EqualizerViewModel extends AndroidViewModel {
    private static final String TAG = "EqualizerViewModel";
    private EditorHost editor;

    /**
     * band0 to band9 follow array order: band0 is element 0 of the arrays read by applyBands and
     * built by getBands.
     */
    private int band0;
    private int band1;
    private int band2;
    private int band3;
    private int band4;
    private int band5;
    private int band6;
    private int band7;
    private int band8;
    private int band9;

    /**
     * Holds -1 for default and 0 to 7 for a preset; syncPresetFromAsset also publishes 8 when the
     * asset's gains match no preset.
     */
    private MutableLiveData<Integer> presetIndex = new MutableLiveData<>();


    public EqualizerViewModel(Application application) {
        super(application);
    }

    private void applyBands(int[] bands) {
        // A null array, or one whose length differs from EQUALIZER_PARAMS_LENGTH, is replaced by
        // the default gains before elements 0 to 9 are read.
        if (bands == null || bands.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            bands = AudioParameters.EQUALIZER_DEFAULT_VALUE;
        }
        band0 = bands[0];
        band1 = bands[1];
        band2 = bands[2];
        band3 = bands[3];
        band4 = bands[4];
        band5 = bands[5];
        band6 = bands[6];
        band7 = bands[7];
        band8 = bands[8];
        band9 = bands[9];
    }

    /**
     * Returns a new array on each call, so changing it does not touch the fields.
     */
    private int[] getBands() {
        return new int[]{band0, band1, band2, band3, band4, band5, band6, band7, band8, band9};
    }

    public int getBand2() {
        return band2;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }

    public int getBand3() {
        return band3;
    }

    public void setBand0(int band0) {
        this.band0 = band0;
    }

    public int getBand0() {
        return band0;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }

    public int getBand1() {
        return band1;
    }

    /**
     * 应用一个预制的均衡器效果。
     * <p>
     * 该方法根据传入的预制索引值，应用对应的预定义均衡器参数，并发布该索引。
     *
     * @param index 均衡器效果的预制索引，用于标识不同的效果。
     *              0 表示流行风格。
     *              1 表示古典风格。
     *              2 表示爵士风格。
     *              3 表示摇滚风格。
     *              4 表示R&B风格。
     *              5 表示民谣风格。
     *              6 表示舞曲风格。
     *              7 表示中国风格。
     *              其他值使用默认参数设置。
     */
    public void applyPreset(int index) {
        // Any index outside 0 to 7, such as -1, falls through to the default gains.
        if (index == 0) {
            applyBands(AudioParameters.EQUALIZER_POP_VALUE);
        } else if (index == 1) {
            applyBands(AudioParameters.EQUALIZER_CLASSICAL_VALUE);
        } else if (index == 2) {
            applyBands(AudioParameters.EQUALIZER_JAZZ_VALUE);
        } else if (index == 3) {
            applyBands(AudioParameters.EQUALIZER_ROCK_VALUE);
        } else if (index == 4) {
            applyBands(AudioParameters.EQUALIZER_RB_VALUE);
        } else if (index == 5) {
            applyBands(AudioParameters.EQUALIZER_BALLADS_VALUE);
        }else if (index == 7) {
            applyBands(AudioParameters.EQUALIZER_CHINESE_STYLE_VALUE);
        } else if (index == 6) {
            applyBands(AudioParameters.EQUALIZER_DANCE_MUSIC_VALUE);
        }else {
            applyBands(AudioParameters.EQUALIZER_DEFAULT_VALUE);
        }
        // The index is published as given, so -1 or 9 is stored even though both applied the
        // default gains.
        presetIndex.setValue(index);
    }


    /**
     * 获取预制索引的可观察数据。
     *
     * @return 持有预制索引的可观察对象。
     */
    public MutableLiveData<Integer> getPresetIndex() {
        return presetIndex;
    }


    public void syncPresetFromAsset() {
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        if (asset != null) {

            RequestParas paras = asset.getRequestParas();
            // The stored gains are used only when the EQ module value is 1; any other value resets
            // the fields to the default preset.
            if (paras.getEqModule() == 1) {
                int[] sgain = paras.getsEQLGain();
                // Stays -1 when the asset has no gains, and applyBands then loads the defaults for
                // that null array.
                int presetIndex = -1;
                if (sgain != null) {
                    // Gains equal to the default array give -1, a preset array gives its index,
                    // and any other array gives 8, a custom curve.
                    if (Arrays.equals(AudioParameters.EQUALIZER_DEFAULT_VALUE, sgain)) {
                        presetIndex = -1;
                    } else if (Arrays.equals(AudioParameters.EQUALIZER_POP_VALUE, sgain)) {
                        presetIndex = 0;
                    } else if (Arrays.equals(AudioParameters.EQUALIZER_CLASSICAL_VALUE, sgain)) {
                        presetIndex = 1;
                    } else if (Arrays.equals(AudioParameters.EQUALIZER_JAZZ_VALUE, sgain)) {
                        presetIndex = 2;
                    } else if (Arrays.equals(AudioParameters.EQUALIZER_ROCK_VALUE, sgain)) {
                        presetIndex = 3;
                    } else if (Arrays.equals(AudioParameters.EQUALIZER_RB_VALUE, sgain)) {
                        presetIndex = 4;
                    }else if (Arrays.equals(AudioParameters.EQUALIZER_BALLADS_VALUE, sgain)) {
                        presetIndex = 5;
                    }else if (Arrays.equals(AudioParameters.EQUALIZER_DANCE_MUSIC_VALUE, sgain)) {
                        presetIndex = 6;
                    }else if (Arrays.equals(AudioParameters.EQUALIZER_CHINESE_STYLE_VALUE, sgain)) {
                        presetIndex = 7;
                    }else {
                        presetIndex = 8;
                    }
                }
                // setValue notifies active observers immediately, so an observer that reads the
                // band getters at this point still sees the old gains.
                this.presetIndex.setValue(presetIndex);
                applyBands(sgain);
            } else {
              // -1 reaches applyPreset's default branch, which loads the default gains and
              // publishes -1.
              applyPreset(-1); //当没有时回退到默认
            }
        } else {
            // Without a selected asset, the fields and presetIndex keep their previous values.
            SmartLog.i(TAG, "not add");
        }

    }

    public void setBand9(int band9) {
        this.band9 = band9;
    }

    public int getBand9() {
        return band9;
    }

    public int getBand5() {
        return band5;
    }

    public void setBand6(int band6) {
        this.band6 = band6;
    }

    public int getBand6() {
        return band6;
    }

    public void setBand7(int band7) {
        this.band7 = band7;
    }

    public int getBand7() {
        return band7;
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }

    public int getBand4() {
        return band4;
    }

    public void setBand8(int band8) {
        this.band8 = band8;
    }

    public int getBand8() {
        return band8;
    }

    /**
     * Modify the editor instance.
     *
     * @param editor editor host
     */
    public void setEditor(EditorHost editor) {
        this.editor = editor;
    }

    public boolean applyToLane() {
        // from and to are two separate copies of the same current gains, so the lane receives
        // identical start and end arrays.
        int[] from = getBands();
        int[] to = getBands();
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        // Only an audio asset on a non-null selected lane is changed; every other case returns
        // false without touching the timeline.
        if (asset != null && asset.getType() == HAEAsset.HAEAssetType.AUDIO) {
            HAEAudioLane lane = editor.getSelectedLane();
            if (lane == null) {
                return false;
            }
            // The asset's index locates it within the lane, and the lane's boolean result is
            // returned unchanged.
            return lane.changeAssetBalanceGround(asset.getIndex(), from, to);
        }
        return false;
    }
}
