/*
 * Runs an on-demand provider search and hands the member off to the visit waiting room. On first
 * creation it adds a create-request responder fragment. When the request is created,
 * `isCurrentlySearching` turns on and a polling responder fragment starts. The polling callbacks
 * report an available, accepted or most-available provider, an exhausted list, or a vanished
 * request, and each one updates the shared `engagementInfo` and the tracking events. Once a
 * provider is chosen, an optional tech check runs, then a video-engagement responder starts the
 * visit. Its success either checks AI chat status or opens the waiting room, and its errors are
 * mapped to dialogs. The responders are fragments added by tag without a container view, and they
 * call back into this activity through the listener interfaces it implements.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CheckAIChatStatusResponderFragment;
import com.taldavo.android.member.fragment.MatchmakerCancelRequestResponderFragment;
import com.taldavo.android.member.fragment.MatchmakerCreateRequestResponderFragment;
import com.taldavo.android.member.fragment.MatchmakerPollingResponderFragment;
import com.taldavo.android.member.fragment.StartVidyoEngagementResponderFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckPermissionsActivity;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public class MatchmakerActivity extends IntakeTechCheckPermissionsActivity
        implements MatchmakerCreateRequestResponderFragment.OnMatchmakerCreateRequestListener, MatchmakerPollingResponderFragment.OnMatchmakerPollingListener,
        MatchmakerCancelRequestResponderFragment.OnMatchmakerCancelRequestListener, StartVidyoEngagementResponderFragment.OnStartVidyoEngagementListener,
        CheckAIChatStatusResponderFragment.CheckAIChatStatusListener, IntakeTechCheckFragment.IntakeTechCheckListener {

    /**
     * Saved-instance-state key for the provider being held for a delayed reveal, written in
     * onSaveInstanceState and read back in onCreate.
     */
    public static final String AVAILABLE_PROVIDER = "availableProvider";

    public static final String AVAILABLE_PROVIDER_INFO = "availableProviderInfo";

    /**
     * Tag for the payment-problem dialog shown when starting the engagement fails with a credit
     * card error.
     */
    private static final String CREDIT_CARD_DECLINED_DIALOG_TAG = "CreditCardDeclinedDialog";

    public static final String ENGAGEMENT = "engagement";
    /**
     * Tag of the dialog that asks the member to confirm cancelling a running search.
     */
    private static final String VERIFY_CANCEL_TAG = "verifyCancelTag";

    /**
     * Intent extra key for the EngagementInfo that both makeIntent overloads put and onCreate
     * reads; the search, polling and video start all depend on it.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";

    /**
     * Saved-state key for `isCurrentlySearching`, so a recreated activity keeps accepting provider
     * callbacks.
     */
    private static final String IS_CURRENTLY_SEARCHING = "isCurrentlySearching";

    private static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";

    /**
     * Intent extra key set only by the four-argument makeIntent; when it is absent, `speedPass`
     * stays null and startWaitingRoom treats the member as not speed-pass eligible.
     */
    public static final String SPEED_PASS = "isSpeedPass";

    /**
     * Intent extra key for an Appointment, read only while building start-engagement error
     * messages; a missing extra gives null, which those branches handle.
     */
    private static final String APPOINTMENT = "appointment";
    private static final String LOG_TAG = MatchmakerActivity.class.getName();

    private static final String ENGAGEMENT_ERROR_DIALOG_TAG = "EngagementErrorDialog";
    private static final String ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG = "EngagementInvalidDispositionDialog";
    private static final String ENGAGEMENT_EXPIRED_DIALOG_TAG = "EngagementExpiredDialog";
    private static final String TASK_EXISTS_DIALOG = "taskExistsDialog";
    /**
     * Saved-state key for `initialTime`, so the post-search delay keeps counting from the original
     * start after recreation.
     */
    public static final String INITIAL_TIME = "initialTime";

    /**
     * `what` code of the one delayed message the handler acts on, which reveals the held provider.
     */
    public static final int MESSAGE_PROVIDER_AVAILABLE = 0;

    /**
     * Minimum time in milliseconds, measured from startSearching, before a provider reported by
     * onMatchmakerRequestProviderAvailable is shown; getRemainingTime subtracts the elapsed time
     * from it.
     */
    private static long matchMakerMaxDelay = 4000;

    private EngagementInfo engagementInfo;
    private ProviderInfo providerInfo = null;
    private SpeedPass speedPass;
    private OnDemandSpecialty onDemandSpecialty;
    /**
     * Becomes true only in onMatchmakerRequestCreated and false in killPollingTimer. It gates
     * onProviderAccepted and onProviderAvailable, and it decides whether back asks for cancel
     * confirmation.
     */
    private boolean isCurrentlySearching = false;

    /**
     * Provider held until the post-search delay ends; it is saved and restored with its info so
     * the reveal can be rescheduled after recreation.
     */
    private Provider availableProvider;
    private ProviderInfo availableProviderInfo;

    /**
     * SystemClock.uptimeMillis() at the moment the latest search was started.
     */
    private long initialTime;

    private LinearLayout matchmakerSearchInProgress;
    private LinearLayout matchmakerSearchRequestGoneLayout;
    private LinearLayout matchmakerSearchExhaustedLayout;
    MatchmakerHandler mMatchMakerHandler;

    /**
     * Kept so killPollingTimer can stop the live polling fragment; onCreate looks it up again by
     * tag after recreation, because the old reference belongs to the previous instance.
     */
    private MatchmakerPollingResponderFragment matchmakerPollingResponderFragment =
            null;

    /**
     * Holds the activity only through a WeakReference, so a pending delayed reveal does not keep a
     * destroyed activity alive. If the activity has been collected, the message is dropped.
     */
    private static class MatchmakerHandler extends Handler {
        private WeakReference<MatchmakerActivity> mActivity;

        public MatchmakerHandler(MatchmakerActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final MatchmakerActivity activity = mActivity.get();
            if (activity != null) {

                if (msg.what == MESSAGE_PROVIDER_AVAILABLE) {

                    // Display first provider available.
                    activity.showAvailableProvider();

                }
            }
        }
    }

    /**
     * Shows a two-button confirmation dialog. The positive button runs cancelSearching with the
     * given flag, and the negative button leaves the search running. Both back-press paths call it
     * with true, so a confirmed cancel also closes the activity once the server confirms.
     */
    private void confirmAndCancel(final boolean finishAfterCancel) {

        getFragmentTransaction(VERIFY_CANCEL_TAG);
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(this.getString(R.string.matchmaker_search_cancel_verify),
                                    R.string.matchmaker_search_cancel_button, R.string.matchmaker_search_goback_button, true);
        CustomAlertDialogFragment.showDialog(this, VERIFY_CANCEL_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(final int resultId) {
                // clicked on CANCEL, so lets cancel
                cancelSearching(finishAfterCancel);
            }

            @Override
            public void onNegativeClick(final int resultId) {
                // do nothing, they clicked on "go back"
            }
        });
    }

    /**
     * Adds the AI chat status responder with the engagement start data. Its success and failure
     * callbacks (onStatusSuccess, onStatusFailure) both end in startWaitingRoom, with and without
     * the data.
     */
    private void fetchAIChatStatus(final String url, final EngagementStartedData engagementData) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragTxn = fragmentManager.beginTransaction();
        fragTxn.add(CheckAIChatStatusResponderFragment.newInstance(engagementData), "CheckAIChatStatusResponderFragmentTag");
        fragTxn.commit();
    }

    /**
     * Builds, but does not commit, a transaction that removes any fragment already holding the tag
     * and is added to the back stack; a caller must commit it for the removal to take effect.
     */
    private FragmentTransaction getFragmentTransaction(final String tag) {
        // go ahead and create a place to dump the confirm cancel fragment...
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragTxn = getSupportFragmentManager().beginTransaction();
        final Fragment oldFrag = fragmentManager.findFragmentByTag(tag);
        if (oldFrag != null) {
            fragTxn.remove(oldFrag);
        }
        fragTxn.addToBackStack(null);
        return fragTxn;
    }

    /**
     * Example: with the 4000 ms maximum, a search started at uptime 10,000 and checked at 11,500
     * has 2500 ms left. Checked at 15,000, the result would be -1000, so it is clamped to 0 and
     * the reveal message fires right away.
     */
    private long getRemainingTime() {
        final long elapsedTime = SystemClock.uptimeMillis() - initialTime;
        final long remainTime = matchMakerMaxDelay - elapsedTime;
        return (remainTime < 0 ? 0 : remainTime);
    }


    /**
     * The flag is cleared first and regardless of the fragment reference, so later accepted or
     * available callbacks are ignored even when no polling fragment is known.
     */
    private void killPollingTimer() {
        isCurrentlySearching = false;
        if (matchmakerPollingResponderFragment != null) {
            matchmakerPollingResponderFragment.killPollingTimer();
        }
    }

    /**
     * Launch intent without a speed pass; startWaitingRoom then shows the timer for any non-chat
     * modality.
     */
    public static Intent makeIntent( final Context context, final EngagementInfo engagementInfo,
                                    final OnDemandSpecialty onDemandSpecialty ) {
        final Intent intent = new Intent( context, MatchmakerActivity.class );
        intent.putExtra( ENGAGEMENT_INFO, engagementInfo );
        intent.putExtra( ONDEMAND_SPECIALTY, onDemandSpecialty );
        return intent;
    }

    /**
     * Runs from the handler after the delay, using the provider saved by
     * onMatchmakerRequestProviderAvailable or restored in onCreate.
     */
    private void showAvailableProvider() {
        matchmakerSearchProviderFound(availableProvider, availableProviderInfo);
    }

    /**
     * Replaces any earlier polling fragment under the same tag, so only one polls at a time, and
     * keeps the new instance for killPollingTimer. Polling runs for the engagement's dependent and
     * the chosen specialty.
     */
    private void startPolling() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragTxn = fragmentManager.beginTransaction();
        final Fragment oldFrag = fragmentManager.findFragmentByTag("matchmakerPollingResponder");
        if (oldFrag != null) {
            fragTxn.remove(oldFrag);
        }
        matchmakerPollingResponderFragment =
                MatchmakerPollingResponderFragment.newInstance(engagementInfo.getDependent(), onDemandSpecialty);
        fragTxn.add(matchmakerPollingResponderFragment, "matchmakerPollingResponder");
        fragTxn.commit();
    }

    /**
     * Starts a fresh request. It is used on first creation and by the "search again" button,
     * switches the screen back to the in-progress layout, and replaces any previous create-request
     * fragment. It restarts the post-search delay clock, which getRemainingTime measures from.
     */
    private void startSearching() {
        matchmakerSearchInProgress.setVisibility(View.VISIBLE);
        matchmakerSearchExhaustedLayout.setVisibility(View.GONE);
        matchmakerSearchRequestGoneLayout.setVisibility(View.GONE);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragTxn = fragmentManager.beginTransaction();
        final Fragment oldFrag = fragmentManager.findFragmentByTag("matchmakerCreateRequestResponder");
        if (oldFrag != null) {
            fragTxn.remove(oldFrag);
        }
        fragTxn.add(MatchmakerCreateRequestResponderFragment.newInstance(engagementInfo, onDemandSpecialty), "matchmakerCreateRequestResponder");
        fragTxn.commit();
        // Set the initial time for post-search delay.
        initialTime = SystemClock.uptimeMillis();
    }

    /**
     * Uses commitAllowingStateLoss because it can run from a delayed handler message or the
     * tech-check callback after the activity has saved its state, where a plain commit throws
     * IllegalStateException.
     */
    private void startVideoEngagementResponder() {
        final FragmentTransaction fragTxn = getSupportFragmentManager().beginTransaction();
        fragTxn.add(StartVidyoEngagementResponderFragment.newInstance(engagementInfo, true),
                    "StartVidyoEngagementResponderFragment");
        fragTxn.commitAllowingStateLoss();
    }

    private void startWaitingRoom(EngagementStartedData aiChatEngagementStartedData) {
        // determine if we should show the waiting room or pre-waiting room
        final boolean showTimer = Modality.isChatModality(engagementInfo.getModality()) ? false : speedPass == null || !speedPass.getSpeedPassEligible();
        startActivity(Utils.getWaitingRoomIntent(this, engagementInfo, providerInfo, showTimer, aiChatEngagementStartedData));
        // Finishing removes the matchmaker from the back stack, so back from the waiting room does
        // not return to a completed search.
        finish();
    }

    /**
     * if finish after cancel is true, finish this activity once the request has been canceled
     */
    public void cancelSearching(final boolean finishAfterCancel) {
        Log.i(LOG_TAG, "canceling matchmaker request");
        // Polling stops and the flag clears before the cancel request is sent, so a provider
        // reported in the meantime is ignored. The cancel responder later calls
        // onMatchmakerRequestCanceled with the same flag; the commit allows state loss because the
        // request can be made from a dialog click.
        killPollingTimer();

        // Track event that the member has closed the matchmaker widget.
        final EventTrackerCollection coll = MemberAppData.getInstance().getEventTrackerCollection();
        coll.trackFirstAvailableSearchCancelled();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragTxn = fragmentManager.beginTransaction();
        final Fragment oldFrag = fragmentManager.findFragmentByTag("matchmakerCancelRequestResponder");
        if (oldFrag != null) {
            fragTxn.remove(oldFrag);
        }
        fragTxn.add(MatchmakerCancelRequestResponderFragment.newInstance(engagementInfo.getDependent(), finishAfterCancel), "matchmakerCancelRequestResponder");
        fragTxn.commitAllowingStateLoss();
    }

    /**
     * Records the chosen provider on the engagement and keeps its info for the waiting room and
     * payment intents. When the tech check is enabled for this modality, onTechCheckContinue later
     * starts the video engagement; otherwise it starts at once.
     */
    public void matchmakerSearchProviderFound( Provider provider, ProviderInfo providerInfo ){
        engagementInfo.setProvider(provider);
        this.providerInfo = providerInfo;
        if ( Utils.isTechCheckEnabled( this, engagementInfo.getModality() ) ) {
            showTechCheck(); // technical test first if enabled
        }
        else {
            startVideoEngagementResponder(); // otherwise continue with matchmaker request
        }
    }

    @Override
    public void onBackPressed() {

        Log.d(LOG_TAG, "matchmaker activity back pressed");

        // While a search runs, back asks for confirmation instead of leaving, and a confirmed
        // cancel finishes after the server responds.
        if (isCurrentlySearching) {
            Log.d(LOG_TAG, "cancel search");
            confirmAndCancel(true);
        } else {
            // if the user hits back while the technical check is showing, act like they pressed Cancel
            if(getSupportFragmentManager().findFragmentByTag("IntakeTechCheckFragment") instanceof IntakeTechCheckFragment){
                confirmAndCancel(true);
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Called when the activity is created. This is an Android framework lifecycle method.
     *
     * @param savedInstanceState The Bundle containing the activity's previous state, if any.
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate called");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // The layout holds all three states (in progress, request gone, exhausted), and only one
        // is made visible at a time.
        setContentView(R.layout.matchmaker_fragment);

        setTitle(R.string.matchmaker_request_gone_title);

        matchmakerSearchInProgress = (LinearLayout) findViewById(R.id.matchmaker_search_in_progress);
        matchmakerSearchRequestGoneLayout =(LinearLayout) findViewById(R.id.matchmaker_search_request_gone);
        matchmakerSearchExhaustedLayout =(LinearLayout) findViewById(R.id.matchmaker_search_exhausted);

        final Intent passedIntent = getIntent();
        // These extras are read on every creation, recreation included, so `engagementInfo` and
        // the specialty are always reloaded from the launching intent rather than from saved
        // state.
        engagementInfo = passedIntent.getParcelableExtra(ENGAGEMENT_INFO);
        speedPass = passedIntent.getParcelableExtra(SPEED_PASS);
        onDemandSpecialty = passedIntent.getParcelableExtra(ONDEMAND_SPECIALTY);

        // Created before the branch below, because the restore path may need to repost the reveal
        // message.
        mMatchMakerHandler = new MatchmakerHandler(this);

        // On recreation, the responder fragments already added are restored by the
        // FragmentManager, so the search is not started again.
        if (savedInstanceState == null) {
            // On initial start, start the search.
            startSearching();
        } else {
            isCurrentlySearching = savedInstanceState.getBoolean(IS_CURRENTLY_SEARCHING);
            initialTime = savedInstanceState.getLong(INITIAL_TIME);
            availableProvider = savedInstanceState.getParcelable(AVAILABLE_PROVIDER);
            availableProviderInfo = savedInstanceState.getParcelable(AVAILABLE_PROVIDER_INFO);

            // Pending messages do not survive recreation, so the reveal is reposted with whatever
            // remains of the delay. Example: after rotating 1000 ms into the 4000 ms window, it
            // fires after 3000 ms.
            if (availableProvider != null && availableProviderInfo != null) {
                if (mMatchMakerHandler != null) {
                    mMatchMakerHandler.removeMessages(MESSAGE_PROVIDER_AVAILABLE);
                    mMatchMakerHandler.sendEmptyMessageDelayed(MESSAGE_PROVIDER_AVAILABLE, getRemainingTime());
                }
            }
            matchmakerPollingResponderFragment = (MatchmakerPollingResponderFragment)getSupportFragmentManager().findFragmentByTag("matchmakerPollingResponder");
        }
    }


    /**
     * Called when the activity is being destroyed.  This is an Android framework lifecycle method.
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {

        Log.d(LOG_TAG, "matchmaker activity ondestroy");

        // Stops polling and drops a pending reveal, so showAvailableProvider cannot run against a
        // destroyed activity. The flag cleared here has already been written to the saved state
        // for a recreation.
        killPollingTimer();

        if (mMatchMakerHandler != null) {
            mMatchMakerHandler.removeMessages(MESSAGE_PROVIDER_AVAILABLE);
        }

        super.onDestroy();
    }

    @Override
    public void onMatchmakerRequestCanceled(final boolean finishAfterCancel) {
        Log.i(LOG_TAG, "matchmaker request canceled");
        // With false, the activity stays open after a cancel that did not come from leaving the
        // screen.
        if (finishAfterCancel) {
            finish();
        }
    }

    @Override
    public void onMatchmakerRequestCreateError(final int statusCode) {
        // Only HTTP 409 (conflict) shows the "task exists" dialog; other status codes are not
        // acted on here.
        if (HttpURLConnection.HTTP_CONFLICT == statusCode) {
            CustomAlertDialogFragment.showSimpleDialog(this, TASK_EXISTS_DIALOG,
                              getString(R.string.matchmaker_create_error_task_exists));
        }
    }

    @Override
    public void onMatchmakerRequestCreated(final String firstAvailSearchStartTime) {
        Log.i(LOG_TAG, "matchmaker request created");
        // Polling starts only after the server confirms the request, and the search start time it
        // returns is stored on the engagement.
        isCurrentlySearching = true;
        engagementInfo.setFirstAvailSearchStartTm(firstAvailSearchStartTime);
        startPolling();
    }

    @Override
    public void onMatchmakerRequestProviderAvailable(final Provider provider, final ProviderInfo providerInfo,
                                                     final String availProviderSearchType, final String firstAvailSearchStartTime,
                                                     final String firstAvailSearchEndTm) {
        Log.d(LOG_TAG, "Provider available - " + provider.fullName());
        engagementInfo.setMatchmakerConversation(false);
        engagementInfo.setProviderSearchType(availProviderSearchType);
        engagementInfo.setFirstAvailSearchStartTm(firstAvailSearchStartTime);
        engagementInfo.setFirstAvailSearchEndTm(firstAvailSearchEndTm);
        // Each outcome sets its own result label for tracking: "Available" here, "Ask Me" when
        // accepted, "Most Available" from onProviderAvailable, and "None Available" when the list
        // is exhausted.
        engagementInfo.setFirstAvailableSearchResult("Available");
        engagementInfo.setProvider(provider);

        final MemberAppData memberAppData = MemberAppData.getInstance();
        final EventTrackerCollection coll = memberAppData.getEventTrackerCollection();
        coll.trackFirstAvailableSearch(engagementInfo);
        availableProvider = provider;
        availableProviderInfo = providerInfo;
        // Show the provider once the remaining post-search delay has passed
        if (mMatchMakerHandler != null) {
            mMatchMakerHandler.removeMessages(MESSAGE_PROVIDER_AVAILABLE);
            final long delay = getRemainingTime();
            mMatchMakerHandler.sendEmptyMessageDelayed(MESSAGE_PROVIDER_AVAILABLE, delay);
        }
    }

    @Override
    public void onProviderAccepted(final Provider provider, final ProviderInfo info,
                                   final String firstAvailSearchType, final Long firstAvailProvAskCnt, final String firstAvailSearchEndTm) {
        Log.d(LOG_TAG, "Provider accepted - " + provider.fullName());
        // only accept if we are still searching
        if (isCurrentlySearching) {
            killPollingTimer(); // no more polling
            engagementInfo.setMatchmakerConversation(true);
            engagementInfo.setProviderSearchType(firstAvailSearchType);
            engagementInfo.setFirstAvailProvAskCount(firstAvailProvAskCnt);
            engagementInfo.setFirstAvailSearchEndTm(firstAvailSearchEndTm);
            engagementInfo.setFirstAvailableSearchResult("Ask Me");

            final MemberAppData memberAppData = MemberAppData.getInstance();
            final EventTrackerCollection coll = memberAppData.getEventTrackerCollection();
            coll.trackFirstAvailableSearch(engagementInfo);
            matchmakerSearchProviderFound(provider, info);
        }
    }

    @Override
    public void onProviderAvailable(final Provider provider, final ProviderInfo info,
                                    final String firstAvailSearchType, final Long firstAvailProvAskCnt,
                                    final String firstAvailSearchEndTm) {
        Log.d(LOG_TAG, "Provider available - " + provider.fullName());
        if (isCurrentlySearching) {
            killPollingTimer();
            engagementInfo.setMatchmakerConversation(false);
            engagementInfo.setProviderSearchType(firstAvailSearchType);
            engagementInfo.setFirstAvailProvAskCount(firstAvailProvAskCnt);
            engagementInfo.setFirstAvailSearchEndTm( firstAvailSearchEndTm  );
            engagementInfo.setFirstAvailableSearchResult("Most Available");
            engagementInfo.setProvider(provider);
            final MemberAppData memberAppData = MemberAppData.getInstance();
            final EventTrackerCollection coll = memberAppData.getEventTrackerCollection();
            coll.trackFirstAvailableSearch(engagementInfo);

            availableProvider = provider;
            availableProviderInfo = info;
            matchmakerSearchProviderFound(provider, info);
        }
    }

    @Override
    public void onProviderListExhausted(final Long askCount, final String searchEndTm) {
        engagementInfo.setFirstAvailProvAskCount(askCount);
        engagementInfo.setFirstAvailSearchEndTm(searchEndTm );
        engagementInfo.setFirstAvailableSearchResult("None Available");

        final MemberAppData memberAppData = MemberAppData.getInstance();
        final EventTrackerCollection coll = memberAppData.getEventTrackerCollection();
        coll.trackFirstAvailableSearch(engagementInfo);

        matchmakerSearchExhaustedLayout.setVisibility(View.VISIBLE);
        matchmakerSearchInProgress.setVisibility(View.GONE);
        matchmakerSearchRequestGoneLayout.setVisibility(View.GONE);

        Button exhausted = (Button) findViewById(R.id.matchmaker_exhausted_btn);
        AccessibilityHelper.applyButtonBackground(this, exhausted, R.drawable.btn_green_hi_contrast);
        exhausted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestGone() {
        // The visibility check makes the layout setup run once per showing. Because "search again"
        // calls startSearching, which hides this layout, a later request-gone report sets it up
        // again.
        if (matchmakerSearchRequestGoneLayout.getVisibility() != View.VISIBLE) {
            Log.d(LOG_TAG, "on request gone - showing fragment");

            matchmakerSearchRequestGoneLayout.setVisibility(View.VISIBLE);
            matchmakerSearchInProgress.setVisibility(View.GONE);
            matchmakerSearchExhaustedLayout.setVisibility(View.GONE);

            Button search_again = (Button) findViewById(R.id.matchmaker_request_gone_search_again_btn);
            View cancel = findViewById(R.id.matchmaker_request_gone_cancel_link);

            AccessibilityHelper.applyButtonBackground(this, search_again, R.drawable.btn_green_hi_contrast);

            search_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSearching();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            TextView footer = (TextView) findViewById(R.id.matchmaker_csr_footer);
            // The footer shows the installation's customer-service phone number, formatted into
            // the footer string.
            final String condensedCsr = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            footer.setText(getString(R.string.matchmaker_csr_footer, condensedCsr));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the search flag, the delay start time and any held provider, so that onCreate can
        // restore the gate and reschedule the reveal.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean(IS_CURRENTLY_SEARCHING, isCurrentlySearching);
            savedInstanceState.putLong(INITIAL_TIME, initialTime);
            savedInstanceState.putParcelable(AVAILABLE_PROVIDER, availableProvider);
            savedInstanceState.putParcelable(AVAILABLE_PROVIDER_INFO, availableProviderInfo);
        }
    }

    @Override
    public void onStartVidyoEngagement(final EngagementInfo aEngInfo, final EngagementStartedData engagementData) {
        //send out visit check in
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final EventTrackerCollection coll = memberAppData.getEventTrackerCollection();
        if(coll != null && aEngInfo != null){
            coll.trackVisit(aEngInfo, engagementData);
        }
        final String aiStatusUrl = engagementData.getChatAIStatusUrl();
        if (!TextUtils.isEmpty(aiStatusUrl)) {
            // AI chat: check its status before going to the waiting room
            fetchAIChatStatus(aiStatusUrl, engagementData);
        } else {
            startWaitingRoom(engagementData);
        }
    }

    @Override
    public void onStartVidyoEngagementError(final EngagementInfo info, final RestClientErrorReason errorReason) {
        if (RestClientErrorReason.ENG_EXPIRED.equals(errorReason)) {
            final Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            final String message;
            // The practice phone number is used only when the launching intent carried an
            // appointment with a non-blank number; otherwise the message has no number.
            if (appointment != null && !Utils.isBlank(appointment.getPracticePhoneNumber())) {
                message = getString(R.string.appointment_error_expired_call, appointment.getPracticePhoneNumber());
            } else {
                message = getString(R.string.appointment_error_expired);
            }
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_EXPIRED_DIALOG_TAG, Utils.fromHtml(message).toString());
        } else if (RestClientErrorReason.ENG_INVALID_DISPOSITION.equals(errorReason)) {
            final Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            final String phoneNumber;
            if (appointment != null && !Utils.isBlank(appointment.getPracticePhoneNumber())) {
                phoneNumber = appointment.getPracticePhoneNumber();
            } else {
                // Without a usable practice number, the customer-service number from the
                // installation configuration is shown instead.
                phoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            }
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG, Utils.fromHtml(getString(R.string.appointment_error_invalid, phoneNumber)).toString());
        } else if (RestClientErrorReason.ENG_USER_ALREADY_ACTIVE.equals(errorReason)) {
            EngagementUtils.showAlreadyInVisitDialog(this, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(final int resultCode) {
                    finish();
                }

                @Override
                public void onNegativeClick(final int resultCode) {
                    finish();
                }
            });
        } else if (RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_BUSY.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_NOT_AVAILABLE.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_OFFLINE.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE.equals(errorReason) ||
                RestClientErrorReason.WAITING_ROOM_ACCESS_DENIED.equals(errorReason)) {
            // The provider name in the message comes from the engagement passed to this callback,
            // not from the held provider fields.
            final Provider provider = info.getProvider();
            final String selectedProviderName = provider.getFirstName() + ' ' + provider.getLastName();
            final String message = getString(R.string.provider_not_available, selectedProviderName);
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(Utils.fromHtml(message).toString(), R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(final int resultId) {
                    finish();
                }

                @Override
                public void onNegativeClick(final int resultId) {
                }
            });
        } else if (RestClientErrorReason.CREDIT_CARD_DECLINED_ERROR.equals(errorReason) ||
                RestClientErrorReason.CREDIT_CARD_VALIDATION_ERROR.equals(errorReason) ||
                RestClientErrorReason.CREDIT_CARD_RESIDENCY_CHECK_FAILED.equals(errorReason) ||
                RestClientErrorReason.CREDIT_CARD_VALIDATION_SUSPENDED.equals(errorReason)) {
            final String dialogMessage;
            // A suspended card validation gets a message that includes the customer-service
            // number; the other three card errors share the declined message.
            if (RestClientErrorReason.CREDIT_CARD_VALIDATION_SUSPENDED.equals(errorReason)) {
                dialogMessage = Utils.formatString(getBaseContext(), getBaseContext().getString(R.string.credit_card_suspended_error),
                        MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber());
            } else {
                dialogMessage = getString(R.string.credit_card_declined_error);
            }
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(dialogMessage, R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(this, CREDIT_CARD_DECLINED_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(final int resultId) {
                    // OK opens payment entry with the failed engagement, the chosen provider's
                    // info, the speed pass and the specialty, then closes the matchmaker.
                    final Intent nextActivityIntent = PaymentInfoActivity.makeIntent(getBaseContext(), info, providerInfo, null, true, speedPass, onDemandSpecialty);
                    startActivity(nextActivityIntent);
                    finish();
                }

                @Override
                public void onNegativeClick(final int resultId) {
                }
            });
        } else {
            // Any unmatched reason, including a null one, falls through to a generic network error
            // built with the app name.
            final String errMsg = Utils.formatMessage(this, getString(R.string.error_network_other), getResources().getString(R.string.app_name));
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, errMsg);
        }
    }

    @Override
    public void onStatusFailure() {
        startWaitingRoom(null);
    }

    @Override
    public void onStatusSuccess(EngagementStartedData data) {
        startWaitingRoom(data);
    }

    @Override
    public void onTechCheckContinue() {
        startVideoEngagementResponder();
    }

    @Override
    public void onTicketAcquired() {
        Log.i(LOG_TAG, "ticket acquired");
    }

    /**
     * Same as the three-argument overload, but it also passes the speed pass that startWaitingRoom
     * and the payment screen use.
     */
    public static Intent makeIntent( final Context context, final EngagementInfo engagementInfo,
                                     final OnDemandSpecialty onDemandSpecialty, final SpeedPass speedPass ) {
        final Intent intent = new Intent( context, MatchmakerActivity.class );
        intent.putExtra( ENGAGEMENT_INFO, engagementInfo );
        intent.putExtra( ONDEMAND_SPECIALTY, onDemandSpecialty );
        intent.putExtra( SPEED_PASS, speedPass );
        return intent;
    }

    /**
     * Polling progress notices (awaiting contact permission, contacting a provider) leave the
     * screen unchanged.
     */
    @Override
    public void onAwaitingContactPermission(Provider provider, ProviderInfo provInfo) {

    }

    @Override
    public void onContactingProvider(Provider provider, ProviderInfo provInfo) {

    }
}
