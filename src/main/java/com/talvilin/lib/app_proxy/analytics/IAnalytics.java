/*
 * Declares the analytics calls the app makes, without fixing how they are sent. It covers generic
 * events by name with a map or with Pair arguments, a run of numbered key events, ad lifecycle
 * events keyed by ad id, placement and layer, and account, payment and error reports. The
 * initialisation methods take app ids and channel strings and return a boolean. Getters expose
 * device and user identifiers and a header map.
 */
package com.talvilin.lib.app_proxy.analytics;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * 渠道统计接口
 */
@Keep
public interface IAnalytics {

    void init();

    void record(String eventName);
    /**
     * The wildcard value type accepts a Map<String, String> or a Map<String, Integer> as well as a
     * Map<String, Object>, but an implementation can read the values only as Object.
     */
    void record(String eventName, Map<String, ? extends Object> params);

    void recordEvent(String eventName, Map<String, ? extends Object> params);

    /**
     * Java sees kotlin.Pair as invariant, so a Pair<String, String> does not match here and
     * callers must type each pair as Pair<String, Object>; the generic varargs also raises an
     * unchecked warning at each call site.
     */
    void recordEvent(String eventName, Pair<String, Object>... params);

    void recordEventNoFilter(String eventName, Map<String, ? extends Object> params);


    /**
     * The key-event methods are numbered 1 to 4 and then 9 to 30, with no 5 to 8. Each takes only
     * a parameter map, so the method chosen picks the event rather than a name.
     */
    void reyunKeyEvent1(Map<String,? extends Object> params);


    void reyunKeyEvent2(Map<String,? extends Object> params);


    void reyunKeyEvent3(Map<String,? extends Object> params);


    void reyunKeyEvent4(Map<String,? extends Object> params);

    void reyunKeyEvent9(Map<String,? extends Object> params);

    void reyunKeyEvent10(Map<String,? extends Object> params);

    void reyunKeyEvent11(Map<String,? extends Object> params);

    void reyunKeyEvent12(Map<String,? extends Object> params);

    void reyunKeyEvent13(Map<String,? extends Object> params);

    void reyunKeyEvent14(Map<String,? extends Object> params);

    void reyunKeyEvent15(Map<String,? extends Object> params);

    void reyunKeyEvent16(Map<String,? extends Object> params);

    void reyunKeyEvent17(Map<String,? extends Object> params);

    void reyunKeyEvent18(Map<String,? extends Object> params);

    void reyunKeyEvent19(Map<String,? extends Object> params);

    void reyunKeyEvent20(Map<String,? extends Object> params);

    void reyunKeyEvent21(Map<String,? extends Object> params);

    void reyunKeyEvent22(Map<String,? extends Object> params);

    void reyunKeyEvent23(Map<String,? extends Object> params);

    void reyunKeyEvent24(Map<String,? extends Object> params);

    void reyunKeyEvent25(Map<String,? extends Object> params);

    void reyunKeyEvent26(Map<String,? extends Object> params);

    void reyunKeyEvent27(Map<String,? extends Object> params);

    void reyunKeyEvent28(Map<String,? extends Object> params);

    void reyunKeyEvent29(Map<String,? extends Object> params);

    void reyunKeyEvent30(Map<String,? extends Object> params);

    /**
     * The ad-id group covers request, fill, show, click and failure, while the placement and layer
     * groups below cover only request, load and failure.
     */
    void reyunAdIdRequest(Map<String,? extends Object> params);

    void reyunAdIdFill(Map<String,? extends Object> params);

    void reyunAdIdShow(Map<String,? extends Object> params);

    void reyunAdIdClick(Map<String,? extends Object> params);

    void reyunAdIdFailed(Map<String,? extends Object> params);

    void reyunPlacmentRequest(Map<String,? extends Object> params);

    void reyunPlacmentLoad(Map<String,? extends Object> params);

    void reyunPlacmentFailed(Map<String,? extends Object> params);

    void reyunLayerRequest(Map<String,? extends Object> params);


    void  reyunLayerLoad(Map<String,? extends Object> params);

    void  reyunLayerFailed(Map<String,? extends Object> params);

    void reyunLifeAvailable(Map<String,? extends Object> params);

    /**
     * Unlike the other ad calls, these two take the placement id and the ad id as two strings
     * instead of a map.
     */
    void reyunRelatedAdClick(String placementId,String adId);

    void reyunRelatedAdShow(String placementId,String adId);


    void log(String tag, String msg);

    /**
     * 异常日志上报 抓取发生过的异常。
     */
    void onThrowable(Throwable throwable);

    /**
     * 用户注册统计
     * userId： 用户id
     * success：注册是否成功
     */
    void onRegister(long userId, boolean success);

    /**
     * 用户登录统计
     * userId： 用户id
     * success：登录是否成功
     */
    void onLogin(long userId, boolean success);

    /**
     * 用户注销登录
     * userId：注销的用户id
     */
    void onLogout(long userId);

    /**
     * 付费成功
     * paymentId： 支付id
     * amount： 支付金额
     * productId： 产品id
     * channel： 支付成功渠道
     * currency： 支付成功的货币类型
     */
    void paymentSuccess(String paymentId, float amount,
                        String productId, PaymentChannel channel,
                        Currency currency);

    /**
     * 付费取消
     * amount： 支付金额
     * productId： 产品id
     * channel： 支付渠道
     * currency： 支付的货币类型
     */
    void paymentCancel(float amount, String productId,
                       PaymentChannel channel, Currency currency);


    /**
     * 是否启用统计
     */
    void enable(boolean enabled, boolean killed);

    boolean initTracking(String appId,String channel);

    boolean initAppLog(String appId,String channel);

    /**
     * Here appId is an int, while initTracking and initAppLog take it as a String.
     */
    boolean initFinderAndTracking(int appId,String reyunAppKey,String finderAppId);


    String getUUid();

    String getRyDeviceId();

    HashMap<String,Object> getFinderHeadInfoBaseMap();


    void trackingKeyEventNoFilter(String screenName, Map<String,? extends Object> params);
}
