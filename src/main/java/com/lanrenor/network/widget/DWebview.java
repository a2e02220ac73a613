package com.lanrenor.network.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the app's web pages are shown in; RequestManager sets it up.
 */
public class DWebview extends WebView {

    public DWebview(Context context) {
        super(context);
    }

    public DWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
