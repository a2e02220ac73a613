/*
 * Routes the result of a cloud column request back into a MaterialsColumnViewModel. onFinish and
 * onUpdate both cast the payload to MaterialsCutColumnResp and pass it to deliverColumns, while
 * onError posts a localized message to the view model's error LiveData.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.audioeditor.ui.R;

class ColumnLoadCallback implements CloudCallBackListener {
    public final MaterialsColumnViewModel viewModel;

    public ColumnLoadCallback(MaterialsColumnViewModel materialsColumnViewModel) {
        this.viewModel = materialsColumnViewModel;
    }

    @Override
    public void onFinish(Object obj) {
        // The cast throws ClassCastException if the cloud layer hands over any other payload type.
        MaterialsCutColumnResp materialsCutColumnResp = (MaterialsCutColumnResp)obj;
        MaterialsColumnViewModel.deliverColumns(this.viewModel, materialsCutColumnResp);

    }

    @Override
    public void onUpdate(Object obj) {
        MaterialsCutColumnResp materialsCutColumnResp = (MaterialsCutColumnResp)obj;
        MaterialsColumnViewModel.deliverColumns(this.viewModel, materialsCutColumnResp);

    }

    @Override
    public void onError(Exception e) {
        if (e instanceof MaterialsException){
            MaterialsException materialsException = (MaterialsException) e;
            // Error codes 4 and -4 of a MaterialsException get the result_illegal string. Any
            // other code, and any other exception type, reaches the generic message below.
            if (materialsException.getErrorCode() == 4 || materialsException.getErrorCode() == -4) {
                // postValue hands the string to the main thread, so this works from whichever
                // thread the cloud layer calls back on.
                MaterialsColumnViewModel.errorMessageOf(this.viewModel).postValue(this.viewModel.getApplication().getString(R.string.result_illegal));
                return;
            }
        }
        MaterialsColumnViewModel.errorMessageOf(this.viewModel).postValue(this.viewModel.getApplication().getString(R.string.text_to_audio_error_8));
    }
}
