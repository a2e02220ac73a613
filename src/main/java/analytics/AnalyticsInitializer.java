/*
 * Supplies the lazy initializer for the analytics holder. Each invoke call builds a new
 * AnalyticsImp, so the Lazy wrapper in AnalyticsHolder is what keeps a single instance.
 */
package analytics;

import com.talvilin.lib.app_proxy.analytics.AnalyticsImp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsInitializer extends Lambda<AnalyticsImp> implements Function0<AnalyticsImp> {

    public static final AnalyticsInitializer instance = new AnalyticsInitializer();

    @Override
    public final AnalyticsImp invoke() {
        return new AnalyticsImp();
    }

    public AnalyticsInitializer() {
        super(0);
    }
}
