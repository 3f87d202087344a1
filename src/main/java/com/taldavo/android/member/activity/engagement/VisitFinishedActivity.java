/*
 * Receives control when a video visit ends, reads the SDK's result bundle and the engagement
 * extras packed by makeIntent, and sends the member to the next screen. The SDK result code picks
 * one of three paths: a session-timeout dialog, a generic error dialog, or an engagement status
 * request made through a headless responder fragment. When the status arrives, onEngagementStatus
 * rebuilds an EngagementInfo from the stored extras, maps the server's end-reason string to an
 * enum, and chooses the transfer, wrap-up or visit-ended screen. A transfer may first fetch the
 * member's dependents so the visit's dependent can be attached, and the transfer screen's result
 * comes back through onActivityResult. A progress indicator is shown on each resume unless an
 * error dialog has been raised.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.provider.info.Specialty;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.EngagementStatusResponderFragment;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.WrapUpInfoResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.activity.VideoVisitConstants;
import com.taldavo.sdk.entity.visit.Visit;

/**
 * Acts as the listener for three responder fragments it adds itself, so its callbacks run only
 * after the matching request started by getEngagementStatus, handleVisitWrapup or
 * handlePostVisitTransfer.
 */
public class VisitFinishedActivity extends BaseApplicationFragmentActivity
    implements EngagementStatusResponderFragment.OnEngagementStatusListener,
        WrapUpInfoResponderFragment.OnWrapUpInfoUpdatedListener,
        MemberDependentResponderFragment.OnExistingDependentListener {

    /**
     * Fragment tags for the two one-button dialogs, shown by showErrorDialog and
     * showSessionTimeoutDialog respectively.
     */
    public static final String ERROR_DIALOG_TAG = "errorDialog";
    public static final String SESSION_EXPIRED = "sessionExpired";

    protected static final String LOG_TAG = VisitFinishedActivity.class.getName();
    /**
     * Extra keys shared by makeIntent (writer) and onCreate (reader), so both must change
     * together; despite its name, this key carries only the encrypted engagement id string, not an
     * EngagementInfo.
     */
    protected static final String EXTRA_ENGAGEMENT_INFO = "engagementInfo";
    protected static final String EXTRA_IS_ZERO_COST_VISIT = "isZeroCostEngagement";
    protected static final String EXTRA_IS_DEFERRED_BILLING_ENABLED = "isDeferredBillingEnabled";
    protected static final String EXTRA_DEFERRED_BILLING_WRAPUP_TEXT = "deferredBillingwrapUpText";
    protected static final String EXTRA_IS_CHARGE_SUPPRESSED = "chargeSuppressed";
    protected static final String EXTRA_IS_CHARGE_SUPPRESSED_WRAPUP_TEXT = "chargeSuppressedWrapUpText";
    protected static final String EXTRA_IS_CHARGE_SUPPRESSED_MAX_COST_TEXT = "chargeSuppressedMaximumCostText";
    protected static final String EXTRA_PROVIDER_CAN_PRESCRIBE = "providerCanPrescribe";
    protected static final String EXTRA_PRACTICE_NAME = "practiceName";
    protected static final String EXTRA_WAITING_ROOM_TIME = "waitingRoomTime";
    protected static final String EXTRA_ENGAGEMENT_COST = "engagementCost";
    protected static final String EXTRA_VISIT_TYPE = "visitType";
    protected static final String EXTRA_IS_MATCHMAKER_CONVERSATION = "isMatchMakerConversation";
    protected static final String EXTRA_PRACTICE_ID = "practiceId";
    protected static final String EXTRA_DEPENDENT_ID = "persistentDependentId";
    protected static final String EXTRA_VISIT_START_TIME = "visitStartTime";
    protected static final String EXTRA_MODALITY = "modality";

    private static final String WRAPUP_INFO_RESPONDER_TAG = "WrapupInfoResponderTag";
    /**
     * Matched in onActivityResult to recognise the return from ProviderTransferredActivity.
     */
    private static final int REQUEST_CODE_TRANSFER = 200;

    /**
     * Boxed flags filled from the SDK bundle in onCreate; videoDisconnected and providerConnected
     * are written to the log on the failure path of handleVisitConsoleResponses.
     */
    Boolean appServerDisconnected, videoDisconnected, providerConnected;

    private String encryptedEngagementId;
    private boolean isZeroCostEngagement;
    private boolean isDeferredBillingEnabled;
    private String deferredBillingWrapUpText;
    private boolean isChargeSuppressed;
    private String chargeSuppressedWrapupText;
    private String chargeSuppressedMaxCostText;
    private boolean providerCanPrescribe;
    private String practiceName;
    private int waitingRoomTime;
    private double engagementCost;
    private String visitType;
    /**
     * Stays null until a successful status response triggers createEngagementInfo, which builds it
     * from the fields above rather than receiving it through the intent.
     */
    private EngagementInfo engagementInfo;
    private boolean isMatchMakerConversation;
    private String encryptedPracticeId;
    private String persistentDependentId;
    private long visitStartTime;
    private String modality;

    // sdk related
    Visit visit;
    /**
     * SDK visit result code from onCreate; handleVisitConsoleResponses switches on it to choose
     * the first step.
     */
    Integer resultCode;

    /**
     * Set by both dialog methods and not reset anywhere here, so once a dialog has been raised,
     * later resumes do not put the progress indicator over it.
     */
    Boolean showingErrorDialog = false;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the transfer screen's result is handled; any other request code falls through with
        // nothing but the super call.
        if (requestCode == REQUEST_CODE_TRANSFER) {
            // the transfer screen handed back an activity to start
            if (resultCode == ProviderTransferredActivity.RESULT_CODE_LAUNCH_ACTIVITY && data != null) {
                // go to new activity
                startActivity(data);
            }
            // Runs for every result from the transfer screen, including a cancel, so this activity
            // never outlives a completed transfer; when the result is RESULT_CODE_LAUNCH_ACTIVITY
            // with data, that returned intent is started first.
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // unpack the sdk visit info
        Intent intent = getIntent();
        // The SDK's finished-visit bundle carries the result code, the visit and three connection
        // flags; the engagement details arrive separately as the plain extras read below.
        Bundle sdkBundle = intent.getBundleExtra("awsdkVisitFinishedExtras");

        if (sdkBundle != null) {
            this.setResultCode(sdkBundle.getInt("awsdkVisitResultCode"));
            // The visit supplies the assigned provider's name and specialty later in
            // createEngagementInfo.
            this.setVisit((Visit) sdkBundle.getParcelable("awsdkVisit"));
            this.setAppServerDisconnected(sdkBundle.getBoolean("statusAppServerDisconnected"));
            this.setVideoDisconnected(sdkBundle.getBoolean("statusVideoDisconnected"));
            this.setProviderConnected(sdkBundle.getBoolean("statusProviderConnected"));
        }

        // the encrypted ID of the engagement
        encryptedEngagementId = intent.getStringExtra(EXTRA_ENGAGEMENT_INFO);
        isZeroCostEngagement = intent.getBooleanExtra(EXTRA_IS_ZERO_COST_VISIT, false);
        isDeferredBillingEnabled = intent.getBooleanExtra(EXTRA_IS_DEFERRED_BILLING_ENABLED, false);
        deferredBillingWrapUpText = intent.getStringExtra(EXTRA_DEFERRED_BILLING_WRAPUP_TEXT);
        isChargeSuppressed = intent.getBooleanExtra(EXTRA_IS_CHARGE_SUPPRESSED, false);
        chargeSuppressedWrapupText = intent.getStringExtra(EXTRA_IS_CHARGE_SUPPRESSED_WRAPUP_TEXT);
        chargeSuppressedMaxCostText = intent.getStringExtra(EXTRA_IS_CHARGE_SUPPRESSED_MAX_COST_TEXT);
        providerCanPrescribe = intent.getBooleanExtra(EXTRA_PROVIDER_CAN_PRESCRIBE, false);
        practiceName = intent.getStringExtra(EXTRA_PRACTICE_NAME);
        // An absent wait time becomes EngagementInfo.NULL_TIME instead of 0, so a missing value
        // can be told apart from a zero-second wait.
        waitingRoomTime = intent.getIntExtra(EXTRA_WAITING_ROOM_TIME, EngagementInfo.NULL_TIME);
        engagementCost = intent.getDoubleExtra(EXTRA_ENGAGEMENT_COST, 0);
        visitType = intent.getStringExtra(EXTRA_VISIT_TYPE);
        isMatchMakerConversation = intent.getBooleanExtra(EXTRA_IS_MATCHMAKER_CONVERSATION, false);
        encryptedPracticeId = intent.getStringExtra(EXTRA_PRACTICE_ID);
        persistentDependentId = intent.getStringExtra(EXTRA_DEPENDENT_ID);
        // A missing start time reads as 0, which onWrapUpInfoUpdated treats as unknown and reports
        // as a duration of 0.
        visitStartTime = intent.getLongExtra(EXTRA_VISIT_START_TIME, 0);
        modality = intent.getStringExtra(EXTRA_MODALITY);

        // Only a fresh launch resets the base class's static timestamp; a recreation with saved
        // state keeps its current value.
        if (savedInstanceState == null) {
            BaseApplicationFragmentActivity.timestamp = 0L;
        }

        // Called on every create, including a recreation, so each one starts its own dialog or
        // status request.
        handleVisitConsoleResponses();
    }

    /**
     * Flattens an EngagementInfo into primitive extras; the engagement id and provider are
     * dereferenced without checks, while the dependent and practice id are optional and their
     * extras are simply left out when null.
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo,
            String practiceName, long visitStartTime) {
        Intent intent = new Intent(context, VisitFinishedActivity.class);
        intent.putExtra(EXTRA_ENGAGEMENT_INFO, engagementInfo.getEngagementId().getEncryptedId());
        intent.putExtra(EXTRA_IS_ZERO_COST_VISIT, engagementInfo.isZeroCostEngagement());
        intent.putExtra(EXTRA_IS_DEFERRED_BILLING_ENABLED, engagementInfo.getEnabledDeferredBilling());
        intent.putExtra(EXTRA_DEFERRED_BILLING_WRAPUP_TEXT, engagementInfo.getDeferredBillingWrapUpText());
        intent.putExtra(EXTRA_IS_CHARGE_SUPPRESSED, engagementInfo.getChargeSuppressed());
        intent.putExtra(EXTRA_IS_CHARGE_SUPPRESSED_WRAPUP_TEXT, engagementInfo.getSuppressChargeWrapupMessage());
        intent.putExtra(EXTRA_IS_CHARGE_SUPPRESSED_MAX_COST_TEXT, engagementInfo.getSuppressChargeMaximumCostMessage());
        intent.putExtra(EXTRA_PROVIDER_CAN_PRESCRIBE, engagementInfo.getProvider().isCanPrescribe());
        intent.putExtra(EXTRA_PRACTICE_NAME, practiceName);
        intent.putExtra(EXTRA_WAITING_ROOM_TIME, engagementInfo.getWaitTime());
        intent.putExtra(EXTRA_ENGAGEMENT_COST, engagementInfo.getEngagementCost());
        intent.putExtra(EXTRA_VISIT_TYPE, engagementInfo.getVisitType());
        // Without a dependent the extra is absent, persistentDependentId reads as null, and
        // handlePostVisitTransfer then skips the dependents lookup.
        if (engagementInfo.getDependent() != null) {
            intent.putExtra(EXTRA_DEPENDENT_ID, engagementInfo.getDependent().getId().getPersistentId());
        }
        intent.putExtra(EXTRA_IS_MATCHMAKER_CONVERSATION, engagementInfo.isMatchmakerConversation());
        if (engagementInfo.getPracticeId() != null) {
            intent.putExtra(EXTRA_PRACTICE_ID, engagementInfo.getPracticeId().getEncryptedId());
        }
        intent.putExtra(EXTRA_VISIT_START_TIME, visitStartTime);
        intent.putExtra(EXTRA_MODALITY, engagementInfo.getModality());
        return intent;
    }

    public void setVisit(final Visit visit) {
        this.visit = visit;
    }

    void setResultCode(final int resultCode) {
        this.resultCode = resultCode;
    }

    void setAppServerDisconnected(final boolean appServerDisconnected) {
        this.appServerDisconnected = appServerDisconnected;
    }

    void setVideoDisconnected(final boolean videoDisconnected) {
        this.videoDisconnected = videoDisconnected;
    }

    void setProviderConnected(final boolean providerConnected) {
        this.providerConnected = providerConnected;
    }

    /**
     * Maps the SDK result code to the first step: a status query for normal endings and unknown
     * codes, a session dialog for a timeout, and an error dialog for failures, so only the status
     * path reaches the routing in onEngagementStatus.
     */
    public void handleVisitConsoleResponses() {
        switch (resultCode) {

            // results resolved by querying the engagement status
            case VideoVisitConstants.VISIT_RESULT_PROVIDER_GONE:
            case VideoVisitConstants.VISIT_RESULT_READY_FOR_SUMMARY:
            case VideoVisitConstants.VISIT_RESULT_CONSUMER_CANCEL:
            case VideoVisitConstants.VISIT_RESULT_DECLINED: {
                LogUtil.d(LOG_TAG, "handling result through Engagement Status - " + resultCode);
                getEngagementStatus();
                break;
            }

            // A timeout skips the status query altogether; the dialog's OK button signs the member
            // out.
            case VideoVisitConstants.VISIT_RESULT_TIMED_OUT: {
                LogUtil.d(LOG_TAG, "handling result timed out");
                showSessionTimeoutDialog();
                break;
            }
            // These failure codes show the generic error dialog without asking the server for
            // status, so no EngagementInfo is built and OK simply closes this screen.
            case VideoVisitConstants.VISIT_RESULT_FAILED:
            case VideoVisitConstants.VISIT_RESULT_PERMISSIONS_NOT_GRANTED:
            case VideoVisitConstants.VISIT_RESULT_FAILED_TO_END:
            case VideoVisitConstants.VISIT_RESULT_NETWORK_FAILURE:
            case VideoVisitConstants.VISIT_RESULT_IVR_REQUESTED:
            case VideoVisitConstants.VISIT_RESULT_FATAL_EVENT: {
                LogUtil.d(LOG_TAG, "handling result - " + resultCode + ". video disconnected = " +
                        videoDisconnected + ". provider connected = " + providerConnected);
                showErrorDialog();
                break;
            }

            // Unknown codes are treated like a normal ending and resolved by asking the server, so
            // a new SDK code still reaches a screen instead of stalling here.
            default: {

                // unhandled result
                LogUtil.e(LOG_TAG, "unhandled result - default case " + resultCode);
                getEngagementStatus();
                break;
            }
        }
    }

    /**
     * Sets showingErrorDialog before showing so that onResume, which runs again once the dialog's
     * fragment settles, does not raise the progress indicator over the message; OK finishes the
     * activity without starting another screen.
     */
    protected void showErrorDialog() {
        showingErrorDialog = true;
        // The network error text is formatted with the app name as its argument.
        final String errorMsg = Utils.formatMessage(this, getString(R.string.error_network_other), getString(R.string.app_name));

        CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
        builderParams.buildOneButtonDialog(errorMsg, R.string.misc_ok, false);
        CustomAlertDialogFragment.showDialog(this, ERROR_DIALOG_TAG, builderParams,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int id) {
                        finish();
                    }

                    @Override
                    public void onNegativeClick(int id) {
                        // not presented
                    }
                });
    }

    /**
     * Adds a fragment with no container that performs the status request and reports to
     * onEngagementStatus; commitAllowingStateLoss lets the commit go through even if the
     * activity's state has already been saved.
     */
    private void getEngagementStatus() {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment f = EngagementStatusResponderFragment.newInstance(encryptedEngagementId, null);
        ft.add(f, "EngagementStatusResponderFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Same headless pattern as getEngagementStatus, with onWrapUpInfoUpdated as the callback; the
     * tag constant identifies this fragment in the manager.
     */
    private void handleVisitWrapup() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        WrapUpInfoResponderFragment fragment = WrapUpInfoResponderFragment.newInstance(encryptedEngagementId);
        ft.add(fragment, WRAPUP_INFO_RESPONDER_TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEngagementStatus(EngagementStatus engagementStatus) {
        // On failure no EngagementInfo is created, and the error dialog's OK button is the only
        // way out of this screen.
        if (!engagementStatus.isSuccessful()) {
            LogUtil.e(LOG_TAG, "Engagement status request failed.");
            showErrorDialog();
            return;
        }
        LogUtil.d(LOG_TAG, "Engagement status returned successfully");

        // Create an engagement info object
        createEngagementInfo();

        // Every branch below relies on engagementInfo, which is why createEngagementInfo runs
        // before the finished check.
        if (engagementStatus.isEngagementFinished()) {
            LogUtil.d(LOG_TAG, "Engagement has finished with End Reason: " + engagementStatus.getEndReason());

            engagementInfo.setTransferToProvider(engagementStatus.getTransferToProvider());
            engagementInfo.setQuickTransfer(engagementStatus.isEligibleForQuickTransfer());

            // Matching ignores case, so "MEMBER_END" and "member_end" both map to MEMBER_END.
            if (engagementStatus.getEndReason().equalsIgnoreCase("provider_decline")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DECLINE);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("provider_decline_and_transfer")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DECLINE_AND_TRANSFER);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("assistant_decline")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.ASSISTANT_DECLINE);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("assistant_decline_and_transfer")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.ASSISTANT_DECLINE_AND_TRANSFER);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("provider_logout")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_LOGOUT);

            } else if (engagementStatus.getEndReason().equalsIgnoreCase("provider_disconnect")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DISCONNECT);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("provider_bail")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_BAIL);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("member_end")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_END);

            } else if (engagementStatus.getEndReason().equalsIgnoreCase("member_cancel")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_CANCEL);

            } else if (engagementStatus.getEndReason().equalsIgnoreCase("provider_end")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_END);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("waiting_room_expired")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.WAITING_ROOM_EXPIRED);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("engagement_expired")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.ENGAGEMENT_EXPIRED);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("member_disconnect_pre_threshold")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_DISCONNECT_PRE_THRESHOLD);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("member_disconnect_post_threshold")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_DISCONNECT_POST_THRESHOLD);
            } else if (engagementStatus.getEndReason().equalsIgnoreCase("member_forced_disconnect")) {
                engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_FORCED_DISCONNECT);
            } else {
                // unknown reasons fall back to provider decline
                LogUtil.w(LOG_TAG, "Unexpected end reason: " + engagementStatus.getEndReason());
                // For example an unrecognised value "foo" becomes PROVIDER_DECLINE, is tracked as
                // a cancel, and reaches handleVisitEnded unless the status names a provider to
                // transfer to.
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DECLINE);
            }

            if (engagementStatus.getDeclinedComments() != null) {
                engagementInfo.setDeclinedComments(engagementStatus.getDeclinedComments());
            }
            // The raw server string is kept next to the enum, so an unmatched reason still keeps
            // its original text.
            engagementInfo.setEndReasonString(engagementStatus.getEndReason());
            
            // Track visits that did not end through a provider or member end.
            EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null && engagementInfo != null) {
                final EngagementInfo.EndReason endReason = engagementInfo.getEndReason();
                // Every other reason, including declines, disconnects and expirations, is recorded
                // as a cancelled visit; wrap-up reasons other than these two therefore get both a
                // cancel event here and a done event later in onWrapUpInfoUpdated.
                if (endReason != EngagementInfo.EndReason.PROVIDER_END &&
                    endReason != EngagementInfo.EndReason.MEMBER_END) {
                    eventTrackerCollection.trackVisitCanceled(engagementInfo, practiceName);
                }
            }
            
            EngagementInfo.EndReason endReason = engagementInfo.getEndReason();
            // Branch order matters: a decline-and-transfer comes first, then any status that names
            // a transfer provider, so a MEMBER_END visit with transferToProvider set goes to the
            // transfer flow rather than the wrap-up.
            if (endReason == EngagementInfo.EndReason.PROVIDER_DECLINE_AND_TRANSFER ||
                endReason == EngagementInfo.EndReason.ASSISTANT_DECLINE_AND_TRANSFER) {
                handlePostVisitTransfer();
            } else if (engagementInfo.getTransferToProvider() != null) {
                handlePostVisitTransfer();
            } else if (engagementInfo.getEndReason() == EngagementInfo.EndReason.MEMBER_END ||
                    engagementInfo.getEndReason() == EngagementInfo.EndReason.MEMBER_DISCONNECT_POST_THRESHOLD ||
                    engagementInfo.getEndReason() == EngagementInfo.EndReason.ENGAGEMENT_EXPIRED ||
                    engagementInfo.getEndReason() == EngagementInfo.EndReason.PROVIDER_END) {
                // Launch the wrap up screen.
                handleVisitWrapup();
            } else {
                // Reached by PROVIDER_DECLINE, MEMBER_CANCEL, WAITING_ROOM_EXPIRED and the other
                // reasons not routed above, including the unknown-reason fallback.
                handleVisitEnded();
            }
        } else {
            LogUtil.e(LOG_TAG, "Engagement not finished (should not be here)");
            // An unfinished engagement still takes the member to the visit-ended screen so this
            // activity does not stay open.
            handleVisitEnded();
        }
    }

    /**
     * Called by the wrap-up responder; tracking is skipped when there is no tracker collection or
     * no wrap-up, but navigation below happens either way.
     */
    @Override
    public void onWrapUpInfoUpdated(WrapUp wrapUp) {
        // Track the completed visit.
        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null && wrapUp != null) {
            long duration = 0;
            // Duration is in whole seconds, rounded: starting at 1,000,000 ms and ending at
            // 1,093,600 ms gives 93,600 ms, 93.6 s, and a reported 94.
            if (visitStartTime > 0) {
                long difference = System.currentTimeMillis() - visitStartTime;
                // Round to nearest second.
                duration = Math.round(difference / 1000f);
            }
            eventTrackerCollection.trackVisitDone(engagementInfo, wrapUp, practiceName, duration);
        }
        
        Intent intent;
        // Only MEMBER_END opens the wrap-up form; PROVIDER_END, ENGAGEMENT_EXPIRED and
        // MEMBER_DISCONNECT_POST_THRESHOLD, which also lead here, open EndConversationActivity
        // instead.
        if (engagementInfo != null && engagementInfo.getEndReason() == EngagementInfo.EndReason.MEMBER_END) {
            // Launch wrap up form screen.
            intent = WrapUpActivity.makeIntent(this, engagementInfo, wrapUp);
        } else {
            intent = EndConversationActivity.makeIntent(this, engagementInfo, wrapUp);
        }

        // setFlags replaces any flags the intent already has; CLEAR_TOP makes an existing instance
        // of the target in the task come forward, with the activities above it removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Final stop for endings with no transfer or wrap-up; the new screen is built from whatever
     * engagementInfo holds at this point.
     */
    private void handleVisitEnded() {
        Intent intent = VisitEndedActivity.makeIntent(this, engagementInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Records a decline-and-transfer event only for the two decline-and-transfer reasons, not when
     * the transfer comes from transferToProvider alone; when the visit was for a dependent, the
     * transfer waits until onExistingDependentsRetrieved has attached that dependent.
     */
    public void handlePostVisitTransfer() {

        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null && engagementInfo != null) {
            final EngagementInfo.EndReason endReason = engagementInfo.getEndReason();
            if (endReason == EngagementInfo.EndReason.PROVIDER_DECLINE_AND_TRANSFER ||
                    endReason == EngagementInfo.EndReason.ASSISTANT_DECLINE_AND_TRANSFER) {
                eventTrackerCollection.trackDeclineAndTransfer();
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        String tag = "ExistingDependentResponderFragment";
        // A null or empty dependent id goes straight to transferVisit, because there is no
        // dependent to attach.
        if (!TextUtils.isEmpty(persistentDependentId)) {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = MemberDependentResponderFragment.newInstance();
            ft.add(fragment, tag);
            ft.commitAllowingStateLoss();
        } else {
            transferVisit();
        }
    }

    /**
     * Unlike the other exits, this does not finish; finishing is deferred to onActivityResult so a
     * follow-up activity from the transfer screen can be started first.
     */
    public void transferVisit() {
        Intent intent = ProviderTransferredActivity.makeIntent(this, engagementInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_CODE_TRANSFER);
    }

    @Override
    protected void onPause() {
        // The indicator is torn down on each pause and rebuilt in onResume, so it never outlives a
        // paused screen.
        CustomIndeterminate.destroyInstance("visit finished activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped once a dialog has been raised, so the indicator never covers the error or
        // session message.
        if (!showingErrorDialog) {
            CustomIndeterminate.initInstance(this);
            CustomIndeterminate.showDialog();
        }
    }

    /**
     * Builds a new object on each call, replacing any earlier one; a practice Identity is set even
     * when the practice id extra was absent, while a provider is attached only when the SDK
     * supplied a visit.
     */
    private void createEngagementInfo() {
        // Create an engagement info object
        engagementInfo = new EngagementInfo();
        final Identity engagementId = new Identity();
        engagementId.setEncryptedId(encryptedEngagementId);
        engagementInfo.setEngagementId(engagementId);
        engagementInfo.setZeroCostEngagement(isZeroCostEngagement);
        engagementInfo.setEnabledDeferredBilling(isDeferredBillingEnabled);
        engagementInfo.setDeferredBillingWrapUpText(deferredBillingWrapUpText);
        engagementInfo.setChargeSuppressed(isChargeSuppressed);
        engagementInfo.setSuppressChargeWrapupMessage(chargeSuppressedWrapupText);
        engagementInfo.setSuppressChargeMaximumCostMessage(chargeSuppressedMaxCostText);
        engagementInfo.setWaitTime(waitingRoomTime);
        engagementInfo.setEngagementCost(engagementCost);
        engagementInfo.setVisitType(visitType);
        engagementInfo.setMatchmakerConversation(isMatchMakerConversation);
        engagementInfo.setModality(modality);
        final Identity practiceId = new Identity();
        practiceId.setEncryptedId(encryptedPracticeId);
        engagementInfo.setPracticeId(practiceId);

        if (visit != null) {
            Provider provider = new Provider();
            // The name and specialty come from the SDK visit's assigned provider, while the
            // prescribe flag comes from the intent extras.
            provider.setFirstName(visit.getAssignedProvider().getFirstName());
            provider.setLastName(visit.getAssignedProvider().getLastName());
            Specialty specialty = new Specialty();
            specialty.setTitle(visit.getAssignedProvider().getSpecialty().getName());
            provider.setSpecialty(specialty);
            provider.setCanPrescribe(providerCanPrescribe);
            engagementInfo.setProvider(provider);
        }
    }

    /**
     * Shares the showingErrorDialog flag with showErrorDialog so the indicator stays hidden behind
     * this dialog too.
     */
    private void showSessionTimeoutDialog() {
        showingErrorDialog = true;

        final String errorMsg = getString(R.string.error_account_session_expired);

        CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
        builderParams.buildOneButtonDialog(errorMsg, R.string.misc_ok, false);
        CustomAlertDialogFragment.showDialog(this, SESSION_EXPIRED, builderParams,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int id) {
                        // update global app data
                        MemberAppData appData = MemberAppData.getInstance();
                        // Clearing the account and device id before the splash starts makes the
                        // app begin again signed out.
                        appData.clearAccount();
                        appData.setDeviceId(null);

                        // Restart the application
                        Intent intent = SplashActivity.makeIntent(getBaseContext(), false);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onNegativeClick(int id) {
                        // not available
                    }
                }
        );
    }

    /**
     * Reached only when persistentDependentId is non-empty; the first dependent whose persistent
     * id matches is attached, and if none matches the transfer still goes ahead without one.
     */
    @Override
    public void onExistingDependentsRetrieved(final Dependents dependents) {
        // find the specific dependent
        for (final Dependent d : dependents.getExisting()) {
            if (persistentDependentId.equals(d.getId().getPersistentId())) {
                engagementInfo.setDependent(d);
                break;
            }
        }

        transferVisit();
    }
}
