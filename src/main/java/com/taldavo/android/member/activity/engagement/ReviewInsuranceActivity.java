/*
 * Takes a member from the insurance review step to a payment screen, a matchmaker, or a started
 * visit. onCreate reads the visit details from the launching intent, then either handles costs
 * straight away or shows ReviewInsuranceFragment. Network work runs in headless responder
 * fragments added by tag, which report back through the listener methods implemented here, so the
 * flow moves forward from callback to callback. Results from the cost-check and suppressed-charge
 * screens are saved in onActivityResult and acted on in onPostResume. The fields keep the current
 * engagement info and the launch extras so that every step works on the same visit.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.activity.setup.EDIHealthPlanFeedControlledActivity;
import com.taldavo.android.member.activity.setup.HealthPlanCardImageActivity;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.billing.EligibilityExceptionType;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CheckAIChatStatusResponderFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.GetEngagementCostResponderFragment;
import com.taldavo.android.member.fragment.HealthPlanCardImageResponderFragment;
import com.taldavo.android.member.fragment.StartVidyoEngagementResponderFragment;
import com.taldavo.android.member.fragment.UpdateHealthPlanResponderFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckPermissionsActivity;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * An {@link androidx.appcompat.app.AppCompatActivity} that performs the following functions:
 *
 * Optionally displays the {@link ReviewInsuranceFragment} if needs be.
 * Runs the {@link com.taldavo.android.member.fragment.GetEngagementCostResponderFragment} if needs be.
 * Determines if any eligibility info is needed, and if so runs that flow.
 * Then either shows payment info, starts the matchmaker flow, or starts the
 * {@link com.taldavo.android.member.fragment.StartVidyoEngagementResponderFragment}.
 */
