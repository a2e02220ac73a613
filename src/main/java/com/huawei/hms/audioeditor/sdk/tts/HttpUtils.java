/*
 * Sends HTTPS requests to the business endpoint that GrsUtils resolves, with a common set of
 * headers on each one. createHttpClient builds a client, and the engine makes one per task.
 * postAsync and postForResult join the base URL with a path, tidy the result in normalizeUrl,
 * attach a fresh header map from buildHeaders and then either enqueue the call or run it in place.
 * postForResult turns failures into NetworkResult error codes, and cancelCall stops every call on
 * a client. The class keeps no fields, so callers on any thread share its single instance through
 * InstanceHolder.
 */
package com.huawei.hms.audioeditor.sdk.tts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.common.agc.HAEApplicationSetting;
import com.huawei.hms.audioeditor.common.grs.GrsUtils;
import com.huawei.hms.audioeditor.common.utils.LanguageUtils;
import com.huawei.hms.audioeditor.sdk.materials.network.utils.CountryResolver;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.soundeffect.EffectUtils;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtils {

    /**
     * Delegates to the holder class, so the instance is created when InstanceHolder is first
     * initialised rather than when HttpUtils is loaded.
     */
    public static final HttpUtils getInstance() {
        return HttpUtils.InstanceHolder.getInstance();
    }

    /**
     * Static inner InstanceHolder.
     */
    public static class InstanceHolder {

        /**
         * The JVM runs the holder's class initialisation once, and the private constructor leaves
         * this as the only instance.
         */
        private static final HttpUtils instance = new HttpUtils();

        /**
         * To obtain {@link HttpUtils} instance.
         *
         * @return HttpUtils instance.
         */
        public static HttpUtils getInstance() {
            return instance;
        }
    }

    /**
     * Builds a new map on every call, so each request gets its own X-Request-ID. The app id,
     * package name and certificate fingerprint come from the application setting, and the country
     * code comes from CountryResolver.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        Context appContext = HAEApplication.getInstance().getAppContext();
        HAEApplicationSetting appSetting;
        // If no setting has been installed on HAEApplication, one is read from the app's resources
        // through the application context.
        if (HAEApplication.getInstance().getAppSetting() != null) {
            appSetting = HAEApplication.getInstance().getAppSetting();
        } else {
            appSetting = HAEApplicationSetting.fromResource(appContext);
        }
        //get Unique X-Request-ID
        UUID uuid = UUID.randomUUID();
        SmartLog.i("HttpUtils", "X-Request-ID:" + uuid);
        headers.put("Content-Type", "application/json");
        // The id sent in this header is the same UUID written to the log just above, so a logged
        // request can be matched to its header.
        headers.put("X-Request-ID", String.valueOf(uuid));
        headers.put("X-User-Agent", "X-User-Agent");
        headers.put("appId", appSetting.getAppId());
        headers.put("HMS-APPLICATION-ID", appSetting.getAppId());
        headers.put("X-Package-Name", appSetting.getPackageName());
        headers.put("X-Country-Code",
                new CountryResolver(appContext, false).getCountryCode());
        headers.put("supplierId", "supplierId");
        headers.put("accept", "application/json");
        headers.put("certFingerprint", appSetting.getCertFingerprint());
        // The token is read at build time, so a token replaced on HAEApplication applies from the
        // next request onward.
        headers.put("Authorization",
                "Bearer " + HAEApplication.getInstance().getAuthorizationToken());
        headers.put("X-Language", LanguageUtils.getWholeI18N());
        headers.put("X-SDK-Version", "1.4.0.301");
        return headers;
    }

    /**
     * Each call returns a new client with its own dispatcher and connection pool, so cancelling
     * one client does not touch calls made on another.
     */
    public OkHttpClient createHttpClient() {
        Context applicationContext = HAEApplication.getInstance().getAppContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.sslSocketFactory(SecureSSLSocketFactoryNew.getInstance(applicationContext),
                    new SecureX509TrustManager(applicationContext));
        } catch (IOException e) {
            // If the SSL setup throws, the exception is only logged and the builder keeps OkHttp's
            // default socket factory; the steps below still run.
            SmartLog.e("HttpUtils", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e("HttpUtils", e.getMessage());
        } catch (CertificateException e) {
            SmartLog.e("HttpUtils", e.getMessage());
        } catch (KeyStoreException e) {
            SmartLog.e("HttpUtils", e.getMessage());
        } catch (IllegalAccessException e) {
            SmartLog.e("HttpUtils", e.getMessage());
        } catch (KeyManagementException e) {
            SmartLog.e("HttpUtils", e.getMessage());
        }
        // Connect, call and read timeouts are each 60 * 60 = 3600 seconds. The pool keeps at most
        // 5 idle connections, each for 1 second.
        builder.hostnameVerifier(new StrictHostnameVerifier())
                .connectTimeout(60 * 60, TimeUnit.SECONDS)
                .callTimeout(60 * 60, TimeUnit.SECONDS)
                .readTimeout(60 * 60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));

        return builder.build();
    }

    /**
     * Sends the request as a GET with no body and returns at once. The outcome is delivered to
     * callback on an OkHttp dispatcher thread.
     */
    public void postAsync(OkHttpClient okHttpClient, String urlPath, Callback callback) {
        // The path is appended to the resolved base URL as is; normalizeUrl then collapses any
        // doubled slash at the join.
        String targetUrl = GrsUtils.getBusinessUrl(HAEApplication.getInstance().getAppContext()) + urlPath;
        targetUrl = normalizeUrl(targetUrl);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(targetUrl);
        SmartLog.i("HttpUtils", "requestSpeaker domian: " + targetUrl);
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> entry : buildHeaders().entrySet()) {
            headers.add(entry.getKey(), entry.getValue());
        }
        requestBuilder.headers(headers.build());
        requestBuilder.get();

        // enqueue hands the call to the client's dispatcher, which is what cancelCall later
        // cancels.
        okHttpClient.newCall(requestBuilder.build()).enqueue(callback);
    }

    /**
     * Runs the POST on the calling thread. A status of 200 returns the live response. Any other
     * status also returns the response, with error code 0. When no response arrives, the code is 3
     * if the device is offline, 0 for a SocketException, 4 for a timeout cause, 1 for any other
     * I/O error and 2 when the call was already executed. The caller must close a returned
     * response.
     */
    public NetworkResult postForResult(OkHttpClient okHttpClient, String urlPath, String json) {
        NetworkResult result = new NetworkResult();
        String targetUrl = GrsUtils.getBusinessUrl(HAEApplication.getInstance().getAppContext()) + urlPath;
        targetUrl = normalizeUrl(targetUrl);
        SmartLog.i("HttpUtils", "Target domian: " + targetUrl);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(targetUrl);
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> entry : buildHeaders().entrySet()) {
            headers.add(entry.getKey(), entry.getValue());
        }
        requestBuilder.headers(headers.build());
        /*The request body.*/
        SmartLog.d("HttpUtils", "Request is "+json);
        requestBuilder.post(RequestBody.create
                (MediaType.get("application/json; charset=utf-8"), json));
        Request request = requestBuilder.build();
        Response response = null;
        try {
            // execute returns once the status and headers have arrived; the body stays open for
            // the caller to stream.
            response = okHttpClient.newCall(request).execute();
            boolean success = false;
            if (null != response) {
                SmartLog.i("HttpUtils", "Response code: "+response.code());
                // Only status 200 takes the early return. Any other code falls through to the last
                // line, which still attaches the response, so callers must check the status
                // themselves.
                success = response.code() == 200;
            }
            if (success) {
                return result.setResponse(response);
            }
        } catch (IOException e) {
            SmartLog.e("HttpUtils", EffectUtils.startBuilder("Got response failed:")
                    .append(e.getClass().getSimpleName()).append(";reasons:")
                    .append(e.getMessage()).append(";cause:").append(e.getCause()).toString());
            // Before an I/O failure is classed, the connectivity check decides whether it counts
            // as "no network" (code 3). A null context counts as not connected.
            Context appContext = HAEApplication.getInstance().getAppContext();
            boolean isConnect = false;
            if (appContext != null) {
                ConnectivityManager service = (ConnectivityManager) appContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = service.getActiveNetworkInfo();
                isConnect = activeNetwork != null && activeNetwork.isAvailable()
                        && activeNetwork.isConnected();
            }
            if (!isConnect) {
                result.setErrCode(3);
                return result;
            }
            // A SocketException while the network is up leaves the error code at 0 and the
            // response null.
            if (e instanceof SocketException) {
                return result;
            } else {
                // A failure caused by SocketTimeoutException gets code 4 and no message; other
                // causes get code 1 with the exception's class name.
                if (e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
                    result.setErrCode(4);
                } else {
                    result.setErrCode(1).setErrMsg("Got response failed:" + e.getClass().getSimpleName());
                }
            }
        } catch (IllegalStateException e) {
            SmartLog.e("HttpUtils", EffectUtils.startBuilder("The call has already been executed:")
                    .append(e.getMessage()).toString());
            result.setErrCode(2);
            result.setErrMsg("The call has already been executed!");
        }
        // Reached after a non-200 status, in which case the response is set, or after codes 1, 2
        // or 4, in which case it is still null.
        return result.setResponse(response);
    }

    /**
     * cancelAll stops every queued and running call on this client's dispatcher. A null client is
     * ignored.
     */
    public void cancelCall(OkHttpClient okHttpClient) {
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
    }

    private static String normalizeUrl(String targetUrl) {
        targetUrl = targetUrl.trim();
        if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
            targetUrl = "https://" + targetUrl;
        }
        int index = targetUrl.indexOf("//");
        String schema = targetUrl.substring(0, index);
        String hostAndPath = targetUrl.substring(index + 2);
        String extraSlash = "/+";
        // This runs on the part after the first "//" only, so the scheme's own double slash is
        // kept.
        hostAndPath = hostAndPath.replaceAll(extraSlash, "/");
        targetUrl = schema + "//" + hostAndPath;
        return targetUrl;
    }

    private HttpUtils() {
    }
}
