/*
 * Records an analytics event through the analytics holder, always adding the lowercased device
 * brand and then each "key=value" argument whose key and value are both non-empty and whose value
 * is not the text null. Parameters go into a per-thread map that is cleared and refilled on every
 * call. track delegates with no arguments.
 */
package app.analytics;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsHolder;

@Deprecated
public class EventTracker {
    public static ThreadLocal<Map<String, Object>> params = new ThreadLocal<Map<String, Object>>() {
        @Override
        public Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    public static void track(String event) {
        trackWithParams(event, null);
    }

    public static void trackWithParams(String event, String... args) {
        Map<String, Object> paramsMap = params.get();
        if (paramsMap == null) {
            AnalyticsHolder.getAnalytics().onThrowable(new RuntimeException("ThreadLocal exception"));
            return;
        }
        // The map is reused per thread, so clearing drops entries left by the previous event on
        // this thread; the recorder receives that same map instance.
        paramsMap.clear();
        JSONObject bundle = new JSONObject();

        // default params
        paramsMap.put("Brand", Build.BRAND.toLowerCase());

        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                String param = args[i];
                // Example: "a=b=c" splits into three parts and records a with value b; "a=" splits
                // into one part and is skipped.
                String[] pair = param.split("=");
                if (pair.length > 1
                        && !TextUtils.isEmpty(pair[0])
                        && !TextUtils.isEmpty(pair[1])
                        && !pair[1].equalsIgnoreCase("null")) {
                    paramsMap.put(pair[0], pair[1]);
                    try {
                        bundle.put(pair[0], pair[1]);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        AnalyticsHolder.getAnalytics().recordEvent(event, paramsMap);
    }
}
