package com.huawei.hms.audioeditor.common.agc;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the Huawei Audio Editor SDK's application holder (not on Maven Central): the app's
 * context; no settings or sign-in token are given to it, so the settings come from the resources
 * and the token is empty (the stand-in cloud on this machine asks for none).
 */
public final class HAEApplication {
    private static final HAEApplication INSTANCE = new HAEApplication();

    private HAEApplication() {
    }

    public static HAEApplication getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return Utils.getApp();
    }

    public HAEApplicationSetting getAppSetting() {
        return null;
    }

    public String getAuthorizationToken() {
        return "";
    }
}
