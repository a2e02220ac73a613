package analytics;

import com.talvilin.lib.app_proxy.analytics.AnalyticsImp;

import xmcv.uc.a;
import app.collections.l;

/**
 * Builds a new AnalyticsImp on each invoke call. It is passed to the AnalyticsHolder delegate.
 */
public final class AnalyticsInitializer extends l<AnalyticsImp> implements a<AnalyticsImp> {

    public static final AnalyticsInitializer instance = new AnalyticsInitializer();

    @Override
    public final AnalyticsImp invoke() {
        return new AnalyticsImp();
    }

    public AnalyticsInitializer() {
        super(0);
    }
}
