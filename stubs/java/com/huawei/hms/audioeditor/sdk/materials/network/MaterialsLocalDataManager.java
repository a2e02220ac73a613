package com.huawei.hms.audioeditor.sdk.materials.network;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

import java.io.File;

/**
 * Stand-in for the Huawei Audio Editor SDK's local materials store: the materials downloaded to this
 * device, as their files (files/hae_materials/<id>/).
 */
public class MaterialsLocalDataManager {
    private final Context context = Utils.getApp();

    /** Never null: a content with that id; the local path is set when its file is here. */
    public MaterialsCutContent queryMaterialsCutContentById(String contentId) {
        MaterialsCutContent content = new MaterialsCutContent();
        content.setContentId(contentId);
        File file = downloadedFile(context, contentId);
        content.setLocalPath(file == null ? null : file.getPath());
        return content;
    }

    /** Nothing to keep: the download already put the file where queryMaterialsCutContentById finds it. */
    public void updateMaterialsCutContent(MaterialsCutContent content) {
    }

    static File dirOf(Context context, String contentId) {
        return new File(new File(context.getFilesDir(), "hae_materials"), contentId);
    }

    static File downloadedFile(Context context, String contentId) {
        File[] files = dirOf(context, contentId).listFiles((dir, name) -> !name.endsWith(".part"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
