package xmcv.web;

import android.content.Context;
import android.webkit.WebSettings;

import com.lanrenor.network.widget.DWebview;

/**
 * Sets up a web view for the app's pages: scripts and DOM storage on, pages fitted to the width.
 * The screen sets its own clients afterwards.
 */
public final class RequestManager {

    private RequestManager() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public void into(DWebview webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
