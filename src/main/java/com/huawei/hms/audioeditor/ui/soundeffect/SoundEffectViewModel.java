/*
 * Pages sound-effect materials from the cloud by column and drops those whose minimum SDK is newer
 * than SDK_VERSION. It copies known local paths onto the remaining items and publishes the list,
 * an empty-state message and a hasMore flag through LiveData. loadMaterialsByColumn records the
 * offset and sends the request; CutContentCallback returns the response through deliverCutContents
 * to processCutContents. downloadMaterial starts a download whose SoundEffectDownloadCallback
 * posts to the download LiveData. The static accessors let these package callbacks reach the
 * private fields.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsLocalDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialsDownloadItem;
import com.huawei.hms.audioeditor.ui.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundEffectViewModel extends AndroidViewModel {

    /**
     * Shared with SoundEffectDownloadCallback: it writes here when a download succeeds, and
     * processCutContents reads local paths from here.
     */
    private final MaterialsLocalDataManager localDataManager;

    private final MutableLiveData<String> statusMessage;

    private final MutableLiveData<String> emptyMessage;

    private final MutableLiveData<List<MaterialsCutContent>> contentList;

    private final MutableLiveData<MaterialsDownloadItem> downloadSucceeded;

    private final MutableLiveData<MaterialsDownloadItem> downloadFailed;

    private final MutableLiveData<MaterialsDownloadItem> downloadProgress;

    private final MutableLiveData<Boolean> hasMore;

    /**
     * Used both as the request count and in the hasMore check, so both stay in step.
     */
    private int pageSize;

    /** The offset of the page last requested, so processCutContents can tell whether more follow. */
    private int offset;

    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Each material's minSDKVer is compared against this value, part by part.
     */
    private static final String SDK_VERSION = "1.4.0.301";

    /**
     * split takes a regex, so the dot is escaped; an unescaped dot would match every character.
     */
    private static final String VERSION_SEPARATOR = "\\.";

    private static final String TAG = "SoundEffectItemViewModel";


    public SoundEffectViewModel(Application app) {
        super(app);
        this.statusMessage = new MutableLiveData<>();
        this.emptyMessage = new MutableLiveData<>();
        this.contentList = new MutableLiveData<>();
        this.downloadSucceeded = new MutableLiveData<>();
        this.downloadFailed = new MutableLiveData<>();
        this.downloadProgress = new MutableLiveData<>();
        this.hasMore = new MutableLiveData<>();
        this.pageSize = DEFAULT_PAGE_SIZE;
        this.localDataManager = new MaterialsLocalDataManager();

    }

    /**
     * Bridge for CutContentCallback. emptyLabel is a string resource id shown when no item
     * survives filtering.
     */
    public static void deliverCutContents(SoundEffectViewModel viewModel, MaterialsCutContentResp materialsCutContentResp, int emptyLabel) {
        viewModel.processCutContents(materialsCutContentResp, emptyLabel);
    }

    public static MutableLiveData<MaterialsDownloadItem> downloadSucceededOf(SoundEffectViewModel viewModel) {
        return viewModel.downloadSucceeded;
    }

    public static MaterialsLocalDataManager localDataManagerOf(SoundEffectViewModel viewModel) {
        return viewModel.localDataManager;
    }

    public static MutableLiveData<MaterialsDownloadItem> downloadProgressOf(SoundEffectViewModel viewModel) {
        return viewModel.downloadProgress;
    }

    public static MutableLiveData<MaterialsDownloadItem> downloadFailedOf(SoundEffectViewModel viewModel) {
        return viewModel.downloadFailed;
    }

    public static MutableLiveData<String> statusMessageOf(SoundEffectViewModel viewModel) {
        return viewModel.statusMessage;
    }

    public MutableLiveData<String> getStatusMessage() {
        return this.statusMessage;
    }

    public MutableLiveData<List<MaterialsCutContent>> getContentList() {
        return this.contentList;
    }

    public MutableLiveData<MaterialsDownloadItem> getDownloadFailed() {
        return this.downloadFailed;
    }

    public MutableLiveData<MaterialsDownloadItem> getDownloadProgress() {
        return this.downloadProgress;
    }

    public MutableLiveData<MaterialsDownloadItem> getDownloadSucceeded() {
        return this.downloadSucceeded;
    }

    public MutableLiveData<String> getEmptyMessage() {
        return this.emptyMessage;
    }

    /**
     * offset must not be null, because it is unboxed into the int field below.
     */
    public void loadMaterialsByColumn(MaterialsCutContent materialsCutContent, Integer offset) {

        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(materialsCutContent.getContentId());
        event.setMaterialMenuId(materialsCutContent.getMaterialMenuId());
        event.setKeyword(materialsCutContent.getKeyword());
        event.setOffset(offset);
        event.setCount(pageSize);
        // processCutContents reads this field when a response arrives, so it reflects the most
        // recent request made.
        this.offset = offset;
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new CutContentCallback(this));
    }

    private void processCutContents(MaterialsCutContentResp materialsCutContentResp, int emptyLabel) {
        List<MaterialsCutContent> contentList = materialsCutContentResp.getContentList();
        // An explicit iterator is used so items can be removed while looping.
        Iterator<MaterialsCutContent> iterator = contentList.iterator();
        while (iterator.hasNext()) {
            String minSDKVer = iterator.next().getMinSDKVer();
            // 1: the material needs a newer SDK than this one, -1: an older one, 0: the same
            int compareVersion = 0;
            // An item with a blank minSDKVer is always kept.
            if (!TextUtils.isEmpty(minSDKVer) && !TextUtils.isEmpty(SDK_VERSION)) {
                if (!minSDKVer.equals(SDK_VERSION)) {
                    String[] minParts = minSDKVer.split(VERSION_SEPARATOR);
                    String[] sdkParts = SDK_VERSION.split(VERSION_SEPARATOR);
                    int min = Math.min(minParts.length, sdkParts.length);
                    int index = 0;
                    int diff = 0;
                    for (; index < min; index++) {
                        diff = Integer.parseInt(minParts[index]) - Integer.parseInt(sdkParts[index]);
                        if (diff != 0) {
                            break;
                        }
                    }
                    if (diff > 0) {
                        compareVersion = 1;
                    } else if (diff < 0) {
                        compareVersion = -1;
                    } else {
                        // When all shared parts are equal, any non-zero extra part in minSDKVer
                        // marks it as newer. For example, 1.4.0.301.1 has an extra part equal to
                        // 1, which gives 1.
                        boolean minIsHigher = false;
                        for (int rest = index; rest < minParts.length; rest++) {
                            if (Integer.parseInt(minParts[rest]) > 0) {
                                minIsHigher = true;
                                break;
                            }
                        }
                        if (minIsHigher) {
                            compareVersion = 1;
                        } else {
                            for (; index < sdkParts.length; index++) {
                                if (Integer.parseInt(sdkParts[index]) > 0) {
                                    compareVersion = -1;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Only materials that need a newer SDK are removed; older and equal ones stay.
                if (compareVersion == 1) {
                    iterator.remove();
                }
            }
            SmartLog.i(TAG, "diff value is : " + compareVersion);
        }
        if (contentList.size() > 0) {
            // items holds the same element objects as contentList, so setLocalPath also changes
            // the entry in contentList.
            List<MaterialsCutContent> items = new ArrayList<>(contentList);
            int size = contentList.size();
            for (int i = 0; i < size; i++) {
                // The local record is looked up by content id, so its downloaded path is carried
                // onto the cloud item.
                MaterialsCutContent localContent = this.localDataManager.queryMaterialsCutContentById(contentList.get(i).getContentId());
                if (!StringUtil.isEmpty(localContent.getLocalPath())) {
                    MaterialsCutContent content = items.get(i);
                    content.setLocalPath(localContent.getLocalPath());
                    items.set(i, content);
                }
            }
            this.contentList.postValue(items);

        } else {
            // Reached when the response was empty or everything was filtered out. contentList is
            // not posted, so it keeps its previous value.
            this.emptyMessage.postValue(getApplication().getString(emptyLabel));

        }
        // More pages exist while the end of the requested page is below the reported total.
        if (offset + pageSize < materialsCutContentResp.getTotal()) {
            // For example, with pageSize 20 and a total of 45, offset 20 gives 40 < 45, so true;
            // offset 40 gives 60, which is not below 45, so false.
            this.hasMore.postValue(true);
        } else {
            this.hasMore.postValue(false);
        }
    }

    /**
     * position and dataPosition are copied onto the item so observers of the download LiveData
     * know which row to update.
     */
    public void downloadMaterial(int position, int dataPosition, MaterialsCutContent materialsCutContent) {
        final MaterialsDownloadItem downloadItem = new MaterialsDownloadItem();
        downloadItem.setPosition(position);
        downloadItem.setDataPosition(dataPosition);
        downloadItem.setContentId(materialsCutContent.getContentId());
        downloadItem.setContent(materialsCutContent);

        MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();
        event.setContentType(materialsCutContent.getType());
        event.setContext(getApplication());
        event.setUrl(materialsCutContent.getDownloadUrl());
        event.setContentId(materialsCutContent.getContentId());
        event.setContentName(materialsCutContent.getContentName());
        event.setCategoryName(materialsCutContent.getCategoryName());
        event.setCategoryId(materialsCutContent.getCategoryId());
        event.setCheckSum(materialsCutContent.getFileCheckSum());
        event.setEncryptionKey(materialsCutContent.getEncryptionKey());
        event.setFileId(materialsCutContent.getFileId());

        // The callback posts this one downloadItem for progress, success and failure alike.
        MaterialsCloudDataManager.downloadResource(event,
                new SoundEffectDownloadCallback(this,downloadItem,materialsCutContent));
    }

    public LiveData<Boolean> getHasMore() {
        return this.hasMore;
    }
}
