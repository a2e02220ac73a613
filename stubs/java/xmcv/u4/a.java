package xmcv.u4;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ByteDance AppLog SDK (an analytics service, not on Maven Central). Starting it
 * assigns the session and device ids and tells the observers; events and the user id are recorded
 * so a check can read them.
 */
public final class a {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static k config;
    public static String userId;
    private static String ssid;
    private static String did;
    private static final List<b> observers = new ArrayList<>();

    private a() {
    }

    public static synchronized void a(b observer) {
        observers.add(observer);
    }

    public static void q(Application application, k config, Activity activity) {
        p(application, config);
    }

    public static void p(Application application, k config) {
        List<b> toTell;
        synchronized (a.class) {
            a.config = config;
            ssid = UUID.randomUUID().toString();
            did = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            toTell = new ArrayList<>(observers);
        }
        for (b observer : toTell) {
            observer.b(true, null, did, null, null, null, ssid);
        }
    }

    public static synchronized String m() {
        return ssid;
    }

    public static synchronized String f() {
        return did;
    }

    public static synchronized void D(String id) {
        userId = id;
    }

    public static synchronized void u(String key, JSONObject params) {
        events.add(key + " " + params);
    }
}
