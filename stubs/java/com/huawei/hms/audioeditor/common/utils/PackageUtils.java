// Stand-in for the Huawei Audio Editor SDK's PackageUtils: whether an app is installed, asked of
// the PackageManager.
package com.huawei.hms.audioeditor.common.utils;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean checkApkExist(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
