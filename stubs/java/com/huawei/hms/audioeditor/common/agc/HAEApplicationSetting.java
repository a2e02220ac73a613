package com.huawei.hms.audioeditor.common.agc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.miririx.voicechanger.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Huawei Audio Editor SDK's app settings (not on Maven Central): the app id
 * setting, the package name and the SHA-256 fingerprint of the signing certificate ("" when the
 * package carries none).
 */
public final class HAEApplicationSetting {
    private final String appId;
    private final String packageName;
    private final String certFingerprint;

    private HAEApplicationSetting(String appId, String packageName, String certFingerprint) {
        this.appId = appId;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
    }

    public static HAEApplicationSetting fromResource(Context context) {
        StringBuilder fingerprint = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                    fingerprint.append(String.format("%02X", b));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            fingerprint.setLength(0);
        }
        return new HAEApplicationSetting(String.valueOf(context.getResources().getInteger(R.integer.app_id)),
                context.getPackageName(), fingerprint.toString());
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }
}
