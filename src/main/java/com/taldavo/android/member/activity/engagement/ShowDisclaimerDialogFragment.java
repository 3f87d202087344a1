/*
 * Shows a dialog with a title and an HTML disclaimer passed in through newInstance arguments.
 * onCreate reads both strings and applies the dialog style. onCreateDialog sets the title, and
 * onCreateView adds one disclaimer row whose WebView renders the content. The screen is reported
 * to the event tracker when the fragment starts visible or is unhidden.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.tracking.EventTrackerCollection;

/**
 * Presents the specified Terms of Use / disclaimer.
 */
public class ShowDisclaimerDialogFragment extends DialogFragment {
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String HEADER = "header";
    private String content;
    private String title;

    public static ShowDisclaimerDialogFragment newInstance(String title, String content) {
        final ShowDisclaimerDialogFragment showDisclaimerDialogFragment = new ShowDisclaimerDialogFragment();
        final Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        showDisclaimerDialogFragment.setArguments(args);
        return showDisclaimerDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // The arguments are read unchecked, so the fragment must be created through newInstance.
        title = args.getString(TITLE);
        content = args.getString(CONTENT);
        // This runs in onCreate, before onCreateDialog builds the dialog, so the style applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.cust_dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog d = super.onCreateDialog(savedInstanceState);

        if (title != null) {
            d.setTitle(title);
        }

        // The title view is looked up by the platform id and allowed to wrap onto a second line.
        final TextView tv = (TextView) d.findViewById(android.R.id.title);
        tv.setMaxLines(2);

        return d;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.terms_of_use, container, false);

        // disclaimer section
        final LinearLayout layDisclaimers = view.findViewById(R.id.terms_of_use_disclaimers);

        // inflate a new layout for the disclaimer
        final View layDisclaimer = inflater.inflate(R.layout.disclaimer, layDisclaimers, false);

        final WebView wv = layDisclaimer.findViewById(R.id.disclaimer_content);

        // The content is loaded as UTF-8 HTML with no base URL and no history URL.
        wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        layDisclaimers.addView(layDisclaimer);

        return view;
    }

    /**
     * Reports the screen each time it is shown again, skipping the report when no tracker
     * collection is available.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // track the screen when it is no longer hidden
            final EventTrackerCollection etc = MemberAppData.getInstance().getEventTrackerCollection();
            if (etc != null) {
                etc.trackScreen(this);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracks only when the fragment is visible at start, so a dialog that starts hidden is
        // reported later by onHiddenChanged.
        if (isVisible()) {
            //If the dialog is actually visible lets track the start of the fragment
            final EventTrackerCollection etc = MemberAppData.getInstance().getEventTrackerCollection();
            if (etc != null) {
                etc.trackScreen(this);
            }
        }
    }
}
