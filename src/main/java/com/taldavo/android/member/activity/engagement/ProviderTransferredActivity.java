/*
 * Shows a "transferred to another provider" screen while it either creates a transferred video
 * engagement (quick transfer) or restarts intake with the new provider, then forwards the member
 * to the next screen. Each server call runs in a responder fragment added to the fragment manager,
 * and each reply comes back through one of the listener callbacks this activity implements. The
 * quick-transfer chain is: engagement created, optional cost polling, optional coupon, then start
 * or cancel, provider info, optional AI chat status, and finally the waiting room. Every exit is
 * stored in queuedIntent and launched only once the screen has been visible for
 * MINIMUM_TRANSFER_TIME, with elapsed time carried across recreation.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.billing.Coupon;
import com.taldavo.android.member.entities.billing.EligibilityExceptionType;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CancelEDICheckResponderFragment;
import com.taldavo.android.member.fragment.CancelEngagementResponderFragment;
import com.taldavo.android.member.fragment.CheckAIChatStatusResponderFragment;
import com.taldavo.android.member.fragment.CheckEngagementCostResponderFragment;
import com.taldavo.android.member.fragment.CouponResponderFragment;
import com.taldavo.android.member.fragment.CreateTransferVidyoEngagementFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.fragment.StartVidyoEngagementResponderFragment;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CostCheckHandler;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each listener interface is served by a responder fragment this activity adds, so the activity is
 * the single point where all asynchronous replies are routed to the next step.
 */
