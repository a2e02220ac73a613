/*
 * Bound service that owns a floating bubble window and an expandable panel. onCreate inflates the
 * panel layout once, wires its close button and two tabs, and only then creates the
 * FloatingController. Bound clients all get the same LocalBinder, whose toggleWindow builds the
 * bubble on the first call and re-adds it on later calls. Clicking the bubble asks the controller
 * to toggle the panel. The close button dismisses the panel through the controller, and onDestroy
 * removes the bubble as well as dismissing the panel. The binder and the click handlers share the
 * service fields floatingWindow, floatingView and floatingController.
 */
package com.miririx.voicechanger.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.miririx.voicechanger.R;

import github.xuqk.kdtablayout.KDTabLayout;

import java.util.ArrayList;

import github.xuqk.kdtablayout.KDTabAdapter;
import androidx.core.content.ContextCompat;
import xmcv.floating.FloatingController;
import overlay.FloatingView;
import github.xuqk.kdtablayout.widget.indicator.KDRecIndicator;
import kotlin.jvm.internal.Intrinsics;
import github.xuqk.kdtablayout.widget.KDTabIndicator;
import github.xuqk.kdtablayout.widget.KDTab;
import github.xuqk.kdtablayout.widget.tab.KDColorMorphingTextTab;

/**
 * 悬浮窗服务
 */
public final class VoiceFloatingService extends Service {

    /**
     * Created in onCreate after initViews and null-checked at every use.
     */
    public FloatingController floatingController;

    /**
     * Stays null until the first toggleWindow call. closeWindow keeps the instance so that it can
     * be re-added later.
     */
    public FloatingView floatingWindow;

    /**
     * Root of the panel layout. It is passed to the controller to toggle and dismiss the panel.
     */
    public View floatingView;

    public KDTabLayout tabLayout;

    public ImageView closeButton;

    /**
     * One instance is returned for every bind, so all clients control the same bubble.
     */
    public final LocalBinder binder = new LocalBinder();

    public final class LocalBinder extends Binder {

        /**
         * The first call only constructs the FloatingView and wires its click listener;
         * addToWindow runs only on later calls. Pairing a later call with closeWindow therefore
         * hides and shows the same bubble instance.
         */
        public final void toggleWindow() {

            if (null == floatingWindow) {
                floatingWindow = new FloatingView(
                        VoiceFloatingService.this,
                        null,
                        R.layout.voice_floating_window_layout,
                        EmptyViewClickListener.INSTANCE
                );
                if (floatingWindow != null) {
                    floatingWindow.setOnClickListener((view) -> {
                        LocalBinder.onFloatingViewClicked(VoiceFloatingService.this, view);
                    });
                }
            } else {
                if (floatingWindow != null) {
                    floatingWindow.addToWindow();
                }
            }
        }

        /**
         * Toggles the expanded panel, and does nothing while the controller is null.
         */
        public static final void onFloatingViewClicked(VoiceFloatingService service, View it) {
            Intrinsics.checkNotNullParameter(service, "this$0");
            if (service.floatingController != null) {
                service.floatingController.toggle(service.floatingView);
            }

        }

        /**
         * Removes the bubble from the window but keeps the reference, so the next toggleWindow
         * re-adds it instead of building a new one.
         */
        public final void closeWindow() {

            FloatingView window = floatingWindow;
            if (window != null) {
                window.removeFromWindow();
            }

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Inflated with a null parent and attachToRoot false, so the panel is not attached to any
        // window here.
        floatingView = LayoutInflater.from(this).inflate(R.layout.voice_floating_window_expand_layout, null, false);
        // Views are initialized before the controller exists. Their click handlers null-check the
        // controller, so a click in between would do nothing.
        initViews();
        floatingController = new FloatingController(this);
    }

    public final void initViews() {
        // Lookups search the panel view rather than an activity. They all yield null if the panel
        // view is null.
        tabLayout = floatingView == null ? null : floatingView.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = floatingView == null ? null : floatingView.findViewById(R.id.view_pager2);
        closeButton = floatingView == null ? null : floatingView.findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener((view) -> {
                onCloseClicked(this, view);
            });
        }

        // The tabs are set up even when the close button is missing.
        this.initTabs();
    }

    public final void initTabs() {

        // The order of this list fixes the tab positions, and its size is the tab count, which is
        // 2.
        final ArrayList<String> tabList = new ArrayList<>();

        tabList.add("语音包");
        tabList.add("录音变声");

        if (tabLayout != null) {
            tabLayout.setTabMode(0);
        }

        if (tabLayout != null) {
            tabLayout.setContentAdapter(new KDTabAdapter() {
                @Override
                public KDTabIndicator createIndicator() {

                    // Builds the indicator from the current tabLayout field and returns null only
                    // if that field is null at creation time.
                    KDTabIndicator indicator;
                    KDTabLayout indicatorLayout = VoiceFloatingService.this.tabLayout;
                    if (indicatorLayout == null) {
                        indicator = null;
                    } else {

                        KDRecIndicator builder = new KDRecIndicator(indicatorLayout);

                        builder.setIndicatorWidth(20.0F);
                        builder.setIndicatorHeight(3.0F);
                        builder.setIndicatorColor(ContextCompat.getColor(VoiceFloatingService.this, R.color.voice_title_indicator_color));
                        builder.setStretchFactor(1.6F);
                        builder.setIndicatorMode(1);
                        builder.setStartInterpolator(new AccelerateInterpolator());
                        builder.setEndInterpolator(new DecelerateInterpolator(2.0F));
                        builder.setYOffset(0.0F);

                        indicator = builder;

                    }

                    return indicator;
                }

                @Override
                public KDTab createTab(final int position) {

                    String title = tabList.get(position);

                    Intrinsics.checkNotNullExpressionValue(title, "tabList[position]");
                    KDColorMorphingTextTab tabView = new KDColorMorphingTextTab(VoiceFloatingService.this, title);

                    tabView.setHorizontalPadding(10.0F);
                    tabView.setSelectedTextColor(ContextCompat.getColor(VoiceFloatingService.this, R.color.white));
                    tabView.setNormalTextColor(ContextCompat.getColor(VoiceFloatingService.this, R.color.white));
                    tabView.setSelectedTextSize(14.0F);
                    tabView.setNormalTextSize(14.0F);
                    // The listener only logs the position; for example, the second tab logs "click
                    // 1".
                    tabView.setOnClickListener((v) -> {
                        onTabClicked(position, v);
                    });

                    return tabView;
                }

                @Override
                public int getTabCount() {
                    return tabList.size();
                }

                public static final void onTabClicked(int position, View view) {
                    Log.i("cherry", Intrinsics.stringPlus("click ", Integer.valueOf(position)));
                }

            });
        }
    }

    @Override
    public void onDestroy() {
        // The bubble and the panel are windows of this service, so they go with it.
        binder.closeWindow();
        // The controller is null if onCreate failed before creating it.
        if (floatingController != null) {
            floatingController.dismiss(floatingView);
        }
        super.onDestroy();
    }

    /**
     * 点击关闭按钮
     */
    public static final void onCloseClicked(VoiceFloatingService service, View it) {

        // Dismisses only the panel. The bubble window stays until closeWindow or onDestroy.
        Intrinsics.checkNotNullParameter(service, "this$0");

        if (service.floatingController != null) {

            service.floatingController.dismiss(service.floatingView);

        }
    }

}
