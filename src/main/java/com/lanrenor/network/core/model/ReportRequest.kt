/*
 * Builds a report request, sends it synchronously and unwraps the server's JSON envelope into the
 * caller's type. buildRequestBody merges the caller's params, the device and session params from
 * buildCommonParams and any configured extension params. In secure mode it AES-encrypts the JSON
 * and wraps it with the app id. execute posts through one of two Retrofit clients, updates the
 * server-time offset from the response, notifies the shared listener list and delegate, then
 * returns data or throws. executeSafely adds logout handling for two error codes.
 */
package com.lanrenor.network.core.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.Base64
import app.core.AppInstall
import app.core.MainThread
import common.channel.ChannelHelper
import device.info.DeviceInfo
import device.info.LifecycleHooks
import device.info.Logger
import app.interceptor.ReportInterceptor
import account.login.LoginManager
import account.login.NetCoinSdk
import user.ApiException
import user.ParamsProvider
import user.RequestBuilder
import user.ResultCallback
import com.blankj.utilcode.util.SPUtils
import app.time.ServerTime
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.talvilin.lib.app_proxy.app.AppProxy
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 上报请求的底层封装
 *
 * 负责：
 *  - 构建最终请求参数（公共参数 + 业务参数）
 *  - 执行 HTTP 调用并解析响应
 *  - 维护加密逻辑
 */
