/*
 * Completes one asynchronous OkHttp download started by AudioFiles.downloadAudio. It works out a
 * target file name inside the download folder, streams the response body into that file, and
 * reports the absolute path and name through onSuccess, or a message through onError. Transport
 * failures arrive in onFailure. Everything else runs in onResponse, which checks three things in
 * order before writing: the target stays inside the folder, the status is a success, and a body
 * exists.
 */
package app.audio;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public final class DownloadCallback implements Callback {
    public final Function1<String, Unit> onError;
    public final File targetDir;
    public final String voiceUrl;
    public final String name;
    public final Function2<String, String, Unit> onSuccess;

    public DownloadCallback(Function1<? super String, Unit> onError, File targetDir, String voiceUrl, String name, Function2<? super String, ? super String, Unit> onSuccess) {
        this.onError = (Function1<String, Unit>) onError;
        this.targetDir = targetDir;
        this.voiceUrl = voiceUrl;
        this.name = name;
        this.onSuccess = (Function2<String, String, Unit>) onSuccess;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // The exception message can be null, and it is passed on as is.
        onError.invoke(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // The suffix starts at the last dot in the URL, so a URL ending in "voice.mp3" with name
        // "clip" gives ".mp3" and the file name "clip.mp3".
        String suffix = voiceUrl.substring(kotlin.text.StringsKt.lastIndexOf(voiceUrl, ".", kotlin.text.StringsKt.getLastIndex(voiceUrl), false));
        Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
        // Without a name the file is named after the URL's suffix alone
        String fileName = (name == null || name.length() == 0) ? suffix : name + suffix;
        File file = new File(targetDir, fileName);
        // Rejects names that resolve outside targetDir, such as a name containing "../" segments.
        if (!isInside(targetDir, file)) {
            onError.invoke("数据错误!");
            return;
        }
        // An error status carries an error page, not the audio, so nothing is written.
        if (!response.isSuccessful()) {
            response.close();
            onError.invoke("数据错误!");
            return;
        }
        // Any earlier file with the same name is replaced rather than appended to.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        if (response.body() == null) {
            onError.invoke("数据错误!");
            return;
        }
        BufferedSink sink = Okio.buffer(Okio.sink(file, false));
        ResponseBody responseBody = response.body();
        Intrinsics.checkNotNull(responseBody);
        try {
            sink.writeAll(responseBody.source());
            sink.close();
        } catch (IOException e) {
            // A dropped connection or a full disk: the sink and the response are closed, the
            // partial file is removed and the failure is reported.
            okhttp3.internal.Util.closeQuietly(sink);
            response.close();
            file.delete();
            onError.invoke(e.getMessage());
            return;
        }
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "targetFile.absolutePath");
        // Reached only after the whole body was written and the sink closed, so the reported file
        // is complete.
        onSuccess.invoke(absolutePath, fileName);
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The trailing
     * separator on the prefix stops a sibling such as /d/music2 from matching the folder /d/music.
     * For folder /d/music and file /d/music/../x.mp3, the canonical file path is /d/x.mp3 and the
     * check fails.
     */
    private static boolean isInside(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
