/*
 * Hosts a fragment that shows the FAQ, an HTML string resource, in a WebView inside the settings
 * container, with the home button acting as back.
 */
package com.taldavo.android.member.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;

/**
 * <p>
 * Activity to display the frequently asked questions.
 * </p>
 */
public class FAQActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.settings_content);
        // Added only on first creation; after a restart the fragment manager restores the
        // fragment.
        if (null == savedInstanceState) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, FAQFragment.newInstance());
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button behaves exactly like back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>
     * Fragment showing the FAQ page in a web view.
     * </p>
     */
    public static class FAQFragment extends TrackingFragment {

        public static FAQFragment newInstance() {
            final FAQFragment fragment = new FAQFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Without a container the fragment has no view.
            if (null == container) {
                return null;
            }
            // The layout's root view must be the WebView itself for this cast.
            final WebView webView = (WebView) inflater.inflate(R.layout.faq_fragment, container, false);
            // The page comes from the string resource rather than the network; with a null base
            // URL, WebView loads it as about:blank, so relative links have no base.
            webView.loadDataWithBaseURL(null, getString(R.string.faq_html), "text/html", "utf-8", null);
            return webView;
        }
    }
}
