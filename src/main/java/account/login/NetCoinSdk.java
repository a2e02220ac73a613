/*
 * Static entry point: init, or initWithDefaults, forwards to setupSdk. setupSdk stores a
 * NetCoinConfig, sets the visitor flag, initializes analytics, adds a login logger and registers
 * an ActivityTracker on the Application. The config, the enabled flag and the coin are static
 * fields shared by every caller, and the coin is built lazily as a NetCoinCallbackHolder.
 * getConfig must not run before setupSdk has stored a config.
 */
package account.login;

import com.talvilin.lib.app_proxy.app.AppProxy;
import com.lanrenor.network.ICoin;
import analytics.AnalyticsHolder;
import user.EmptyResultCallback;
import user.HashMapParamsProvider;
import user.ParamsProvider;
import user.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import device.info.Logger;

public final class NetCoinSdk {
    public static NetCoinConfig config;
    /**
     * Kotlin's default lazy is synchronized, so the holder is created once, on the first getCoin
     * call, even with concurrent callers.
     */
    public static final Lazy coinLazy = LazyKt.lazy(CoinProviderFactory.INSTANCE);
    /**
     * Starts true; ActivityTracker rewrites it as activities start, stop and are destroyed.
     */
    public static boolean enabled = true;
    public static final NetCoinSdk INSTANCE = new NetCoinSdk();

    public final NetCoinConfig getConfig() {
        NetCoinConfig current = config;
        if (current == null) {
            // Kotlin's helper throws UninitializedPropertyAccessException here, so reading the
            // config before setupSdk fails instead of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("config");
        }

        return current;
    }

    public final void setConfig(NetCoinConfig config) {
        INSTANCE.config = config;
    }

    public final ICoin getCoin() {
        return (ICoin)coinLazy.getValue();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public final void setupSdk(int appId, String host, String wechatKey, boolean visitorSupport,
            ParamsProvider apiClientExtensions,
            ResultCallback apiClientDelegate) {
        NetCoinConfig conf = new NetCoinConfig(appId, host, wechatKey, apiClientExtensions, apiClientDelegate);
        INSTANCE.setConfig(conf);
        VisitorSupport.INSTANCE.setVisitorSupport(visitorSupport);

        Logger.info("cherry", "KunEnv.VISITOR_SUPPORT " + VisitorSupport.INSTANCE.isVisitorSupport());
        AnalyticsHolder.init();
        AppProxy.obtainApplication();
        LoginManager.INSTANCE.addListener(new LoginCallbackLogger());
        // Each setupSdk call registers a further ActivityTracker with its own sets, so repeated
        // setup repeats every flag toggle.
        INSTANCE.registerLifecycle();
    }

    public final void registerLifecycle() {
        AppProxy.obtainApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public final void init(int appId, String host, String wechatKey, boolean visitorSupport,
            ParamsProvider apiClientExtensions,
            ResultCallback apiClientDelegate) {
        this.setupSdk(appId, host, wechatKey, visitorSupport, apiClientExtensions, apiClientDelegate);
    }

    // Bits 16 and 32 of the mask replace the extensions and the delegate with their defaults.
    public static void initWithDefaults(NetCoinSdk sdk, int appId, String host, String wechatKey,
                                        boolean visitorSupport, ParamsProvider apiClientExtensions, ResultCallback apiClientDelegate,
                                        int defaultsMask, Object unused) {
        // With mask 48 both replacements apply; with 16 only the extensions are replaced and the
        // given delegate is kept.
        if ((defaultsMask & 16) != 0) {
            apiClientExtensions = new HashMapParamsProvider();
        }
        if ((defaultsMask & 32) != 0) {
            apiClientDelegate = new EmptyResultCallback();
        }
        sdk.init(appId,  host,  wechatKey,  visitorSupport,  apiClientExtensions,  apiClientDelegate);
    }
}
