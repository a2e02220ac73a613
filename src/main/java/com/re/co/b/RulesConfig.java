package com.re.co.b;

import java.io.Serializable;

import json.annotation.c;

public class RulesConfig implements Serializable {


    /**
     * Starts at 24 until something assigns it. natureProtectTime has no such start value and reads
     * 0.
     */
    @c("AutoAgreeTime")
    public long autoAgreeTime = 24;

    @c("NatureProtectTime")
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
