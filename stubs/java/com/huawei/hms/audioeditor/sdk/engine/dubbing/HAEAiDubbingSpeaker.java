package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/** Stand-in for the Huawei Audio Editor SDK's speaker (not on Maven Central); the app reads its speakers from its own asset. */
public class HAEAiDubbingSpeaker {
}