public class ReviewInsuranceActivity extends IntakeTechCheckPermissionsActivity implements ReviewInsuranceFragment.ReviewInsuranceListener,
        HealthPlanCardImageResponderFragment.OnHealthPlanCardImageRetrievedListener, UpdateHealthPlanResponderFragment.OnHealthPlanUpdatedListener,
        HealthPlanFragment.OnHealthPlanListener,
        GetEngagementCostResponderFragment.OnGetEngagementCostListener,
        StartVidyoEngagementResponderFragment.OnStartVidyoEngagementListener,
        CustomAlertDialogFragment.CustomAlertDialogListener, GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener, CheckAIChatStatusResponderFragment.CheckAIChatStatusListener,
        IntakeTechCheckFragment.IntakeTechCheckListener
{

    /**
     * Request code for CostCheckBeforeEngagementActivity. It is a boxed Integer so equals can
     * compare it with the nullable activityResult field in onPostResume. A cancelled result for
     * this code finishes the activity.
     */
    private static final Integer CHECK_COST_STATUS = 100;
    /**
     * Request code for HealthPlanSupressChargeInfoActivity. An OK result is also deferred to
     * onPostResume, which then moves on to payment or starting the visit.
     */
    private static final Integer SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST = 1011;
    /**
     * The activity-level onPositiveClick finishes the activity when which equals either of these
     * two values.
     */
    private static final int ENGAGEMENT_EXPIRED_DIALOG = 0;
    private static final int ENGAGEMENT_INVALID_DISPOSITION_DIALOG = 1;
    /**
     * Fragment-manager tags for the dialogs shown here. A dialog shown again with the same tag is
     * identified by it.
     */
    private static final String ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG = "EngagementInvalidDispositionDialog";
    private static final String ENGAGEMENT_ERROR_DIALOG_TAG = "EngagementErrorDialog";
    private static final String INSURANCE_ERROR_DIALOG_TAG = "EnrollmentErrorDialog";
    private static final String VERIFY_CANCEL_TAG = "verifyCancelTag";
    private static final String HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG = "HealthPlanCardImageResponderFragment";
    private static final String ELIGIBILITY_INFO_ERROR_DIALOG_TAG = "EligibilityInfoErrorDialog";
    /**
     * Intent extra keys. ENGAGEMENT_INFO is also read from the result data in onPostResume and put
     * on the VisitEndedActivity intent.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String APPOINTMENT = "appointment";
    private static final String SPEED_PASS = "speedPass";
    private static final String PROVIDER_INFO = "providerInfo";
    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";
    private static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";

    /**
     * Starts as the intent extra and is replaced whenever showPaymentOrStartEngagement runs, so
     * the waiting room and tech-check steps use the latest info.
     */
    private EngagementInfo engagementInfo;
    private ProviderInfo providerInfo;
    private Appointment appointment;
    private boolean matchMakerFlow;
    private SpeedPass speedPass;
    /**
     * Request code of the last OK result, or null when no result is pending. onPostResume clears
     * it together with activityResultData.
     */
    private Integer activityResult;
    private Intent activityResultData;
    private OnDemandSpecialty onDemandSpecialty;

    /**
     * Builds the launch intent without a speed pass. The appointment is only put when it is
     * non-null, while the other values are put even when null. When onCreate reads an extra that
     * is missing, it gets null, or false for the matchmaker flag.
     */
    public static Intent makeIntent(final Context context, final EngagementInfo engagementInfo, final ProviderInfo providerInfo, final Appointment
            appointment, boolean matchMakerFlow, OnDemandSpecialty onDemandSpecialty) {
        final Intent i = new Intent(context, ReviewInsuranceActivity.class);
        i.putExtra(ENGAGEMENT_INFO, engagementInfo);
        i.putExtra(PROVIDER_INFO, providerInfo);
        if (appointment != null) {
            i.putExtra(APPOINTMENT, appointment);
        }
        i.putExtra(MATCH_MAKER_FLOW, matchMakerFlow);
        i.putExtra(ONDEMAND_SPECIALTY, onDemandSpecialty);
        return i;
    }

    /**
     * Same as the other makeIntent, but also carries the SpeedPass that startWaitingRoom checks.
     */
    public static Intent makeIntent(final Context context, final SpeedPass speedPass, final EngagementInfo engagementInfo,
            final ProviderInfo providerInfo, final Appointment appointment,
            boolean matchMakerFlow, OnDemandSpecialty onDemandSpecialty) {
        final Intent i = new Intent(context, ReviewInsuranceActivity.class);
        i.putExtra(SPEED_PASS, speedPass);
        i.putExtra(ENGAGEMENT_INFO, engagementInfo);
        i.putExtra(PROVIDER_INFO, providerInfo);
        if (appointment != null) {
            i.putExtra(APPOINTMENT, appointment);
        }
        i.putExtra(MATCH_MAKER_FLOW, matchMakerFlow);
        i.putExtra(ONDEMAND_SPECIALTY, onDemandSpecialty);
        return i;
    }

    /**
     * Returns to the consumer home screen. setFlags replaces any flags the helper set with
     * FLAG_ACTIVITY_CLEAR_TOP, and this activity then finishes.
     */
    @Override
    public void onAccountInfoRetrieved(Member member) {
        LogUtil.d(LOG_TAG, "account info retrieved");
        Intent consumerHomeIntent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
        consumerHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(consumerHomeIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are recorded, keyed by request code. They are handled later in
        // onPostResume, after the activity is resumed, so the dialogs and activities started from
        // them begin in the resumed state.
        if (resultCode == RESULT_OK) {
            LogUtil.d(LOG_TAG, "on activity result called");
            this.activityResult = requestCode;
            this.activityResultData = data;
        }
        else if (CHECK_COST_STATUS.equals(requestCode) && (resultCode == RESULT_CANCELED)) {
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        final MemberAppData memberAppData = MemberAppData.getInstance();
        // not logged in, so ask for a login and get out of here
        if(memberAppData.getDeviceToken() == null || memberAppData.getAccountKey() == null) {
            requestLogin(false);
            return;
        }
        final Intent intent = getIntent();
        this.engagementInfo = intent.getParcelableExtra(ENGAGEMENT_INFO);
        this.providerInfo = intent.getParcelableExtra(PROVIDER_INFO);
        this.appointment = intent.getParcelableExtra(APPOINTMENT);
        this.matchMakerFlow = intent.getBooleanExtra(MATCH_MAKER_FLOW, false);
        this.speedPass = intent.getParcelableExtra(SPEED_PASS);
        this.onDemandSpecialty = intent.getParcelableExtra(ONDEMAND_SPECIALTY);

        // If the installation hides health plan info, or the engagement does not accept insurance,
        // the review is skipped. The engagement info itself is then passed in as the cost info, so
        // its own cost status drives the branching in onGetEngagementCost.
        if (!memberAppData.getInstallationConfiguration().isShowHealthPlanInfo() || !engagementInfo.isAcceptInsuranceEnabled()) {
            onGetEngagementCost(engagementInfo);
        }
        else {
            // Optionally display the health plan, depending on where the user is in the flow
            if (matchMakerFlow && memberAppData.getMemberInfo().isHP()) {
                if (engagementInfo.isMatchmakerConversation()) {
                    getEngagementCost();
                }
                else {
                    onGetEngagementCost(engagementInfo);
                }
            }
            else if (savedInstanceState == null) {

                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                final Member member = MemberAppData.getInstance().getMemberInfo();
                boolean isDependent = false;
                final Subscription subscription;
                // A visit for a dependent reviews the dependent's subscription and flags
                // isDependent. Otherwise the logged-in member's subscription is used.
                if (engagementInfo.getDependent() != null) {
                    subscription = engagementInfo.getDependent().getSubscription();
                    isDependent = true;
                }
                else {
                    subscription = member.getSubscription();
                }

                final ReviewInsuranceFragment reviewInsuranceFragment =
                        ReviewInsuranceFragment
                                .newInstance(subscription, isDependent, matchMakerFlow, new Modality(engagementInfo.getModality()));
                fm.add(android.R.id.content, reviewInsuranceFragment);
                fm.commit();
            }
        }
    }

    /**
     * Adds a headless status-check responder. Whether it reports onStatusSuccess or
     * onStatusFailure, the flow goes on to the waiting room.
     */
    private void fetchAIChatStatus(EngagementStartedData engagementStartedData) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        CheckAIChatStatusResponderFragment checkAIChatsStatusResponderFragment = CheckAIChatStatusResponderFragment.newInstance(engagementStartedData);
        fm.add(checkAIChatsStatusResponderFragment, "CheckAIChatStatusResponderFragmentTag");
        fm.commit();
    }

    /**
     * Adds a headless cost responder for the current engagementInfo. Its result arrives in
     * onGetEngagementCost or onGetEngagementCostError.
     */
    private void getEngagementCost() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(GetEngagementCostResponderFragment.newInstance(engagementInfo), "GetEngagementCostResponderFragment");
        ft.commit();
    }

    /**
     * The cost info is stored on the engagement first, then the checks run in order: FAILED
     * status, PROCESSING status, eligibility error, practice unavailable, and finally payment or
     * start. Only the first match acts. For example, status PROCESSING with practiceNotAvailable
     * true opens the cost check, and the practice check is never reached.
     */
    @Override
    public void onGetEngagementCost(EngagementCostInfo engagementCostInfo) {
        engagementInfo.setEngagementCostInfo(engagementCostInfo);

        // A null status skips both status branches and falls through to the eligibility and
        // practice checks.
        if(engagementCostInfo.getCostCalculationStatus() != null && engagementCostInfo.getCostCalculationStatus().equals("FAILED")) {
            final String phoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            CustomAlertDialogFragment.showSimpleDialog(this,
                    ENGAGEMENT_ERROR_DIALOG_TAG,
                    getString(R.string.retrieving_costs_error, phoneNumber));
        } else if(engagementCostInfo.getCostCalculationStatus() != null && engagementCostInfo.getCostCalculationStatus().equals("PROCESSING")) {
            // The outcome comes back through onActivityResult and is acted on in onPostResume.
            startActivityForResult(CostCheckBeforeEngagementActivity.makeIntent(this, engagementInfo), CHECK_COST_STATUS);
        } else if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())
                || EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())) {
            showEligibilityDataErrorDialog(engagementInfo);
        } else if(engagementCostInfo.isPracticeNotAvailable()) {
            LogUtil.w(LOG_TAG, "Selected practice is no longer available.  Returning to practices list, refreshed");
            // show a dialog
            CustomAlertDialogFragment.showSimpleDialog(this,
                    "practiceNotAvailable",
                    R.string.edi_practice_not_available,
                    new CustomAlertDialogFragment.CustomAlertDialogListener() {
                        @Override
                        public void onNegativeClick(final int which) {
                            // do nothing
                        }

                        @Override
                        public void onPositiveClick(final int which) {
                            // The positive button reopens the practice list with CLEAR_TOP and
                            // finishes this activity. The negative button only closes the dialog.
                            final Intent intent = ShowPracticeProvidersActivity.makeIntent(ReviewInsuranceActivity.this, null);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
        }
        else {
            showPaymentOrStartEngagement(engagementInfo);
        }
    }

    /**
     * Logs the charge-suppressed flag and opens the info screen. Its OK result returns through
     * onPostResume to showPaymentOrStartEngagement.
     */
    private void showHealthPlanSuppressedChargedInfo(final EngagementInfo engagementInfo) {
        LogUtil.i(LOG_TAG, "Engagement id: " + engagementInfo.getEngagementId().getEncryptedId()
                + " has Suppressed Charge enabled : " + engagementInfo.getChargeSuppressed());
        startActivityForResult(HealthPlanSupressChargeInfoActivity.makeIntent(this, engagementInfo), SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST);
    }

    /**
     * Stores the given info so later callbacks use it. Payment is required when the cost is
     * non-zero, a residency check is required, or deferred billing is enabled. Otherwise the visit
     * is free, and the method chooses matchmaker, tech check or a direct start. Example: zero
     * cost, no residency check, no deferred billing, a null provider and an on-demand specialty
     * set leads to the matchmaker.
     */
    private void showPaymentOrStartEngagement(final EngagementInfo engagementInfo) {
        LogUtil.i(LOG_TAG, "Engagement id: " + engagementInfo.getEngagementId().getEncryptedId()
                + " has Deferred billing enabled : " + engagementInfo.getEnabledDeferredBilling());
        this.engagementInfo = engagementInfo;

        // now, is the engagement a zero cost engagement, or does it have a 'deferred billing' enabled?
        if (!engagementInfo.isZeroCostEngagement() || engagementInfo.isResidencyCheckRequired() || engagementInfo.getEnabledDeferredBilling()) {
            // hide this activity before moving on to the payment info
            setVisible(false);
            startActivity(PaymentInfoActivity.makeIntent(this, engagementInfo, providerInfo, appointment, matchMakerFlow, onDemandSpecialty));
            finish();
        }
        else {
            if(engagementInfo.getProvider() == null && onDemandSpecialty != null) {
                startMatchmaker(engagementInfo);
            } else {
                if(Utils.isTechCheckEnabled(this, engagementInfo.getModality())) {
                    // showTechCheck is inherited. Continuing from the tech check comes back
                    // through onTechCheckContinue.
                    showTechCheck();
                } else {
                    startEngagementResponderFragment(engagementInfo);
                }
            }
        }
    }

    /**
     * Adds the headless start responder, which reports to onStartVidyoEngagement or
     * onStartVidyoEngagementError. commitAllowingStateLoss lets the commit go through even after
     * the state has been saved, though the transaction is then not kept across a restore.
     */
    private void startEngagementResponderFragment(EngagementInfo engagementInfo) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment startDocNowResponder = StartVidyoEngagementResponderFragment.newInstance(engagementInfo, true);
        ft.add(startDocNowResponder, "StartVidyoEngagementResponderFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * The dependent wording is used when a dependent id is present. The HTML message is flattened
     * to plain text. The confirm button only closes the dialog and leaves the user here. Skip
     * continues to payment or start with the same info.
     */
    private void showEligibilityDataErrorDialog(final EngagementInfo engagementInfo) {

        final String phoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
        String message = engagementInfo.getDependentId() != null ? getString(R.string.edi_error_dependent_eligibility_info, phoneNumber)
                : getString(R.string.edi_error_eligibility_info, phoneNumber);
        message = (Utils.fromHtml(message)).toString();
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(message, R.string.misc_confirm_info, R.string.misc_skip, false);
        CustomAlertDialogFragment.showDialog(this, ELIGIBILITY_INFO_ERROR_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {

            @Override
            public void onNegativeClick(int which) {
                showPaymentOrStartEngagement(engagementInfo);
            }

            @Override
            public void onPositiveClick(int which) {
                // do nothing - dialog closes
            }
        });

    }

    /**
     * Only PROVIDER_OFFLINE is handled, by opening the visit-ended screen with the current info.
     * Any other reason leaves the activity as it is.
     */
    @Override
    public void onGetEngagementCostError(RestClientErrorReason reason) {
        if(reason == RestClientErrorReason.PROVIDER_OFFLINE) {
            final Intent intent = new Intent(ReviewInsuranceActivity.this, VisitEndedActivity.class);
            intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onHealthPlanCardImageRetrieved(final String healthPlanCardImage) {
        LogUtil.d(LOG_TAG, "onHealthPlanCardImageRetrieved Called");
        startActivity(HealthPlanCardImageActivity.makeIntent(this, healthPlanCardImage));
    }

    @Override
    public void onHealthPlanInfoClicked(String healthPlanId) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Any earlier card-image responder is removed in the same transaction, so only one request
        // fragment holds this tag. Its result arrives in onHealthPlanCardImageRetrieved.
        Fragment frag = fm.findFragmentByTag(HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG);
        if (frag != null) {
            ft.remove(frag);
        }

        Fragment healthPlanResponderFragment = HealthPlanCardImageResponderFragment
                .newInstance(healthPlanId);
        ft.add(healthPlanResponderFragment, HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG);
        ft.commit();

    }

    /**
     * An unchanged plan and an updated plan both lead to a fresh cost fetch.
     */
    @Override
    public void onHealthPlanNotModified() {
        getEngagementCost();
    }

    @Override
    public void onHealthPlanUpdated(final Subscription subscription) {
        getEngagementCost();
    }

    /**
     * A feed-controlled plan opens the EDI screen without finishing this one. An enrollment error
     * shows the server message, or a default text when that message is empty. Other reasons are
     * ignored.
     */
    @Override
    public void onHealthPlanUpdatedError(final Subscription subscription, final RestClientEnrollmentError error) {
        LogUtil.d(LOG_TAG, "onHealthPlanUpdatedError Called");
        final RestClientErrorReason reason = error.getOlcError();
        if (reason == RestClientErrorReason.VALIDATION_HP_FEED_CONTROLLED) {
            Intent edi = new Intent(this, EDIHealthPlanFeedControlledActivity.class);
            startActivity(edi);
        }
        else if (reason == RestClientErrorReason.VALIDATION_ENROLLMENT_ERROR) {
            String message = (TextUtils.isEmpty(error.getMessage()))
                    ? getString(R.string.health_plan_update_error)
                    : error.getMessage();
            CustomAlertDialogFragment.showSimpleDialog(this, INSURANCE_ERROR_DIALOG_TAG, message);
        }
    }

    /**
     * A request to run an eligibility check is answered only with the generic update-error dialog.
     */
    @Override
    public void onHealthPlanUpdatedPerformEligibilityCheck(final Subscription subscription, final EligibilityRequest eligibilityRequest) {
        CustomAlertDialogFragment.showSimpleDialog(this, INSURANCE_ERROR_DIALOG_TAG, R.string.health_plan_update_error);
    }

    /**
     * Part of this activity's dialog listener. Negative clicks need no action.
     */
    @Override
    public void onNegativeClick(int which) {
    }

    @Override
    public void onPositiveClick(int which) {
        // Finishes the activity when which is the invalid-disposition or expired value.
        if ((which == ENGAGEMENT_INVALID_DISPOSITION_DIALOG) || (which == ENGAGEMENT_EXPIRED_DIALOG)) {
            finish();
        }
    }

    /**
     * Acts on the result saved in onActivityResult. After a cost check, the order is: eligibility
     * error dialog, then the charge-suppressed screen, then payment or start. Both fields are
     * cleared afterwards, so each result is handled once and a later resume without a new result
     * does nothing.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.d(LOG_TAG, "onPostResume called");
        if (CHECK_COST_STATUS.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling check eligibility result");
            EngagementInfo checkEligibilityInfo = this.activityResultData.getParcelableExtra(ENGAGEMENT_INFO);

            if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(checkEligibilityInfo.getEligRequestError())
                    || EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(checkEligibilityInfo.getEligRequestError())) {
                showEligibilityDataErrorDialog(checkEligibilityInfo);
            }
            else if (checkEligibilityInfo.getChargeSuppressed()) {
                showHealthPlanSuppressedChargedInfo(checkEligibilityInfo);
            }
            else {
                showPaymentOrStartEngagement(checkEligibilityInfo);
            }
        } else if (SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling the suppress charge on health plan result");
            // Uses the engagement info returned by the suppressed-charge screen, not the stored
            // field, which showPaymentOrStartEngagement then replaces.
            final EngagementInfo engagementInfo = this.activityResultData.getParcelableExtra(ENGAGEMENT_INFO);
            showPaymentOrStartEngagement(engagementInfo);
        }

        this.activityResult = null;
        this.activityResultData = null;
    }

    /**
     * HP members go straight to fetching costs. Others first save the reviewed subscription, with
     * the dependent if there is one, through the update responder. That responder then calls
     * onHealthPlanUpdated, onHealthPlanNotModified or one of the error callbacks.
     */
    @Override
    public void onReviewInsuranceContinue(Subscription subscription, Modality modality) {
        if (MemberAppData.getInstance().getMemberInfo().isHP()) {
            getEngagementCost();
        }
        else {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment healthPlanResponderFragment = UpdateHealthPlanResponderFragment
                    .newInstance(subscription, engagementInfo.getDependent(), true);
            ft.add(healthPlanResponderFragment, "UpdateHealthPlanResponder");
            ft.commit();
        }
    }

    @Override
    public void onStartVidyoEngagement(EngagementInfo engagementInfo, EngagementStartedData data) {
        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        // The visit is tracked only when both the tracker collection and the info are present.
        // When a chat status URL is set, the status check runs first; otherwise the waiting room
        // opens right away.
        if (eventTrackerCollection != null && engagementInfo != null) {
            eventTrackerCollection.trackVisit(engagementInfo, data);
        }
        if (!TextUtils.isEmpty(data.getChatAIStatusUrl())) {
            fetchAIChatStatus(data);
        } else {
            startWaitingRoom(data);
        }

    }

    @Override
    public void onStartVidyoEngagementError(final EngagementInfo engagementInfo, @NonNull final RestClientErrorReason reason) {
        // The appointment extra is read again from the intent. Its practice phone number is used
        // when present and not blank; otherwise the support phone number is used.
        if (RestClientErrorReason.ENG_INVALID_DISPOSITION.equals(reason)) {
            // show a dialog
            final Appointment appointment = this.getIntent().getParcelableExtra(APPOINTMENT);
            String phoneNumber;
            if ((appointment == null) || Utils.isBlank(appointment.getPracticePhoneNumber())) {
                phoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            }
            else {
                phoneNumber = appointment.getPracticePhoneNumber();
            }
            CustomAlertDialogFragment.showSimpleDialog(
                    this,
                    ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG,
                    Utils.fromHtml(getString(R.string.appointment_error_invalid, phoneNumber)).toString());
        }
        else if (RestClientErrorReason.ENG_USER_ALREADY_ACTIVE.equals(reason)) {
            // Either button finishes the activity, because the member already has an active visit.
            EngagementUtils.showAlreadyInVisitDialog(this, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onNegativeClick(int which) {
                    finish();
                }

                @Override
                public void onPositiveClick(int which) {
                    finish();
                }
            });
        }
        else if (RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE.equals(reason)
                || RestClientErrorReason.PROVIDER_BUSY.equals(reason)
                || RestClientErrorReason.PROVIDER_NOT_AVAILABLE.equals(reason)
                || RestClientErrorReason.PROVIDER_OFFLINE.equals(reason)
                || RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE.equals(reason)
                || RestClientErrorReason.WAITING_ROOM_ACCESS_DENIED.equals(reason)) {
            // use the provider from the engagement info passed with the error
            Provider provider = engagementInfo.getProvider();
            String tag = "provider_not_available";
            String providerName = provider.getFirstName() + " " + provider.getLastName();
            String message = getString(R.string.provider_not_available, providerName);
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog((Utils.fromHtml(message)).toString(), R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(this, tag, params,
                    new CustomAlertDialogFragment.CustomAlertDialogListener() {
                        @Override
                        public void onPositiveClick(final int which) {
                            // do nothing - dialog closes
                        }

                        @Override
                        public void onNegativeClick(final int which) {
                            // do nothing - dialog closes
                        }
                    });
        }
        else {
            // show a generic dialog
            CustomAlertDialogFragment.showSimpleDialog(
                    this,
                    ENGAGEMENT_ERROR_DIALOG_TAG,
                    Utils.formatMessage(this, getString(R.string.error_network_other), getResources().getString(R.string.app_name)));
        }
    }

    /**
     * Opens the matchmaker with CLEAR_TOP and finishes this activity.
     */
    private void startMatchmaker(final EngagementInfo engagementInfo) {
        final Intent intent = MatchmakerActivity.makeIntent(this, engagementInfo, onDemandSpecialty);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * A failed status check still enters the waiting room, but with null started data.
     */
    @Override
    public void onStatusFailure() {
        startWaitingRoom(null);
    }

    @Override
    public void onStatusSuccess(EngagementStartedData engagementStartedData) {
        startWaitingRoom(engagementStartedData);
    }

    /**
     * The speed pass is shown for any non-chat modality, unless a SpeedPass exists and is marked
     * eligible. Example: video with an eligible speed pass gives false, and video with no speed
     * pass gives true.
     */
    private void startWaitingRoom(EngagementStartedData engagementStartedData) {
        boolean shouldShowSpeedPass = !Modality.isChatModality(engagementInfo.getModality());
        if(shouldShowSpeedPass && speedPass != null) {
            shouldShowSpeedPass = !speedPass.getSpeedPassEligible();
        }
        startActivity(Utils.getWaitingRoomIntent(this, engagementInfo, providerInfo,
                shouldShowSpeedPass, engagementStartedData));
        finish();
    }

    /**
     * After the tech check, the visit starts with the stored engagementInfo.
     */
    @Override
    public void onTechCheckContinue() {
        startEngagementResponderFragment(engagementInfo);
    }
}
