/*
 * Holds the single current login, restores it from the "login" preferences when first used, and
 * passes login, logout and update events to registered listeners on the main thread. Logging in,
 * as a visitor through loginAsVisitor or directly through login, builds a LoginInfo with
 * attributes fetched by requestUserInfo, saves it as JSON under "login2" and notifies listeners.
 * Logout either clears that record or keeps it with wechatLogin turned off. Each listener is
 * wrapped in a ListenerWrapper that remembers the member id it last announced, so a wrapper must
 * get onLoginChanged before its onLogin and onUpdate calls get through.
 */
package account.login

import android.os.SystemClock
import analytics.AnalyticsHolder
import app.api.ApiParamsApplier
import app.api.ApiPaths
import app.core.MainThread
import com.miririx.voicechanger.app.mvp.TaskLauncher
import device.info.LifecycleHooks
import device.info.Logger
import com.blankj.utilcode.util.GsonUtils
import com.miririx.voicechanger.network.RequestParams
import com.miririx.voicechanger.network.VisitorParams
import com.blankj.utilcode.util.SPUtils
import user.RequestBuilder
import user.UserInfo
import xmcv.attrupdate.AttrUpdate

object LoginManager {
    /**
     * Keyed by the caller's own listener, so a repeated addListener keeps the first wrapper and
     * its remembered member id.
     */
    private val listeners = HashMap<LoginListener, ListenerWrapper>()
    /**
     * Serializes visitor logins, so a caller that waited here finds the login made by the first
     * caller and sends no second request.
     */
    private val lock = Any()
    /**
     * Null means logged out; set by login and by the startup refresh, and cleared by logout(true).
     */
    var loginInfo: LoginInfo? = null
    /**
     * Set only by login from its visitor flag and never restored from storage, so it is false
     * after a restart until the next login.
     */
    var visitorLogin = false

    init {
        // Runs on first access to LoginManager, so a saved login is in place before any listener
        // can be added.
        val savedLoginInfo = loadSavedLogin()
        loginInfo = savedLoginInfo
        // Only a restored login starts a background refresh of its attributes. The record is
        // replaced and re-persisted only when the fetched map differs from the saved one and no
        // logout or new login replaced the restored login meanwhile. A failed request yields null,
        // which also counts as different when the saved map is non-null.
        savedLoginInfo?.let { saved ->
            TaskLauncher.launch {
                val attr = requestUserInfo(saved.token)
                if (attr != saved.attributes && loginInfo === saved) {
                    LoginInfo(saved.token, saved.userInfo, saved.wechatLogin, attr).also { info ->
                        loginInfo = info
                        // Subscribers receive AttrUpdate(1) from this refresh and AttrUpdate(0)
                        // from login.
                        org.greenrobot.eventbus.EventBus.getDefault().post(AttrUpdate(1))
                        SPUtils.getInstance("login").put(
                            "login2",
                            GsonUtils.toJson(info),
                        )
                    }
                }
            }

        }

    }

    /**
     * A new listener hears about an existing login through notifyLoginChanged, which reaches every
     * wrapper, but only the new one forwards it: e.g. a wrapper already at member 42 drops
     * onLoginChanged(42), while the new wrapper, still at 0, forwards it and moves to 42.
     */
    fun addListener(listener: LoginListener) {
        LifecycleHooks.onRelease()
        if (!listeners.containsKey(listener)) {
            listeners[listener] = ListenerWrapper(listener)
            loginInfo?.let { loginInfo ->
                notifyLoginChanged(loginInfo.userInfo.memberId, visitorLogin, loginInfo.wechatLogin)
            }
        }
    }

    /**
     * Wrappers forward onLogin only for the member id they last received through onLoginChanged.
     */
    fun notifyUserChanged(memberId: Long) {
        MainThread.runOnMain {
            listeners.values.forEach {
                it.onLogin(memberId)
            }
        }
    }

    fun notifyLoginChanged(memberId: Long, isVisitor: Boolean, isWechat: Boolean) {
        MainThread.runOnMain {
            listeners.values.forEach {
                it.onLoginChanged(memberId, isVisitor, isWechat)
            }
        }
    }

    fun notifyLogout(memberId: Long) {
        MainThread.runOnMain {
            listeners.values.forEach {
                it.onLogout(memberId)
            }
        }
    }

    /**
     * Used by logout(false), where the member stays the same, so wrappers at that id forward it.
     */
    fun notifyUpdate(memberId: Long) {
        MainThread.runOnMain {
            listeners.values.forEach {
                it.onUpdate(memberId)
            }
        }
    }

