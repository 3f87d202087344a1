/*
 * Shows the signed-in member's account details and opens the edit screen from a button. Without a
 * device token or account key the activity asks for login instead of building its screen. The
 * fragment refills its rows from MemberAppData on every resume, so edits made on the edit screen
 * show on return, and it hides the government ID rows when there is no ID.
 */
package com.taldavo.android.member.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;

/**
 * <p>
 * Activity to display the member's account details, with a button to edit them.
 * </p>
 */
public class MyAccountActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MemberAppData memberAppData = MemberAppData.getInstance();
        // Either value missing sends the member to login, and no content or fragment is set up.
        if ((memberAppData.getDeviceToken() == null) || (memberAppData.getAccountKey() == null)) {
            requestLogin(false);
        } else {
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowHomeEnabled(true);
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
            setContentView(R.layout.settings_content);
            // Fragments are added only on first creation; after a restart the fragment manager
            // restores them.
            if (null == savedInstanceState) {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.settings_content, MyAccountFragment.newInstance(false));
                // A headless polling responder is added in the same transaction, found by its tag
                // and with no container.
                ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
                ft.commit();
            }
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
     * Fragment showing the member's account details.
     * </p>
     */
    public static class MyAccountFragment extends TrackingFragment {

        private static final String DUAL_PANE = "dualPane";
        /**
         * Root view kept for showMember and setText, which look rows up inside it; it is set in
         * onCreateView.
         */
        private View view;

        public static MyAccountFragment newInstance(final boolean dualPane) {
            final MyAccountFragment fragment = new MyAccountFragment();
            final Bundle args = new Bundle();
            args.putBoolean(DUAL_PANE, dualPane);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Without a container the fragment has no view.
            if (null == container) {
                return null;
            }
            view = inflater.inflate(R.layout.my_account, container, false);
            view.findViewById(R.id.myAccount_editButton).setOnClickListener(
                    v -> startActivity(new Intent(getActivity(), MyAccountEditActivity.class)));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // the edit screen updates the member in place: show its current values
            final Member member = MemberAppData.getInstance().getMemberInfo();
            // With no member stored, the rows keep whatever the layout shows.
            if (member != null) {
                showMember(member);
            }
        }

        private void showMember(final Member member) {
            setText(R.id.myAccount_name_text, getString(R.string.format_name_withoutMiddleInitial,
                    member.getFirstName(), member.getLastName()));
            setText(R.id.myAccount_username_text, member.getUsername());
            setText(R.id.myAccount_email_text, member.getEmail());
            setText(R.id.myAccount_dob_text, member.getDob());
            setText(R.id.myAccount_phone_text, member.getPhoneNumber());
            setText(R.id.myAccount_address_text, member.getFormattedAddress());
            setText(R.id.myAccount_governmentId_text, member.getGovernmentId());
            // no government ID, no row for it
            final int governmentId = TextUtils.isEmpty(member.getGovernmentId()) ? View.GONE : View.VISIBLE;
            for (final int id : new int[] {R.id.myAccount_governmentId_divider, R.id.myAccount_governmentId_label, R.id.myAccount_governmentId_text}) {
                view.findViewById(id).setVisibility(governmentId);
            }
            // A fixed mask is shown; the member's password is never read here.
            setText(R.id.myAccount_password_text, "********");
        }

        private void setText(final int id, final String text) {
            final TextView textView = view.findViewById(id);
            // Null or empty values become an empty string, so no row shows "null".
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }
}
