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
public class MaterialsColumnViewModel extends vendor.lifecycle.ApplicationViewModel {
    private vendor.lifecycle.ObservableData<MaterialsCutContent> selectedContent = new vendor.lifecycle.ObservableData<>();
    private vendor.lifecycle.ObservableData<List<MaterialsCutContent>> contents = new vendor.lifecycle.ObservableData<>();
    public vendor.viewmodel.StoreOwner storeOwner;
    private final vendor.lifecycle.ObservableData<String> errorMessage = new vendor.lifecycle.ObservableData<>();
    private final vendor.lifecycle.ObservableData<Boolean> loading = new vendor.lifecycle.ObservableData<>();

    public MaterialsColumnViewModel(Application application) {
        super(application);

    }

    public static void deliverColumns(MaterialsColumnViewModel viewModel, MaterialsCutColumnResp materialsCutColumnResp) {
        viewModel.processColumns(materialsCutColumnResp);
    }

    public static vendor.lifecycle.ObservableData<String> errorMessageOf(MaterialsColumnViewModel viewModel) {
        return viewModel.errorMessage;
    }

    public vendor.lifecycle.ObservableData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public void setStoreOwner(vendor.viewmodel.StoreOwner owner) {
        this.storeOwner = owner;
    }

    public vendor.lifecycle.ObservableData<Boolean> getLoading() {
        return this.loading;
    }

    public vendor.lifecycle.ObservableData<MaterialsCutContent> getSelectedContent() {
        return this.selectedContent;
    }

    /**
     * storeOwner is used as set by setStoreOwner, and the returned SoundEffectViewModel is not
     * kept. str is the material menu id whose child columns are requested.
     */
    public void loadColumns(String str) {

        new androidx.lifecycle.l(this.storeOwner, new androidx.lifecycle.l.a(getApplication()))
                .a(SoundEffectViewModel.class);
        this.loading.post(true);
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
                // The same growing list is posted after each column, so observers can see partial
                // lists before the loop ends.
                this.contents.post(arrayList);
                // For this column id with non-empty contents, its contents replace the column list
                // and later columns are skipped.
                if (materialsCutColumn.getColumnId().equals("110000000000000013") && materialsCutColumn.getContents() != null && materialsCutColumn.getContents().size() > 0) {
                    this.contents.post(materialsCutColumn.getContents());
                    return;
                }
            }
        }
    }

    public vendor.lifecycle.ObservableData<List<MaterialsCutContent>> getContents() {
        return this.contents;
    }

    public void selectContent(MaterialsCutContent materialsCutContent) {
        this.selectedContent.post(materialsCutContent);
    }
}
