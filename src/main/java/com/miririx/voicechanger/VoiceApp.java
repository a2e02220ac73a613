package com.miririx.voicechanger;

import android.app.Application;
import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import account.login.NetCoinSdk;
import analytics.AnalyticsHolder;
import device.info.HostConfig;
import user.EmptyResultCallback;
import user.HashMapParamsProvider;
import xmcv.event.AgreeEvent;
import xmcv.source.UserLifeTracker;

public class VoiceApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The API server and the tracer share one host setting; the app has no WeChat login key.
        String apiHost = getString(R.string.api_host);
        HostConfig.host = Uri.parse(apiHost).getAuthority();
        NetCoinSdk.INSTANCE.setupSdk(getResources().getInteger(R.integer.app_id), apiHost, "", true,
                new HashMapParamsProvider(), new EmptyResultCallback());
        UserLifeTracker.initTracking();
        // The analytics SDKs start only once the user has agreed on the welcome dialog.
        if (SPUtils.getInstance().getBoolean("agree", false)) {
            startAnalytics();
        } else {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onAgree(AgreeEvent event) {
        EventBus.getDefault().unregister(this);
        startAnalytics();
    }

    private void startAnalytics() {
        AnalyticsHolder.getAnalytics().initFinderAndTracking(getResources().getInteger(R.integer.app_id),
                getString(R.string.reyun_app_key), getString(R.string.finder_app_id));
    }
}
