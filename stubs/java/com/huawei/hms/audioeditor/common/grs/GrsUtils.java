package com.huawei.hms.audioeditor.common.grs;

import android.content.Context;

import com.miririx.voicechanger.R;

import account.login.NetCoinSdk;

/**
 * Stand-in for the Huawei Audio Editor SDK's service-address lookup (not on Maven Central): the
 * text-to-speech cloud is the app's API host (the api_host setting, pointing at this machine).
 */
public final class GrsUtils {
    private GrsUtils() {
    }

    public static String getBusinessUrl(Context context) {
        if (NetCoinSdk.config != null) {
            return NetCoinSdk.config.getHost();
        }
        return context.getString(R.string.api_host);
    }
}
