/*
 * Work runs on daemon threads of a shared pool and each listener is called on that thread; a
 * request ends in onFinish or onError, never onUpdate.
 */
package com.huawei.hms.audioeditor.sdk.materials.network;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutContentResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Huawei Audio Editor SDK's materials cloud client: asks the server of the app's
 * host setting (the stub server here) for a menu's columns, a page of a column's
 * materials and a material's file, on a background thread; the file goes where
 * MaterialsLocalDataManager finds it.
 */
public final class MaterialsCloudDataManager {
    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "materials-cloud");
        thread.setDaemon(true);
        return thread;
    });

    private MaterialsCloudDataManager() {
    }

    public static void getColumnsByFatherColumnId(MaterialsCutColumnEvent event, CloudCallBackListener listener) {
        EXECUTOR.execute(() -> {
            MaterialsCutColumnResp resp;
            try {
                resp = get("materials/columns?menuId=" + encode(event.getMaterialMenuId()), MaterialsCutColumnResp.class);
            } catch (Exception e) {
                listener.onError(e);
                return;
            }
            listener.onFinish(resp);
        });
    }

    public static void getMaterialsByColumnId(MaterialsCutContentEvent event, CloudCallBackListener listener) {
        EXECUTOR.execute(() -> {
            MaterialsCutContentResp resp;
            try {
                resp = get("materials/contents?columnId=" + encode(event.getColumnId())
                        + "&offset=" + (event.getOffset() == null ? 0 : event.getOffset()) + "&count=" + event.getCount()
                        + (event.getKeyword() == null ? "" : "&keyword=" + encode(event.getKeyword())), MaterialsCutContentResp.class);
            } catch (Exception e) {
                listener.onError(e);
                return;
            }
            listener.onFinish(resp);
        });
    }

    /** Progress in whole percents as the bytes arrive; the file is kept only when complete. */
    public static void downloadResource(MaterialsDownloadResourceEvent event, MaterialsDownloadListener listener) {
        EXECUTOR.execute(() -> {
            File file;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(event.getUrl()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new MaterialsException("download answered " + connection.getResponseCode(), connection.getResponseCode());
                }
                String path = connection.getURL().getPath();
                File dir = MaterialsLocalDataManager.dirOf(event.getContext(), event.getContentId());
                file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                File part = new File(dir, file.getName() + ".part");
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[4096];
                    long done = 0;
                    int percent = -1;
                    // Bytes go to a .part file, which downloadedFile skips, and only a complete
                    // read renames it to the URL's last path segment.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress fires when the whole percent changes: with length 10000, a
                        // first 4096-byte read reports 40; an unknown length reports none.
                        if (length > 0 && done * 100 / length != percent) {
                            percent = (int) (done * 100 / length);
                            listener.onDownloading(percent);
                        }
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
            } catch (Exception e) {
                listener.onDownloadFailed(e);
                return;
            }
            listener.onDownloadSuccess(file);
        });
    }

    private static <T> T get(String pathAndQuery, Class<T> type) throws IOException, MaterialsException {
        String base = account.login.NetCoinSdk.INSTANCE.getConfig().getHost();
        HttpURLConnection connection = (HttpURLConnection) new URL(base.endsWith("/") ? base + pathAndQuery : base + "/" + pathAndQuery).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new MaterialsException("materials cloud answered " + connection.getResponseCode(), connection.getResponseCode());
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject body = JsonParser.parseReader(reader).getAsJsonObject();
            // A body without a numeric code throws here and reaches onError like an HTTP failure.
            int code = body.get("code").getAsInt();
            if (code != 0) {
                throw new MaterialsException(body.has("message") ? body.get("message").getAsString() : "", code);
            }
            return GSON.fromJson(body, type);
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
