/*
 * Waiting room for a phone visit: it keeps the shared waiting-room flow but shows a phone layout
 * with the patient's number and the call-origin number, and overrides the chat and video hooks
 * with empty bodies. Engagement status updates drive it: the first started status switches once to
 * a connected message, a provider-ended status requests wrap-up data through a responder fragment
 * with no view, and every other status goes to the superclass. The wrap-up callback then opens the
 * wrap-up screen and finishes this activity.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.WrapUpInfoResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

public class PhoneWaitingRoomActivity extends WaitingRoomActivity implements WrapUpInfoResponderFragment.OnWrapUpInfoUpdatedListener {

    protected static final String LOG_TAG = PhoneWaitingRoomActivity.class.getName();

    private static final String WRAPUP_INFO_RESPONDER_TAG = "WrapupInfoResponderTag";

    private TextView phoneStatusTextView;
    private TextView phoneStatusSubTextView;
    /**
     * Set once the connected view is shown so later started statuses don't redraw it; after that,
     * those statuses fall through to the end check and the superclass.
     */
    private boolean isShowConnectedView = false;

    private CharSequence getConnectedMessageString() {
        Provider provider = engagementInfo.getProvider();
        // The provider's first name, last name and specialty are formatted into one string, which
        // formatMessage then inserts into the ready message.
        String dynamicKey = getString(R.string.providerDetails_waiting_room_text, provider.getFirstName(), provider.getLastName(), provider.getSpecialty());
        return Utils.formatMessage(this, getString(R.string.phone_provider_ready), dynamicKey);
    }

    private void getWrapUpInfo() {
        // get wrap up data for this engagement
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The responder is given the encrypted engagement id to fetch wrap-up data, and its result
        // arrives in onWrapUpInfoUpdated.
        transaction.add(WrapUpInfoResponderFragment.newInstance(engagementInfo.getEngagementId().getEncryptedId()), WRAPUP_INFO_RESPONDER_TAG);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // so a status update that arrives then still starts the fetch.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A failed status update is logged and counts as not started, so it never triggers the
     * connected view.
     */
    private boolean isPhoneVisitStarted(EngagementStatus engagementStatus) {
        if (!engagementStatus.isSuccessful()) {
            LogUtil.w(LOG_TAG, "Engagement status update failed.");
        } else {
            return engagementStatus.isEngagementStarted();
        }
        return false;
    }

    /**
     * Build an intent for this activity.
     *
     * @param context context
     * @param engagementInfo {@link EngagementInfo} for this engagement
     * @param providerInfo {@link ProviderInfo} for the provider
     * @param engagementStartedData {@link EngagementStartedData} created by server for this engagement
     * @return {@link Intent}
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo, ProviderInfo providerInfo, EngagementStartedData engagementStartedData) {
        final Intent intent = new Intent(context, PhoneWaitingRoomActivity.class);
        intent.putExtra("engagementInfo", engagementInfo);
        intent.putExtra("providerInfo", providerInfo);
        intent.putExtra("engagementStartedData", engagementStartedData);
        return intent;
    }

    private void showConnectedView() {
        // Hides the fees text and the cancel button once the provider is on the line;
        // isShowConnectedView makes this run only once.
        justRelaxAndFees.setVisibility(View.GONE);
        findViewById(R.id.button_cancel).setVisibility(View.GONE);
        message.setText(getConnectedMessageString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEngagementStatus(EngagementStatus engagementStatus) {
        // Example: for statuses started, started, then finished with provider_end, the first shows
        // the connected view, the second goes to the superclass, and the third sets the end reason
        // and requests wrap-up.
        if (isPhoneVisitStarted(engagementStatus) && !isShowConnectedView) {
            showConnectedView();
            isShowConnectedView = true;
        } else {
            // Only a finished engagement whose end reason equals provider_end, ignoring case, is
            // handled here; other endings go to the superclass.
            if (engagementStatus.isEngagementFinished() && engagementStatus.getEndReason().equalsIgnoreCase("provider_end")) {
                // Set the provider end
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_END);
                engagementInfo.setEndReasonString(engagementStatus.getEndReason());
                killEngagementTimer();
                getWrapUpInfo();
            } else {
                super.onEngagementStatus(engagementStatus);
            }
        }
    }

    @Override
    public void onWrapUpInfoUpdated(WrapUp wrapUp) {
        wrapUp.setFeedbackShown(false);

        // track wrap up event
        final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            // Tracking is skipped when no tracker collection exists, but the navigation below
            // still happens.
            eventTrackerCollection.trackVisitDone(engagementInfo, wrapUp, providerInfo.getPracticeName(), 0L);
        }

        // Only a provider-ended engagement moves on to the wrap-up screen; any other end reason is
        // just logged and the activity stays open.
        if (engagementInfo.getEndReason() == EngagementInfo.EndReason.PROVIDER_END) {
            final Intent wrapUpIntent = WrapUpActivity.makeIntent(this, engagementInfo, wrapUp);
            // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing WrapUpActivity in the
            // task instead of stacking another one, and finish removes this waiting room.
            wrapUpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(wrapUpIntent);
            finish();
        } else {
            LogUtil.d(LOG_TAG, "End Reason: " + engagementInfo.getEndReason());
        }
    }

    @Override
    protected void setupWaitingRoomLayout() {
        // standby text
        final TextView standbyText = (TextView) findViewById(R.id.message);
        // The message view may be absent, so the placeholder is set only when the view is found.
        if (standbyText != null) {
            standbyText.setText(getString(R.string.contacting_provider_placeholder));
        }

        // The video and callback sections of the shared layout are hidden so only the phone
        // section remains.
        setVisibility(R.id.video_layout, View.GONE);
        setVisibility(R.id.spinner_layout, View.GONE);
        setVisibility(R.id.video_callback_layout, View.GONE);
        setVisibility(R.id.video_callback_prompt_btn, View.GONE);

        final View phoneVisitLayout = findViewById(R.id.phone_visit_layout);
        phoneVisitLayout.setVisibility(View.VISIBLE);
        phoneStatusTextView = (TextView) phoneVisitLayout.findViewById(R.id.phone_visit_status_message);
        // Both numbers are formatted for display, the member's from the engagement and the origin
        // number from installation configuration, and then placed into the connecting message.
        final String patientNumber = Utils.getFormattedPhoneNumber(this, engagementInfo.getInitiatorPhoneNumber());
        final String ivrNumber = Utils.getFormattedPhoneNumber(this, MemberAppData.getInstance().getInstallationConfiguration().getIvrOriginNumber());
        phoneStatusTextView.setText(getString(R.string.phone_visit_connecting_message, patientNumber, ivrNumber));
    }

    @Override
    protected void handleChat(EngagementStatus engagementStatus) {
        // do nothing since we don't support chat for phone visits
    }

    @Override
    protected void startVideoVisit(EngagementStatus engagementStatus) {
        // do nothing since this is a voice only visit
    }
}
