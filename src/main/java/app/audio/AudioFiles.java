/*
 * Locates the app's sample and download folders, turns the regular files in the sample folder into
 * AudioFileItem records, and starts audio downloads. The two folder paths are computed on first
 * use by the SampleDir and DownloadDir functions held in Kotlin lazies, and every later call
 * reuses the same string. A download is handed to OkHttp asynchronously and finishes in
 * DownloadCallback. That callback writes the file under the download folder and reports through
 * the caller's onSuccess or onError.
 */
package app.audio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.AudioFileItem;
import app.util.FileUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AudioFiles {
    public static final AudioFiles INSTANCE = new AudioFiles();
    /**
     * Kotlin's lazy uses synchronized initialization by default, so the path is resolved at most
     * once even when several threads ask at the same time.
     */
    public static final Lazy sampleDirLazy = LazyKt.lazy(SampleDir.INSTANCE);
    public static final Lazy downloadDirLazy = LazyKt.lazy(DownloadDir.INSTANCE);

    public final String getSampleDir() {
        return (String) sampleDirLazy.getValue();
    }

    public final String getDownloadDir() {
        return (String) downloadDirLazy.getValue();
    }

    public final List<AudioFileItem> listAudioFiles() {
        String sampleDir = getSampleDir();
        final List<File> files = FileUtils.listFiles(sampleDir);
        // Only regular files count; a missing directory yields an empty list
        List<File> regularFiles;
        // A null listing is treated the same as an empty one further down.
        if (files == null) {
            regularFiles = null;
        } else {
            regularFiles = new ArrayList<>();
            for (File candidate : files) {
                if (candidate.isFile()) {
                    regularFiles.add(candidate);
                }
            }
        }
        if (regularFiles == null) {
            regularFiles = CollectionsKt.emptyList();
        }
        // Pre-sizes the result to the number of regular files, since regularFiles is always a
        // collection at this point.
        final ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(regularFiles, 10));
        Iterator it = regularFiles.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "it.name");
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "it.absolutePath");
            // Each item keeps the bare file name, the absolute path used later as its data path,
            // and the modification time in epoch milliseconds.
            items.add(new AudioFileItem(name, absolutePath, file.lastModified()));
        }
        return items;
    }

    public final boolean isPlayable(AudioFileItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return FileUtils.isAudio(item.getDataPath());
    }

    public final boolean renameAudioFile(AudioFileItem item, String newName) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(newName, "newName");
        // The target name is newName followed by the item's current name, so newName "old_" and
        // name "clip.mp3" give "old_clip.mp3"; the result is whatever FileUtils.renameFile
        // reports.
        return FileUtils.renameFile(item.getDataPath(), newName + item.getName());
    }

    public final void downloadAudio(String voiceUrl, String name, Function2<? super String, ? super String, Unit> onSuccess, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(voiceUrl, "voiceUrl");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        File file = new File(getDownloadDir());
        // A new client is built for each download; enqueue returns at once, and the callbacks run
        // later on an OkHttp worker thread rather than the caller's thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(voiceUrl).build();
        client.newCall(request).enqueue(new DownloadCallback(onError, file, voiceUrl, name, onSuccess));
    }
}
