package com.miririx.voicechanger;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class VoiceApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
