package app.api;

import account.login.NetCoinSdk;
import kotlin.jvm.internal.Intrinsics;

public final class ApiPaths {

    public static final ApiPaths instance = new ApiPaths();
    public static final String loginWechatUrl;
    /**
     * Not final, so it can be reassigned after class loading.
     */
    public static String barrelUrl;

    static {
        // Runs once on first class load, so the URLs use the SDK base URL as it is at that moment.
        // Later config changes are not picked up.
        NetCoinSdk sdk = NetCoinSdk.INSTANCE;
        // Each URL is the configured base URL with its path appended.
        loginWechatUrl = Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/account/loginWechat");
        barrelUrl = Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/abTest/barrel");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/account/offline");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/account/logout");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/account/cancellation");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/app/start");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/app/upgrade");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/app/subStart");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/coin/list");
        Intrinsics.stringPlus(sdk.getConfig().getBaseUrl(), "/coin/reward");
    }

    public final String getLoginWechatUrl() {
        return loginWechatUrl;
    }

    public final String getBarrelUrl() {
        return barrelUrl;
    }


}
