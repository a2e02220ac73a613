/*
 * Sends app analytics to an event log reached through xmcv.u4.a, to the Tracking SDK when its
 * class is present, and to Bugly for logs and caught exceptions. Public record and reyun calls
 * wrap each event in a ReportItem and queue it on the dispatchAllRecord handler thread. That
 * thread stores event and tracking items in RecordStore until the replay requested by
 * initFinderAndTracking has run, and sends later items straight through dispatchReportItem. A
 * second reportServer thread posts device identifiers to a configured URL, retrying every five
 * seconds until the server accepts them once. Activity lifecycle callbacks track foreground state
 * to emit launch and retention events.
 */
package com.talvilin.lib.app_proxy.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.talvilin.lib.app_proxy.app.AppProxy
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import common.channel.ChannelHelper
import analytics.RecordStore
import common.source.UserSourceManager
import com.blankj.utilcode.util.SPUtils
import device.info.DeviceInfo
import device.info.HostConfig
import device.info.Logger
import device.info.NetworkUtils
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance starts two HandlerThreads that are never quit and registers its own activity
 * lifecycle callbacks.
 */
class AnalyticsImp : IAnalytics {

    /**
     * Checked once at construction, and every Tracking call below is guarded by it. Class.forName
     * also runs the class's static initializer, and isClassAvailable catches only
     * ClassNotFoundException.
     */
    private val trackingAvailable: Boolean = isClassAvailable("com.reyun.tracking.sdk.Tracking")
    val mapCache = MapThreadLocal()
    /**
     * msgRecord and msgLoadCache are handled by dispatchHandler and msgUpload by reportHandler.
     * Each callback ignores the other codes, so a code sent to the wrong handler does nothing.
     */
    val msgRecord = 1
    val msgLoadCache = 2
    val msgUpload: Int = 3
    val gson = com.google.gson.Gson()

    /**
     * Set by initFinderAndTracking and sent as app_id by reportDeviceIds; null until then.
     */
    var appId: Int? = null
    /**
     * Becomes true only when initTracking and initAppLog both succeed in one call. While it is
     * false, initFinderAndTracking can run again.
     */
    var initialized  = false

    /**
     * Activities are added on create or start and removed only on destroy. The app therefore
     * counts as back in background only once every tracked activity is destroyed, not when they
     * are merely stopped.
     */
    val activeActivities = HashSet<Activity>()
    var reportHandler: Handler?= null
    var dispatchHandler: Handler? = null
    /**
     * Retry delay for the device-id upload, used both while the ids are still empty and after a
     * failed request.
     */
    val reportDelaySeconds = 5L
    /**
     * Once this SPUtils flag is true, every later msgUpload does nothing, across restarts too.
     */
    val ssidReportedKey = "report_ssid_and_ryid_suc"

    /**
     * Only these keys, and only when their map has a non-null "Come" entry, go through the repeat
     * check in dispatchReportItem.
     */
    val adEventNames = setOf(
        "APP_Ads_Show",
        "APP_Ads_Click",
    )
    val adMonitorExceptionKey = "monitor_ads_record_exception"
    /**
     * A placement is added here once it has produced a monitor record, and from then on it skips
     * the repeat check. Each placement therefore yields at most one show and one click monitor
     * record per process.
     */
    val showMonitoredPlacements = LinkedHashSet<String>()
    val clickMonitoredPlacements = LinkedHashSet<String>()
    var lastAdShow: LastAdReportData? = null
    var lastAdClick: LastAdReportData? = null
    /**
     * Shows and clicks share this field, so a click between two shows on one placement keeps the
     * second show from counting as a repeat.
     */
    var lastAdEventName = ""

    /**
     * enable sets these two flags. A missing Bugly class also sets loggingDisabled, and a missing
     * event-log class sets recordDisabled, each for the rest of the process.
     */
    private var loggingDisabled: Boolean = false
    private var recordDisabled: Boolean = false
    /**
     * Once true, retention events are no longer posted for the rest of the process.
     */
    private var retentionFallback: Boolean = false
    /**
     * Starts true so that the first created activity counts as a launch.
     */
    private var inBackground = true

    /**
     * Written on the dispatch thread after the stored items are replayed; volatile so that reads
     * on other threads see the update.
     */
    @Volatile
    var cacheLoaded: Boolean  = false

