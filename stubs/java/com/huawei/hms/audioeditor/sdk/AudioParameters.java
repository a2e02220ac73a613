package com.huawei.hms.audioeditor.sdk;

/**
 * Stand-in for the Huawei Audio Editor SDK's audio constants: the ten equalizer band gains (dB) of the
 * flat default and of each preset. The preset curves here are this stand-in's own.
 */
public final class AudioParameters {
    public static final int EQUALIZER_PARAMS_LENGTH = 10;
    public static final int[] EQUALIZER_DEFAULT_VALUE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final int[] EQUALIZER_POP_VALUE = {-1, 1, 3, 4, 3, 1, 0, -1, -1, -1};
    public static final int[] EQUALIZER_CLASSICAL_VALUE = {3, 2, 1, 0, 0, 0, 0, 1, 2, 3};
    public static final int[] EQUALIZER_JAZZ_VALUE = {2, 1, 0, 1, -1, -1, 0, 1, 2, 3};
    public static final int[] EQUALIZER_ROCK_VALUE = {4, 3, 1, -1, -2, -1, 1, 3, 4, 4};
    public static final int[] EQUALIZER_RB_VALUE = {5, 4, 2, 0, -1, 0, 1, 2, 2, 3};
    public static final int[] EQUALIZER_BALLADS_VALUE = {1, 1, 2, 2, 1, 0, 0, 1, 1, 0};
    public static final int[] EQUALIZER_DANCE_MUSIC_VALUE = {5, 4, 1, 0, 0, 2, 3, 4, 3, 2};
    public static final int[] EQUALIZER_CHINESE_STYLE_VALUE = {0, 1, 2, 3, 2, 2, 3, 2, 1, 0};

    private AudioParameters() {
    }
}
