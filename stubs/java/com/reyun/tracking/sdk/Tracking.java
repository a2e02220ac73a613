/*
 * Nothing is sent: each call appends a text line to the events list, and each init replaces the
 * device id with a new random one.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Reyun Tracking SDK (an analytics service, not on Maven Central): init assigns a
 * device id; every call is recorded so a check can read it.
 */
public final class Tracking {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    private static String deviceId;

    private Tracking() {
    }

    public static synchronized void initWithKeyAndChannelId(Context context, String appKey, String channelId, Map<String, Object> params) {
        deviceId = UUID.randomUUID().toString().replace("-", "");
        events.add("init " + appKey + " " + channelId + " " + params);
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }

    public static synchronized void setEvent(String event, Map<String, Object> params) {
        events.add(event + " " + params);
    }

    public static synchronized void setLoginSuccessBusiness(String accountId, Map<String, Object> params) {
        events.add("login " + accountId + " " + params);
    }

    public static synchronized void setRegisterWithAccountID(String accountId, Map<String, Object> params) {
        events.add("register " + accountId + " " + params);
    }

    public static synchronized void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        events.add("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }
}
