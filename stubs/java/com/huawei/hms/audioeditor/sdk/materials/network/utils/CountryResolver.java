package com.huawei.hms.audioeditor.sdk.materials.network.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Stand-in for the Huawei Audio Editor SDK's country lookup (not on Maven Central): the SIM's
 * country, else the device locale's, upper case.
 */
public class CountryResolver {
    private final Context context;

    public CountryResolver(Context context, boolean vendorCountry) {
        this.context = context;
    }

    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }
}