    /**
     * Fetches the attribute map for a token from the barrel URL, blocking the calling thread. Any
     * Throwable is reported to analytics and logged, and the result is then null, as it also is
     * when the response is null.
     */
    private fun requestUserInfo(token: String): Map<String, Any?>? {
        try {
            val params = RequestParams(token)
            val response = RequestBuilder.FACTORY.create()
                .setBaseUrl(ApiPaths.instance.getBarrelUrl())
                .addParam("token", params.token)
                .apply {
                    // Extra parameters are merged only when RequestParams carries them.
                    params.extra?.let { extras ->
                        ApiParamsApplier.instance.applyParams(this, extras)
                    }
                }
                .modelFor(MutableMap::class.java)
                .executeSafely(false, true)
            Logger.info("kitt", response.toString())
            return response as Map<String, Any?>?
        } catch (t: Throwable) {
            AnalyticsHolder.getAnalytics().onThrowable(t)
            Logger.error("kitt", "", t)
        }
        return null
    }

    private fun loadSavedLogin(): LoginInfo? {
        return GsonUtils.fromJson(SPUtils.getInstance("login").getString("login2", "") ?: "", LoginInfo::class.java)
            ?.takeIf {
                // Gson can leave the non-null token field null, so a record without a token counts
                // as no saved login.
                it.token != null
            }
    }

    /**
     * When delivered through ListenerWrapper, each callback runs on the main thread and receives
     * the member id it concerns.
     */
    interface LoginListener {
        fun onLogin(memberId: Long)
        fun onLoginChanged(memberId: Long, visitor: Boolean, wechat: Boolean)
        fun onUpdate(memberId: Long)
        fun onLogout(memberId: Long)
    }

    /**
     * Gson model of the login reply read by loginAsVisitor; each field is bound to its snake_case
     * JSON key and exposed through a getter.
     */
    class LoginResponse(
        @field:com.google.gson.annotations.SerializedName("token")
        private val token: String,

        @field:com.google.gson.annotations.SerializedName("nickname")
        private val nickname: String,

        @field:com.google.gson.annotations.SerializedName("avatar")
        private val avatar: String,

        @field:com.google.gson.annotations.SerializedName("member_id")
        private val memberId: Long,

        @field:com.google.gson.annotations.SerializedName("barrel")
        private val barrel: Int
    ) {

        fun getToken(): String {
            return token
        }

        fun getNickname(): String {
            return nickname
        }

        fun getAvatar(): String {
            return avatar
        }

        fun getMemberId(): Long {
            return memberId
        }

        fun getBarrel(): Int {
            return barrel
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginResponse) return false

            if (token != other.token) return false
            if (nickname != other.nickname) return false
            if (avatar != other.avatar) return false
            if (memberId != other.memberId) return false
            if (barrel != other.barrel) return false

            return true
        }

        override fun hashCode(): Int {
            var result = token.hashCode()
            result = 31 * result + nickname.hashCode()
            result = 31 * result + avatar.hashCode()
            result = 31 * result + memberId.hashCode()
            result = 31 * result + barrel
            return result
        }

