/*
 * Shows the member support contact screen. The activity checks that a device token and an account
 * key are stored, and sends the user to log in if either is missing. Otherwise it hosts
 * ContactUsFragment in settings_content, next to a tagged MemberUpdatesPollingResponderFragment
 * that has no view. The fragment builds a tappable license agreement link and fills in the support
 * phone number from the installation configuration held by MemberAppData: phones can tap the
 * number to open the dialer, while tablets show it as plain text.
 */
package com.taldavo.android.member.activity.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Utils;

/**
 * <p>
 * Activity to display information for contacting the Member Support Center.
 * </p>
 */
public class ContactActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MemberAppData memberAppData = MemberAppData.getInstance();
        // Either value missing is enough to send the user to log in; in that case no layout is set
        // and no fragment is added.
        if ((memberAppData.getDeviceToken() == null) || (memberAppData.getAccountKey() == null)) {
            // No device token or account key so force a log in
            requestLogin(false);
        } else {
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowHomeEnabled(true);
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
            setContentView(R.layout.settings_content);
            // Fragments are added only on first creation, because after a configuration change the
            // fragment manager restores them and adding them again would create duplicates.
            if (null == savedInstanceState) {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                final ContactUsFragment eu = ContactUsFragment.newInstance();
                ft.add(R.id.settings_content, eu);
                ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
                ft.commit();
            }
        }
    }

    /**
     * @see androidx.fragment.app.FragmentActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button, and the call still falls through to the
            // superclass, whose result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>
     * Fragment in which to display the Member Support Center information.
     * </p>
     */
    public static class ContactUsFragment extends TrackingFragment {

        /**
         * new instance
         *
         * @return new instance
         */
        public static ContactUsFragment newInstance() {
            final ContactUsFragment fragment = new ContactUsFragment();
            // Supply an empty arguments bundle
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * @see TrackingFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // With no parent container the fragment supplies no view at all.
            if (null == container) {
                return null;
            }
            final View v = inflater.inflate(R.layout.contact_us, container, false);

            final TextView csrNumberView = v.findViewById(R.id.about_csr_number);
            final View csrLayout = v.findViewById(R.id.about_csr_layout);

            // Link to the license agreement
            final TextView termsOfSerLink = v.findViewById(R.id.about_eula_link);
            final String linkStr = getString(R.string.license_agreement);
            String linkTextStr = getString(R.string.about_eula_link_text);
            // An empty link text falls back to the link string itself, so the HTML template
            // receives the link as both its target and its visible text.
            if ((null == linkTextStr) || (linkTextStr.length() == 0)) {
                linkTextStr = linkStr;
            }
            termsOfSerLink.setText(Utils.fromHtml(getString(R.string.about_eula_link_html, linkStr, linkTextStr)));
            // Without LinkMovementMethod the anchor in the HTML would be drawn but would not
            // respond to taps.
            termsOfSerLink.setMovementMethod(LinkMovementMethod.getInstance());

            final InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
            // With no installation configuration the number view is hidden.
            if (null != installationConfig) {
                final String phoneNumber = installationConfig.getCsrPhoneNumber();
                String csrText;
                // When isTablet is false the phone branch runs: the number is underlined, and
                // tapping it opens the dialer with a tel: URI, which fills in the number but does
                // not place the call. Tablets show the raw number with no tap action.
                if (!getResources().getBoolean(R.bool.isTablet)) {
                    csrText = getString(R.string.about_csr_number_underlined, phoneNumber);
                    csrLayout.setClickable(true);
                    csrNumberView.setOnClickListener(view -> {
                        final Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(callIntent);
                    });
                } else {
                    csrText = phoneNumber;
                }
                // An empty result hides the number view; for example, on a tablet a null or empty
                // number from the configuration ends up here, since csrText is the number itself.
                if (!TextUtils.isEmpty(csrText)) {
                    csrNumberView.setText(Utils.fromHtml(csrText));
                    // Expose the phone number as the content description of the whole layout
                    AccessibilityHelper.setViewContentDescription(csrLayout, getResources().getString(R.string.about_csr_text_wcag, phoneNumber));
                } else {
                    csrNumberView.setVisibility(View.GONE);
                }
            } else {
                csrNumberView.setVisibility(View.GONE);
            }
            return v;
        }
    }
}
