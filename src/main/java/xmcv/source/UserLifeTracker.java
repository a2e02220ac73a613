/*
 * Tracks how long the user has had the app since first registration and reports lifetime
 * milestones, keeping its state under preference keys. initTracking stores a wall-clock
 * registration time and an elapsed-realtime baseline, each only once. getUserLife measures from
 * the elapsed baseline until the out-of-safe-period flag is set, and from wall-clock time after
 * that. isWithinSafePeriod first reports alive events, then compares the lifetime with
 * OUT_SAFE_PERIOD_KEEP_MILL. The static regTime and elapsedRegTime fields cache the stored values
 * so that repeated reads skip the preference lookup.
 */
package xmcv.source;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHolder;
import device.info.Logger;
import com.blankj.utilcode.util.SPUtils;
import app.analytics.EventTracker;

public class UserLifeTracker {
    // 生命周期统计相关参数
    private static final String KEY_OUT_SP = "key_out_safe_period";
    private static final String REG_ELAPSED_RT = "reg_elapsed_rt";
    private static final String REG_ELAPSED_RT_30 = "reg_t_l_30";
    private static final String REG_TIME = "reg_t_23";
    private static final String REG_RT_30M = "reg_ry_t_30m";
    private static final String REG_RT_1H = "reg_ry_t_1h";
    private static final String REG_RT_24H = "reg_ry_t_24h";
    private static final String REG_RT_6H = "reg_ry_t_6h";
    private static final String REG_RT_5M = "reg_ry_t_5m";
    private static final String ALIVE_LAST_RT = "alive_last_rt";
    public static long elapsedRegTime = 0;
    public static long regTime = 0;
    /**
     * Default safe period is five days: 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, which still fits
     * in an int before widening to long.
     */
    public static long OUT_SAFE_PERIOD_KEEP_MILL = 5 * 24 * 60 * 60 * 1000;
    public final static String TAG = null;

    static {
        new UserLifeTracker();
    }

    public static void initTracking() {
        //如果注册时间已记录，而 elapsedRealtime 标记为空，则标记出安保期并进行统计上报
        if (SPUtils.getInstance().contains(REG_TIME) && !SPUtils.getInstance().contains(REG_ELAPSED_RT)) {
            recordSafePeriodExit();
        }
        recordRegTime();
        recordElapsedRegTime();
    }

    public static void setSafePeriodDays(int day) {
        // The last factor is a long, so the final multiplication is done in long arithmetic; 5
        // days gives 432,000,000 ms.
        OUT_SAFE_PERIOD_KEEP_MILL = day * 24 * 60 * 60000L;
    }

    public static void recordSafePeriodExit() {
        //出安保期只记录一次，只取第一次的记录
        if (!SPUtils.getInstance().contains(KEY_OUT_SP)) {
            // Setting the flag makes this block run only once, and from then on getUserLife
            // switches to wall-clock time.
            SPUtils.getInstance().put(KEY_OUT_SP, true);
            long curTime = System.currentTimeMillis();
            long regTime = getRegTime();
            long nowElapsedRT = SystemClock.elapsedRealtime();
            long elapsedRegTime = getElapsedRegTime();
            long duration, duration2;
            duration = curTime - regTime;
            // If the baseline was never stored, getElapsedRegTime returns 0, so duration2 is
            // simply the time since boot.
            duration2 = nowElapsedRT - elapsedRegTime;
            EventTracker.trackWithParams("oosp_time_new", "duration=" + duration);
            EventTracker.trackWithParams("oosp_elapsed_time_new", "duration=" + duration2);
        }
    }

