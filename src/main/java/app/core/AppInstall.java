/*
 * Gives the app's install time, persisted under "install_time" in the "config" store, plus a
 * first-launch flag held only in memory.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.blankj.utilcode.util.SPUtils;

public final class AppInstall {

    public static final AppInstall INSTANCE = new AppInstall();

    public static final Lazy configStoreLazy = LazyKt.lazy(ConfigHolder.INSTANCE);

    /**
     * Starts true in every new process; markLaunched clears it.
     */
    public static boolean firstLaunch = true;

    public static Long installTime;

    /**
     * Looks in memory first, then in storage. A stored 0 means the time was never recorded, so the
     * current time is saved and returned, fixing the install time at the first call.
     */
    public final long getInstallTime() {
        Long cached = installTime;
        if (cached != null) {
            return cached.longValue();
        }
        long saved = getConfig().getLong("install_time", 0L);
        if (saved != 0L) {
            installTime = Long.valueOf(saved);
            return saved;
        }
        long now = System.currentTimeMillis();
        getConfig().put("install_time", now);
        installTime = Long.valueOf(now);
        return now;
    }

    public final SPUtils getConfig() {
        return (SPUtils) configStoreLazy.getValue();
    }


    public final void markLaunched(long currentTime) {
        if (firstLaunch) {
            firstLaunch = false;
        }
    }
}
