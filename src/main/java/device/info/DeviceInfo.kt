/*
 * Exposes package and device facts as process-wide values, most of them computed once through a
 * lazy delegate whose initializer is a provider object, so later calls reuse the first result.
 * Version code and name both derive from the shared cached PackageInfo. The signing hash passes
 * the first certificate through md5. The IMEI is cached both in memory and in SPUtils preferences,
 * while the OAID is only read back from preferences.
 */
package device.info

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.talvilin.lib.app_proxy.app.AppProxy
import com.blankj.utilcode.util.SPUtils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceInfo {

    /**
     * The default lazy mode is synchronized, so concurrent first calls still build PackageInfo
     * only once.
     */
    private val packageInfoLazy = lazy(PackageInfoProvider)

    fun getPackageInfo(): PackageInfo {
        return packageInfoLazy.value
    }


    object PackageInfoProvider : () -> PackageInfo {
        override operator fun invoke(): PackageInfo {
            val context = AppProxy.obtainApplication().applicationContext
            return context.packageManager.getPackageInfo(context.packageName, 0)
        }
    }


    private val versionCodeLazy = lazy(VersionCodeProvider)

    fun getVersionCode(): Long = versionCodeLazy.value

    object VersionCodeProvider : () -> Long {
        /**
         * longVersionCode exists from API 28 (P) and includes the major version bits; older
         * releases only have the int versionCode, widened here to Long.
         */
        override fun invoke() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getPackageInfo().longVersionCode
        } else {
            getPackageInfo().versionCode.toLong()
        }
    }


    private val versionNameLazy = lazy(VersionNameProvider)

    fun getVersionName(): String = versionNameLazy.value

    object VersionNameProvider : () -> String {
        /**
         * versionName may be null, in which case it becomes an empty string.
         */
        override fun invoke() = getPackageInfo().versionName.orEmpty()
    }


    private val androidIdLazy = lazy(AndroidIdProvider)

    fun getAndroidId(): String {
        return androidIdLazy.value
    }

    object AndroidIdProvider : () -> String {
        /**
         * Any failure yields an empty string, and the lazy delegate caches that empty value as
         * well.
         */
        override fun invoke(): String =
            try {
                AppProxy.obtainApplication().applicationContext.let {
                    Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
                }
            } catch (e: Exception) {
                ""
            }
    }


    @SuppressLint("HardwareIds")
    fun getImei(): String =
        cachedImei ?: let {
            // Preferences are checked before the telephony lookup, so an IMEI that was read once
            // survives process restarts.
            var imei = SPUtils.getInstance().getString("device_imei", "")

            if (imei.isNullOrEmpty()) {
                // A null or empty read is neither stored nor cached, so the lookup is retried on
                // the next call.
                imei = readImei()
                if (!imei.isNullOrEmpty()) {
                    SPUtils.getInstance().put("device_imei", imei)
                    cachedImei = imei
                }
            } else {
                cachedImei = imei
            }
            imei
        } ?: ""

    var cachedImei: String? = null

    fun readImei(): String? {
        val application = AppProxy.obtainApplication()
        return try {
            application.getSystemService(Context.TELEPHONY_SERVICE).run {
                this as TelephonyManager
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    deviceId
                } else {
                    // From LOLLIPOP on, getImei is called by reflection, and any exception, such
                    // as a missing method or a denied permission, makes readImei return null.
                    javaClass.getMethod("getImei").invoke(this)?.toString()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private val manufacturerLazy = lazy(ManufacturerProvider)

    fun getManufacturer(): String {
        return manufacturerLazy.value
    }

    object ManufacturerProvider : () -> String {
        override fun invoke(): String = Build.MANUFACTURER
    }

    private val modelLazy = lazy(ModelProvider)

    fun getModel(): String {
        return modelLazy.value
    }

    object ModelProvider : () -> String {
        override fun invoke(): String = Build.MODEL
    }

    private val sdkIntLazy = lazy(SdkIntProvider)

    fun getSdkInt(): Int {
        return sdkIntLazy.value
    }

    object SdkIntProvider : () -> Int {
        override fun invoke(): Int = Build.VERSION.SDK_INT
    }

    private val signatureMd5Lazy = lazy(SignatureMd5Provider)

    fun getSignatureMd5(): String = signatureMd5Lazy.value

    object SignatureMd5Provider : () -> String {
        override fun invoke() =
            try {
                // GET_SIGNATURES returns the signing certificates; only the first one is hashed,
                // through its hex character form.
                AppProxy.obtainApplication().applicationContext.packageManager
                    .getPackageInfo(
                        AppProxy.obtainApplication().packageName,
                        PackageManager.GET_SIGNATURES
                    )
                    .signatures
                    ?.takeIf {
                        it.isNotEmpty()
                    }
                    ?.get(0)
                    ?.toCharsString()
                    ?.let { md5(it) }
                    ?: let {
                        // An absent or empty signature array is logged and yields an empty string.
                        Logger.info("kitt", "没签名?")
                        ""
                    }
            } catch (e: Exception) {
                Logger.error("kitt", "", e)
                ""
            }
    }

    fun getOaid(): String {
        val oaid = SPUtils.getInstance().getString("device_oaid")
        // A missing value, or the fixed sentinel it is compared with, is returned as an empty
        // string.
        return if ("00000000-0000-0000-0000-000000000000" == oaid || oaid == null) "" else oaid
    }

    // Lowercase hex MD5 digest of the UTF-8 bytes of the string.
    fun md5(string: String): String {
        val digest = try {
            MessageDigest.getInstance("MD5").digest(string.toByteArray(Charset.forName("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Huh, MD5 should be supported?", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Huh, UTF-8 should be supported?", e)
        }
        val hex = StringBuilder(digest.size * 2)
        for (byte in digest) {
            // Masking with 0xff turns a signed byte such as -1 into 255, giving ff rather than a
            // negative hex string.
            val value = byte.toInt() and 0xff
            // Values below 16 get a leading zero so that each byte takes two digits, for example
            // 10 becomes 0a.
            if (value < 16) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(value))
        }
        return hex.toString()
    }
}
