/*
 * Builds the screen shown after a video visit ends. It explains why the visit ended, using the end
 * reason in the EngagementInfo extra and an optional RestClientErrorReason extra. It then wires a
 * single button: licensing failures go to the consumer home, and every other case goes to the
 * practice providers list. Both targets are opened as a fresh task top, and this screen is
 * finished.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.LogUtil;

public class VisitEndedActivity extends BaseApplicationFragmentActivity {
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private EngagementInfo engagementInfo;
    private static final String REASON = "reason";

    protected static final String LOG_TAG = VisitEndedActivity.class.getName();

    /**
     * Leaves the REASON extra out. onCreate then reads a null reason, so it never takes the
     * not-licensed path. An engagementInfo must be supplied, since onCreate reads it without a
     * null check.
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo) {
        Intent intent = new Intent(context, VisitEndedActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        return intent;
    }

    public static Intent makeIntent(Context context, EngagementInfo engagementInfo, RestClientErrorReason reason) {
        Intent intent = new Intent(context, VisitEndedActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        intent.putExtra(REASON, reason);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        setContentView(R.layout.visit_ended);
        Intent intent = getIntent();
        engagementInfo = intent.getParcelableExtra(ENGAGEMENT_INFO);
        // Null when the one-argument factory built the intent.
        RestClientErrorReason reason = (RestClientErrorReason)intent.getSerializableExtra(REASON);
        Button button = findViewById(R.id.btn_find_another_provider);
        TextView currentView;
        Provider provider = engagementInfo.getProvider();
        String providerName = null;
        if (provider != null) {
            // Joins first and last name with a space, so "Ana" and "Ruiz" give "Ana Ruiz". It
            // stays null when the engagement has no provider.
            providerName = provider.getFirstName() + ' ' + provider.getLastName();
        }

        currentView = findViewById(R.id.why_your_here);
        View noChargeView = findViewById(R.id.no_charge);
        // A zero-cost visit hides the no-charge note up front. Later branches may also hide it,
        // whatever the cost.
        if (engagementInfo.isZeroCostEngagement()) {
            noChargeView.setVisibility(View.GONE);
        }
        // Both kinds of decline share one message. The comment block appears only when decline
        // comments exist.
        if (EngagementInfo.EndReason.PROVIDER_DECLINE == engagementInfo.getEndReason() || EngagementInfo.EndReason.ASSISTANT_DECLINE == engagementInfo.getEndReason()) {
            currentView.setText(getString(R.string.provider_declined, providerName));
            if (engagementInfo.getDeclinedComments() != null) {
                ((TextView) findViewById(R.id.provider_declined_comment)).setText(getString(R.string.provider_declined_note, providerName, engagementInfo.getDeclinedComments()));
                findViewById(R.id.provider_declined_comment_block).setVisibility(View.VISIBLE);
            }
        } else if (EngagementInfo.EndReason.PROVIDER_BAIL == engagementInfo.getEndReason()) {
            currentView.setText(getString(R.string.provider_bail, providerName));
            if (engagementInfo.getDeclinedComments() != null) {
                TextView textView = findViewById(R.id.provider_declined_comment);
                textView.setText(getString(R.string.provider_declined_note, providerName, engagementInfo.getDeclinedComments()));
                // Unlike the decline case, a bail makes the comment text scrollable and sets the
                // text view itself visible, not only its enclosing block.
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                textView.setVisibility(View.VISIBLE);
                findViewById(R.id.provider_declined_comment_block).setVisibility(View.VISIBLE);
            }
        } else if (EngagementInfo.EndReason.PROVIDER_DISCONNECT == engagementInfo.getEndReason()) {
            currentView.setText(getString(R.string.provider_disconnect, providerName));
            // A provider disconnect hides the no-charge note even for a paid visit.
            noChargeView.setVisibility(View.GONE);
        } else if (EngagementInfo.EndReason.MEMBER_CANCEL == engagementInfo.getEndReason() ||
                EngagementInfo.EndReason.MEMBER_DISCONNECT_PRE_THRESHOLD == engagementInfo.getEndReason() ||
                EngagementInfo.EndReason.MEMBER_FORCED_DISCONNECT == engagementInfo.getEndReason()) {
            currentView.setText(getString(R.string.visit_canceled));
        } else {
            // Catches every end reason not matched above, including a null one. Only the licensing
            // error swaps the single message for a main text and a subtext, and relabels the
            // button.
            if (reason != RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE) {
                currentView.setText(getString(R.string.provider_not_available, providerName));
            } else {
                currentView.setVisibility(View.GONE);
                noChargeView.setVisibility(View.GONE);

                // Show some informative text
                currentView = (TextView) findViewById(R.id.why_your_here_provider_not_licensed_for_state_maintext);
                currentView.setVisibility(View.VISIBLE);
                currentView.setText(getString(R.string.provider_not_licensed_for_state_maintext, providerName));

                currentView = (TextView) findViewById(R.id.why_your_here_provider_not_licensed_for_state_subtext);
                currentView.setVisibility(View.VISIBLE);
                currentView.setText(getString(R.string.provider_not_licensed_for_state_subtext));

                button.setText(R.string.provider_disconnect_go_back);
            }
        }
        // Guarded because getEndReason can be null here. The else branch above accepts that case.
        if (engagementInfo.getEndReason() != null) {
            LogUtil.d(LOG_TAG, "End Reason: " + engagementInfo.getEndReason().toString());
        }
        // Let's apply the proper drawable to the button
        AccessibilityHelper.applyButtonBackground(this, button, R.drawable.btn_green_hi_contrast);
        button.setOnClickListener(v -> {
            Intent nextIntent;
            // Uses the same reason read in onCreate, so the button's target always matches the
            // message that was shown.
            if (reason == RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE) {
                nextIntent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
            } else {
                nextIntent = new Intent(this, ShowPracticeProvidersActivity.class);
            }
            // CLEAR_TOP brings back an existing copy of the target activity and removes the
            // activities above it. finish() then drops this screen, so Back does not return to it.
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The refresh flag is added for either target, but only when accessibility is off.
            if (!AccessibilityHelper.isAccessibilityEnabled(this)) {
                nextIntent.putExtra("refreshProviderList", true);
            }
            startActivity(nextIntent);
            finish();
        });
    }
}
