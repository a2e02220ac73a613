/*
 * Builds endpoint URLs once, when the class initializes, by appending paths to the host from the
 * SDK config. Only the WeChat login and barrel URLs are kept and exposed through getters.
 */
package app.api;

import account.login.NetCoinSdk;
import kotlin.jvm.internal.Intrinsics;

public final class ApiPaths {

    public static final ApiPaths instance = new ApiPaths();
    public static final String loginWechatUrl;
    /**
     * Unlike the login URL this field is not final, so other code can reassign it after
     * initialization.
     */
    public static String barrelUrl;

    static {
        NetCoinSdk sdk = NetCoinSdk.INSTANCE;
        // Example: a host of H gives H/account/loginWechat; a host change after initialization is
        // not picked up.
        loginWechatUrl = Intrinsics.stringPlus(sdk.getConfig().getHost(), "/account/loginWechat");
        barrelUrl = Intrinsics.stringPlus(sdk.getConfig().getHost(), "/abTest/barrel");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/account/offline");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/account/logout");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/account/cancellation");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/app/start");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/app/upgrade");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/app/subStart");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/coin/list");
        Intrinsics.stringPlus(sdk.getConfig().getHost(), "/coin/reward");
    }

    public final String getLoginWechatUrl() {
        return loginWechatUrl;
    }

    public final String getBarrelUrl() {
        return barrelUrl;
    }


}
