/*
 * Supplies the download folder path for the lazy in AudioFiles: the app's external Music files
 * directory followed by "/AudioEdit/download". When that directory is unavailable, the prefix
 * becomes the text "null".
 */
package app.audio;

import android.os.Environment;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadDir extends Lambda<String> implements Function0<String> {
    public static final DownloadDir INSTANCE = new DownloadDir();

    public DownloadDir() {
        super(0);
    }

    @Override
    public final String invoke() {
        File externalFilesDir = com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return Intrinsics.stringPlus(externalFilesDir == null ? null : externalFilesDir.getAbsolutePath(), "/AudioEdit/download");
    }
}
