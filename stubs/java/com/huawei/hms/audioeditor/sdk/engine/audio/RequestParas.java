package com.huawei.hms.audioeditor.sdk.engine.audio;

/**
 * Stand-in for the Huawei Audio Editor SDK's effect parameters of an audio asset: heavy bass (lba
 * module 0/1), surround and environment types (-1 = none), equalizer module (1 = on) and its band
 * gains.
 */
public class RequestParas {
    private int lbaModule;
    private int surroundType = -1;
    private int environmentType = -1;
    private int eqModule;
    private int[] sEQLGain;

    public void copyFrom(RequestParas other) {
        lbaModule = other.lbaModule;
        surroundType = other.surroundType;
        environmentType = other.environmentType;
        eqModule = other.eqModule;
        sEQLGain = other.sEQLGain == null ? null : other.sEQLGain.clone();
    }

    public int getLbaModule() {
        return lbaModule;
    }

    public void setLbaModule(int lbaModule) {
        this.lbaModule = lbaModule;
    }

    public int getSurroundType() {
        return surroundType;
    }

    public int getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(int environmentType) {
        this.environmentType = environmentType;
    }

    public int getEqModule() {
        return eqModule;
    }

    public void setEqModule(int eqModule) {
        this.eqModule = eqModule;
    }

    public int[] getsEQLGain() {
        return sEQLGain;
    }

    public void setsEQLGain(int[] sEQLGain) {
        this.sEQLGain = sEQLGain;
    }
}