public class ProviderTransferredActivity extends BaseApplicationFragmentActivity implements
        CreateTransferVidyoEngagementFragment.OnTransferVidyoEngagementCreatedListener,
        CancelEngagementResponderFragment.OnCancelEngagementListener,
        StartVidyoEngagementResponderFragment.OnStartVidyoEngagementListener,
        CouponResponderFragment.OnCouponAppliedListener,
        CustomAlertDialogFragment.CustomAlertDialogListener,
        CostCheckHandler.CostCheckListener,
        CheckEngagementCostResponderFragment.OnEngagementCostStatusCheckListener,
        CancelEDICheckResponderFragment.OnCancelEDICheckListener,
        ProviderInfoResponderFragment.OnProviderInfoUpdatedListener,
        CheckAIChatStatusResponderFragment.CheckAIChatStatusListener {

    protected static final String LOG_TAG = ProviderTransferredActivity.class
            .getName();

    private Provider transferToProvider;
    private EngagementInfo engagementInfo;
    private Timer timer;
    /**
     * Next screen to open; once non-null the flow has ended and only waits for the minimum display
     * time, and it is saved so a recreated activity does not redo the work.
     */
    private Intent queuedIntent;
    /**
     * When true the queued intent is returned to the calling activity as a result instead of being
     * started here; only the restart-intake path sets it.
     */
    private boolean launchIntentFromParent;
    private EngagementInfo.EndReason endReason;
    private boolean quickTransfer;
    private Identity transferFromEngagementId;
    private boolean isMatchMakerConversation;
    private String modality;
    /**
     * True between restartIntake() and its provider info reply, so onProviderInfoUpdated can tell
     * the start-visit path from the waiting room path.
     */
    private boolean restartIntake;
    private Dependent dependent;
    /**
     * Set on the waiting room path just before startWaitingRoom reads it.
     */
    private ProviderInfo mProviderInfo;
    /**
     * Filled by onStartVidyoEngagement and read when the provider info reply arrives on the
     * waiting room path.
     */
    private EngagementStartedData engagementStartedData;
    private static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";
    private static final String CANCEL_ENGAGEMENT_RESPONDER_TAG = "CancelEngagementResponderTag";
    /**
     * Engagement returned by the transfer creation; saved so a recreated activity resumes from its
     * callback instead of creating a second transfer.
     */
    private EngagementInfo transferredEngagement;

    /**
     * Result code telling the parent activity to start the Intent carried in the result data.
     */
    public static final int RESULT_CODE_LAUNCH_ACTIVITY = 300;
    private static final int ENGAGEMENT_ERROR_DIALOG_ID = 1;
    private static final int MINIMUM_TRANSFER_TIME = 4000; // ms
    private CostCheckHandler costCheckHandler;
    /**
     * Remembers whether cost polling was running when onStop paused it, so onStart resumes polling
     * only in that case.
     */
    private boolean costCheckStopped;
    private static final String ENGAGEMENT_ERROR_DIALOG_TAG = "EngagementErrorDialog";
    private static final String QUEUED_INTENT = "queuedIntent";
    private static final String PREVIOUS_ELAPSED_TIME = "previousElapsedTime";
    private static final String TRANSFERRED_ENGAGEMENT = "transferredEngagement";
    private static final String LAUNCH_INTENT_FROM_PARENT = "launchIntentFromParent";
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    /**
     * Milliseconds shown before the last recreation; initialTime is the uptime at the latest
     * onStart and stays 0 until the first onStart.
     */
    private long previousElapsedTime;
    private long initialTime;

    /**
     * The engagement must carry a transfer-to provider, since onCreate reads its name and
     * specialty without a null check.
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo) {
        Intent i = new Intent(context, ProviderTransferredActivity.class);
        i.putExtra(ENGAGEMENT_INFO, engagementInfo);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        setContentView(R.layout.provider_transferred);

        // All transfer parameters come from the engagement that just ended;
        // transferFromEngagementId links the new engagement or intake to it.
        engagementInfo = getIntent().getParcelableExtra(ENGAGEMENT_INFO);
        transferFromEngagementId = engagementInfo.getEngagementId();
        transferToProvider = engagementInfo.getTransferToProvider();
        dependent = engagementInfo.getDependent();
        quickTransfer = engagementInfo.isQuickTransfer();
        endReason = engagementInfo.getEndReason();
        isMatchMakerConversation = engagementInfo.isMatchmakerConversation();
        modality = engagementInfo.getModality();

        Provider provider = engagementInfo.getTransferToProvider();

        TextView transferredText = findViewById(R.id.provider_transferred_text);
        transferredText.setText(getString(R.string.provider_transferred, provider.getFullName(),
                provider.getSpecialty().getTitle()));

        // Restores progress so rotation neither repeats server calls nor resets the minimum
        // display time.
        if (savedInstanceState != null) {
            transferredEngagement = savedInstanceState.getParcelable(TRANSFERRED_ENGAGEMENT);
            queuedIntent = savedInstanceState.getParcelable(QUEUED_INTENT);
            previousElapsedTime = savedInstanceState
                    .getLong(PREVIOUS_ELAPSED_TIME);
            launchIntentFromParent = savedInstanceState
                    .getBoolean(LAUNCH_INTENT_FROM_PARENT);
        }
        // With a restored queued intent nothing restarts here; onStart launches it when the time
        // is up. A restored transferred engagement re-enters its callback, and only a fresh start
        // begins the transfer.
        if (queuedIntent == null) {
            if (transferredEngagement != null) {
                onTransferVidyoEngagementCreated(transferredEngagement);
            } else {
                continueTransfer();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TRANSFERRED_ENGAGEMENT, transferredEngagement);
        outState.putParcelable(QUEUED_INTENT, queuedIntent);
        // Stores total time so far; after recreation it becomes previousElapsedTime and counting
        // continues from the next onStart.
        outState.putLong(PREVIOUS_ELAPSED_TIME, getElapsedTime());
        outState.putBoolean(LAUNCH_INTENT_FROM_PARENT, launchIntentFromParent);
    }

    /**
     * Removes any fragment already under the tag, such as a dialog left from before a rotation, in
     * the same transaction that adds the new one, and puts the transaction on the back stack.
     */
    private FragmentTransaction getFragmentTransaction(String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // see if we already have a dialog (rotation). KILL IT.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        return ft;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the clock; earlier visible time lives in previousElapsedTime.
        initialTime = SystemClock.uptimeMillis();
        // Example: 1500 ms restored gives 2500 ms remaining, so the timer fires 2500 ms from now.
        // If nothing is queued yet when it fires, nothing happens, and
        // startActivityWhenMinimumTimeIsReached launches immediately later.
        long remainingTime = MINIMUM_TRANSFER_TIME
                - getElapsedTime();

        if (remainingTime <= 0) {
            startActivityWithQueuedIntent();
        } else {
            // TimerTask.run executes on the Timer's own background thread, not the main thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    startActivityWithQueuedIntent();
                }
            }, remainingTime);
        }
        // Resumes polling only if onStop interrupted it.
        if (costCheckStopped) {
            costCheckStopped = false;
            costCheckHandler.startPolling();
        }
    }

    /**
     * A quick transfer creates a new engagement with the target provider tied to the previous one;
     * otherwise the member goes back through intake.
     */
    private void continueTransfer() {
        LogUtil.d(LOG_TAG, "continueTransfer quickTransfer=" + quickTransfer);

        if (quickTransfer) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            CreateTransferVidyoEngagementFragment transferVidyoEngagementFragment = CreateTransferVidyoEngagementFragment
                    .newInstance(transferToProvider, transferFromEngagementId,
                            isMatchMakerConversation, engagementInfo.getPracticeId(),
                            engagementInfo.getVisitType());

            ft.add(transferVidyoEngagementFragment, "CreateTransferVidyoEngagementFragment");
            ft.commit();
        } else {
            restartIntake();
        }
    }

    @Override
    protected void onStop() {
        // Cancelling stops a launch while the screen is not visible; onStart schedules a new timer
        // for the remaining time.
        if (timer != null) {
            timer.cancel();
        }
        if (costCheckHandler != null) {
            // Read before stopPolling so the state prior to stopping is kept.
            costCheckStopped = costCheckHandler.isPolling();
            costCheckHandler.stopPolling();
        }
        super.onStop();
    }

    /**
     * Does nothing until an intent is queued; either path finishes this screen after handing the
     * intent on.
     */
    private void startActivityWithQueuedIntent() {
        LogUtil.d(LOG_TAG, "startActivityWithQueuedIntent");
        if (queuedIntent != null) {
            if (launchIntentFromParent) {
                LogUtil.d(LOG_TAG, "launch intent from parent");
                // The parent receives code 300 with the intent and starts it itself.
                setResult(RESULT_CODE_LAUNCH_ACTIVITY, queuedIntent);
            } else {
                LogUtil.d(LOG_TAG, "startActivity with queuedIntent");
                startActivity(queuedIntent);

            }
            finish();
        }
    }

    @Override
    public void onCouponApplied(EngagementInfo engagementInfo, Coupon coupon) {
        LogUtil.d(LOG_TAG, "onCouponApplied");
        startEngagementOrCancel(engagementInfo);
    }

    /**
     * The responder answers through onCouponApplied or onCouponAppliedError.
     */
    private void applyCoupon(EngagementInfo engagementInfo, String couponCode) {
        LogUtil.d(LOG_TAG, "applyCoupon");
        String tag = "CouponResponderFragment";
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment responder = CouponResponderFragment.newInstance(engagementInfo,
                couponCode, false);
        ft.add(responder, tag);
        ft.commit();
    }

    /**
     * Only quick transfers with a non-blank coupon code go through coupon application; every other
     * case goes straight to the start-or-cancel decision.
     */
    private void checkForCoupon(EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "checkForCoupon");
        String couponCode = engagementInfo.getCouponCode();

        // if this is a QuickTransfer, apply the coupon code if there is one
        if (quickTransfer && !Utils.isBlank(couponCode)) {
            applyCoupon(engagementInfo, couponCode);
        } else {
            startEngagementOrCancel(engagementInfo);
        }
    }

    /**
     * Chooses by how the previous visit ended. If endReason is none of the four listed, the
     * engagement is cancelled when (not quick or transfer cost changed) and (it costs money or
     * needs a residency check); e.g. a quick transfer with unchanged cost starts, and a non-quick
     * zero-cost one without residency check also starts. For the four listed reasons it starts
     * only for a quick transfer that is zero-cost or has its cost waived.
     */
    private void startEngagementOrCancel(EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "startEngagementOrCancel");
        if (EngagementInfo.EndReason.MEMBER_END != endReason &&
                EngagementInfo.EndReason.MEMBER_DISCONNECT_POST_THRESHOLD != endReason &&
                EngagementInfo.EndReason.ENGAGEMENT_EXPIRED != endReason &&
                EngagementInfo.EndReason.PROVIDER_END != endReason) {
            if ((!quickTransfer || engagementInfo.isTransferCostChanged())
                    && (!engagementInfo.isZeroCostEngagement() || engagementInfo
                    .isResidencyCheckRequired())) {
                sendCancelEngagement(engagementInfo);
            } else {
                sendStartEngagament(engagementInfo);
            }
        } else if (quickTransfer
                && (engagementInfo.isZeroCostEngagement() || engagementInfo
                .isTransferCostWaived())) {
            sendStartEngagament(engagementInfo);
        } else {
            sendCancelEngagement(engagementInfo);
        }
    }

    /**
     * The reply arrives in onCancelEngagement, which restarts intake.
     */
    private void sendCancelEngagement(EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "Engagement was canceled before provider connected.");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CancelEngagementResponderFragment cancelEngagementResponderFragment = CancelEngagementResponderFragment
                .newInstance(engagementInfo);
        ft.add(cancelEngagementResponderFragment, CANCEL_ENGAGEMENT_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * method that calls start engagement api
     */
    private void sendStartEngagament(EngagementInfo ei) {
        // The reply arrives in onStartVidyoEngagement or onStartVidyoEngagementError.
        LogUtil.d(LOG_TAG, "sendStartEngagement");
        String tag = "StartVidyoEngagementResponderFragment";
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        StartVidyoEngagementResponderFragment responder = StartVidyoEngagementResponderFragment
                .newInstance(ei, false);

        ft.add(responder, tag);
        // commitAllowingStateLoss lets the request go out even if this callback runs after the
        // activity state was saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * time spent on this screen, including time saved before a recreation
     */

    private long getElapsedTime() {
        // Before the first onStart only saved time counts. Otherwise, e.g. previous 1000 ms,
        // started at uptime 50000, now 52500, gives 3500 ms.
        if (initialTime == 0) {
            LogUtil.w(LOG_TAG,
                    "Trying to get elapsed time before initial time is set");
            return previousElapsedTime;
        } else {
            return previousElapsedTime
                    + (SystemClock.uptimeMillis() - initialTime);
        }
    }

    /**
     * The flag makes the provider info reply open the start-visit screen instead of the waiting
     * room.
     */
    private void restartIntake() {
        LogUtil.d(LOG_TAG, "restartIntake");
        restartIntake = true;
        Utils.fetchProviderInfo(transferToProvider, this, PROVIDER_INFO_RESPONDER_TAG);
    }


    @Override
    public void onProviderInfoUpdated(ProviderInfo providerInfo) {
        LogUtil.d(LOG_TAG, "onProviderInfoUpdated");
        if (restartIntake) {
            LogUtil.d(LOG_TAG, "restartIntake modality=" + modality);
            // Builds the start-visit intent for the new provider, carrying the previous engagement
            // id, dependent and modality, and returns it to the parent as a result.
            Intent startvisitintent = StartVisitActivity.makeIntent(this, transferToProvider,
                    providerInfo, transferFromEngagementId, dependent, modality);
            startvisitintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            launchIntentFromParent = true;

            startActivityWhenMinimumTimeIsReached(startvisitintent);

            // Cleared so a later provider info reply takes the waiting room branch.
            restartIntake = false;
        } else {
            LogUtil.d(LOG_TAG, "goto WaitingRoom");
            // Waiting room path, reached after onStartVidyoEngagement stored
            // engagementStartedData. With an AI chat status URL the status is checked first; both
            // onStatusSuccess and onStatusFailure lead to the waiting room.
            mProviderInfo = providerInfo;
            if (!TextUtils.isEmpty(engagementStartedData.getChatAIStatusUrl())) {
                fetchAIChatStatus(engagementStartedData);
            } else {
                startWaitingRoom(engagementStartedData);
            }
        }
    }

    private void fetchAIChatStatus(EngagementStartedData engagementStartedData) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CheckAIChatStatusResponderFragment checkAIChatStatusResponderFragment = CheckAIChatStatusResponderFragment.newInstance(engagementStartedData);
        ft.add(checkAIChatStatusResponderFragment, "CheckAIChatStatusResponderFragmentTag");
        ft.commit();
    }

    @Override
    public void onTransferVidyoEngagementCreated(EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "onTransferVidyoEngagementCreated.");
        // Stored first so that a recreation after this point resumes here instead of creating the
        // engagement again.
        transferredEngagement = engagementInfo;
        // FAILED cost calculation cancels, PROCESSING starts polling, and any other status
        // including null goes on to the eligibility and coupon checks.
        if (engagementInfo.getCostCalculationStatus() != null && engagementInfo.getCostCalculationStatus().equals("FAILED")) {
            sendCancelEngagement(engagementInfo);
        } else if (engagementInfo.getCostCalculationStatus() != null && engagementInfo.getCostCalculationStatus().equals("PROCESSING"))
        {
            // Any earlier handler is stopped so only one polls; results arrive in
            // onCheckCostSuccess or onCheckCostFailed.
            if (costCheckHandler != null) {
                costCheckHandler.stopPolling();
            }
            costCheckHandler = new CostCheckHandler(engagementInfo, this);
            costCheckHandler.startPolling();
        }else {
            // Either inaccurate subscriber info error cancels the engagement, which then restarts
            // intake.
            if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(
                    engagementInfo.getEligRequestError())
                    || EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString()
                    .equals(engagementInfo.getEligRequestError())) {
                sendCancelEngagement(engagementInfo);
            } else {
                checkForCoupon(engagementInfo);
            }
        }
    }

    @Override
    public void onTransferVidyoEngagementCreatedError(EngagementInfo engagementInfo,
                                                      RestClientErrorReason reason) {
        LogUtil.d(LOG_TAG, "onTransferVidyoEngagementCreatedError reason=" + reason.toString());

        // An offline provider leads to the visit ended screen; every other error restarts intake.
        if (reason == RestClientErrorReason.PROVIDER_OFFLINE) {
            gotoProviderDeclinedActivity(engagementInfo);
        } else {
            restartIntake();
        }
    }

    @Override
    public void onStartVidyoEngagement(EngagementInfo startedEngInfo, EngagementStartedData data) {
        LogUtil.d(LOG_TAG, "onStartVidyoEngagement");
        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance()
                .getEventTrackerCollection();
        // The visit is tracked only when a tracker collection exists and the started engagement is
        // non-null.
        if ((eventTrackerCollection != null) && (startedEngInfo != null)) {
            eventTrackerCollection.trackVisit(startedEngInfo, data);
        }

        // The started engagement replaces the stored one, so startWaitingRoom later uses it; the
        // provider info fetched next comes back to onProviderInfoUpdated.
        engagementInfo = startedEngInfo;
        engagementStartedData = data;
        Utils.fetchProviderInfo(engagementInfo.getProvider(), this, PROVIDER_INFO_RESPONDER_TAG);
    }

    private void gotoProviderDeclinedActivity(EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "gotoProviderDeclinedActivity");
        Intent providerdeclinedintent = new Intent(this, VisitEndedActivity.class);
        // Uses the same extra key this activity reads, passing the engagement to the next screen.
        providerdeclinedintent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        startActivityWhenMinimumTimeIsReached(providerdeclinedintent);
    }

    private void startWaitingRoom(EngagementStartedData data) {
        // Combines the started engagement, the fetched provider info and the AI chat data, which
        // is null after a status failure.
        startActivityWhenMinimumTimeIsReached(
                Utils.getWaitingRoomIntent(this, engagementInfo, mProviderInfo, false, data));
    }

    private void startActivityWhenMinimumTimeIsReached(Intent intent) {
        // Replaces any earlier queued intent. Example: 1200 ms elapsed leaves 2800 ms, so nothing
        // launches now and the timer scheduled in onStart fires later.
        queuedIntent = intent;
        long remainingTime = MINIMUM_TRANSFER_TIME - getElapsedTime();

        if (remainingTime <= 0) {
            startActivityWithQueuedIntent();
        }
    }

    @Override
    public void onStartVidyoEngagementError(EngagementInfo engagementInfo,
                                            @NonNull RestClientErrorReason reason) {
        LogUtil.d(LOG_TAG, "onStartVidyoEngagementError reason=" + reason.toString());
        String message;
        // ENG_USER_ALREADY_ACTIVE opens the already-in-visit dialog, which finishes the activity
        // on either button, and sets the message empty.
        switch (reason) {
            case ENG_EXPIRED:
                message = getString(R.string.appointment_error_expired);
                break;
            case ENG_INVALID_DISPOSITION:
                String csrPhone = MemberAppData.getInstance().getInstallationConfiguration()
                        .getCsrPhoneNumber();
                message = getString(R.string.appointment_error_invalid, csrPhone);
                break;
            case MATCHMAKER_NO_TICKET_AVAILABLE:
            case PROVIDER_BUSY:
            case PROVIDER_NOT_AVAILABLE:
            case PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE:
            case WAITING_ROOM_ACCESS_DENIED:
            case PROVIDER_OFFLINE:
                Provider provider = engagementInfo.getProvider();
                message = getString(R.string.provider_not_available, provider.getFullName());
                break;
            case ENG_USER_ALREADY_ACTIVE:
                showAlreadyInVisitDialog();
                message = "";
                break;
            default:
                message = Utils.formatMessage(this, getString(R.string.error_network_other),
                        getString(R.string.app_name));
                break;
        }

        // Drops any earlier error dialog under the same tag before showing this one.
        final FragmentTransaction ft = getFragmentTransaction(ENGAGEMENT_ERROR_DIALOG_TAG);

        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        // The message is parsed as HTML and shown as plain text.
        params.buildOneButtonDialog(Utils.fromHtml(message).toString(), R.string.misc_ok, false);
        CustomAlertDialogFragment alertDialogFragment = CustomAlertDialogFragment.newInstance(
                ENGAGEMENT_ERROR_DIALOG_ID, params);

        // OK on this dialog reaches onPositiveClick with ENGAGEMENT_ERROR_DIALOG_ID and finishes
        // the activity.
        alertDialogFragment.setListener(this);
        alertDialogFragment.show(ft, ENGAGEMENT_ERROR_DIALOG_TAG);
    }

    private void showAlreadyInVisitDialog() {
        EngagementUtils.showAlreadyInVisitDialog(this, new CustomAlertDialogFragment.CustomAlertDialogListener() {

            @Override
            public void onPositiveClick(int dialogId) {
                ProviderTransferredActivity.this.finish();
            }

            @Override
            public void onNegativeClick(int dialogId) {
                ProviderTransferredActivity.this.finish();
            }
        });
    }

    @Override
    public void onPositiveClick(int dialogId) {
        // Only the engagement error dialog is handled here; the other dialogs are given their own
        // listeners.
        if (ENGAGEMENT_ERROR_DIALOG_ID == dialogId) {
            finish();
        }
    }

    @Override
    public void onNegativeClick(int dialogId) {
        // ignore
    }

    @Override
    public void onCancelEngagement(boolean cancelSuccessful) {
        LogUtil.d(LOG_TAG, "onCancelEngagement canceled=" + cancelSuccessful);
        // Intake restarts whether or not the server confirmed the cancel.
        restartIntake();
    }

    @Override
    public void onStatusSuccess(EngagementStartedData data) {
        // The AI chat status check succeeded, so its data goes to the waiting room.
        startWaitingRoom(data);

    }

    @Override
    public void onStatusFailure() {
        // The waiting room still opens, without AI chat data.
        startWaitingRoom(null);
    }

    @Override
    public void onCouponAppliedError(EngagementInfo engagementInfo) {
        // After an invalid coupon, OK removes the leftover coupon responder and continues without
        // the coupon through the same start-or-cancel decision; the negative button does nothing.
        CustomAlertDialogBuilderParams alertDialogParams = new CustomAlertDialogBuilderParams();
        alertDialogParams.buildOneButtonDialog(
                getString(R.string.valid_coupon_alert), R.string.misc_ok, true);
        final EngagementInfo ei = engagementInfo;
        CustomAlertDialogFragment.showDialog(this, "invalid_coupon", alertDialogParams,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {

                    @Override
                    public void onPositiveClick(int dialogId) {
                        String tag = "CouponResponderFragment";
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // see if we already have a coupon responder sitting around
                        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                                tag);
                        if (prev != null) {
                            ft.remove(prev);
                        }

                        ft.addToBackStack(null);
                        ft.commit();
                        startEngagementOrCancel(ei);

                    }

                    @Override
                    public void onNegativeClick(int dialogId) {

                    }
                });
    }

    @Override
    public void onCheckCostSuccess(EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "handling check eligibility result");
        // Cost polling finished, so the same eligibility checks as the non-polling branch of
        // onTransferVidyoEngagementCreated apply.
        if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(
                engagementInfo.getEligRequestError())
                || EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(
                engagementInfo.getEligRequestError())) {
            sendCancelEngagement(engagementInfo);
        } else {
            checkForCoupon(engagementInfo);
        }
    }

    @Override
    public void onCheckCostFailed(CostCheckHandler.FailureReason reason) {
        LogUtil.w(LOG_TAG, "Cost check failed due to " + reason);
        // Failed polling abandons the transfer and restarts intake with the new provider.
        restartIntake();
    }

    @Override
    public void requestCostStatus(EngagementInfo engagementInfo) {
        // Called by CostCheckHandler for each poll; the answer arrives in
        // onEngagementCostStatusCheck and is passed back to the handler.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CheckEngagementCostResponderFragment costResponderFragment = CheckEngagementCostResponderFragment.newInstance(engagementInfo);
        ft.add(costResponderFragment, "CheckEngagementCostResponderFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEngagementCostStatusCheck(EngagementCostInfo costInfo) {
        LogUtil.d(LOG_TAG, "onEngagementCostStatusCheck");
        // Replies are ignored when no handler exists.
        if (costCheckHandler != null) {
            costCheckHandler.onEngagementCostStatusCheck(costInfo);
        }
    }

    @Override
    public void sendCancelCostCheck(EngagementInfo info) {
        // Requested by CostCheckHandler; the reply arrives in onCancelEDICheck.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CancelEDICheckResponderFragment cancelEDICheckResponderFragment = CancelEDICheckResponderFragment.newInstance(info);
        ft.add(cancelEDICheckResponderFragment, "CancelEDICheckResponderFragment");
        ft.commit();
    }

    @Override
    public void onCancelEDICheck(boolean isSuccess)
    {
        LogUtil.i(LOG_TAG, "EDI check cancelled by member on server.");
        // Intake restarts regardless of isSuccess.
        restartIntake();
    }
}
