/*
 * Supplies the sample folder path read by AudioFiles.listAudioFiles: the app's external Music
 * files directory plus "/AudioEdit/sample1". When that directory is unavailable, the prefix is the
 * text "null".
 */
package app.audio;

import android.os.Environment;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SampleDir extends Lambda<String> implements Function0<String> {
    public static final SampleDir INSTANCE = new SampleDir();

    public SampleDir() {
        super(0);
    }

    @Override
    public final String invoke() {
        File externalFilesDir = com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return Intrinsics.stringPlus(externalFilesDir == null ? null : externalFilesDir.getAbsolutePath(), "/AudioEdit/sample1");
    }
}