        override fun toString(): String {
            return "Ret(token=$token, nickname=$nickname, avatar=$avatar, member_id=$memberId, barrel=$barrel)"
        }
    }

    /**
     * Kept in memory as loginInfo and saved as JSON under "login2"; equality covers all four
     * fields. wechatLogin is the only mutable field, cleared in place by logout, and without
     * visitor support it alone decides isLoggedIn.
     */
    class LoginInfo constructor(
        val token: String,
        val userInfo: UserInfo,
        var wechatLogin: Boolean,
        val attributes: Map<String, Any?>?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginInfo) return false

            if (token != other.token) return false
            if (userInfo != other.userInfo) return false
            if (wechatLogin != other.wechatLogin) return false
            if (attributes != other.attributes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = token.hashCode()
            result = 31 * result + userInfo.hashCode()
            result = 31 * result + (if (wechatLogin) 1 else 0)
            result = 31 * result + (attributes?.hashCode() ?: 0)
            return result
        }


        override fun toString(): String {
            return "LoginInfo(token=$token, userInfo=$userInfo, wechatLogin=$wechatLogin, attr=$attributes)"
        }

    }

    /**
     * Filters calls by the member id it last announced, starting at 0. onLoginChanged passes only
     * for a new id and records it; onLogin and onUpdate pass only for that id; onLogout passes
     * when both ids are non-zero and resets to 0. E.g. after onLoginChanged(42), onUpdate(42)
     * passes, onUpdate(7) is dropped and a second onLoginChanged(42) is dropped.
     */
    class ListenerWrapper(private val listener: LoginListener) : LoginListener {
        private var lastMemberId = 0L

        override fun onLogin(memberId: Long) {
            if (lastMemberId == memberId) {
                listener.onLogin(memberId)
            }
        }

        override fun onLoginChanged(memberId: Long, visitor: Boolean, wechat: Boolean) {
            if (lastMemberId != memberId) {
                lastMemberId = memberId
                listener.onLoginChanged(memberId, visitor, wechat)
            }
        }

        override fun onUpdate(memberId: Long) {
            if (lastMemberId == memberId) {
                listener.onUpdate(memberId)
            }
        }

        override fun onLogout(memberId: Long) {
            // The two ids are not compared, so any non-zero logout resets a wrapper even if it
            // announced another member.
            if (lastMemberId != 0L && memberId != 0L) {
                lastMemberId = 0L
                listener.onLogout(memberId)
            }
        }
    }

    /**
     * Does nothing, and does not call goLoginPage, when there is no login. With logoutAll the
     * saved record is cleared, loginInfo dropped and listeners told onLogout. Otherwise the record
     * is kept with wechatLogin set to false and listeners told onUpdate.
     */
    fun logout(logoutAll: Boolean, goLoginPage: () -> Unit) {
        loginInfo?.let {
            // Cleared before notifying and saving, so a kept record is stored with wechatLogin
            // false; without visitor support this alone makes isLoggedIn false.
            it.wechatLogin = false
            if (logoutAll) notifyLogout(it.userInfo.memberId) else notifyUpdate(it.userInfo.memberId)
            SPUtils.getInstance("login")
                .put("login2", if (logoutAll) "" else GsonUtils.toJson(it))
            if (logoutAll) {
                loginInfo = null
            }

            goLoginPage()
        }
    }

    /**
     * 0 when nobody is logged in.
     */
    val memberId: Long
        get() = loginInfo?.userInfo?.memberId ?: 0

    val token: String?
        get() = loginInfo?.token

    /**
     * Does nothing without visitor support or when already logged in. Otherwise it sends a
     * blocking request to the wechat login URL with is_visitor 1 and code 0 and passes the reply
     * to login as a visitor, not wechat, from the server. The check outside the lock skips locking
     * when already logged in; the check inside stops a second request after another thread has
     * logged in.
     */
    fun loginAsVisitor() {
        if (VisitorSupport.INSTANCE.isVisitorSupport()) {
            if (isLoggedIn()) return

            synchronized(lock) {
                if (isLoggedIn()) return@synchronized

                val params = VisitorParams(isVisitor = 1, code = 0).apply {
                    // Read from the default preferences, 0 when the key is absent.
                    setRandom(SPUtils.getInstance().run { getInt("red_package_random", 0) })
                }
                val response = RequestBuilder.FACTORY.create()
                    .setBaseUrl(ApiPaths.instance.getLoginWechatUrl())
                    .addParam("is_visitor", params.isVisitor)
                    .addParam("code", params.code)
                    .apply {
                        // Optional parameters are added only when VisitorParams has a value for
                        // them.
                        params.smid?.let {
                            addParam("smid", it)
                        }
                        params.barrel?.let {
                            addParam("barrel", it)
                        }
                        params.reRegister?.let {
                            addParam("re_register", it)
                        }
                        params.extra?.let {
                            ApiParamsApplier.instance.applyParams(this, it)
                        }
                    }
                    .modelFor(LoginResponse::class.java).executeSafely(true, true)
                login(
                    response.getToken(),
                    UserInfo(response.getMemberId(), response.getNickname(), response.getAvatar(), response.getBarrel()),
                    true,
                    false,
                    true
                )
            }

        }

    }

    fun isLoggedIn(): Boolean {
        // With visitor support any stored login counts; without it only one whose wechatLogin is
        // true, so after logout(false) the user counts as logged out only in that mode.
        return if (VisitorSupport.INSTANCE.isVisitorSupport()) {
            loginInfo != null
        } else loginInfo?.wechatLogin == true
    }

    /**
     * Replaces any current login: listeners get onLogout for the old member first, then attributes
     * are fetched for the new token, blocking on the network. The new record is kept in memory and
     * in preferences before listeners get onLoginChanged, and onLogin follows only for wechat
     * logins.
     */
    fun login(token: String, userInfo: UserInfo, visitor: Boolean, wechat: Boolean, fromServer: Boolean) {
        loginInfo?.let {
            notifyLogout(it.userInfo.memberId)
        }
        LoginInfo(token, userInfo, wechat, requestUserInfo(token)).also {
            loginInfo = it
            SystemClock.elapsedRealtime()
            visitorLogin = visitor
            org.greenrobot.eventbus.EventBus.getDefault().post(AttrUpdate(0))
            Logger.info("kitt", "f $visitor")
            SPUtils.getInstance("login").put("login2", GsonUtils.toJson(it))
            notifyLoginChanged(it.userInfo.memberId, visitor, wechat)
            if (wechat) {
                notifyUserChanged(it.userInfo.memberId)
            }

        }
        // Visitor logins report register as well as login to the coin callback, when one is set.
        if (visitor) {
            CoinServiceLocator.INSTANCE.getService().getCallBack()?.report("register")
        }
        CoinServiceLocator.INSTANCE.getService().getCallBack()?.report("login")
    }
}
