/*
 * Turns material columns fetched from the cloud into MaterialsCutContent entries for the
 * sound-effect screen. loadColumns sets loading, sends a request for the child columns of a menu
 * and passes a ColumnLoadCallback. That callback comes back through deliverColumns into
 * processColumns, or posts to errorMessage. processColumns publishes the converted entries on
 * contents, and selectContent records the user's choice on selectedContent. setStoreOwner must be
 * called before loadColumns, because loadColumns builds a ViewModelProvider from storeOwner.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutColumn;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutColumnResp;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class MaterialsColumnViewModel extends AndroidViewModel {
    private MutableLiveData<MaterialsCutContent> selectedContent = new MutableLiveData<>();
    private MutableLiveData<List<MaterialsCutContent>> contents = new MutableLiveData<>();
    public ViewModelStoreOwner storeOwner;
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MaterialsColumnViewModel(Application application) {
        super(application);

    }

    /**
     * Static bridge that lets ColumnLoadCallback reach the private processColumns.
     */
    public static void deliverColumns(MaterialsColumnViewModel viewModel, MaterialsCutColumnResp materialsCutColumnResp) {
        viewModel.processColumns(materialsCutColumnResp);
    }

    /**
     * Gives ColumnLoadCallback the mutable error LiveData to post into, since the field itself is
     * private.
     */
    public static MutableLiveData<String> errorMessageOf(MaterialsColumnViewModel viewModel) {
        return viewModel.errorMessage;
    }

    public MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public void setStoreOwner(ViewModelStoreOwner owner) {
        this.storeOwner = owner;
    }

    public MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public MutableLiveData<MaterialsCutContent> getSelectedContent() {
        return this.selectedContent;
    }

    /**
     * storeOwner is used as set by setStoreOwner, and the returned SoundEffectViewModel is not
     * kept. menuId is the material menu id whose child columns are requested.
     */
    public void loadColumns(String menuId) {

        new ViewModelProvider(this.storeOwner, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(SoundEffectViewModel.class);
        this.loading.postValue(true);
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setMaterialMenuId(menuId);
        // The response comes back through ColumnLoadCallback, which either delivers the columns or
        // posts an error message.
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new ColumnLoadCallback(this));
    }

    /**
     * A null or empty column list posts nothing, so observers keep whatever contents held before.
     * Only one level of children is converted; children of children are not copied. For example,
     * columns A (children a1, a2) and B post [A] and then [A, B], with A carrying two child
     * entries.
     */
    private void processColumns(MaterialsCutColumnResp materialsCutColumnResp) {
        List<MaterialsCutColumn> materialsCutColumnList = materialsCutColumnResp.getMaterialsCutColumnList();
        if (materialsCutColumnList != null && materialsCutColumnList.size() > 0) {
            List<MaterialsCutContent> columnContents = new ArrayList<>();
            for (MaterialsCutColumn materialsCutColumn : materialsCutColumnList) {
                MaterialsCutContent materialsCutContent = new MaterialsCutContent();
                materialsCutContent.setContentId(materialsCutColumn.getColumnId());
                materialsCutContent.setContentName(materialsCutColumn.getColumnName());
                if (materialsCutColumn.getChildren() != null) {
                    List<MaterialsCutContent> children = new ArrayList<>();
                    for (MaterialsCutColumn child : materialsCutColumn.getChildren()) {
                        MaterialsCutContent childContent = new MaterialsCutContent();
                        childContent.setContentId(child.getColumnId());
                        childContent.setContentName(child.getColumnName());
                        children.add(childContent);
                    }
                    materialsCutContent.setChildren(children);
                }
                columnContents.add(materialsCutContent);
                // A copy of the growing list is posted after each column, so observers can see
                // partial lists before the loop ends.
                this.contents.postValue(new ArrayList<>(columnContents));
                // When the column with this id has non-empty contents, those contents replace the
                // list and the loop ends, so any later columns are never posted.
                if (materialsCutColumn.getColumnId().equals("110000000000000013") && materialsCutColumn.getContents() != null && materialsCutColumn.getContents().size() > 0) {
                    // This follows the post just above it. Because postValue keeps only the latest
                    // pending value, observers may receive only these contents.
                    this.contents.postValue(materialsCutColumn.getContents());
                    return;
                }
            }
        }
    }

    public MutableLiveData<List<MaterialsCutContent>> getContents() {
        return this.contents;
    }

    public void selectContent(MaterialsCutContent materialsCutContent) {
        // postValue lets selection be made from any thread; observers get it later on the main
        // thread.
        this.selectedContent.postValue(materialsCutContent);
    }
}
