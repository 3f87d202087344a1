package com.taldavo.android.member.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The tech check's network test: a web view that runs the server's speed test page (JavaScript)
 * in place.
 */
public class IntakeTechCheckNetworkWebView extends WebView {

    public IntakeTechCheckNetworkWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public IntakeTechCheckNetworkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
