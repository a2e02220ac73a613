package xmcv.u4;

import org.json.JSONObject;

/**
 * Stand-in for the ByteDance AppLog SDK's id observer (not on Maven Central); the names are the
 * ones the app calls.
 */
public interface b {
    void a(String firstId, String secondId, String thirdId);

    void b(boolean changed, String oldFirstId, String newFirstId, String oldSecondId, String newSecondId,
           String oldThirdId, String newThirdId);

    void c(String first, String second);

    void d(boolean changed, JSONObject json);

    void e(boolean changed, JSONObject json);
}
