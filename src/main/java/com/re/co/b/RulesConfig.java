/*
 * Holds two rule values that Gson maps from the keys "AutoAgreeTime" and "NatureProtectTime".
 */
package com.re.co.b;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RulesConfig implements Serializable {


    /**
     * Gson builds this class through its no-argument constructor, so when the key is absent the
     * value stays 24 instead of 0.
     */
    @SerializedName("AutoAgreeTime")
    public long autoAgreeTime = 24;

    @SerializedName("NatureProtectTime")
    private long natureProtectTime;


    public long getAutoAgreeTime() {
        return autoAgreeTime;
    }

    public long getNatureProtectTime() {
        return natureProtectTime;
    }

    public void setAutoAgreeTime(long autoAgreeTime) {
        this.autoAgreeTime = autoAgreeTime;
    }

    public void setNatureProtectTime(long natureProtectTime) {
        this.natureProtectTime = natureProtectTime;
    }
}
