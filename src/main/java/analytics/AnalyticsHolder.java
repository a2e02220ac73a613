package analytics;

import com.talvilin.lib.app_proxy.analytics.IAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds one shared analytics object for the whole process.
 */
public final class AnalyticsHolder {

    public static final AnalyticsHolder instance = new AnalyticsHolder();

    // Analytics implementation, created on first access.
    public static final Lazy analytics = LazyKt.lazy(AnalyticsInitializer.instance);

    /**
     * Static entry point that returns whatever the shared delegate holds.
     */
    public static final IAnalytics getAnalytics() {
        return instance.resolveAnalytics();
    }

    /**
     * Builds the analytics instance, whose queue holds events until the SDKs are started.
     */
    public static void init() {
        getAnalytics().init();
    }

    public final IAnalytics resolveAnalytics() {
        return (IAnalytics) analytics.getValue();
    }
}