    init {
        // Neither HandlerThread is ever quit, so both live as long as the process.
        var reportThread = HandlerThread("reportServer")
        reportThread.start()
        reportHandler = Handler(reportThread.looper, Handler.Callback {
            when (it.what) {
                msgUpload -> {
                    // Re-sends itself every reportDelaySeconds until xmcv.u4.a.m() and
                    // getRyDeviceId() are both non-empty, then makes one request. reportDeviceIds
                    // reschedules on failure, so the loop ends only when ssidReportedKey is
                    // stored.
                    if (!SPUtils.getInstance().getBoolean(ssidReportedKey, false)) {
                        if (xmcv.u4.a.m().isNullOrEmpty() || getRyDeviceId().isNullOrEmpty()) {
                            reportHandler?.sendEmptyMessageDelayed(msgUpload, TimeUnit.SECONDS.toMillis(reportDelaySeconds))
                        } else {
                            reportDeviceIds()
                        }
                    }
                }
            }
            return@Callback true
        })
        val dispatchThread = HandlerThread("dispatchAllRecord")
        dispatchThread.start()
        dispatchHandler = Handler(dispatchThread.looper, Handler.Callback {
            when (it.what) {
                msgLoadCache -> loadCachedReports()
                msgRecord -> {
                    // msgLoadCache is handled on this same thread in queue order. Items queued
                    // before it are written to RecordStore and replayed by it, and items handled
                    // after the replay go straight out, so the original order is kept.
                    val item = it.obj as ReportItem
                    if (!cacheLoaded  && item.channel == channelEvent) {
                        cacheReportItem(item, item.channel)
                    } else if (!cacheLoaded   && item.channel == channelTracking) {
                        cacheReportItem(item, item.channel)
                    } else {
                        dispatchReportItem(item)
                    }
                }
            }
            return@Callback  true
        })
        // Lifecycle callbacks run on the main thread, and only they touch inBackground and
        // activeActivities.
        AppProxy.obtainApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activeActivities.add(activity)
                if (!inBackground) {
                    return
                }
                // On a cold start onActivityCreated flips inBackground first, so the following
                // onActivityStarted for the same activity returns early and retention is posted
                // once. After every activity is destroyed, the next create or start posts it
                // again.
                inBackground = false
                // Recorded on each return from background through onActivityCreated. dep carries
                // whether Tracking is present, and abort carries whether retention posting has
                // been given up.
                recordEvent("appProxy_ry_app_launch", "dep" to trackingAvailable, "abort" to retentionFallback, "activity_name" to activity::class.simpleName)
                if (trackingAvailable && !retentionFallback) {
                    // A NoSuchMethodError here sets retentionFallback, which stops every later
                    // retention post in both callbacks.
                    try {
                        postEvent("retention", mapOf("activity_name" to activity::class.simpleName))
                    } catch (e: NoSuchMethodError) {
                        retentionFallback = true
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
                activeActivities.add(activity)
                if (!inBackground) {
                    return
                }
                inBackground = false
                if (trackingAvailable && !retentionFallback) {
                    try {
                        postEvent("retention", mapOf("activity_name" to activity::class.simpleName))
                    } catch (e: NoSuchMethodError) {
                        retentionFallback = true
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                activeActivities.remove(activity)
                if (activeActivities.isEmpty() && !inBackground) {
                    inBackground = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }
        })
    }

    /**
     * Runs on the reportServer thread and posts one JSON body of app and device identifiers to
     * HostConfig's report URL. A non-200 status, a response whose success field is not 0, or any
     * other Exception schedules another attempt after reportDelaySeconds. Only a success stores
     * ssidReportedKey.
     */
    private fun reportDeviceIds() {
        var outputStreamWriter: OutputStreamWriter? = null
        var writer: BufferedWriter? = null
        var inputStreamReader: InputStreamReader? = null
        var jsonReader: com.google.gson.stream.JsonReader? = null
        try {
            val httpURLConnection =
                URL(HostConfig.INSTANCE.getReportInfoUrl()).openConnection() as HttpURLConnection
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.doOutput = true
            httpURLConnection.doInput = true
            httpURLConnection.useCaches = false
            httpURLConnection.addRequestProperty("Content-Type", "application/json")
            httpURLConnection.connect()

            val oaid = DeviceInfo.getOaid()
            val androidId = DeviceInfo.getAndroidId()
            val macAddress: String = NetworkUtils.getMacAddress()
            // Upper-cased with a fixed English locale so the MAC reads the same whatever the
            // device locale.
            val macAddr = macAddress.uppercase(Locale.ENGLISH)
            val requestJson = JSONObject().apply {
                // While appId is still null, JSONObject.put removes the key, so app_id is left out
                // of the body.
                put("app_id", appId)
                put("ssid", xmcv.u4.a.m())
                put("ry_deviceid", getRyDeviceId())
                put("android_id", androidId)
                put("version", DeviceInfo.getVersionCode())
                put("oaid", oaid)
                // A null IMEI is sent as an empty string; passing null to JSONObject.put would
                // drop the key instead.
                put("imei", DeviceInfo.getImei() ?: "")
                put("mac", macAddr)
                put("p_v", 1)
                put("p_n", "1.6.49")
                put("dtu", ChannelHelper.getChannel(AppProxy.obtainApplication()))
            }
            outputStreamWriter = OutputStreamWriter(
                httpURLConnection.getOutputStream(),
                "UTF-8"
            )
            writer = BufferedWriter(outputStreamWriter)
            writer.write(requestJson.toString())
            writer.close()
            val status: Int = httpURLConnection.responseCode
            // Any status other than 200 counts as a failure and is retried, other 2xx codes
            // included.
            if (status != 200) {
                throw java.lang.Exception("网络原因 --- 请求失败了，重新请求 "+ status + "  | " + httpURLConnection.responseMessage)
            }
            inputStreamReader = InputStreamReader(httpURLConnection.inputStream)
            jsonReader = gson.newJsonReader(inputStreamReader)
            val serverResponse: OutData = gson.fromJson(jsonReader, OutData::class.java)
            // A body without a success field parses with OutData's default of 0, so it is
            // accepted.
            if (serverResponse.success != 0) {
                throw  java.lang.Exception("服务端报错 --- 请求失败了，重新请求 " + serverResponse.toString())
            }
            SPUtils.getInstance().put(ssidReportedKey, true)
        } catch (ep: Exception) {
            reportHandler?.sendEmptyMessageDelayed(msgUpload, TimeUnit.SECONDS.toMillis(reportDelaySeconds))
        } finally {
            outputStreamWriter?.close()
            writer?.close()
            inputStreamReader?.close()
            jsonReader?.close()
        }
    }

    override fun init() {
    }

    /**
     * With track false, saveEventMap and saveEventPairs stop sending to the event log. With log
     * false, Bugly logs and caught-exception reports stop. Neither flag affects events sent
     * directly to Tracking.
     */
    override fun enable(track: Boolean, log: Boolean) {
        loggingDisabled = !log
        recordDisabled = !track
    }

    /**
     * Builds the config with xmcv.u4.k and ignores failures in its setters. It registers a
     * listener whose b callback runs reportIdsOnce and starts a device-id upload, then starts with
     * the first active activity if one exists, falling back to xmcv.u4.a.p when that throws an
     * Exception. Returns false only when a Throwable escapes, after passing it to onThrowable.
     */
    override fun initAppLog(appId: String, channelId: String): Boolean {
        val config = xmcv.u4.k(appId, channelId)
        var result = true
        try {
            config.b0(0)
            config.c0(DeviceInfo.getVersionName())
            config.Z(true)
        } catch (e: Exception) {

        }
        config.c()
        try {
            xmcv.u4.a.a(object : xmcv.u4.b {
                override fun b(changed: Boolean, oldFirstId: String?, newFirstId: String?, oldSecondId: String?, newSecondId: String?, oldThirdId: String?, newThirdId: String?) {
                    reportIdsOnce()
                    reportHandler?.sendEmptyMessage(msgUpload)
                }
                override fun a(firstId: String?, secondId: String?, thirdId: String?) {}
                override fun c(first: String?, second: String?) {}
                override fun d(changed: Boolean, json: JSONObject?) {}
                override fun e(changed: Boolean, json: JSONObject?) {}
            })
            try {
                val application = AppProxy.obtainApplication()
                var activity: Activity? = null
                try {
                    // first() throws on an empty set, which leaves activity null, for example
                    // before any activity has been created.
                    activity = activeActivities.first()
                } catch (e: Exception) {
                }
                xmcv.u4.a.q(application, config, activity)
            } catch (e: Exception) {
                xmcv.u4.a.p(AppProxy.obtainApplication(), config)
            }
        } catch (t: Throwable) {
            onThrowable(t)
            result = false
        }
        return result
    }

    /**
     * Generated once and kept in SPUtils as "a_" plus a random UUID, 38 characters in all. The
     * second read inside the lock stops two threads that both saw an empty value from storing
     * different ids. gson serves here only as the lock object.
     */
    override fun getUUid(): String {
        var result = SPUtils.getInstance().getString("appProxy_user_id", "")
        if (result.isNullOrEmpty()) {
            synchronized(gson) {
                result = SPUtils.getInstance().getString("appProxy_user_id", "")
                if (result.isNullOrEmpty()) {
                    result = "a_" + UUID.randomUUID().toString()
                    SPUtils.getInstance().put("appProxy_user_id", result)
                }
            }
        }
        return result.orEmpty()
    }

    /**
     * Returns false without touching Tracking when its class is absent. Otherwise it passes the
     * version, channel, two values from xmcv.u4.a and getUUid as init extras, and reports any
     * Throwable through onThrowable.
     */
    override fun initTracking(reyunAppKey: String, channelId: String): Boolean {
        if (!trackingAvailable) return false
        return runCatching {
            HashMap<String, Any?>().apply {
                put("ver", DeviceInfo.getVersionCode())
                put("dtu", ChannelHelper.getChannel(AppProxy.obtainApplication()))
                put("ssid", xmcv.u4.a.m())
                put("bd_did", xmcv.u4.a.f())
                put("a_uuid", getUUid())
            }.also {
                Tracking.initWithKeyAndChannelId(AppProxy.obtainApplication(), reyunAppKey, channelId, it)
            }
            true
        }.getOrElse {
            onThrowable(it)
            false
        }
    }

    /**
     * Once a previous call has succeeded, returns false and does nothing. Both inits run even when
     * the first fails, and the cache replay is requested either way, so a retry after a failure
     * requests it again.
     */
    override fun initFinderAndTracking(appId: Int, reyunAppKey: String, finderAppID: String):Boolean {
        if (initialized) return false
        this.appId = appId
        val channelId: String = ChannelHelper.getChannel(AppProxy.obtainApplication())
        val initTracking = initTracking(reyunAppKey, channelId)
        val initAppLog = initAppLog(finderAppID, channelId)
        dispatchHandler?.sendEmptyMessage(msgLoadCache)
        initialized = initTracking && initAppLog
        return initialized
    }

    /**
     * Null messages are ignored. A missing Bugly class turns off both log and onThrowable for the
     * rest of the process.
     */
    override fun log(tag: String, msg: String?) {
        if (loggingDisabled) return
        try {
            msg?.also { BuglyLog.i(tag, it) }
        } catch (t: Throwable) {
            if (t is ClassNotFoundException || t is NoClassDefFoundError) loggingDisabled = true
        }
    }

    /**
     * Failures in either block are swallowed without reaching onThrowable.
     */
    override fun onLogin(userId: Long, isWechatLogin: Boolean) {
        try {
            xmcv.u4.a.D(userId.toString())
            if (trackingAvailable) {
                Tracking.setLoginSuccessBusiness(userId.toString(), LinkedHashMap<String, Any?>().apply {
                    put("type", "login")
                    put("ver", DeviceInfo.getVersionCode())
                    put("dtu", ChannelHelper.getChannel(AppProxy.obtainApplication()))
                    put("ssid", xmcv.u4.a.m())
                    put("bd_did", xmcv.u4.a.f())
                    put("a_uuid", getUUid())
                    put("lg_type", if (isWechatLogin) "wechat" else "visitor")
                })
            }
        } catch (t: Throwable) {
        }
        try {
            // toInt() keeps only the low 32 bits, so for example userId 4294967297 becomes scene
            // tag 1.
            CrashReport.setUserSceneTag(AppProxy.getInstance().context, userId.toInt())
        } catch (t: Throwable) {
        }
    }

    override fun onRegister(userId: Long, isWechatRegister: Boolean) {
        try {
            if (trackingAvailable) {
                Tracking.setRegisterWithAccountID(userId.toString(), LinkedHashMap<String, Any?>().apply {
                    put("type", "register")
                    put("ver", DeviceInfo.getVersionCode())
                    put("dtu", ChannelHelper.getChannel(AppProxy.obtainApplication()))
                    put("ssid", xmcv.u4.a.m())
                    put("bd_did", xmcv.u4.a.f())
                    put("a_uuid", getUUid())
                    put("rg_type", if (isWechatRegister) "wechat" else "visitor")
                })
            }
        } catch (t: Throwable) {
            onThrowable(t)
        }
    }

    /**
     * Reports logout through setLoginSuccessBusiness with an empty account id and type "logout",
     * then passes null to xmcv.u4.a.D.
     */
    override fun onLogout(userId: Long) {
        try {
            if (trackingAvailable) Tracking.setLoginSuccessBusiness("", LinkedHashMap<String, Any?>().apply {
                put("type", "logout")
                put("ver", DeviceInfo.getVersionCode())
                put("dtu", ChannelHelper.getChannel(AppProxy.obtainApplication()))
                put("ssid", xmcv.u4.a.m())
                put("bd_did", xmcv.u4.a.f())
                put("a_uuid", getUUid())
            })
            xmcv.u4.a.D(null)
        } catch (t: Throwable) {
            onThrowable(t)
        }
    }

    /**
     * The Tracking payment call runs on the caller's thread, while the record goes through the
     * dispatch queue.
     */
    override fun paymentSuccess(
        transactionId: String,
        currencyAmount: Float,
        sourceFrom: String,
        paymentType: PaymentChannel,
        currencyType: Currency
    ) {
        if (trackingAvailable) Tracking.setPayment(transactionId, paymentType.toString(), currencyType.toString(), currencyAmount)
        // amount_cent_int multiplies by 100 and truncates toward zero, so 12.5 gives 1250.
        record("payment_success", mapOf("transactionId" to transactionId, "paymentType" to paymentType, "currencyType" to currencyType, "amount_float" to currencyAmount, "amount_cent_int" to (currencyAmount * 100).toInt(), "source_from" to sourceFrom))
    }
    override fun paymentCancel(currencyAmount: Float, sourceFrom: String, paymentType: PaymentChannel, currencyType: Currency) {
        record("payment_cancel", mapOf("paymentType" to paymentType, "currencyType" to currencyType, "amount_float" to currencyAmount, "amount_cent_int" to (currencyAmount * 100).toInt(), "source_from" to sourceFrom))
    }

    /**
     * Does nothing once logging is disabled. A Bugly class missing at call time disables it.
     */
    override fun onThrowable(t: Throwable) {
        if (loggingDisabled) return
        runCatching {
            CrashReport.postCatchedException(t)
        }.onFailure {
            if (it is ClassNotFoundException || it is NoClassDefFoundError) loggingDisabled = true
        }
    }

    /**
     * Gives an empty string when Tracking is absent or returns null. Kotlin's uppercase() does not
     * depend on the device locale.
     */
    override fun getRyDeviceId(): String {
        return (if (trackingAvailable) Tracking.getDeviceId().orEmpty() else "").uppercase()
    }

    /**
     * An exception partway through keeps the entries already added. The two adjust fields appear
     * only when they are non-empty.
     */
    override fun getFinderHeadInfoBaseMap(): HashMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            try {
                put("user_source", UserSourceManager.getInstance().userSource)
                put("version_code", DeviceInfo.getVersionCode())
                put("pkgname", AppProxy.obtainApplication().packageName)
                put("ry_deviceid", getRyDeviceId())
                put("android_id", DeviceInfo.getAndroidId())

                val adjustCampaign = ChannelHelper.getAdjustCampaign()
                if (!TextUtils.isEmpty(adjustCampaign)) put("adjust_campaign", adjustCampaign)

                val adjustNetwork = ChannelHelper.getAdjustNetwork()
                if (!TextUtils.isEmpty(adjustNetwork)) put("adjust_network", adjustNetwork)
            } catch (e: Exception) {
            }
        }
    }

