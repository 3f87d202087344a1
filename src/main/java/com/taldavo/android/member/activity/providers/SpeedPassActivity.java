/*
 * Offers a member a quick way to start a new visit by reusing the details of an earlier one, saved
 * as a SpeedPass passed in the launching Intent along with provider, provider info, on-demand
 * specialty and practice. When the pass has dependents, a welcome step comes first; its continue
 * button leads to the copy-information step, where the matchmaker flow also needs a privacy
 * checkbox and video visits may ask for Wi-Fi. Creating the engagement is handed to a headless
 * responder fragment, and its callback routes by cost status and eligibility errors to cost
 * checking, error dialogs, suppressed-charge info, payment, matchmaker, tech check or the
 * start-engagement fragment. Results from the cost-check and suppressed-charge activities are
 * stored in onActivityResult and handled once in onPostResume. A started engagement goes through
 * an optional AI chat status check and then to the waiting room, which finishes this activity.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.MemberLegalEntityActivity;
import com.taldavo.android.member.activity.engagement.CostCheckBeforeEngagementActivity;
import com.taldavo.android.member.activity.engagement.HealthPlanSupressChargeInfoActivity;
import com.taldavo.android.member.activity.engagement.MatchmakerActivity;
import com.taldavo.android.member.activity.engagement.PaymentInfoActivity;
import com.taldavo.android.member.activity.engagement.ReviewInsuranceActivity;
import com.taldavo.android.member.activity.engagement.VisitEndedActivity;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.billing.EligibilityExceptionType;
import com.taldavo.android.member.entities.engagement.EngagementBuilderResource;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CheckAIChatStatusResponderFragment;
import com.taldavo.android.member.fragment.CreateSpeedPassEngagementResponderFragment;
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

/***
 * Allows the member to start a visit with a provider as a result of receiving a SpeedPass
 */
