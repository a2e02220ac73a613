/*
 * Shows a web page in this activity, with a toolbar whose title comes from the "toolbarTitle"
 * intent extra and a URL taken from the "extra" extra. onCreate first wires the toolbar's back
 * navigation to finish the activity and hands the web view to RequestManager. It then installs a
 * WebViewClient that sends non-http(s) links to the system and a WebChromeClient that shows the
 * progress bar while loading. Only after that does it load the URL, so both clients already cover
 * the first load. Every view lookup goes through getCachedView, which memoizes findViewById
 * results in viewCache.
 */
package com.miririx.voicechanger.page.main.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrenor.network.widget.DWebview;
import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import device.info.Logger;
import app.mvp.MvpActivity;
import xmcv.web.RequestManager;

/**
 * 代理使用WebView控件显示的页面
 * <p>
 * 包含Progress展示、WebChrome、返回事件自定义等
 */
public final class WebActivity extends MvpActivity {

    static {
        new Companion(null);
    }

    /**
     * Maps a view id to its view and is filled lazily by getCachedView. Ids whose lookup returned
     * null are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public WebActivity() {
        super(R.layout.coin__activity_web);
    }

    /**
     * Handler for the toolbar's navigation icon. It throws if webActivity is null; otherwise
     * finishing the activity closes the page.
     */
    public static final void onBackClicked(WebActivity webActivity, View view) {
        Intrinsics.checkNotNullParameter(webActivity, "this$0");
        webActivity.finish();
    }

    @Override
    public boolean shouldUseLightStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Toolbar) getCachedView(R.id.toolbar)).setNavigationOnClickListener(v -> onBackClicked(this, v));

        // The title stays null and the toolbar text is left untouched when the activity has no
        // intent.
        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("toolbarTitle");
            TextView textView = (TextView) getCachedView(R.id.title_text);
            textView.setText(title);
        }

        final RequestManager requestManager = RequestManager.with(getApplicationContext());
        // Throws before the web view is handed over if with() returned null.
        Intrinsics.checkNotNullExpressionValue(requestManager, "with(applicationContext)");
        requestManager.into((DWebview) getCachedView(R.id.web_view));
        ((DWebview) getCachedView(R.id.web_view)).setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // Only the exact lowercase schemes "http" and "https" are left to the WebView. For
                // example, "tel:123" has scheme "tel", so it becomes an ACTION_VIEW intent and
                // true is returned, which stops the WebView from loading it. A URL without a
                // scheme has a null scheme, so it is also handed off.
                Uri uri = Uri.parse(url);
                // Schemes other than http(s) are handed to the system
                if (!Intrinsics.areEqual(uri.getScheme(), "http") && !Intrinsics.areEqual(uri.getScheme(), "https")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Logger.error("kitt", "", e);
                    }
                }
                return false;
            }
        });
        ((DWebview) getCachedView(R.id.web_view)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                Intrinsics.checkNotNullParameter(webView, "view");
                super.onProgressChanged(webView, newProgress);
                // Visibility changes are skipped once the activity is finishing. A progress of 45
                // shows the bar, and 100 or more hides it.
                if (!isFinishing()) {
                    if (newProgress >= 100) {
                        ((ProgressBar) getCachedView(R.id.progress_bar)).setVisibility(View.GONE);
                    } else {
                        ((ProgressBar) getCachedView(R.id.progress_bar)).setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // String.valueOf logs "null" when the extra is absent, and in that case no URL is loaded.
        String extra = getIntent().getStringExtra("extra");
        Logger.info("kitt", String.valueOf(extra));
        if (extra != null) {
            ((DWebview) getCachedView(R.id.web_view)).loadUrl(extra);
        }

    }

    /**
     * Holds no members and is created only once, in the static initializer.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The first call for an id falls back to findViewById, and later calls return the cached view.
     * A null result is returned uncached, so the next call searches again. Callers cast the result
     * without checking for null.
     */
    public View getCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }
}
