/*
 * Shows one URL, passed in the launching Intent, in a WebView with pinch zoom, optional JavaScript
 * and a close button. MyWebViewClient shows a progress dialog that the user can't dismiss when a
 * page starts loading, and hides it when the page finishes, when it also copies the page title to
 * the activity title. Every link the user follows also goes through MyWebViewClient: a link whose
 * extension is pdf goes to PDFTools and is not loaded in the view, and any other link loads in
 * place. The back key steps back through the WebView history before it leaves the activity.
 */
package com.taldavo.android.member.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.taldavo.android.member.R;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PDFTools;

/**
 * Activity that handles WebViews
 */
public class WebViewActivity extends BaseApplicationFragmentActivity {

    private static final String GOOGLE_DOCS_URL = "http://drive.google.com/viewerng/viewer"; // Google apps URL
    /**
     * Intent extra keys that makeIntent writes and onCreate reads back, so callers should build
     * the Intent through makeIntent.
     */
    public static final String WEBVIEW_URL = "URL";
    public static final String ENABLE_JAVA_SCRIPT = "enableJavaScript";
    private WebView webView;
    /**
     * Created in onCreate before the client is attached, because MyWebViewClient calls show and
     * dismiss on it during every page load.
     */
    private ProgressDialog pDialog;
    private static final String LOG_TAG = WebViewActivity.class.getName();
    private static final String PDF_FILE_TYPE = "pdf";

    /**
     * The two shouldOverrideUrlLoading overloads do the same thing, one taking a
     * WebResourceRequest and one a plain string. Each picks a handler from the URL's file
     * extension, and its return value tells the WebView whether the app took over the link (true)
     * or the view should load it (false).
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.d(LOG_TAG, "shouldOverrideUrlLoading(API24) Called");
            Uri uri = request.getUrl();
            // The extension is taken from the URL's path, so a link ending in report.pdf gives
            // "pdf". The comparison with PDF_FILE_TYPE is an exact string match.
            String fileType = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            boolean returnValue;
            if (PDF_FILE_TYPE.equals(fileType)) { //  Handle PDFs
                returnValue = handlePDFLink(view, uri);
            } else {
                returnValue = handleFileLink(view, uri);
            }
            LogUtil.d(LOG_TAG, "shouldOverrideUrlLoading returning" + returnValue);
            return returnValue;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            LogUtil.d(LOG_TAG, "shouldOverrideUrlLoading Called");
            String fileType = MimeTypeMap.getFileExtensionFromUrl(urlString);
            boolean returnValue;
            if (PDF_FILE_TYPE.equals(fileType)) { //  Handle PDFs
                returnValue = handlePDFLink(view, Uri.parse(urlString));
            } else {
                returnValue = handleFileLink(view, Uri.parse(urlString));
            }
            LogUtil.d(LOG_TAG, "shouldOverrideUrlLoading returning" + returnValue);
            return returnValue;
        }

        /**
         * Returning false lets the WebView load the link itself.
         */
        private boolean handleFileLink(WebView view, Uri uri) {
            LogUtil.d(LOG_TAG, "handleFileLink " + uri.toString());
            return false;
        }

        /**
         * Returning true stops the WebView from navigating, so the current page stays on screen
         * while PDFTools downloads and opens the file.
         */
        private boolean handlePDFLink(WebView view, Uri uri) {
            LogUtil.d(LOG_TAG, "handlePDFLink " + uri.toString());
            PDFTools.downloadAndOpenPDF(WebViewActivity.this, uri.toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with the show in onPageStarted. The dialog is not cancelable, so this is the
            // only place it gets hidden.
            pDialog.dismiss();
            setTitle(view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pDialog.show();
        }
    }

    /**
     * Returns 80% of the height of the window's visible display frame, the area not covered by
     * system bars. For example, a frame 2000 px tall gives Math.round(1600.0f) = 1600.
     */
    private int getMinimumHeight() {
        Rect rectgle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        int eightyPercentSize = Math.round(0.8f * rectgle.height());
        return eightyPercentSize;
    }

    public static Intent makeIntent(Context context, String url, boolean enableJavaScript) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(ENABLE_JAVA_SCRIPT, enableJavaScript);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        this.setContentView(R.layout.webview);

        ((Button) this.findViewById(R.id.closeBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(WEBVIEW_URL);
        // Defaults to false, so JavaScript stays off unless the caller asks for it.
        boolean enableJavaScript = getIntent().getBooleanExtra(ENABLE_JAVA_SCRIPT, false);

        webView = (WebView) this.findViewById(R.id.webview);

        pDialog = new ProgressDialog(this);
        pDialog.setTitle(""); // TODO: Need a title here
        pDialog.setMessage("Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        // The client is set before loadUrl so that the first page's start and finish callbacks
        // already drive the dialog.
        webView.setWebViewClient(new MyWebViewClient());
        // 100 means 100 percent, so the page starts unscaled and the overview and wide-viewport
        // settings below allow zooming from there.
        webView.setInitialScale(100);
        webView.getSettings().setBuiltInZoomControls(true); // This determines if pinch zooming should be allowed
        webView.getSettings().setLoadWithOverviewMode(true); // This assists in zooming out such that the displayed image is smaller than the viewport
        webView.getSettings().setUseWideViewPort(true); // Need this for pinch zooming
        webView.setMinimumHeight(getMinimumHeight());
        webView.getSettings().setJavaScriptEnabled(enableJavaScript);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history. Otherwise the default handling
        // runs and closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
