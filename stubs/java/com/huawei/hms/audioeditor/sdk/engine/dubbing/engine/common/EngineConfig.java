/*
 * Keeps six synthesis settings as ints, with chained setters and matching getters; no value is
 * checked, and any setting never set reads as 0.
 */
package com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common;

/** Stand-in for the Huawei Audio Editor SDK's synthesis engine settings (not on Maven Central). */
public class EngineConfig {
    private int type;
    private int pitch;
    private int sampleRate;
    private int speed;
    private int volume;
    private int outputEncoderFormat;

    public EngineConfig setType(int type) {
        this.type = type;
        return this;
    }

    public EngineConfig setPitch(int pitch) {
        this.pitch = pitch;
        return this;
    }

    public EngineConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public EngineConfig setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public EngineConfig setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    /** 0 for 16-bit PCM, 1 for the encoded format. */
    public EngineConfig setOutputEncoderFormat(int outputEncoderFormat) {
        this.outputEncoderFormat = outputEncoderFormat;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getPitch() {
        return pitch;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSpeed() {
        return speed;
    }

    public int getVolume() {
        return volume;
    }

    public int getOutputEncoderFormat() {
        return outputEncoderFormat;
    }
}
