package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutColumn;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutColumnResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the child columns of a material menu and turns each one into a MaterialsCutContent for the
 * column UI.
 */
public class MaterialsColumnViewModel extends androidx.lifecycle.AndroidViewModel {
    private androidx.lifecycle.MutableLiveData<MaterialsCutContent> selectedContent = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<List<MaterialsCutContent>> contents = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.ViewModelStoreOwner storeOwner;
    private final androidx.lifecycle.MutableLiveData<String> errorMessage = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>();

    public MaterialsColumnViewModel(Application application) {
        super(application);

    }

    public static void deliverColumns(MaterialsColumnViewModel viewModel, MaterialsCutColumnResp materialsCutColumnResp) {
        viewModel.processColumns(materialsCutColumnResp);
    }

    public static androidx.lifecycle.MutableLiveData<String> errorMessageOf(MaterialsColumnViewModel viewModel) {
        return viewModel.errorMessage;
    }

    public androidx.lifecycle.MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public void setStoreOwner(androidx.lifecycle.ViewModelStoreOwner owner) {
        this.storeOwner = owner;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public androidx.lifecycle.MutableLiveData<MaterialsCutContent> getSelectedContent() {
        return this.selectedContent;
    }

    /**
     * storeOwner is used as set by setStoreOwner, and the returned SoundEffectViewModel is not
     * kept. str is the material menu id whose child columns are requested.
     */
    public void loadColumns(String str) {

        new androidx.lifecycle.ViewModelProvider(this.storeOwner, new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(SoundEffectViewModel.class);
        this.loading.postValue(true);
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setMaterialMenuId(str);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new ColumnLoadCallback(this));
    }

    /**
     * A null or empty column list posts nothing.
     */
    private void processColumns(MaterialsCutColumnResp materialsCutColumnResp) {
        List<MaterialsCutColumn> materialsCutColumnList = materialsCutColumnResp.getMaterialsCutColumnList();
        if (materialsCutColumnList != null && materialsCutColumnList.size() > 0) {
            List<MaterialsCutContent> arrayList = new ArrayList<>();
            // Each column, with one level of children, is copied by id and name only.
            for (MaterialsCutColumn materialsCutColumn : materialsCutColumnList) {
                MaterialsCutContent materialsCutContent = new MaterialsCutContent();
                materialsCutContent.setContentId(materialsCutColumn.getColumnId());
                materialsCutContent.setContentName(materialsCutColumn.getColumnName());
                if (materialsCutColumn.getChildren() != null) {
                    List<MaterialsCutContent> arrayList1 = new ArrayList<>();
                    for (MaterialsCutColumn materialsCutColumn2 : materialsCutColumn.getChildren()) {
                        MaterialsCutContent materialsCutContent2 = new MaterialsCutContent();
                        materialsCutContent2.setContentId(materialsCutColumn2.getColumnId());
                        materialsCutContent2.setContentName(materialsCutColumn2.getColumnName());
                        arrayList1.add(materialsCutContent2);
                    }
                    materialsCutContent.setChildren(arrayList1);
                }
                arrayList.add(materialsCutContent);
                // A copy of the growing list is posted after each column, so observers can see
                // partial lists before the loop ends.
                this.contents.postValue(new ArrayList<>(arrayList));
                // For this column id with non-empty contents, its contents replace the column list
                // and later columns are skipped.
                if (materialsCutColumn.getColumnId().equals("110000000000000013") && materialsCutColumn.getContents() != null && materialsCutColumn.getContents().size() > 0) {
                    this.contents.postValue(materialsCutColumn.getContents());
                    return;
                }
            }
        }
    }

    public androidx.lifecycle.MutableLiveData<List<MaterialsCutContent>> getContents() {
        return this.contents;
    }

    public void selectContent(MaterialsCutContent materialsCutContent) {
        this.selectedContent.postValue(materialsCutContent);
    }
}