internal class ReportRequest<T>(
    private val url: String,
    private val params: Map<String, Any>,
    private val entityType: Type
) {
    /**
     * Takes the base URL and params from the builder and throws a RuntimeException when the
     * builder has no base URL.
     */
    constructor(builder: RequestBuilder, entityType: Type) : this(
        builder.getBaseUrl() ?: throw RuntimeException("地址呢？"),
        builder.getParams(),
        entityType
    )

    /**
     * Gson fills this from the response's "common" object; equality compares both fields.
     */
    class CommonInfo {
        @SerializedName("af_switch")
        private var afSwitch: Int = 0

        @SerializedName("anas")
        private var anas: List<Any>? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CommonInfo) return false

            if (afSwitch != o.afSwitch) return false
            if (anas != o.anas) return false

            return true
        }

        override fun hashCode(): Int {
            var result = afSwitch
            result = 31 * result + anas!!.hashCode()
            return result
        }

        override fun toString(): String {
            return "Common(af_switch=$afSwitch, ana=$anas)"
        }
    }

    /**
     * Returns the telephony device id, or null when reading it throws for any reason (for example
     * a SecurityException without phone-state permission).
     */
    @SuppressLint("HardwareIds")
    fun getImei(): String? {
        var deviceId: String?
        try {
            val telephonyManager: TelephonyManager =
                AppProxy.obtainApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceId = telephonyManager.deviceId
        } catch (e: Exception) {
            deviceId = null
        }
        return deviceId
    }

    /**
     * 拼装公共参数
     */
    fun buildCommonParams(): MutableMap<String, Any> {
        // Install time is in milliseconds; install_time below turns the gap into whole seconds.
        val installTime: Long = AppInstall.INSTANCE.getInstallTime()
        val currentTimeMs: Long = System.currentTimeMillis()
        val commonParams = WeakHashMap<String, Any>()

        // token, oaid and imei are added only when present, so these keys can be missing from a
        // request.
        var token = LoginManager.token
        if (token != null) {
            commonParams.put("token", token)
        }
        commonParams.put("app_id", NetCoinSdk.INSTANCE.getConfig().getAppid())
        commonParams.put("version", DeviceInfo.getVersionCode())
        commonParams.put("version_name", DeviceInfo.getVersionName())
        commonParams.put("os_version", DeviceInfo.getSdkInt())
        commonParams.put("device_id", DeviceInfo.getAndroidId())
        val savedOaid: String? = SPUtils.getInstance("config").getString("oaid", null)
        if (savedOaid != null) {
            commonParams.put("oaid", savedOaid)
        }
        val imei = getImei()
        if (imei != null) {
            commonParams.put("imei", imei)
        }
        commonParams.put("model", DeviceInfo.getModel())
        commonParams.put("manufacturer", DeviceInfo.getManufacturer())
        commonParams.put("dtu", ChannelHelper.getChannel(AppProxy.obtainApplication()))
        // Example: installed at 1,000,000 ms and now 4,600,000 ms gives (3,600,000)/1000 = 3600
        // seconds.
        commonParams.put("install_time", (currentTimeMs - installTime) / 1000)

        // An offset below 1 means no response has set it yet, so the local wall clock is used.
        // Otherwise execute stored server-ms minus elapsedRealtime, so adding elapsedRealtime back
        // estimates server time regardless of device clock changes. Example: offset 1,699,950,000
        // and elapsed 60,000 gives a stamp of 1,700,010.
        if (ServerTime.getOffset() < 1) {
            commonParams.put("stamp", currentTimeMs / 1000)
        } else {
            commonParams.put(
                "stamp",
                (ServerTime.getOffset() + SystemClock.elapsedRealtime()) / 1000
            )
        }

        return commonParams
    }

    /**
     * Secure-mode wrapper: en_data carries the Base64 ciphertext; app_id defaults to 1 until
     * setAppId overwrites it.
     */
    class EncryptedBody {
        @SerializedName("en_data")
        private var encryptedData: String? = null

        @SerializedName("app_id")
        private var appId: Int = 1

        fun setAppId(appId: Int) {
            this.appId = appId
        }

        fun setEncryptedData(encryptedData: String?) {
            this.encryptedData = encryptedData
        }
    }

    /**
     * Encrypts UTF-8 bytes with AES/CBC/PKCS5 using the companion key and IV. Padding rounds up to
     * 16-byte blocks, so 20 bytes become 32 and then 44 Base64 chars. NO_WRAP keeps line breaks
     * out of the JSON string.
     */
    fun encrypt(plainText: String): String {
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        val data: ByteArray = plainText.toByteArray(Charset.forName("UTF-8"))
        val encrypted: ByteArray = cipher.doFinal(data)
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    /**
     * Later putAll calls overwrite earlier keys: common params replace caller params with the same
     * name, and extension params replace both.
     */
    fun buildRequestBody(
        params: Map<String, Any>?,
        secure: Boolean,
        log: Boolean,
    ): String {
        val body = EncryptedBody()
        val finalParams = HashMap<String, Any>()
        params?.let { finalParams.putAll(it) }
        finalParams.putAll(buildCommonParams())
        extraParams?.toMap()?.let { finalParams.putAll(it) }
        // Logs the merged params with the token filtered out.
        Logger.error(">>>公共参数：", ">>> ${finalParams.filterKeys { it != "token" }} <<<")
        if (!secure) {
            // Listeners receive the mutable map before serialization, so entries they change in
            // onPreRequest are sent.
            notifyPreRequest(finalParams)
            return gson.toJson(finalParams)
        } else {
            notifyPreRequest(finalParams)
            body.setEncryptedData(encrypt(gson.toJson(finalParams)))
            body.setAppId(NetCoinSdk.INSTANCE.getConfig().getAppid())
            return gson.toJson(body)
        }
    }

    /**
     * Blocks the calling thread until the response arrives. A fallback call skips envelope parsing
     * and time sync.
     */
    fun execute(secure: Boolean, fallback: Boolean): T {
        LifecycleHooks.onInit()
        val readable =
            ">>>" + url + "\n" + gson.toJson(params)
        Logger.info("kitt", readable)
        try {
            val call: Call<String> = if (fallback) {
                ApiClients.reportApiFallback.report(
                    url,
                    buildRequestBody(
                        params,
                        secure,
                        false
                    )
                )
            } else {
                ApiClients.reportApi.report(url, buildRequestBody(params, secure, true))
            }

            // Synchronous Retrofit call; network failures surface as IOException and are caught
            // below.
            val response = call.execute()

            Logger.info("kitt", "<<<${response.code()}  ${url}")

            if (response.isSuccessful) {
                val respStr = response.body()
                Logger.info("kitt", "<<<$respStr")
                if (fallback) {
                    // 上报地址的响应不做解析
                    return "" as T
                } else {
                    val base = gson.fromJson(
                        respStr,
                        BaseResponse::class.java
                    )

                    base.setRequestUrl(url)

                    // Delegate and listeners see the envelope before the server time offset and
                    // launch mark are updated.
                    notifyPostResponse(base)

                    //时间
                    ServerTime.setOffset((base.time * 1000) - (SystemClock.elapsedRealtime()))
                    // base.time is in seconds, so it is scaled to milliseconds for both the offset
                    // and markLaunched.
                    AppInstall.INSTANCE.markLaunched(base.time * 1000)

                    // Only code 0 yields data. The data element is re-serialized and returned
                    // as-is for a String entity type, otherwise Gson parses it into entityType.
                    if (base.code == 0) {
                        val data = base.data.toString()
                        if (String::class.java == entityType) {
                            return data as T
                        } else {
                            return gson.fromJson(data, entityType)
                        }
                    } else {
                        // Any non-zero code becomes an ApiException, with an empty message when
                        // the server sent none.
                        throw ApiException(base.code, base.message ?: "")
                    }
                }
            } else {
                // Non-2xx responses throw HttpException, which the catch blocks below do not
                // translate.
                throw HttpException(response)
            }
        } catch (e: IOException) {
            Logger.error("kitt", "[cache]", e)
            throw ApiException(0, "")
        } catch (e: JsonParseException) {
            throw e
        }
    }

    /**
     * Always uses the primary client. Unless silent, codes -10000 and -101 log the user out on the
     * main thread and then call the delegate's onFinish. The ApiException is rethrown in every
     * case, and other exception types pass through untouched.
     */
    fun executeSafely(secure: Boolean, silent: Boolean): T {
        try {
            return execute(secure, false)
        } catch (apiException: ApiException) {
            if (!silent) {
                when (apiException.code) {
                    -10000 -> MainThread.runOnMain {
                        LoginManager.logout(true) { apiClientDelegate?.onFinish() }
                    }

                    -101 -> MainThread.runOnMain {
                        LoginManager.logout(true) { apiClientDelegate?.onFinish() }
                    }
                }
            }
            throw apiException
        }
    }

    /**
     * onPreRequest and onResponse run on the request thread while the list lock is held;
     * onRequestDispatched and onPostResponse are posted to the main thread.
     */
    interface ReportListener {
        fun onPreRequest(params: MutableMap<String, Any>)
        fun onRequestDispatched(params: Map<String, Any>)
        fun onResponse(response: BaseResponse)
        fun onPostResponse(response: BaseResponse)
    }

    /**
     * Response envelope filled by Gson; time is server time in seconds.
     */
    class BaseResponse {
        @SerializedName("code")
        val code: Int = 0

        @SerializedName("message")
        val message: String? = null

        @SerializedName("time")
        val time = 0L

        @SerializedName("data")
        val data: JsonElement? = null

        @SerializedName("aduit")
        private val audit = 0

        @SerializedName("common")
        private val common: CommonInfo? = null

        fun setRequestUrl(url: String) {}
    }

    /**
     * Both clients are created when this object is first accessed and use the scalars converter,
     * so request and response bodies are plain strings.
     */
    object ApiClients {
        val reportApi: ReportApi =
            Retrofit.Builder()
                .baseUrl(NetCoinSdk.INSTANCE.getConfig().getHost())
                .client(buildHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ReportApi::class.java)

        val reportApiFallback: ReportApi =
            Retrofit.Builder()
                .baseUrl("http://report.example")
                .client(buildHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ReportApi::class.java)

        /**
         * Each call builds a new OkHttp client with a 50 MiB disk cache under the app cache
         * directory, 30-second timeouts and the report interceptor.
         */
        fun buildHttpClient(): OkHttpClient {
            val cache = Cache(
                File(
                    AppProxy.getInstance().getContext().getCacheDir(),
                    "cache"
                ), (50 * 1024 * 1024).toLong()
            )
            return OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(ReportInterceptor())
                .cache(cache)
                .build()
        }

    }

    companion object {

        private val gson = GsonBuilder().create()
        /**
         * Read lazily from the SDK config, so the config must be set before the first request that
         * uses them.
         */
        private val apiClientDelegate: ResultCallback? by lazy { NetCoinSdk.INSTANCE.getConfig().getApiClientDelegate() }
        private val extraParams: ParamsProvider? by lazy { NetCoinSdk.INSTANCE.getConfig().getApiClientExtensions() }
        /**
         * Guarded by its own monitor in both notify methods.
         */
        private val listeners = ArrayList<ReportListener>()
        /**
         * keySpec and ivSpec are both built from keyBytes. Lazy initialization lets them refer to
         * it even though it is declared after them.
         */
        private val keySpec by lazy { SecretKeySpec(keyBytes, "AES") }
        private val ivSpec by lazy { IvParameterSpec(keyBytes) }
        private val keyBytes: ByteArray by lazy {
            "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
        }

        private fun notifyPreRequest(params: MutableMap<String, Any>) {
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onPreRequest(params)
                    MainThread.runOnMain { listener.onRequestDispatched(params) }
                }
            }
        }

        /**
         * The delegate is told of success before any listener.
         */
        private fun notifyPostResponse(response: BaseResponse) {
            apiClientDelegate?.onSuccess(response)
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onResponse(response)
                    MainThread.runOnMain { listener.onPostResponse(response) }
                }
            }
        }

    }

}