    /**
     * 出安保期后 使用 System.currentTimeMillis()
     * 安保期内 使用 SystemClock.elapsedRealtime()
     */
    public static long getUserLife() {
        //使用系统时间时，在系统时间被修改情况下，统计可能有偏差，如时间差为负数（未处理）
        long userLife;
        // 出安保后使用 System.currentTimeMillis 作为时间基准
        if (isOutOfSafePeriod()) {
            userLife = System.currentTimeMillis() - getRegTime();
            Logger.info(TAG, "userLife >>>> System.currentTimeMillis() - getUserRegTime()" + userLife);
        } else {
            long elapsedRegTime = getElapsedRegTime();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            //当前 elapsedRealtime 小于记录值时，重新记录并使用系统启动到当前的时间作为基准
            if (elapsedRealtime < elapsedRegTime) {
                userLife = elapsedRealtime;
                // Both the cache and the stored value are zeroed, so later calls also measure from
                // boot. For example, with a baseline of 900,000 ms and an elapsedRealtime of
                // 60,000 after a reboot, userLife is 60,000 and the baseline becomes 0.
                UserLifeTracker.elapsedRegTime = 0;
                SPUtils.getInstance().put(REG_ELAPSED_RT, 0L);
                Logger.info(TAG, "userLife >>>> elapsedRealtime" + userLife);
            } else {
                userLife = elapsedRealtime - elapsedRegTime;
                Logger.info(TAG, "userLife >>>> elapsedRealtime - elapsedRegTime" + userLife);
            }
        }
        Logger.info(TAG, "userLife >>>> " + userLife);
        return userLife;
    }

    public static void onForegroundChanged(int foreground) {
    }

    public static void onConfigChanged(int first, int second) {
    }

    public static void reportUserAlive() {
        long userLife = getUserLife();
        long currentTimeMillis = System.currentTimeMillis();
        // Milestones are reported first, and each of them is sent at most once.
        reportLifeMilestones(userLife, currentTimeMillis);

        if (userLife > 0) {
            // The 2-minute and 5-minute events can fire on every call until the lifetime passes 30
            // minutes. At that point the 30M key is stored and this whole block is skipped from
            // then on.
            if (!SPUtils.getInstance().contains(REG_ELAPSED_RT_30)) {
                if (userLife > 2 * 60 * 1000) {
                    EventTracker.trackWithParams("UserAlive", "time=2M");
                }
                if (userLife > 5 * 60 * 1000) {
                    EventTracker.trackWithParams("UserAlive", "time=5M");
                }
                if (userLife > 30 * 60 * 1000) {
                    SPUtils.getInstance().put(REG_ELAPSED_RT_30, currentTimeMillis);
                    EventTracker.trackWithParams("UserAlive", "time=30M");
                    EventTracker.track("UserAlive30M");
                }
            }

            long lastAliveTime = SPUtils.getInstance().getLong(ALIVE_LAST_RT, 0);
            long aliveTime = 2 * 60 * 60 * 1000;
            //数据不存在或距离上一次记录时间超过 2 小时
            if (lastAliveTime <= 0 || currentTimeMillis - lastAliveTime > aliveTime) {
                // The timestamp is refreshed whenever the two-hour window (7,200,000 ms) has
                // passed, even if no day milestone is reached. So the day events fire at most once
                // per two hours: with a last record at 10:00, a call at 11:00 is skipped and a
                // call at 12:01 reports again.
                SPUtils.getInstance().put(ALIVE_LAST_RT, currentTimeMillis);
                // 24 h is 86,400,000 ms and 72 h is 259,200,000 ms; all of these still fit in int
                // arithmetic.
                if (userLife > 24 * 60 * 60 * 1000) {
                    EventTracker.trackWithParams("UserAlive", "time=24H");
                    EventTracker.track("UserAlive24H");
                }
                if (userLife > 2 * 24 * 60 * 60 * 1000) {
                    EventTracker.trackWithParams("UserAlive", "time=48H");
                }
                if (userLife > 3 * 24 * 60 * 60 * 1000) {
                    EventTracker.trackWithParams("UserAlive", "time=72H");
                }
            }
        }
    }

