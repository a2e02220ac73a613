package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.audioeditor.ui.R;

/**
 * A class that implements the {@link CloudCallBackListener} interface to handle callbacks for cut content.
 */
class CutContentCallback implements CloudCallBackListener {
    /**
     * Sends its messages and results back to this view model.
     */
    public final SoundEffectViewModel owner;

    /**
     * Class constructor.
     *
     * @param owner SoundEffectViewModel instance that this callback is associated with.
     */
    public CutContentCallback(SoundEffectViewModel owner) {
        this.owner = owner;
    }

    /**
     * Called when an error occurs during processing.
     *
     * @param e Exception that occurred.
     */
    @Override
    public void onError(Exception e) {

        if (e instanceof MaterialsException) {
            MaterialsException materialsException = (MaterialsException) e;
            // Error codes 4 and -4 show the illegal-result message. Every other failure, including
            // non-materials exceptions, shows the generic error message.
            if (materialsException.getErrorCode() == 4 || materialsException.getErrorCode() == -4) {
                SoundEffectViewModel.statusMessageOf(owner).postValue(owner.getApplication().getString(R.string.result_illegal));
            }else {
                SoundEffectViewModel.statusMessageOf(owner).postValue(owner.getApplication().getString(R.string.text_to_audio_error_8));
            }
        } else {
            SoundEffectViewModel.statusMessageOf(owner).postValue(owner.getApplication().getString(R.string.text_to_audio_error_8));
        }
    }

    /**
     * Called when the cut content processing is completed.
     *
     * @param respObj Response object containing the cut content data.
     */
    @Override
    public void onFinish(Object respObj) {
        // Assumes the response is a MaterialsCutContentResp. Any other type throws
        // ClassCastException.
        MaterialsCutContentResp resp = (MaterialsCutContentResp) respObj;

        SoundEffectViewModel.deliverCutContents(owner,resp,R.string.result_empty);
    }

    /**
     * Called when an update is received during processing.
     *
     * @param obj Response object containing the update data.
     */
    @Override
    public void onUpdate(Object obj) {
        MaterialsCutContentResp resp = (MaterialsCutContentResp) obj;
        // Updates are handled the same way as the final result and use the same empty-result
        // message.
        SoundEffectViewModel.deliverCutContents(owner,resp,R.string.result_empty);
    }
}
