package com.taldavo.android.member.activity.consumerHome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.util.LogUtil;

/**
 * The member's custom home page. Its links to the app's own screens are handed to the activity:
 * a path ending in "services" shows all services, "providers" the services its primaryCategoryId or
 * subCategoryId query names, "firstAvailable" starts a visit with the first available provider of
 * its specialtyId. Other pages of the same host open in place; any other link is not supported.
 */
public class ConsumerHomeWebViewFragment extends TrackingFragment {

    private static final String LOG_TAG = ConsumerHomeWebViewFragment.class.getName();
    private static final String URL = "url";

    public interface OnFragmentInteractionListener {
        void handleNonSupportedViews();

        void handleWebPageLoadErrors();

        void showAllServices(boolean forwardFlag);

        void showFilteredServices(String providerQuery);

        void startFirstAvailableFlow(Uri startIntentUri);
    }

    private OnFragmentInteractionListener listener;

    public static ConsumerHomeWebViewFragment newInstance(String url) {
        ConsumerHomeWebViewFragment fragment = new ConsumerHomeWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.consumer_home_webview, container, false);
        final String url = getArguments().getString(URL);
        WebView webView = view.findViewById(R.id.consumer_home_web_view);
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(LOG_TAG, "No home page");
            if (listener != null) {
                listener.handleWebPageLoadErrors();
            }
            return view;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleLink(request.getUrl(), Uri.parse(url));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && listener != null) {
                    listener.handleWebPageLoadErrors();
                }
            }
        });
        webView.loadUrl(url);
        return view;
    }

    /**
     * @return true when the link was handled by the app rather than loaded in the web view.
     */
    boolean handleLink(Uri link, Uri homePage) {
        if (listener == null) {
            return true;
        }
        String last = link.getLastPathSegment();
        if ("services".equals(last)) {
            listener.showAllServices(false);
        } else if ("providers".equals(last)) {
            listener.showFilteredServices(link.toString());
        } else if ("firstAvailable".equals(last)) {
            listener.startFirstAvailableFlow(link);
        } else if (TextUtils.equals(link.getHost(), homePage.getHost())) {
            return false;
        } else {
            listener.handleNonSupportedViews();
        }
        return true;
    }
}