    private fun isClassAvailable(fullClassName: String): Boolean {
        return try {
            Class.forName(fullClassName)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    override fun record(key: String) {
        recordEvent(key)
    }

    /**
     * A null map records the event with no parameters through the pairs overload.
     */
    override fun record(key: String, map: Map<String, Any?>?) {
        map?.also { recordEvent(key, it) } ?: recordEvent(key)
    }

    /**
     * Ad click and show ids go to the tracking channel as event_2 and event_4, with no tracking_
     * copy in the event log.
     */
    override fun reyunAdIdClick(map: Map<String, Any?>) {
        postEvent("event_2", map, false)
    }

    override fun reyunAdIdShow(map: Map<String, Any?>) {
        postEvent("event_4", map, false)
    }

    override fun reyunAdIdFill(map: Map<String, Any?>) {

    }

    override fun reyunAdIdRequest(map: Map<String, Any?>) {

    }

    override fun reyunAdIdFailed(map: Map<String, Any?>) {

    }

    override fun reyunRelatedAdShow(
        adPlatform: String,
        sourceId: String
    ) {
    }

    override fun reyunRelatedAdClick(
        adPlatform: String,
        sourceId: String
    ) {
    }

    override fun reyunLayerRequest(map: Map<String, Any?>) {

    }

    override fun reyunLayerLoad(map: Map<String, Any?>) {

    }

    override fun reyunLayerFailed(map: Map<String, Any?>) {

    }

    override fun reyunPlacmentRequest(map: Map<String, Any?>) {

    }

    override fun reyunPlacmentLoad(map: Map<String, Any?>) {

    }

    override fun reyunPlacmentFailed(map: Map<String, Any?>) {

    }

    /**
     * Posts event_9. reyunKeyEvent2 to 4 post event_10 to event_12, and from reyunKeyEvent9 on,
     * each method posts the event_ name with its own number.
     */
    override fun reyunKeyEvent1(params: Map<String, Any?>?) {
        postEvent("event_9", params)
    }

    override fun reyunKeyEvent2(params: Map<String, Any?>?) {
        postEvent("event_10", params)
    }

    override fun reyunKeyEvent3(params: Map<String, Any?>?) {
        postEvent("event_11", params)
    }

    override fun reyunKeyEvent4(params: Map<String, Any?>?) {
        postEvent("event_12", params)
    }

    override fun reyunKeyEvent9(params: Map<String, Any?>?) {
        postEvent("event_9", params)
    }

    override fun reyunKeyEvent10(params: Map<String, Any?>?) {
        postEvent("event_10", params)
    }

    override fun reyunKeyEvent11(params: Map<String, Any?>?) {
        postEvent("event_11", params)
    }

    override fun reyunKeyEvent12(params: Map<String, Any?>?) {
        postEvent("event_12", params)
    }

    override fun reyunKeyEvent13(params: Map<String, Any?>?) {
        postEvent("event_13", params)
    }

    override fun reyunKeyEvent14(params: Map<String, Any?>?) {
        postEvent("event_14", params)
    }

    override fun reyunKeyEvent15(params: Map<String, Any?>?) {
        postEvent("event_15", params)
    }

    override fun reyunKeyEvent16(params: Map<String, Any?>?) {
        postEvent("event_16", params)
    }

    override fun reyunKeyEvent17(params: Map<String, Any?>?) {
        postEvent("event_17", params)
    }

    override fun reyunKeyEvent18(params: Map<String, Any?>?) {
        postEvent("event_18", params)
    }

    override fun reyunKeyEvent19(params: Map<String, Any?>?) {
        postEvent("event_19", params)
    }

    override fun reyunKeyEvent20(params: Map<String, Any?>?) {
        postEvent("event_20", params)
    }

    override fun reyunKeyEvent21(params: Map<String, Any?>?) {
        postEvent("event_21", params)
    }

    override fun reyunKeyEvent22(params: Map<String, Any?>?) {
        postEvent("event_22", params)
    }

    override fun reyunKeyEvent23(params: Map<String, Any?>?) {
        postEvent("event_23", params)
    }

    override fun reyunKeyEvent24(params: Map<String, Any?>?) {
        postEvent("event_24", params)
    }

    override fun reyunKeyEvent25(params: Map<String, Any?>?) {
        postEvent("event_25", params)
    }

    override fun reyunKeyEvent26(params: Map<String, Any?>?) {
        postEvent("event_26", params)
    }

    override fun reyunKeyEvent27(params: Map<String, Any?>?) {
        postEvent("event_27", params)
    }

    override fun reyunKeyEvent28(params: Map<String, Any?>?) {
        postEvent("event_28", params)
    }

    override fun reyunKeyEvent29(params: Map<String, Any?>?) {
        postEvent("event_29", params)
    }

    override fun reyunKeyEvent30(params: Map<String, Any?>?) {
        postEvent("event_30", params)
    }

    /**
     * Sent as event_8 on the tracking channel.
     */
    override fun reyunLifeAvailable(map: Map<String, Any?>) {
        postEvent("event_8", map)
    }

    /**
     * Copies the map before queueing, so changes the caller makes afterwards do not reach the
     * queued item. create_time is stamped now, at queue time.
     */
    override fun recordEvent(key: String, map: Map<String, Any?>) {
        dispatchHandler?.obtainMessage(msgRecord)?.apply {
            obj = ReportItem(proxy2finder = false, channel = channelEvent, key = key, pairs = null, map = HashMap<String, Any?>().also { copy -> copy.putAll(map) })
            sendToTarget()
        }
    }

    /**
     * Queues the pairs as they are; saveEventPairs turns them into JSON on the dispatch thread.
     */
    override fun recordEvent(key: String, vararg args: Pair<String, Any?>) {
        dispatchHandler?.obtainMessage(msgRecord)?.apply {
            obj = ReportItem(proxy2finder = false, channel = channelEvent,  key = key, pairs = args, map = null)
            sendToTarget()
        }
    }

    /**
     * Runs saveEventMap on the caller's thread, skipping the queue, the RecordStore cache and the
     * ad repeat check, though recordDisabled still applies.
     */
    override fun recordEventNoFilter(key: String, map: Map<String, Any?>) {
        val recordTime = System.currentTimeMillis()
        saveEventMap(recordTime, key, map)
    }

    /**
     * Only keys that contain "event" pass, such as event_5 or my_event; an empty key or "launch"
     * is dropped without notice. Passing items still go through the queue and the cache.
     */
    override fun trackingKeyEventNoFilter(key: String, map: Map<String, Any?>) {
        if (key.isNotEmpty() && key.contains("event")) {
            postEvent(key, map, false)
        }
    }

    /**
     * Unlike recordEvent, the map is queued by reference and not copied, so later changes by the
     * caller show up when the dispatch thread sends it.
     */
    private fun postEvent(key: String, map: Map<String, Any?>?, proxy2finder: Boolean = false) {
        dispatchHandler?.obtainMessage(msgRecord)?.apply {
            obj = ReportItem(proxy2finder = proxy2finder, channel = channelTracking, key = key, pairs = null, map = map)
            sendToTarget()
        }
    }

    // Items that arrive before the stored records were replayed are stored for later
    private fun cacheReportItem(reportItem: ReportItem, channel: Int) {
        // Tracking items are dropped, not stored, when Tracking is absent. When serialization or
        // the insert fails, the stack trace is printed and the item is lost.
        if (channel == channelTracking && !trackingAvailable) {
            return
        }
        try {
            val json: String = gson.toJson(reportItem)
            RecordStore.instance.insertRecord(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replays each stored JSON record in the order queryRecords returns them. Each item keeps the
     * create_time it was queued with. cacheLoaded becomes true only when queryRecords returns
     * non-null.
     */
    private fun loadCachedReports() {
        val records = RecordStore.instance.queryRecords()
        if (records != null) {
            for (record in records) {
                val reportItem: ReportItem = gson.fromJson(record, ReportItem::class.java)
                dispatchReportItem(reportItem)
            }
            cacheLoaded = true
        }
    }

    /**
     * Runs only on the dispatch thread, which is why the ad monitor fields need no locking. Ad
     * shows and clicks are checked for a repeat first, and the item is then saved or sent as usual
     * either way. Any Exception drops the whole item without notice, for example a "Come" value
     * that fails the String cast.
     */
    private fun dispatchReportItem(item: ReportItem) {
        try {
            val itemMap = item.map
            if (item.key.isNotEmpty() && adEventNames.contains(item.key) && itemMap != null && itemMap["Come"] != null) {
                val placement = itemMap["Come"] as String
                // The same ad event on the same placement twice within one second is reported once per placement
                if (item.key == "APP_Ads_Click" && !clickMonitoredPlacements.contains(placement)) {
                    val currentTime = item.create_time
                    // Example: a click on placement home at create_time 10000, then another at
                    // 10800. Since 800 <= 1000 and the placement and lastAdEventName match, a
                    // monitor record with both call stacks is saved and home stops being checked.
                    // The first event compares against time 0 and never matches.
                    if (currentTime - (lastAdClick?.time ?: 0L) <= 1000L) {
                        if ((lastAdClick?.placement ?: "") == placement && lastAdEventName == item.key) {
                            val monitorMap = HashMap<String, Any?>()
                            monitorMap["first_call_stack"] = lastAdClick?.stack ?: ""
                            monitorMap["second_call_stack"] = Logger.callerInfo(4)
                            monitorMap["ad_placement"] = placement
                            monitorMap["monitor_type"] = "ad_click_monitor"
                            saveEventMap(System.currentTimeMillis(), adMonitorExceptionKey, monitorMap)
                            clickMonitoredPlacements.add(placement)
                        }
                    }
                    // The stack stored here becomes first_call_stack if the next event on this
                    // placement repeats.
                    val stack: String = Logger.callerInfo(4)
                    lastAdClick = LastAdReportData(placement, currentTime, stack)
                    lastAdEventName = item.key
                } else if (item.key == "APP_Ads_Show" && !showMonitoredPlacements.contains(placement)) {
                    val currentTime = item.create_time
                    // Same check as for clicks, with its own last-event record and monitored set
                    // but the shared lastAdEventName.
                    if (currentTime - (lastAdShow?.time ?: 0L) <= 1000L) {
                        if ((lastAdShow?.placement ?: "") == placement && lastAdEventName == item.key) {
                            val monitorMap = HashMap<String, Any?>()
                            monitorMap["first_call_stack"] = lastAdShow?.stack ?: ""
                            monitorMap["second_call_stack"] = Logger.callerInfo(4)
                            monitorMap["ad_placement"] = placement
                            monitorMap["monitor_type"] = "ad_show_monitor"
                            saveEventMap(System.currentTimeMillis(), adMonitorExceptionKey, monitorMap)
                            showMonitoredPlacements.add(placement)
                        }
                    }
                    val stack: String = Logger.callerInfo(4)
                    lastAdShow = LastAdReportData(placement, currentTime, stack)
                    lastAdEventName = item.key
                }
            }
            // Event items use their queue-time create_time as record_time. The map is used if
            // present, then the pairs, and otherwise an empty pair list.
            if (item.channel == channelEvent) {
                if (itemMap != null) {
                    saveEventMap(item.create_time, item.key, itemMap)
                } else if (item.pairs != null) {
                    saveEventPairs(item.create_time, item.key, *item.pairs)
                } else {
                    saveEventPairs(item.create_time, item.key)
                }
            } else if (item.channel == channelTracking) {
                sendTrackingEvent(item.key, itemMap, item.proxy2finder)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copies each entry into a JSONObject; an entry the JSONObject rejects is logged and skipped,
     * and the rest are kept. record_time and send_time are added last, so they overwrite
     * same-named map keys. A missing event-log class sets recordDisabled and stops all later
     * saves.
     */
    private fun saveEventMap(recordTime: Long, key: String, map: Map<String, Any?>) {
        val json = JSONObject()
        for (name in map.keys) {
            try {
                json.put(name, map[name])
            } catch (e: JSONException) {
                Logger.error("kitt", "", e)
            }
        }
        if (!recordDisabled) {
            try {
                json.put("record_time", recordTime)
                json.put("send_time", System.currentTimeMillis())
                xmcv.u4.a.u(key, json)
            } catch (t: Throwable) {
                Logger.error("kitt", "", t)
                if (t is ClassNotFoundException || t is NoClassDefFoundError) recordDisabled = true
            }
        }
    }

    /**
     * Builds the JSON the same way as saveEventMap but from pairs. With no pairs, only record_time
     * and send_time are sent.
     */
    private fun saveEventPairs(recordTime: Long, key: String, vararg pairs: Pair<String, Any?>) {
        val cachedMap = mapCache.get()
        (cachedMap ?: HashMap<String, Any?>()).clear()
        val json = JSONObject()
        val map = HashMap<String, Any?>()
        for (pair in pairs) {
            try {
                json.put(pair.first, pair.second)
                map[pair.first] = pair.second
            } catch (e: JSONException) {
                Logger.error("kitt", "", e)
            }
        }
        if (!recordDisabled) {
            try {
                json.put("record_time", recordTime)
                json.put("send_time", System.currentTimeMillis())
                xmcv.u4.a.u(key, json)
            } catch (t: Throwable) {
                Logger.error("kitt", "", t)
                if (t is ClassNotFoundException || t is NoClassDefFoundError) recordDisabled = true
            }
        }
    }

    /**
     * With proxy2finder, a copy also goes through record as tracking_<key>, which queues a new
     * event item; event_2 with the flag set also logs tracking_event_2. The Tracking params hold
     * the map entries, the whole map again as JSON under ryattrs, and then the common fields,
     * which overwrite same-named entries. ryattrs is absent when the map is null.
     */
    private fun sendTrackingEvent(key: String, map: Map<String, Any?>?, proxy2finder: Boolean) {
        if (proxy2finder) {
            val copy = HashMap<String, Any?>()
            if (map != null) {
                copy.putAll(map)
            }
            record("tracking_$key", copy)
        }
        if (trackingAvailable) {
            val params = HashMap<String, Any?>()
            if (map != null) {
                params.putAll(map)
                params["ryattrs"] = gson.toJson(map)
            }
            params["ver"] = DeviceInfo.getVersionCode()
            params["dtu"] = ChannelHelper.getChannel(AppProxy.obtainApplication())
            params["ssid"] = xmcv.u4.a.m()
            params["bd_did"] = xmcv.u4.a.f()
            params["a_uuid"] = getUUid()
            Tracking.setEvent(key, params)
        }
    }

    /**
     * Synchronized so that two concurrent callers cannot both see the flag unset. The flag is
     * stored before recording, so the ids event is queued at most once per install, and only once
     * both values from xmcv.u4.a are non-empty.
     */
    @Synchronized
    private fun reportIdsOnce() {
        val hasReported = SPUtils.getInstance().getBoolean("aabb_key_ana_get_id", false)
        val ssid = xmcv.u4.a.m()
        val bdDid = xmcv.u4.a.f()
        if (!hasReported && !ssid.isNullOrEmpty() && !bdDid.isNullOrEmpty()) {
            SPUtils.getInstance().put("aabb_key_ana_get_id", true)
            recordEvent("appProxy_ana_get_ids", "u_ssid" to ssid, "u_bd_did" to bdDid)
            Log.i("moanei1e", "$ssid,$bdDid")
        }
    }

    /**
     * time holds the event's create_time in epoch milliseconds.
     */
    data class LastAdReportData(
        @field:com.google.gson.annotations.SerializedName("placement") val placement: String,
        @field:com.google.gson.annotations.SerializedName("time") val time: Long,
        @field:com.google.gson.annotations.SerializedName("stack") val stack: String,
    )

    /**
     * success 0 means the server accepted the ids, and a missing field keeps that default.
     */
    data class OutData(
        @field:com.google.gson.annotations.SerializedName("message") var message: String? = null,
        @field:com.google.gson.annotations.SerializedName("success") var success: Int = 0,
    )

    /**
     * Also the JSON form stored in RecordStore. create_time is set when the item is built, which
     * is when it is queued, and is serialized with it, so replayed events keep their original
     * time.
     */
    data class ReportItem(
        val proxy2finder: Boolean,
        val channel: Int,
        val key: String,
        val pairs: Array<out Pair<String, Any?>>?,
        val map: Map<String, Any?>?,
        val create_time: Long = System.currentTimeMillis(),
    )

    private val recordTimes = LinkedHashMap<String, Long>()
    private val startTime = SystemClock.elapsedRealtime()

    // Report channels: events go to the event log, tracking items go to Tracking
    private val channelEvent = 1
    /**
     * Both values are assigned after the init block runs. Code in init may read them only from
     * callbacks that run after construction, as the handler callbacks do.
     */
    private val channelTracking = 2

    companion object {
        private val defaultGson = com.google.gson.Gson()
    }
}
