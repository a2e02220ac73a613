package com.huawei.hms.audioeditor.sdk.materials.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

import java.io.File;

/**
 * Stand-in for the Huawei Audio Editor SDK's local materials store: the materials saved on this
 * device (shared preferences, by content id) and their downloaded files (files/hae_materials/<id>/).
 */
public class MaterialsLocalDataManager {
    private static final Gson GSON = new Gson();
    private final Context context = Utils.getApp();

    /** Never null: an unknown id gives a content with only that id; the local path is set when its file is here. */
    public MaterialsCutContent queryMaterialsCutContentById(String contentId) {
        String json = prefs().getString(contentId, null);
        MaterialsCutContent content = json == null ? new MaterialsCutContent() : GSON.fromJson(json, MaterialsCutContent.class);
        content.setContentId(contentId);
        File file = downloadedFile(context, contentId);
        content.setLocalPath(file == null ? null : file.getPath());
        return content;
    }

    public void updateMaterialsCutContent(MaterialsCutContent content) {
        prefs().edit().putString(content.getContentId(), GSON.toJson(content)).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hae_materials", Context.MODE_PRIVATE);
    }

    static File dirOf(Context context, String contentId) {
        return new File(new File(context.getFilesDir(), "hae_materials"), contentId);
    }

    static File downloadedFile(Context context, String contentId) {
        File[] files = dirOf(context, contentId).listFiles((dir, name) -> !name.endsWith(".part"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
