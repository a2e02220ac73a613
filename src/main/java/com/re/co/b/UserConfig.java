package com.re.co.b;

import json.annotation.c;

public class UserConfig {

    @c("AdsEnabled")
    public AdsEnabled adsEnabled;
    @c("UserConfig")
    public Config config;


    /**
     * Never returns null. On first call it stores an AdsEnabled with enabled false and every
     * number 0.
     */
    public AdsEnabled getAdsEnabled() {
        if (adsEnabled == null)
            adsEnabled = new AdsEnabled();
        return adsEnabled;
    }

    public static class AdsEnabled {

        @c("enabled")
        public boolean enabled;

        @c("minVer")
        public int minVer;

        @c("apienabled")
        public boolean apiEnabled;

        @c("silenceAll")
        public long silenceAll;

        @c("silenceAllNew")
        public long silenceAllNew;

        @c("silenceAllOrg")
        public long silenceAllNewOrg;

        @c("silenceExternal")
        public long silenceExternal;

        @c("silenceExternalNew")
        public long silenceExternalNew;
    }


    /**
     * The fallback is 10 days for both user ages and 21 for both OS versions, and it is stored for
     * later calls. A config that is set but lacks these fields keeps 0, not these values.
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
        @c("AdsNewUser")
        public int adsNewUserDays;
        @c("AppNewUser")
        public int appNewUserDays;
        @c("AdsNewOSVer")
        public int adsNewOSVer;
        @c("AppNewOSVer")
        public int appNewOSVer;
    }

    @Override
    public String toString() {
        // Returns null rather than text. String concatenation prints it as "null".
        return null;
    }
}
