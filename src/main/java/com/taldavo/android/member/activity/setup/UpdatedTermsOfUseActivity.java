/*
 * Shows the updated Terms of Use and acts on the member's answer. The nested fragment offers three
 * buttons: read the full terms, accept them, or decline. Accepting adds a view-less
 * TermsOfUseAcceptedResponderFragment, and the activity reacts in onMemberDisclaimerAccepted. It
 * either returns RESULT_OK to a caller that started it for a result, or opens SettingsActivity.
 * Declining, by the button or by Back, reaches requestLogin through onMemberDisclaimerRejected.
 * Whether getCallingActivity() is null selects the layout, the fragment container and the result
 * path.
 */
package com.taldavo.android.member.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.MemberTermsOfUseActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.settings.SettingsActivity;
import com.taldavo.android.member.fragment.AuthenticateMemberResponderFragment;
import com.taldavo.android.member.fragment.TermsOfUseAcceptedResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;

/**
 * Presents members with the updated Terms of Use.
 */
public class UpdatedTermsOfUseActivity extends BaseApplicationFragmentActivity
        implements AuthenticateMemberResponderFragment.DisclaimerAcceptedListener {
    private static final String LOG_TAG = UpdatedTermsOfUseActivity.class.getName();
    private static final String TERMS_OF_USE_ACCEPTED_RESPONDER_TAG = "TermsOfUseAcceptedResponderFragment";

    /**
     * Gets the Intent to start the {@link UpdatedTermsOfUseActivity}.
     * @param ctx the Context to use for creating the intent
     * @return the Intent to start the {@link UpdatedTermsOfUseActivity}
     */
    public static Intent makeIntent(final Context ctx) {
        return new Intent(ctx, UpdatedTermsOfUseActivity.class);
    }

    /**
     * Back skips super and counts as declining, so the default Back finish does not happen here.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d(LOG_TAG, "onBackPressed Called");
        onMemberDisclaimerRejected();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreate called");
        super.onCreate(savedInstanceState);

        // Started with plain startActivity, the activity sets its own settings layout; started for
        // a result, it sets none and the fragment goes into the window's content root. This runs
        // on every create, because the view tree is rebuilt after recreation.
        if (getCallingActivity() == null) {
            setContentView(R.layout.settings_content);
        }

        // First creation only: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final UpdatedTermsOfUseFragment fragment = UpdatedTermsOfUseFragment.newInstance();

            if (getCallingActivity() == null) {
                ft.add(R.id.settings_content, fragment);
                ft.commit();
            } else {

                // hide the ActionBar as appropriate
                if (getSupportActionBar() != null) {
                    // Turns off home/up and hides the bar, so in result mode the screen shows only
                    // the fragment.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setHomeButtonEnabled(false);
                    getSupportActionBar().hide();
                }

                ft.add(android.R.id.content, fragment);
                ft.commit();
            }
        }
    }

    /**
     * With true, a for-result caller gets RESULT_OK and any other caller sees SettingsActivity
     * open; either way this activity finishes. With false nothing changes and the member stays on
     * the terms screen.
     */
    @Override
    public void onMemberDisclaimerAccepted(final boolean memberDisclaimerAccepted) {
        LogUtil.d(LOG_TAG, "onMemberDisclaimerAccepted - " + memberDisclaimerAccepted);
        if (memberDisclaimerAccepted) {
            if (getCallingActivity() != null) {
                setResult(Activity.RESULT_OK);
            } else {
                startNextActivity();
            }
            finish();
        } else {
            LogUtil.d(LOG_TAG, "onMemberDisclaimerAccepted - do nothing");
        }
    }

    /**
     * Sends the member back to login when the updated Terms of Use are rejected.
     */
    public void onMemberDisclaimerRejected() {
        LogUtil.d(LOG_TAG, "onMemberDisclaimerRejected Called");
        requestLogin();
    }

    /**
     * Shows a toast, then opens SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP: if one is already
     * in the task, the activities above it are removed instead of a new copy stacking on top.
     */
    public void startNextActivity() {
        Toast.makeText(this, R.string.updatedTermsOfUse_acceptedMessage,
                Toast.LENGTH_SHORT).show();
        final Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Displays the Updated Terms of Use to the user.
     */
    public static class UpdatedTermsOfUseFragment extends TrackingFragment {
        protected static final String LOG_TAG = UpdatedTermsOfUseFragment.class.getName();
        private Button viewDisclaimer;
        private Button doneBtn;
        private Button linkNoThanks;
        /**
         * Set in onAttach, which the lifecycle runs before onCreateView, so the No Thanks listener
         * can rely on it.
         */
        private UpdatedTermsOfUseActivity callback;

        /**
         * Creates a new instance of this fragment.
         *
         * @return a new instance of UpdatedTermsOfUseFragment
         */
        public static UpdatedTermsOfUseFragment newInstance() {
            return new UpdatedTermsOfUseFragment();
        }

        /**
         * The responder fragment has no view and is created with true. commitAllowingStateLoss
         * keeps the commit from throwing after the host has saved its state, but such a
         * transaction is lost if the activity is then recreated.
         */
        private void sendUpdateDisclaimerRequest() {
            final FragmentTransaction transaction = this.getFragmentManager().beginTransaction();

            final TermsOfUseAcceptedResponderFragment fr = TermsOfUseAcceptedResponderFragment.newInstance(true);
            transaction.add(fr, TERMS_OF_USE_ACCEPTED_RESPONDER_TAG);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onAttach(final Activity activity) {
            LogUtil.d(LOG_TAG, "onAttach called");
            super.onAttach(activity);
            // Throws ClassCastException under any other host, so this fragment can live only in
            // UpdatedTermsOfUseActivity.
            callback = (UpdatedTermsOfUseActivity) activity;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.updated_terms_of_use, container, false);

            viewDisclaimer = view.findViewById(R.id.btn_view);
            doneBtn = view.findViewById(R.id.btn_Save);
            linkNoThanks = view.findViewById(R.id.link_noThanks);
            AccessibilityHelper.applyButtonBackground(getContext(), doneBtn, R.drawable.btn_green_hi_contrast);

            viewDisclaimer.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    LogUtil.d(LOG_TAG, "viewDisclaimer clicked");
                    // Opened with startActivity, and no result is read back here.
                    final Intent intent = MemberTermsOfUseActivity.makeIntent(getContext());
                    startActivity(intent);
                }
            });

            doneBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    LogUtil.d(LOG_TAG, "doneBtn clicked");
                    // Nothing is reported to the activity here; this only starts the responder
                    // fragment.
                    sendUpdateDisclaimerRequest();
                }
            });

            linkNoThanks.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    LogUtil.d(LOG_TAG, "linkNoThanks clicked");
                    callback.onMemberDisclaimerRejected();
                }
            });

            return view;
        }
    }

}
