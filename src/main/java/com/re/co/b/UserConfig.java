/*
 * Wraps two Gson-mapped blocks, "AdsEnabled" and "UserConfig". Its getters create a default block
 * on first use when the JSON lacked one, so callers of the getters never see null.
 */
package com.re.co.b;

import com.google.gson.annotations.SerializedName;

public class UserConfig {

    @SerializedName("AdsEnabled")
    public AdsEnabled adsEnabled;
    @SerializedName("UserConfig")
    public Config config;


    /**
     * Reading the public field directly can still give null; only this getter fills in an empty
     * block, whose flags are false and whose numbers are 0.
     */
    public AdsEnabled getAdsEnabled() {
        if (adsEnabled == null)
            adsEnabled = new AdsEnabled();
        return adsEnabled;
    }

    public static class AdsEnabled {

        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("minVer")
        public int minVer;

        @SerializedName("apienabled")
        public boolean apiEnabled;

        @SerializedName("silenceAll")
        public long silenceAll;

        @SerializedName("silenceAllNew")
        public long silenceAllNew;

        /**
         * The key "silenceAllOrg" fills the field silenceAllNewOrg, so here the key and the field
         * name differ.
         */
        @SerializedName("silenceAllOrg")
        public long silenceAllNewOrg;

        @SerializedName("silenceExternal")
        public long silenceExternal;

        @SerializedName("silenceExternalNew")
        public long silenceExternalNew;
    }


    /**
     * The 10 and 21 defaults apply only when the whole block is missing; a block that is present
     * but lacks a key keeps 0 for that key.
     */
    public Config getConfig() {
        if (config == null) {
            config = new Config();
            config.adsNewUserDays = 10;
            config.appNewUserDays = 10;
            config.adsNewOSVer = 21;
            config.appNewOSVer = 21;
        }
        return config;
    }

    public static class Config {
        @SerializedName("AdsNewUser")
        public int adsNewUserDays;
        @SerializedName("AppNewUser")
        public int appNewUserDays;
        @SerializedName("AdsNewOSVer")
        public int adsNewOSVer;
        @SerializedName("AppNewOSVer")
        public int appNewOSVer;
    }

    @Override
    public String toString() {
        return null;
    }
}