    /**
     * Each milestone key is written with the current time on its first crossing, so each milestone
     * is reported at most once. The 1-hour and 6-hour milestones are only stored, with no event
     * sent.
     */
    public static void reportLifeMilestones(long lifeTime, long currentTimeMillis) {
        // A zero or negative lifetime, such as after a backward clock change, reports nothing.
        if (lifeTime <= 0) {
            return;
        }
        if (lifeTime > 5 * 60 * 1000L && !SPUtils.getInstance().contains(REG_RT_5M)) {
            SPUtils.getInstance().put(REG_RT_5M, currentTimeMillis);
            Map<String, String> map = new HashMap<>();
            map.put("time", "5M");
            AnalyticsHolder.getAnalytics().reyunLifeAvailable(map);
            EventTracker.trackWithParams("UserAlive2", "time=5M");
        }
        if (lifeTime > 30 * 60 * 1000L && !SPUtils.getInstance().contains(REG_RT_30M)) {
            SPUtils.getInstance().put(REG_RT_30M, currentTimeMillis);
            Map<String, String> map = new HashMap<>();
            map.put("time", "30M");
            AnalyticsHolder.getAnalytics().reyunLifeAvailable(map);
            EventTracker.trackWithParams("UserAlive2", "time=30M");
        }
        if (lifeTime > 60 * 60 * 1000L && !SPUtils.getInstance().contains(REG_RT_1H)) {
            SPUtils.getInstance().put(REG_RT_1H, currentTimeMillis);
        }
        if (lifeTime > 6 * 60 * 60 * 1000L && !SPUtils.getInstance().contains(REG_RT_6H)) {
            SPUtils.getInstance().put(REG_RT_6H, currentTimeMillis);
        }
        if (lifeTime > 24 * 60 * 60 * 1000L && !SPUtils.getInstance().contains(REG_RT_24H)) {
            SPUtils.getInstance().put(REG_RT_24H, currentTimeMillis);
            Map<String, String> map = new HashMap<>();
            map.put("time", "24H");
            AnalyticsHolder.getAnalytics().reyunLifeAvailable(map);
            EventTracker.trackWithParams("UserAlive2", "time=24H");
        }
    }

    /**
     * SystemClock.elapsedRealtime() 取值
     */
    public static long getElapsedRegTime() {
        // Zero is never cached, so a missing or reset baseline is reread from preferences on every
        // call.
        if (elapsedRegTime > 0) {
            return elapsedRegTime;
        }
        elapsedRegTime = SPUtils.getInstance().getLong(REG_ELAPSED_RT, 0);
        return elapsedRegTime;
    }

    /**
     * System.currentTimeMillis() 取值
     */
    public static long getRegTime() {
        // Same caching rule as getElapsedRegTime; a result of 0 means no registration time was
        // stored.
        if (regTime > 0) {
            return regTime;
        }
        regTime = SPUtils.getInstance().getLong(REG_TIME, 0);
        return regTime;
    }

    public static boolean isOutOfSafePeriod() {
        // True only once recordSafePeriodExit has run; nothing here clears the flag.
        return SPUtils.getInstance().getBoolean(KEY_OUT_SP);
    }

    /**
     * 是否在安保期内（用户生命时长不超过安保时长）
     * 同时对 生命周期进行收集统计
     */
    public static boolean isWithinSafePeriod() {
        // reportUserAlive calls getUserLife itself, so the lifetime is computed twice, and any
        // reboot reset made by the first call applies to the second. With the default period, 4
        // days (345,600,000 ms) returns true and 6 days returns false.
        reportUserAlive();
        long userLifeSpan = getUserLife();
        return userLifeSpan <= OUT_SAFE_PERIOD_KEEP_MILL;
    }

    /**
     * 记录 elapsedRealtime 时间，用于统计安保期内的运行时长
     */
    public static void recordElapsedRegTime() {
        //SystemClock.elapsedRealtime()
        if (!SPUtils.getInstance().contains(REG_ELAPSED_RT)) {
            // Written only once, so later launches keep the first baseline unless getUserLife
            // resets it to 0.
            long nowElapsedRT = SystemClock.elapsedRealtime();
            SPUtils.getInstance().put(REG_ELAPSED_RT, nowElapsedRT);
        }
    }

    /**
     * 记录当前时间，用于统计安保后用户生命周期
     */
    public static void recordRegTime() {
        if (!SPUtils.getInstance().contains(REG_TIME)) {
            long currentTime = System.currentTimeMillis();
            SPUtils.getInstance().put(REG_TIME, currentTime);
            // Fires only on the first run, because the key is present afterwards.
            EventTracker.track("NewInstall");
        }
    }
}