public class SpeedPassActivity extends IntakeTechCheckPermissionsActivity implements CreateSpeedPassEngagementResponderFragment.OnCreateSpeedPassEngagementListener,
        StartVidyoEngagementResponderFragment.OnStartVidyoEngagementListener, CheckAIChatStatusResponderFragment.CheckAIChatStatusListener, IntakeTechCheckFragment.IntakeTechCheckListener {

    /**
     * The tag that identifies the {@link CreateSpeedPassEngagementResponderFragment}
     */
    public static final String CREATE_SPEED_PASS_ENGAGEMENT_RESPONDER_TAG = "createSpeedPassEngagementResponderFragment";

    /** Request code for starting a visit. */
    public static final int SPEED_PASS_CODE_START_VISIT = 1;

    /** Result code set when the member declines the SpeedPass. */
    public static final int RESULT_CODE_NOT_SPEED_PASS = 2;

    /**
     * The speed pass responder fragment tag.
     */
    public static final String SPEED_PASS_RESPONDER_TAG = "SpeedPassResponderFragment";

    /**
     * Extra key read back from this activity's own Intent in onStartVidyoEngagementError to find a
     * practice phone number for the error messages.
     */
    private static final String APPOINTMENT = "appointment";
    private static final String ELIGIBILITY_INFO_ERROR_DIALOG_TAG = "EligibilityInfoErrorDialog";

    private static final String ENGAGEMENT_ERROR_DIALOG_TAG = "EngagementErrorDialog";
    private static final String ENGAGEMENT_EXPIRED_DIALOG_TAG = "EngagementExpiredDialog";
    private static final String ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG = "EngagementInvalidDispositionDialog";
    private static final String SHOW_DISCLAIMERS_DIALOG_TAG = "showDisclaimersDialog";
    private static final String SPEED_PASS = "speedPass";
    private static final String PRACTICE = "practice";
    /**
     * Intent extra keys; makeIntent writes them and onCreate reads them, so both sides must use
     * the same constant.
     */
    protected static final String DUAL_PANE = "dualPane";
    protected static final String DEPENDENT = "dependent";
    protected static final String PROVIDER = "provider";
    protected static final String PROVIDER_INFO = "providerInfo";
    protected static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";

    /**
     * Also the extra key under which the cost-check and suppressed-charge activities return their
     * EngagementInfo, and under which VisitEndedActivity receives it.
     */
    protected static final String ENGAGEMENT_INFO = "engagementInfo";

    /**
     * Request codes for activities started for a result; kept as Integer so onPostResume can call
     * equals on a possibly null activityResult without unboxing it.
     */
    private final static Integer CHECK_COST_STATUS = 1000;
    private final static Integer SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST = 1011;

    /**
     * Null in the matchmaker flow, where the visit is tied to an on-demand specialty rather than a
     * named provider.
     */
    Provider provider;
    boolean dualPane;
    /**
     * Set in onCreate to true only when no provider but an on-demand specialty was supplied; it
     * picks the engagement factory, the legal checkbox step and the matchmaker hand-off.
     */
    boolean matchmakerFlow;
    private Dependent dependent;
    String dependentName;
    boolean hasDependents;
    /**
     * Encrypted id of the earlier engagement taken from the SpeedPass; when it is null, onCreate
     * sets no layout at all.
     */
    String engagementId;
    boolean wasVisitCancelled;
    boolean wasVisitWaived;
    private OnDemandSpecialty onDemandSpecialty;
    private Practice practice;
    /**
     * After onCreate this holds the localized display word for phone, chat or video, not the raw
     * value from the SpeedPass.
     */
    private String modality;
    /**
     * Request code and data of the last RESULT_OK result, kept from onActivityResult until
     * onPostResume handles them and resets both to null.
     */
    private Integer activityResult;
    private Intent activityResultData;
    /**
     * Passed as the visit type to every EngagementInfo this activity handles.
     */
    private Appointment appointment = null;
    private ProviderInfo providerInfo;
    private SpeedPass speedPass;
    /**
     * Latest engagement info, stored so onTechCheckContinue and startWaitingRoom can use it after
     * an asynchronous step.
     */
    private EngagementInfo mEngagementInfo;
    /**
     * Carried across configuration changes through onRetainCustomNonConfigurationInstance and
     * restored in onCreate.
     */
    private EngagementBuilderResource engagementResource;

    /**
     * Without Wi-Fi, the result depends on whether limited-bandwidth video is allowed: if so, the
     * member may go ahead anyway or back out; if not, a one-button notice is shown and no
     * engagement is created. On Wi-Fi the engagement is created straight away.
     */
    private void checkNetworkBandwidthForVideoVisit() {
        boolean limitedVideoBandwidth = EngagementUtils.isAllowLimitedBandwidthVideo();
        if (!Utils.isWifiConnected(this)) {
            if (limitedVideoBandwidth) {
                CustomAlertDialogBuilderParams customAlertDialogBuilderParams = new CustomAlertDialogBuilderParams();

                customAlertDialogBuilderParams.buildTwoButtonDialog(getString(R.string.provider_details_forceWifiVidyoConnectivity_description), R.string.provider_details_wifi_connect, R.string.provider_details_wifi_try_later, true);
                customAlertDialogBuilderParams.setPositiveButtonTextStyleId(R.style.TextAppearance_TaldaVo_Nano);
                customAlertDialogBuilderParams.setNegativeButtonTextStyleId(R.style.TextAppearance_TaldaVo_Nano);

                // Only the positive button creates the engagement; the negative one just closes
                // the dialog and leaves the member on this screen.
                CustomAlertDialogFragment.showDialog(this, "wants_wifi", customAlertDialogBuilderParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {

                    @Override
                    public void onPositiveClick(int which) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        createSpeedPassEngagement();
                    }

                    @Override
                    public void onNegativeClick(int which) {
                        //Nothing to do
                    }
                });
            } else {
                CustomAlertDialogBuilderParams customAlertDialogBuilderParams = new CustomAlertDialogBuilderParams();

                customAlertDialogBuilderParams.buildOneButtonDialog(R.string.provider_details_wifi_required, R.string.misc_ok, true);
                CustomAlertDialogFragment.showDialog(this, "needs_wifi", customAlertDialogBuilderParams, null);
            }
        } else {
            createSpeedPassEngagement();
        }
    }

    /**
     * Adds the responder fragment that creates a SpeedPass engagement.
     */
    private void createSpeedPassEngagement() {
        // Each call replaces any earlier responder under the same tag within one transaction, so a
        // second tap on continue does not leave two fragments creating engagements. The result
        // comes back through onSpeedPassEngagementCreated or onSpeedPassEngagementCreatedError.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment createSpeedPassEngagementResponderFragment = fragmentManager.findFragmentByTag(CREATE_SPEED_PASS_ENGAGEMENT_RESPONDER_TAG);

        if (createSpeedPassEngagementResponderFragment != null) {
            // try to prevent multiple copies of the fragment
            fragmentTransaction.remove(createSpeedPassEngagementResponderFragment);
        }
        // Matchmaker engagements are built from the specialty, others from the provider; both
        // reuse the earlier engagementId and the SpeedPass dependent, which may be null.
        if (matchmakerFlow) {
            LogUtil.d(LOG_TAG, "Create Speed pass engagement for match maker");
            createSpeedPassEngagementResponderFragment = CreateSpeedPassEngagementResponderFragment.newInstance(onDemandSpecialty, engagementId, dependent);
        } else {
            LogUtil.d(LOG_TAG, "Create Speed pass engagement for select provider");
            createSpeedPassEngagementResponderFragment = CreateSpeedPassEngagementResponderFragment.newInstance(provider, engagementId, dependent);
        }
        fragmentTransaction.add(createSpeedPassEngagementResponderFragment, CREATE_SPEED_PASS_ENGAGEMENT_RESPONDER_TAG);
        fragmentTransaction.commit();
    }

    /**
     * Adds the responder fragment that checks the AI chat status of the started engagement.
     *
     * @param mEngagementStartedData data of the started engagement
     */
    private void fetchAIChatStatus(EngagementStartedData mEngagementStartedData) {
        // The status check's outcome returns through onStatusSuccess or onStatusFailure, and both
        // go on to the waiting room.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        CheckAIChatStatusResponderFragment checkAIChatStatusResponderFragmentTag =
                CheckAIChatStatusResponderFragment.newInstance(mEngagementStartedData);
        fragmentTransaction.add(checkAIChatStatusResponderFragmentTag, "CheckAIChatStatusResponderFragmentTag");
        fragmentTransaction.commit();
    }

    /**
     * Opens the legal entity screen for the info icon; only acts in the matchmaker flow and reads
     * ids from both onDemandSpecialty and practice, so both must have come in the Intent.
     */
    private void getLegalText() {
        if (matchmakerFlow) {
            String onDemandSpecialtyId = onDemandSpecialty.getId().getEncryptedId();
            String pracID = practice.getId().getEncryptedId();
            startActivity(MemberLegalEntityActivity.makeIntent(getApplicationContext(), dependent, onDemandSpecialtyId, pracID));
        }
    }

    /**
     * Returns null when no practice was supplied, so the engagement info simply carries no
     * practice id.
     */
    @Nullable
    private Identity getPracticeId() {
        return practice != null ? practice.getId() : null;
    }

    /**
     * Makes an Intent to start this Activity.
     *
     * @param context The calling context
     * @param dualPane Is in a dual pane layout
     * @param speedPass The speed pass object holding all various attributes
     * @param provider The target provider (if any)
     * @param providerInfo The target provider's information (if any)
     * @param onDemandSpecialty The on-demand specialty (if any)
     * @param practice Target practice information (if any)
     * @return The built Intent object
     */
    public static Intent makeIntent(final Context context, final Boolean dualPane, final SpeedPass speedPass, final Provider provider,
                                    final ProviderInfo providerInfo, final OnDemandSpecialty onDemandSpecialty, final Practice practice) {

        // Dual pane, SpeedPass, provider, provider info, specialty and practice are the only
        // extras stored here; onCreate derives everything else from them.
        final Intent intent = new Intent(context, SpeedPassActivity.class);

        intent.putExtra(DUAL_PANE, dualPane);
        intent.putExtra(SPEED_PASS, speedPass);
        intent.putExtra(PROVIDER, provider);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(ONDEMAND_SPECIALTY, onDemandSpecialty);
        intent.putExtra(PRACTICE, practice);

        return intent;
    }

    /**
     * Second step of the screen, shown right away without dependents or after continue on the
     * welcome step. It re-binds the same continue and dismiss buttons used by the welcome step,
     * and setOnClickListener replaces the earlier listeners, so the next tap on continue starts
     * engagement creation instead of reopening this step.
     */
    private void setSpeedPassCopyInformation() {
        final MemberAppData memberAppData = MemberAppData.getInstance();

        TextView mssg_2_text = findViewById(R.id.speed_pass_you_were_here);
        mssg_2_text.setVisibility(View.VISIBLE);

        // With dependents the welcome text was already set in onCreate and then hidden by
        // continue, so the member's own first name is only shown here when there are no
        // dependents.
        if (!hasDependents) {
            TextView mssg_1_text = findViewById(R.id.speed_pass_welcome_back);
            String welcomeBackMemberText = String.format(Utils.getSupportedLocale(SpeedPassActivity.this), getString(R.string.welcome_back_member_text), memberAppData.getMemberInfo().getFirstName());

            mssg_1_text.setText(welcomeBackMemberText);
            mssg_1_text.setVisibility(View.VISIBLE);
        }

        String youWereHereMssg = Utils.formatString(this, getString(R.string.you_were_here_text), modality);

        // Override the default SpeedPass string if the member has dependents.
        if (hasDependents && dependentName != null) {
            String youWereHereDepsMssg = getString(R.string.you_were_here_dependent_text);
            youWereHereMssg = Utils.formatString(this, youWereHereDepsMssg, dependentName, modality);
        }

        mssg_2_text.setText(youWereHereMssg);

        // Matchmaker visits show the privacy policy checkbox, which validateAndContinue later
        // checks, and an info icon that opens the legal text.
        if(matchmakerFlow) {
            LinearLayout speedPassLegalEntityLayout = findViewById(R.id.speed_pass_legal_entity);
            CheckBox legalEntityCheckbox = findViewById(R.id.legal_entity_checkbox);
            TextView legalEntityCheckboxText = findViewById(R.id.legal_entity_checkbox_text);
            ImageView legalEntityImage = findViewById(R.id.legal_entity_image);

            speedPassLegalEntityLayout.setVisibility(View.VISIBLE);

            String legalEntityNOPPTitle =  getString(R.string.legal_entity_nopps_title);
            String privacyPolicy = getString(R.string.your_visit_privacy_policies, legalEntityNOPPTitle);

            legalEntityCheckboxText.setText(privacyPolicy);
            legalEntityCheckbox.setContentDescription(privacyPolicy);

            legalEntityImage.setOnClickListener(v -> { MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Privacy Policy");
                    getLegalText(); });

        }

        Button continue_speed_pass_button = findViewById(R.id.continue_speed_pass_button);
        continue_speed_pass_button.setText(getString(R.string.copy_info_text));
        AccessibilityHelper.applyButtonBackground(this, continue_speed_pass_button, R.drawable.btn_green_hi_contrast);

        // Nothing proceeds until validation passes; video visits go through the Wi-Fi check, other
        // modalities create the engagement directly.
        continue_speed_pass_button.setOnClickListener((view) -> {
            MemberAppData.getInstance().getEventTrackerCollection().trackSpeedpass("Copy Information");
            if (validateAndContinue()) {
                if (Modality.isVideoModality(modality)) {
                    checkNetworkBandwidthForVideoVisit();
                } else {
                    createSpeedPassEngagement();
                }
            }
        });

        Button dismiss_speed_pass_button = findViewById(R.id.dismiss_speed_pass_button);
        String noThanks = getString(R.string.no_thanks_text);
        dismiss_speed_pass_button.setText(noThanks);

        // Declining returns RESULT_CODE_NOT_SPEED_PASS to the caller and closes the screen.
        dismiss_speed_pass_button.setOnClickListener((view) -> {
            MemberAppData.getInstance().getEventTrackerCollection().trackSpeedpass("No Thanks");
            setResult(RESULT_CODE_NOT_SPEED_PASS);
            finish();
        });

    }

    /**
     * Shown when eligibility data was judged inaccurate; the message names a dependent when the
     * engagement has a dependent id and includes the support phone number. Confirming hands off to
     * insurance review and finishes, while skipping goes on with the normal payment or start
     * routing.
     */
    private void showEligibilityDataErrorDialog(final EngagementInfo engagementInfo) {
        engagementInfo.setVisitType(appointment);
        final String phoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();

        final String messageToDisplay = engagementInfo.getDependentId() != null ? getString(R.string.edi_error_dependent_eligibility_info, phoneNumber) : getString(R.string.edi_error_eligibility_info, phoneNumber);

        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(Utils.fromHtml(messageToDisplay).toString(), R.string.misc_confirm_info, R.string.misc_skip, false);
        CustomAlertDialogFragment.showDialog(this, ELIGIBILITY_INFO_ERROR_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onNegativeClick(final int which) {
                showPaymentOrStartEngagement(engagementInfo);
            }

            @Override
            public void onPositiveClick(final int which) {
                startReviewInsuranceActivity(engagementInfo);
            }
        });
    }

    /**
     * Started for a result under SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST; a RESULT_OK return is
     * handled in onPostResume, which then calls showPaymentOrStartEngagement.
     */
    private void showHealthPlanSuppressedChargedInfo(EngagementInfo engagementInfo) {
        Log.i(LOG_TAG, "Engagement id: " + engagementInfo.getEngagementId().getEncryptedId()
                + " has Suppressed Charge enabled : " + engagementInfo.getChargeSuppressed());
        engagementInfo.setVisitType(appointment);
        startActivityForResult(HealthPlanSupressChargeInfoActivity.makeIntent(this, engagementInfo), SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST);
    }

    /**
     * The checks run in order and only the first match applies. For example, a zero-cost
     * engagement with no residency check and deferred billing off, outside the matchmaker flow,
     * with tech check enabled for its modality, shows the tech check; mEngagementInfo is stored
     * first so onTechCheckContinue can start it later.
     */
    private void showPaymentOrStartEngagement(EngagementInfo engagementInfo) { // handle start engagement or show payment info activity
        //PaymentInfoActivity is shown for a non zero cost, a required residency check or enabled deferred billing
        Log.i(LOG_TAG, "Engagement id: " + engagementInfo.getEngagementId().getEncryptedId()
                + " has Deferred billing enabled : " + engagementInfo.getEnabledDeferredBilling());
        engagementInfo.setPracticeId(getPracticeId());
        engagementInfo.setVisitType(appointment);
        mEngagementInfo = engagementInfo;

        if (!engagementInfo.isZeroCostEngagement() || engagementInfo.isResidencyCheckRequired() || engagementInfo.getEnabledDeferredBilling()) {
            // The window is hidden before handing off to the payment screen, and this activity
            // finishes so the member does not come back to it.
            setVisible(false);
            startActivity(PaymentInfoActivity.makeIntent(this, engagementInfo, providerInfo, appointment, matchmakerFlow, speedPass, onDemandSpecialty));
            finish();
        } else if (matchmakerFlow) {
            Intent intent = MatchmakerActivity.makeIntent(getApplicationContext(), engagementInfo, onDemandSpecialty, speedPass);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MatchmakerActivity in the task and
            // removes activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (Utils.isTechCheckEnabled(this, engagementInfo.getModality())) {
            showTechCheck();
        } else {
            startEngagementResponderFragment(mEngagementInfo);
        }
    }

    /**
     * The result comes back through onStartVidyoEngagement or onStartVidyoEngagementError.
     * commitAllowingStateLoss lets the add go through even after the activity state has been
     * saved, at the cost of the change not being kept if the activity is later restored.
     */
    private void startEngagementResponderFragment(EngagementInfo engagementInfo) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StartVidyoEngagementResponderFragment fragment = StartVidyoEngagementResponderFragment.newInstance(engagementInfo, true);

        fragmentTransaction.add(fragment, "StartVidyoEngagementResponderFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startReviewInsuranceActivity(final EngagementInfo engagementInfo) {
        engagementInfo.setVisitType(this.appointment);
        // The boolean tells the review screen whether this is a specialty-based visit, and this
        // activity finishes once handed off.
        startActivity(ReviewInsuranceActivity.makeIntent(this, speedPass, engagementInfo, providerInfo, this.appointment, onDemandSpecialty != null, onDemandSpecialty));
        finish();
    }

    /**
     * mEngagementStartedData may be null when the AI chat status check failed; the waiting room
     * intent is built from the stored mEngagementInfo.
     */
    private void startWaitingRoom(EngagementStartedData mEngagementStartedData) {
        Intent intent = Utils.getWaitingRoomIntent(this, mEngagementInfo, providerInfo, false, mEngagementStartedData);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true right away outside the matchmaker flow; in it, an unchecked privacy box shows a
     * dialog and returns false so no engagement is created.
     */
    private boolean validateAndContinue() {
        CheckBox legalEntityCheckbox = findViewById(R.id.legal_entity_checkbox);
        boolean isChecked = true;

        if (matchmakerFlow) {
            if(!legalEntityCheckbox.isChecked()) {

                String legalEntityNOPPTitle =  getString(R.string.legal_entity_nopps_title);
                CustomAlertDialogFragment.showSimpleDialog(this, "privacyDialog", getString(R.string.your_visit_privacy_policy_unchecked, legalEntityNOPPTitle));
                isChecked = false;
            }
        }

        return isChecked;
    }

    /**
     * A RESULT_OK result is only recorded here; the dialogs, activities and fragment transactions
     * it leads to run in onPostResume once the activity is resumed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            LogUtil.d(LOG_TAG, "on activity result called");
            activityResult = requestCode;
            activityResultData = data;

        } else if (CHECK_COST_STATUS.equals(requestCode)) { //This is to handle if Member have clicked back button

            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * Reads all inputs from the Intent and sets up either the dependent welcome step or, without
     * dependents, the copy-information step directly.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        final Intent intent = getIntent();
        dualPane = intent.getBooleanExtra(DUAL_PANE, false);
        provider = intent.getParcelableExtra(PROVIDER);
        providerInfo = intent.getParcelableExtra(PROVIDER_INFO);
        onDemandSpecialty = intent.getParcelableExtra(ONDEMAND_SPECIALTY);
        practice = intent.getParcelableExtra(PRACTICE);
        speedPass = intent.getParcelableExtra(SPEED_PASS);
        matchmakerFlow = (provider == null && onDemandSpecialty != null);
        // Null on a fresh start; after a configuration change it is whatever
        // onRetainCustomNonConfigurationInstance returned.
        engagementResource = (EngagementBuilderResource)getLastCustomNonConfigurationInstance();

        if (speedPass != null) {
            // The SpeedPass must carry an engagement id, as its encrypted id is read without a
            // null check.
            engagementId = speedPass.getEngagementId().getEncryptedId();
            wasVisitCancelled = speedPass.getEngagementCancelled();
            wasVisitWaived = speedPass.getEngagementCostWaived();
            hasDependents = speedPass.getHasDependents();
            modality = speedPass.getModality();
            // Turns the raw modality into the word used in messages: phone and chat get their own
            // strings and any other non-empty value becomes video; an empty or null modality is
            // left as it is.
            if (!TextUtils.isEmpty(modality)) {
                if (Modality.isPhoneModality(modality)) {
                    modality = getString(R.string.speed_pass_visit_modality_phone);
                } else if (Modality.isChatModality(modality)) {
                    modality = getString(R.string.speed_pass_visit_modality_chat);
                } else {
                    modality = getString(R.string.speed_pass_visit_modality_video);
                }
            }
            // Both the dependent and its first name come from the pass, and stay null when the
            // pass names no dependent.
            if (speedPass.getDependent() != null) {
                dependent = speedPass.getDependent();
                dependentName = speedPass.getDependent().getFirstName();
            }
        }

        if (engagementId != null) {
            setContentView(R.layout.speed_pass_fragment);
            setTitle(R.string.speed_pass_title);

            if (hasDependents) {
                String welcomeBackMssg = getString(R.string.welcome_back_text);

                // Override the welcome back text if a dependent name exists.
                if (dependentName != null) {
                    String welcomeBackDepsMssg = getString(R.string.welcome_back_dependent_text);
                    welcomeBackMssg = String.format(Utils.getSupportedLocale(SpeedPassActivity.this),
                            welcomeBackDepsMssg,
                            dependentName);
                }

                TextView mssg_1_text = findViewById(R.id.speed_pass_welcome_back);
                mssg_1_text.setText(welcomeBackMssg);
                mssg_1_text.setVisibility(View.VISIBLE);

                Button continue_speed_pass_button = findViewById(R.id.continue_speed_pass_button);
                Button dismiss_speed_pass_button = findViewById(R.id.dismiss_speed_pass_button);

                TextView mssg_2_text = findViewById(R.id.speed_pass_you_were_here);
                // The view's tag keeps its last seen visibility so the listener below can detect a
                // change on each layout pass.
                mssg_2_text.setTag(mssg_2_text.getVisibility());
                mssg_2_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int currentVisibility = mssg_2_text.getVisibility();
                        int previousVisibility = (int) mssg_2_text.getTag();

                        // Check if the view's visibility has changed
                        if (previousVisibility != currentVisibility) {
                            mssg_2_text.setTag(mssg_2_text.getVisibility());
                            mssg_2_text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }
                });

                AccessibilityHelper.applyButtonBackground(this, continue_speed_pass_button, R.drawable.btn_green_hi_contrast);
                // Hides the welcome text and moves to the copy-information step, which replaces
                // this listener on the same button.
                continue_speed_pass_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mssg_1_text.setVisibility(View.GONE);
                        setSpeedPassCopyInformation();
                    }
                });

                dismiss_speed_pass_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining at the welcome step returns the same result as declining at
                        // the second step.
                        setResult(RESULT_CODE_NOT_SPEED_PASS);
                        finish();
                    }
                });
            } else {
                setSpeedPassCopyInformation();
            }
        } else {
            // Without an engagement id no layout or buttons are set up, so the screen stays empty.
            LogUtil.d(LOG_TAG, "Trying to check for speed pass eligibility on a null engagement");
        }
    }

    /**
     * Handles a result stored by onActivityResult, then clears it so the same result is never
     * handled twice.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.d(LOG_TAG, "onPostResume called");
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // After the cost check the returned engagement info is routed in order: inaccurate primary
        // or dependent subscriber info shows the eligibility dialog, a suppressed charge shows the
        // health plan info, and anything else goes to payment or start.
        if (CHECK_COST_STATUS.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling check eligibility result");

            // Check for eligibility status after 1st engagement API call (Processing)
            final String encodedEngagementInfo = ENGAGEMENT_INFO;
            EngagementInfo engagementInfo = activityResultData.getParcelableExtra(encodedEngagementInfo);

            //This is to handle non accurate eligibility flow
            if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError()) ||
                    EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())) {
                showEligibilityDataErrorDialog(engagementInfo);
                //Health plan suppressed charged info flow
            } else if (engagementInfo.getChargeSuppressed()) {
                showHealthPlanSuppressedChargedInfo(engagementInfo);
            } else {
                showPaymentOrStartEngagement(engagementInfo);
            }
        } else if (SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling the suppress charge on health plan result");
            // The suppressed-charge screen returns the engagement info under the same key, and the
            // flow goes straight on to payment or start.
            EngagementInfo engagementInfo = activityResultData.getParcelableExtra(ENGAGEMENT_INFO);
            showPaymentOrStartEngagement(engagementInfo);
        }

        activityResult = null;
        activityResultData = null;
    }

    /**
     * Pairs with getLastCustomNonConfigurationInstance in onCreate so engagementResource survives
     * a configuration change.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return engagementResource;
    }

    /**
     * Provider, first-available flag and visit type are set before routing, so every later screen
     * sees them. The checks run in order: a FAILED cost status shows an error whose button
     * finishes the screen, PROCESSING starts the cost check for a result, an inaccurate subscriber
     * error shows the eligibility dialog, and anything else, including a null status, goes to
     * payment or start.
     */
    @Override
    public void onSpeedPassEngagementCreated(final EngagementInfo engagementInfo) {
        engagementInfo.setProvider(provider);
        engagementInfo.setFirstAvailableFlow(matchmakerFlow);
        engagementInfo.setVisitType(appointment);

        if (engagementInfo.getCostCalculationStatus() != null && engagementInfo.getCostCalculationStatus().equals("FAILED")) {
            String csrPhoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, getString(R.string.retrieving_costs_error, csrPhoneNumber), new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int which) {
                    finish();
                }

                @Override
                public void onNegativeClick(int which) {

                }
            });
        } else if (engagementInfo.getCostCalculationStatus() != null && engagementInfo.getCostCalculationStatus().equals("PROCESSING")) {
            // Start Check cost activity
            startActivityForResult(CostCheckBeforeEngagementActivity.makeIntent(this, engagementInfo), CHECK_COST_STATUS);
        } else if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError()) ||
                EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())) {
            showEligibilityDataErrorDialog(engagementInfo);
        } else {
            showPaymentOrStartEngagement(engagementInfo);
        }
    }

    /**
     * An offline provider sends the member to the visit-ended screen and finishes; any other error
     * shows a generic network message and leaves the screen open so continue can be tapped again.
     */
    @Override
    public void onSpeedPassEngagementCreatedError(final EngagementInfo engagementInfo, final RestClientErrorReason restClientErrorReason) {
        engagementInfo.setVisitType(appointment);
        if (restClientErrorReason == RestClientErrorReason.PROVIDER_OFFLINE) {
            Intent intent = new Intent(this, VisitEndedActivity.class);
            intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
            startActivity(intent);
            finish();
        } else {
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, Utils.formatMessage(this, getString(R.string.error_network_other),
                    getResources().getString(R.string.app_name)));
        }
    }

    /**
     * The visit is tracked only when a tracker collection exists. A non-empty AI chat status URL
     * adds the status check before the waiting room; otherwise the waiting room opens directly.
     */
    @Override
    public void onStartVidyoEngagement(final EngagementInfo mEngagementInfo, final EngagementStartedData mEngagementStartedData) {

        mEngagementInfo.setVisitType(appointment);
        this.mEngagementInfo = mEngagementInfo;
        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            eventTrackerCollection.trackVisit(mEngagementInfo, mEngagementStartedData);
        }
        if (!TextUtils.isEmpty(mEngagementStartedData.getChatAIStatusUrl())) {
            fetchAIChatStatus(mEngagementStartedData);
        } else {
            startWaitingRoom(mEngagementStartedData);
        }
    }

    /**
     * Each error reason gets its own message; apart from the already-active case, the dialogs keep
     * this screen open.
     */
    @Override
    public void onStartVidyoEngagementError(final EngagementInfo engagementInfo, final RestClientErrorReason restClientErrorReason) {
        engagementInfo.setVisitType(this.appointment);

        if (RestClientErrorReason.ENG_EXPIRED.equals(restClientErrorReason)) {
            // The expired message includes the practice phone only when the Intent carries an
            // appointment with a non-blank practice phone number.
            final Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            String error = getString(R.string.appointment_error_expired);

            if ((appointment != null) && !Utils.isBlank(appointment.getPracticePhoneNumber())) {
                error = getString(R.string.appointment_error_expired_call, appointment.getPracticePhoneNumber());
            }

            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_EXPIRED_DIALOG_TAG, Utils.fromHtml(error).toString());
        } else if (RestClientErrorReason.ENG_INVALID_DISPOSITION.equals(restClientErrorReason)) {
            final Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            // Falls back to the support phone number from the installation configuration when
            // there is no appointment or its practice phone is blank.
            final String practicePhone = (appointment == null) || Utils.isBlank(appointment.getPracticePhoneNumber()) ? MemberAppData.getInstance().getInstallationConfiguration()
                    .getCsrPhoneNumber() : appointment.getPracticePhoneNumber();
            final String errorMessage = getString(R.string.appointment_error_invalid, practicePhone);

            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG, Utils.fromHtml(errorMessage).toString());
        } else if (RestClientErrorReason.ENG_USER_ALREADY_ACTIVE.equals(restClientErrorReason)) {
            // Either button on the already-in-visit dialog closes this screen.
            EngagementUtils.showAlreadyInVisitDialog(this, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onNegativeClick(final int which) {
                    finish();
                }

                @Override
                public void onPositiveClick(final int which) {
                    finish();
                }
            });
        } else if (RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE.equals(restClientErrorReason) || RestClientErrorReason.PROVIDER_BUSY.equals(restClientErrorReason) ||
                RestClientErrorReason.PROVIDER_NOT_AVAILABLE.equals(restClientErrorReason) || RestClientErrorReason.PROVIDER_OFFLINE.equals(restClientErrorReason) ||
                RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE.equals(restClientErrorReason) ||
                RestClientErrorReason.WAITING_ROOM_ACCESS_DENIED.equals(restClientErrorReason)) {
            // All provider-unavailable reasons share one message naming the engagement's provider,
            // taken from its first and last name; both buttons only close the dialog.
            final Provider provider = engagementInfo.getProvider();
            final String providerName = provider.getFirstName() + " " + provider.getLastName();
            String messageToDisplay = getString(R.string.provider_not_available, providerName);
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(Utils.fromHtml(messageToDisplay).toString(), R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onNegativeClick(final int which) {
                    //does nothing
                }

                @Override
                public void onPositiveClick(final int which) {
                    //does nothing
                }
            });
        } else {
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, Utils.formatMessage(this, getString(R.string.error_network_other),
                    getResources().getString(R.string.app_name)));
        }
    }

    /**
     * A failed AI chat status check still continues to the waiting room, just without started
     * data.
     */
    @Override
    public void onStatusFailure() {
        startWaitingRoom(null);
    }

    @Override
    public void onStatusSuccess(EngagementStartedData mEngagementStartedData) {
        startWaitingRoom(mEngagementStartedData);
    }

    /**
     * Uses the engagement info stored by showPaymentOrStartEngagement before the tech check was
     * shown.
     */
    @Override
    public void onTechCheckContinue() {
        startEngagementResponderFragment(mEngagementInfo);
    }
}
