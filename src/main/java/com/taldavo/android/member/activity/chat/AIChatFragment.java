/*
 * Shows a web chat page inside a WebView hosted by a tracked fragment. newInstance stores the page
 * address in the arguments bundle, and onCreateView reads it back, configures the WebView and
 * loads the page. A nested WebViewClient sends load and HTTP failures to logWebViewError. That
 * method logs a failure as an error, with an exception, only when a context exists and the network
 * is connected; otherwise it logs a warning that the network is down. Link navigation stays inside
 * the WebView.
 */
package com.taldavo.android.member.activity.chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * Fragment for AI Chat
 */

public class AIChatFragment extends TrackingFragment {

    /**
     * Key under which newInstance stores the page address in the arguments bundle; the value here
     * is only the key, not the address.
     */
    private static final String AI_CHAT_URL = "aiChatURl";

    private String url;

    private static final String LOG_TAG = AIChatFragment.class.getName();

    /**
     * Failures while offline are expected, so they go to warning level; a detached fragment, whose
     * context is null, also takes the warning branch.
     */
    private void logWebViewError(String message) {
        Context context = getContext();
        if (context != null && Utils.isInternetConnected(context)) {
            LogUtil.e(LOG_TAG, message, new Exception("http error loading AI chat page"));
        } else {
            LogUtil.w(LOG_TAG, "note: Network is unavailable. " + message);
        }
    }

    private class AIChatWebViewClient extends WebViewClient {

        // This method is triggered when an error occurs and request could not be send to server.
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String message = "error loading the AI Chat page - " + error.getErrorCode();
            logWebViewError(message);

            super.onReceivedError(view, request, error);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            String message = "http error while loading AI Chat - " + errorResponse.getStatusCode() + " for url - " +
                    request.getUrl();
            logWebViewError(message);

            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (getContext() != null) {
                if (getContext().getResources().getBoolean(R.bool.internal_build)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

            super.onReceivedSslError(view, handler, error);
        }

        // Legacy error callback, used on API levels below 23.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On API 23 and later, the request-based overload's super call invokes this legacy
            // callback for main-frame errors; the version check keeps those errors from being
            // logged twice.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                String message = "error loading the AI Chat page - " + errorCode;
                logWebViewError(message);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView itself load every link the page navigates to,
            // rather than handing the link to another app.
            return false;
        }
    }

    /**
     * Passes the address through arguments rather than a constructor, so a fragment recreated by
     * the system still has it.
     */
    public static AIChatFragment newInstance(String aiChatUrl) {
        AIChatFragment fragment = new AIChatFragment();
        Bundle args = new Bundle();
        args.putString(AI_CHAT_URL, aiChatUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public AIChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, url stays null and loadUrl receives null.
        if (getArguments() != null) {
            url = getArguments().getString(AI_CHAT_URL);
        }
        // With no container there is no place in the layout for the view, so nothing is inflated
        // and no page is loaded.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.chat_ai_fragment, container, false);
        WebView aiChatWebView = (WebView) view.findViewById(R.id.chat_ai_webview);
        aiChatWebView.setWebViewClient(new AIChatWebViewClient());
        // Overview mode together with the wide viewport lays the page out at its declared viewport
        // width and starts it zoomed out to fit the screen.
        aiChatWebView.getSettings().setLoadWithOverviewMode(true);
        // DOM storage and JavaScript, enabled below, let the chat page run its scripts and keep
        // local storage.
        aiChatWebView.getSettings().setDomStorageEnabled(true);
        aiChatWebView.getSettings().setUseWideViewPort(true);  // enable wide view port
        aiChatWebView.getSettings().setSupportZoom(false);  // disable the zoom support
        aiChatWebView.getSettings().setDisplayZoomControls(false);  //  hide the zoom controls.
        aiChatWebView.getSettings().setJavaScriptEnabled(true);  // enable JS
        aiChatWebView.loadUrl(url);
        return view;
    }
}
