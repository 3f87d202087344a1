/*
 * Runs the member's path from picking who a visit is for, through the intake screens, to creating
 * or updating an engagement and handing off to payment, matchmaker, a tech check or the waiting
 * room. The static makeIntent overloads pack extras that onCreate reads back before it shows
 * GetStartedFragment. Each later step is a listener callback: a screen or headless responder
 * fragment reports back and the activity picks the next fragment or activity. The intake answers
 * build up in the shared engagementResource, and mEngagementInfo holds the engagement once the
 * server returns it. Results from launched activities are stored in onActivityResult and handled
 * in onPostResume.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.activity.setup.EDIHealthPlanFeedControlledActivity;
import com.taldavo.android.member.activity.setup.HealthPlanCardImageActivity;
import com.taldavo.android.member.entities.Admittance;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.billing.EligibilityExceptionType;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.engagement.Allergies;
import com.taldavo.android.member.entities.engagement.Conditions;
import com.taldavo.android.member.entities.engagement.DocumentRecord;
import com.taldavo.android.member.entities.engagement.EngagementBuilderResource;
import com.taldavo.android.member.entities.engagement.Medication;
import com.taldavo.android.member.entities.engagement.Medications;
import com.taldavo.android.member.entities.engagement.Topic;
import com.taldavo.android.member.entities.engagement.Vitals;
import com.taldavo.android.member.entities.healthSummary.HealthSummaryResponse;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pharmacies.AddressContainer;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CheckAIChatStatusResponderFragment;
import com.taldavo.android.member.fragment.DependentHealthSummaryResponderFragment;
import com.taldavo.android.member.fragment.EditAccountResponderFragment;
import com.taldavo.android.member.fragment.EngagementBuilderResponderFragment;
import com.taldavo.android.member.fragment.HealthPlanCardImageResponderFragment;
import com.taldavo.android.member.fragment.HealthSummaryResponderFragment;
import com.taldavo.android.member.fragment.MedicationsResponderFragment;
import com.taldavo.android.member.fragment.StartVidyoEngagementResponderFragment;
import com.taldavo.android.member.fragment.UpdateHealthPlanResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberHealthHistoryResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberMedicationsResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberVitalsResponderFragment;
import com.taldavo.android.member.fragment.UploadDocumentResponderFragment;
import com.taldavo.android.member.fragment.VidyoEngagementResponderFragment;
import com.taldavo.android.member.fragment.VidyoEngagementUpdateResponderFragment;
import com.taldavo.android.member.location.FetchAddressResponderFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckPermissionsActivity;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Activity that handles the "Start Visit" workflow.</p>
 */
public class StartVisitActivity extends IntakeTechCheckPermissionsActivity implements GetStartedFragment.GetStartedListener,
        FetchAddressResponderFragment.FetchAddressListener, EngagementBuilderResponderFragment.OnEngagementBuilderListener,
        YourVisitFragment.YourVisitListener,
        HealthSummaryListener, UpdateMemberHealthHistoryResponderFragment.OnMemberHealthHistoryUpdatedListener,
        MedicalHistoryFragment.MedicalHistoryListener, MedicationsFragment.MedicationsListener,
        VitalsFragment.VitalsListener, MedicationsResponderFragment.OnMedicationsRetrievedListener,
        UpdateMemberMedicationsResponderFragment.OnMemberMedicationsUpdatedListener,
        DependentHealthSummaryResponderFragment.OnDependentHealthSummaryUpdatedListener,
        HealthSummaryResponderFragment.OnHealthSummaryUpdatedListener,
        ReviewInsuranceFragment.ReviewInsuranceListener,
        HealthPlanCardImageResponderFragment.OnHealthPlanCardImageRetrievedListener,
        UpdateHealthPlanResponderFragment.OnHealthPlanUpdatedListener,
        HealthPlanFragment.OnHealthPlanListener,
        VidyoEngagementResponderFragment.OnVidyoEngagementCreatedListener,
        StartVidyoEngagementResponderFragment.OnStartVidyoEngagementListener,
        VidyoEngagementUpdateResponderFragment.OnVidyoEngagementUpdatedListener,
        UpdateMemberVitalsResponderFragment.OnMemberVitalsUpdatedListener,
        CustomAlertDialogFragment.CustomAlertDialogListener,
        UploadDocumentResponderFragment.UploadAttachmentListener,
        CheckAIChatStatusResponderFragment.CheckAIChatStatusListener,
        IntakeTechCheckFragment.IntakeTechCheckListener,
        PrimaryAddressFragment.PrimaryAddressFragmentListener, EditAccountResponderFragment.OnEditAccountListener {

    // Tag for LogUtil and Log calls; protected, so subclasses log under this class's name.
    protected static final String LOG_TAG = StartVisitActivity.class.getName();

    // The engagement being started. Set by showPaymentOrStartEngagement and
    // onStartVidyoEngagement, and read by startEngagementResponderFragment and startWaitingRoom,
    // so one of those setters must run before either reader.
    private EngagementInfo mEngagementInfo;

    // Request code for the cost check activity. Because it is a boxed Integer, code calls equals
    // on the constant; that gives false rather than throwing when activityResult is null.
    private static final Integer CHECK_COST_STATUS = 1000;

    // Fragment tags for the alert dialogs shown by this activity; showing another dialog under the
    // same tag lets the dialog helpers find or replace the earlier one.
    private static final String ENGAGEMENT_EXPIRED_DIALOG_TAG = "EngagementExpiredDialog";
    private static final String ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG = "EngagementInvalidDispositionDialog";
    private static final String ENGAGEMENT_ERROR_DIALOG_TAG = "EngagementErrorDialog";
    private static final String HEALTH_SUMMARY_UNCHECKED_DIALOG_TAG = "HealthSummaryUncheckedDialog";
    private static final String HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG = "HealthPlanCardImageResponderFragment";
    private static final String MEDICATIONS_NOT_FOUND_DIALOG = "MedicationsNotFoundDialogTag";
    private static final String ELIGIBILITY_INFO_ERROR_DIALOG_TAG = "EligibilityInfoErrorDialog";
    private static final String ERROR_DIALOG_TAG_INVALID_PARAM = "ERROR_DIALOG_TAG_INVALID_PARAM";
    private static final String INSURANCE_ERROR_DIALOG_TAG = "EnrollmentErrorDialog";
    private static final String SHOW_DISCLAIMERS_DIALOG_TAG = "showDisclaimersDialog";
    private static final String LEGAL_TEXT_ERROR_DIALOG_TAG = "legalTextError";
    private static final String NO_ADDRESS_ERROR_DIALOG_TAG = "NO_ADDRESS_ERROR_DIALOG_TAG";

    // Request code for the medication picker; its RESULT_OK data carries one Medication that
    // onPostResume adds to the visible MedicationsFragment.
    private static final Integer MEDICATIONS_LIST_RESULT = 1010;
    // Request code for the device integration screen. Unlike the other codes, its result is
    // handled at once in onActivityResult and is never stored for onPostResume.
    private static final Integer CHECK_DEVICE_INTEGRATIONS = 1001;
    // Request code for the suppressed-charge health plan screen; a RESULT_OK result goes on to
    // payment or engagement start in onPostResume.
    private static final Integer SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST = 1011;
    // Extra keys shared by the makeIntent overloads and onCreate. ENGAGEMENT_INFO is also read
    // from result intents and written for VisitEndedActivity.
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String PROVIDER = "provider";
    private static final String PROVIDER_INFO = "providerInfo";
    private static final String DEPENDENTS = "dependents";
    // DEPENDENT, PHONE_NUMBER, GUEST_EMAILS and DEVICE_INTEGRATION_ID are only read back from the
    // device integration screen's result intent.
    private static final String DEPENDENT = "dependent";
    private static final String MEDICATION = "medication";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String GUEST_EMAILS = "guestEmails";
    private static final String DEVICE_INTEGRATION_ID = "deviceIntegrationId";
    private static final String OTHER_PROVIDERS_AVAILABLE = "otherProvidersAvailable";
    private static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";
    private static final String APPOINTMENT = "appointment";
    private static final String TRANSFER_FROM_ENGAGEMENT_ID = "transferFromEngagementId";
    private static final String ONDEMAND_SPECIALTY_ID_FOR_PROVIDER = "onDemandSpecialtyIdForProvider";
    private static final String PRACTICE_ID = "practiceId";
    private static final String AVAILABLE_MODALITIES = "availableModalities";
    private static final String ON_DEMAND_SELECTED_VISIT_MODALITY = "onDemandSelectedVisitModality";

    // Written only by the on-demand specialty makeIntent; onCreate defaults it to false when
    // absent.
    private static final String SHOW_FIRST_AVAILABLE = "showFirstAvailable";
    // Key for the device integration mode. onCreate reads it only when present, and none of the
    // factory methods in this class put it.
    private static final String TYTO_INTEGRATION_FLAG = "deviceIntegrationMode";
    // The only mode value that sends the member to the device integration screen; any other value,
    // or none, skips straight to the engagement builder.
    private static final String STORE_AND_FORWARD_FLAG = "TYTO_STOREANDFORWARD";
    private static final String PRIMARY_ADDRESS_FRAGMENT_TAG = "PRIMARY_ADDRESS_FRAGMENT_TAG";
    private static final String EDIT_ACCOUNT_RESPONDER_TAG = "EDIT_ACCOUNT_RESPONDER_TAG";

    private static final String SPEED_PASS_OFFERED = "speedPassOffered";
    private static final String SHOULD_SHOW_PROVIDER_NOPP = "shouldShowProviderNOPP";
    // Dialog ids given to CustomAlertDialogFragment.newInstance. They come back as the which
    // argument of onPositiveClick, where both finish the activity.
    private static final int ENGAGEMENT_EXPIRED_DIALOG = 0;

    private static final int ENGAGEMENT_INVALID_DISPOSITION_DIALOG = 1;

    // Query parameter name that onReviewInsuranceContinue rewrites in the member's custom consumer
    // homepage URL when the chosen modality changes.
    public static final String MODALITY_SUPPORT = "modalitySupport";

    // Request code of the last RESULT_OK activity result (or CHECK_COST_STATUS), kept until
    // onPostResume handles it and resets it to null.
    private Integer activityResult;
    // Result intent paired with activityResult; also briefly holds the device integration result
    // in onActivityResult.
    private Intent activityResultData;
    private Provider provider;
    private OnDemandSpecialty onDemandSpecialty;
    private ProviderInfo providerInfo;
    private EngagementBuilderResource engagementResource;
    // Passed to the provider-based engagement builder request; the on-demand, appointment and
    // transfer intents always set it to false.
    private boolean otherProvidersAvailable;
    // Copied onto engagementResource once the builder resource arrives.
    private boolean speedPassOffered;
    // Defaults to true when the intent lacks the extra, which is the case for every factory except
    // the two provider-based ones.
    private boolean shouldShowProviderNOPP;
    // Non-null only for intents built from an Appointment. Its presence makes
    // createOrUpdateEngagement send an update rather than a create, and it is stamped as the visit
    // type on each EngagementInfo handled here.
    private Appointment appointment;

    // Set only by the transfer makeIntent; forwarded to the provider-based engagement builder
    // request.
    private Identity transferFromEngagementId;

    private String onDemandSpecialtyIdForProvider;
    private String tytoIntegrationMode;
    // Created empty in onCreate, grows with each device integration id returned from the
    // integration screen, then is attached to engagementResource for shared exams.
    private List<String> sharedDeviceIntegrationIds;
    // Starts from the intent, but onEngagementBuilderRetrieved overwrites it with the practice id
    // from the builder resource when a practice is present.
    private Identity practiceId;
    // The modality chosen on the get-started screen. onReviewInsuranceContinue can replace it, and
    // it is passed to every engagement request built later.
    private Modality selectedVisitModality;
    // Preselected modality for on-demand visits; when non-null, onCreate uses the
    // GetStartedFragment overload that receives it.
    private Modality onDemandSelectedVisitModality;

    // Null whenever the intent had no modality list, for example an appointment or transfer with
    // no modality.
    @Nullable
    private ArrayList<Modality> availableModalities;

    public static Intent makeIntent(final Context context, final Provider provider, final ProviderInfo providerInfo,
                                    final boolean otherProvidersAvailable, final boolean speedPassOffered,
                                    boolean shouldShowProviderNOPP, String onDemandSpecialtyIdForProvider,
                                    Identity practiceId, ArrayList<Modality> availableModalities) {
        // Provider entry point: the visit is always for the signed-in member alone, because the
        // Dependents built here has only the member set and cannot add dependents.
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final Intent intent = new Intent(context, StartVisitActivity.class);
        intent.putExtra(PROVIDER, provider);
        final Dependents defaultDependents = new Dependents();
        defaultDependents.setCanAddDependents(false);
        defaultDependents.setMember(new Dependent(memberAppData.getMemberInfo()));
        intent.putExtra(DEPENDENTS, defaultDependents);
        intent.putExtra(OTHER_PROVIDERS_AVAILABLE, otherProvidersAvailable);
        intent.putExtra(SPEED_PASS_OFFERED, speedPassOffered);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(SHOULD_SHOW_PROVIDER_NOPP, shouldShowProviderNOPP);
        intent.putExtra(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER, onDemandSpecialtyIdForProvider);
        intent.putExtra(PRACTICE_ID, practiceId);
        intent.putParcelableArrayListExtra(AVAILABLE_MODALITIES, availableModalities);
        return intent;
    }

    // Same as the overload above, but uses the caller's Dependents when given one; a null argument
    // falls back to the member-only default.
    public static Intent makeIntent(final Context context, final Provider provider, final ProviderInfo providerInfo,
                                    final Dependents dependents, final boolean otherProvidersAvailable,
                                    final boolean speedPassOffered, boolean shouldShowProviderNOPP, String onDemandSpecialtyIdForProvider,
                                    Identity practiceId, ArrayList<Modality> availableModalities) {
        final Intent intent = new Intent(context, StartVisitActivity.class);
        intent.putExtra(PROVIDER, provider);
        intent.putExtra(OTHER_PROVIDERS_AVAILABLE, otherProvidersAvailable);
        if (null != dependents) {
            intent.putExtra(DEPENDENTS, dependents);
        } else {
            final Dependents defaultDependents = new Dependents();
            defaultDependents.setCanAddDependents(false);
            final Member member = MemberAppData.getInstance().getMemberInfo();
            defaultDependents.setMember(new Dependent(member));
            intent.putExtra(DEPENDENTS, defaultDependents);
        }
        intent.putExtra(SPEED_PASS_OFFERED, speedPassOffered);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(SHOULD_SHOW_PROVIDER_NOPP, shouldShowProviderNOPP);
        intent.putExtra(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER, onDemandSpecialtyIdForProvider);
        intent.putExtra(PRACTICE_ID, practiceId);
        intent.putParcelableArrayListExtra(AVAILABLE_MODALITIES, availableModalities);
        return intent;
    }

    public static Intent makeIntent(final Context context, final OnDemandSpecialty onDemandSpecialty,
                                    final Dependents dependents, final boolean showFirstAvailable,
                                    final boolean speedPassOffered, Identity practiceId, ArrayList<Modality> availableModalities) {
        // Delegates with a null preselected modality. The key is still written with a null value,
        // so onCreate's hasExtra check passes and the read yields null, which ends the same as the
        // key being absent.
        return makeIntent(context, onDemandSpecialty, dependents, showFirstAvailable, speedPassOffered, practiceId, availableModalities, null);
    }

    public static Intent makeIntent(final Context context, final OnDemandSpecialty onDemandSpecialty,
                                    final Dependents dependents, final boolean showFirstAvailable,
                                    final boolean speedPassOffered, Identity practiceId, ArrayList<Modality> availableModalities, Modality onDemandSelectedVisitModality) {
        // On-demand entry point: no PROVIDER or PROVIDER_INFO extras are written, so onCreate's
        // argument check passes only because onDemandSpecialty is non-null.
        final Intent intent = new Intent(context, StartVisitActivity.class);
        intent.putExtra(ONDEMAND_SPECIALTY, onDemandSpecialty);
        intent.putExtra(OTHER_PROVIDERS_AVAILABLE, false);
        intent.putExtra(SHOW_FIRST_AVAILABLE, showFirstAvailable);
        if (null != dependents) {
            intent.putExtra(DEPENDENTS, dependents);
        } else {
            final Dependents defaultDependents = new Dependents();
            defaultDependents.setCanAddDependents(false);
            final Member member = MemberAppData.getInstance().getMemberInfo();
            defaultDependents.setMember(new Dependent(member));
            intent.putExtra(DEPENDENTS, defaultDependents);
        }
        intent.putExtra(SPEED_PASS_OFFERED, speedPassOffered);
        intent.putExtra(PRACTICE_ID, practiceId);
        intent.putParcelableArrayListExtra(AVAILABLE_MODALITIES, availableModalities);
        intent.putExtra(ON_DEMAND_SELECTED_VISIT_MODALITY, onDemandSelectedVisitModality);
        return intent;
    }

    public static Intent makeIntent(final Context context, final Appointment appointment, final ProviderInfo providerInfo) {
        // Appointment entry point; the provider comes from the appointment, and the appointment
        // extra later switches engagement submission to an update.
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final Intent intent = new Intent(context, StartVisitActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(PROVIDER, appointment.getProvider());
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(OTHER_PROVIDERS_AVAILABLE, false);

        final Dependents defaultDependents = new Dependents();
        defaultDependents.setCanAddDependents(false);
        // A visit booked for a dependent lists only that dependent as existing and sets no member;
        // otherwise only the member is set. Adding dependents is disabled either way.
        if (null != appointment.getDependent()) {
            final List<Dependent> existing = new ArrayList<>();
            existing.add(appointment.getDependent());
            defaultDependents.setExisting(existing);
        } else {
            defaultDependents.setMember(new Dependent(memberAppData.getMemberInfo()));
        }
        intent.putExtra(DEPENDENTS, defaultDependents);

        // The appointment's modality becomes a one-element list; without one the extra is left out
        // and onCreate reads null.
        if (null != appointment.getModality()) {
            final ArrayList<Modality> availableModalities = new ArrayList<>();
            availableModalities.add(new Modality(appointment.getModality()));
            intent.putParcelableArrayListExtra(AVAILABLE_MODALITIES, availableModalities);
        }

        return intent;
    }

    public static Intent makeIntent(final Context context, final Provider provider, final ProviderInfo providerInfo,
                                    Identity transferFromEngagementId, final Dependent dependent, final String modality) {
        // Transfer entry point. The same dependent-or-member rule as the appointment overload
        // applies, and the source engagement id is carried for the builder request.
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final Intent intent = new Intent(context, StartVisitActivity.class);
        intent.putExtra(PROVIDER, provider);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(OTHER_PROVIDERS_AVAILABLE, false);
        final Dependents defaultDependents = new Dependents();
        defaultDependents.setCanAddDependents(false);
        if (null != dependent) {
            final List<Dependent> existing = new ArrayList<>();
            existing.add(dependent);
            defaultDependents.setExisting(existing);
        } else {
            defaultDependents.setMember(new Dependent(memberAppData.getMemberInfo()));
        }
        intent.putExtra(DEPENDENTS, defaultDependents);
        intent.putExtra(TRANSFER_FROM_ENGAGEMENT_ID, transferFromEngagementId);

        // A non-null modality string is wrapped as the only available modality; a null one leaves
        // the extra out.
        if (null != modality) {
            final ArrayList<Modality> availableModalities = new ArrayList<>();
            availableModalities.add(new Modality(modality));
            intent.putParcelableArrayListExtra(AVAILABLE_MODALITIES, availableModalities);
        }
        return intent;
    }

    @Override
    public void onFetchAddressDone() {
    }

    // Entry from GetStartedFragment. Phone visits skip the bandwidth check; video visits and a
    // null modality both go through checkNetworkBandwidthForVideoVisit first.
    @Override
    public void onGetStartedContinue(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails, Modality selectedVisitModality) {
        if (null != dependent) {
            LogUtil.d(LOG_TAG, "onGetStartedContinue Called for dependent");
        } else {
            LogUtil.d(LOG_TAG, "onGetStartedContinue Called");
        }
        // Stored before branching because the builder, create and update requests all read this
        // field later.
        this.selectedVisitModality = selectedVisitModality;
        if (selectedVisitModality != null && selectedVisitModality.isPhone()) {
            checkForDeviceIntegrations(dependent, phoneNumber, guestEmails);
        } else {
            checkNetworkBandwidthForVideoVisit(dependent, phoneNumber, guestEmails);
        }
    }

    private void checkNetworkBandwidthForVideoVisit(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        // Without Wi-Fi, this flag decides whether the member may go on after a warning or is
        // stopped.
        boolean limitedVideo = EngagementUtils.isAllowLimitedBandwidthVideo();
        if (!Utils.isWifiConnected(this)) {
            // Two-button warning: the positive button carries on to device integrations, and the
            // negative one does nothing, leaving the member on the get-started screen.
            if (limitedVideo) {
                final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
                final String dialogMessage = StartVisitActivity.this.getString(R.string.provider_details_forceWifiVidyoConnectivity_description);
                params.buildTwoButtonDialog(dialogMessage, R.string.provider_details_wifi_connect, R.string.provider_details_wifi_try_later, true);
                // Both dialog buttons use the same text style.
                int resId = R.style.TextAppearance_TaldaVo_Nano;
                params.setPositiveButtonTextStyleId(resId);
                params.setNegativeButtonTextStyleId(resId);
                CustomAlertDialogFragment.showDialog(this, "wants_wifi", params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int which) {
                        StartVisitActivity.this.checkForDeviceIntegrations(dependent, phoneNumber, guestEmails);
                    }

                    @Override
                    public void onNegativeClick(int which) {

                    }
                });
            } else {
                // Limited-bandwidth video is not allowed, so a one-button notice with no listener
                // is shown and the flow stops here.
                final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
                params.buildOneButtonDialog(R.string.provider_details_wifi_required, R.string.misc_ok, true);
                CustomAlertDialogFragment.showDialog(this, "needs_wifi", params, null);
            }
        } else {
            // On Wi-Fi the video path continues with no dialog.
            checkForDeviceIntegrations(dependent, phoneNumber, guestEmails);
        }
    }

    private void checkForDeviceIntegrations(final Dependent dependent, final String phoneNumber, final ArrayList<String> guestEmails) {
        // Three conditions must all hold to open the integration screen: the installation enables
        // the check, accessibility is off, and the intent chose store-and-forward mode. For
        // example, with accessibility on, the member goes straight to the builder request even
        // when the installation enables integrations.
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final InstallationConfiguration installationConfiguration = memberAppData.getInstallationConfiguration();
        // are device integrations enabled
        if (installationConfiguration.isCheckForIntegrations() && !AccessibilityHelper.isAccessibilityEnabled(this)) {
            // is tyto store and forward mode selected
            if (null != tytoIntegrationMode && tytoIntegrationMode.equals(STORE_AND_FORWARD_FLAG)) {
                // Its result returns to onActivityResult under CHECK_DEVICE_INTEGRATIONS with the
                // dependent, phone, guest emails and an optional device id, so no state is lost by
                // leaving here.
                startActivityForResult(DeviceIntegrationActivity.makeIntent(getApplicationContext(), dependent, phoneNumber, guestEmails), CHECK_DEVICE_INTEGRATIONS);
            } else {
                noIntegrationsToPairWith(dependent, phoneNumber, guestEmails);
            }
        } else {
            noIntegrationsToPairWith(dependent, phoneNumber, guestEmails);
        }
    }

    // Adds the headless engagement builder responder under a fixed tag; its answer comes back in
    // onEngagementBuilderRetrieved. On-demand visits use the specialty overload, and others send
    // the provider, transfer id and otherProvidersAvailable.
    public void noIntegrationsToPairWith(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        if (onDemandSpecialty != null) {
            fragmentTransaction.add(EngagementBuilderResponderFragment.newInstance(onDemandSpecialty, dependent, phoneNumber, guestEmails, selectedVisitModality),
                    "EngagementBuilderResponderTag");
        } else {
            fragmentTransaction.add(
                    EngagementBuilderResponderFragment.newInstance(provider, dependent, transferFromEngagementId, phoneNumber, otherProvidersAvailable, guestEmails, selectedVisitModality),
                    "EngagementBuilderResponderTag");
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so the base class still sees every result, including
        // tech-check permission results it may handle.
        super.onActivityResult(requestCode, resultCode, data);
        // Device integration results are acted on right away. RESULT_FIRST_USER and
        // RESULT_CANCELED both continue to the builder request with the values echoed back, while
        // RESULT_OK takes no action here.
        if (CHECK_DEVICE_INTEGRATIONS.equals(requestCode)) {
            // RESULT_FIRST_USER or RESULT_CANCELED: continue building the engagement
            if ((resultCode == RESULT_FIRST_USER) || (resultCode == RESULT_CANCELED)) {
                activityResultData = data;
                Dependent dependent = activityResultData.getParcelableExtra(DEPENDENT);
                String phoneNumber = activityResultData.getStringExtra(PHONE_NUMBER);
                ArrayList<String> guestEmails = activityResultData.getStringArrayListExtra(GUEST_EMAILS);
                String deviceIntegrationId = activityResultData.getStringExtra(DEVICE_INTEGRATION_ID);
                // The integration screen may return no device id; only a non-null one is recorded
                // for shared exams.
                if (deviceIntegrationId != null) {
                    sharedDeviceIntegrationIds.add(deviceIntegrationId);
                }
                noIntegrationsToPairWith(dependent, phoneNumber, guestEmails);
            }
        } else {
            // Any other request code is stored only on RESULT_OK and handled in onPostResume,
            // where committing fragment transactions after the activity has resumed does not hit
            // the state-loss check.
            if (resultCode == RESULT_OK) {
                LogUtil.d(LOG_TAG, "on activity result called");
                activityResult = requestCode;
                activityResultData = data;
            } else {
                // Cancelling the cost check ends the visit attempt by closing this activity; other
                // non-OK results are ignored.
                if (CHECK_COST_STATUS.equals(requestCode)) {
                    if (RESULT_CANCELED == resultCode) {
                        // disallow entry to visit
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the home icon in the action bar when the theme provides one.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        final MemberAppData memberAppData = MemberAppData.getInstance();

        // Both a device token and an account key are needed. Without them only requestLogin runs,
        // and none of the fields below are initialised.
        if (null == memberAppData.getDeviceToken() || null == memberAppData.getAccountKey()) {
            requestLogin(false);
        } else {

            final Intent intent = getIntent();
            provider = intent.getParcelableExtra(PROVIDER);
            providerInfo = intent.getParcelableExtra(PROVIDER_INFO);
            onDemandSpecialty = intent.getParcelableExtra(ONDEMAND_SPECIALTY);
            final Dependents dependents = intent.getParcelableExtra(DEPENDENTS);
            appointment = intent.getParcelableExtra(APPOINTMENT);
            transferFromEngagementId = intent.getParcelableExtra(TRANSFER_FROM_ENGAGEMENT_ID);
            // Boolean extras fall back to false when a factory did not write them, except
            // shouldShowProviderNOPP below, which defaults to true.
            otherProvidersAvailable = intent.getBooleanExtra(OTHER_PROVIDERS_AVAILABLE, false);
            boolean showFirstAvailable = intent.getBooleanExtra(SHOW_FIRST_AVAILABLE, false);
            speedPassOffered = intent.getBooleanExtra(SPEED_PASS_OFFERED, false);
            // Created fresh on each onCreate; ids gathered before a configuration change are not
            // kept here, only on an already-built engagementResource.
            sharedDeviceIntegrationIds = new ArrayList<>();
            shouldShowProviderNOPP = intent.getBooleanExtra(SHOULD_SHOW_PROVIDER_NOPP, true);
            onDemandSpecialtyIdForProvider = intent.getStringExtra(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER);
            practiceId = intent.getParcelableExtra(PRACTICE_ID);
            availableModalities = intent.getParcelableArrayListExtra(AVAILABLE_MODALITIES);
            // Assigned only when present, so the field stays null for every factory in this class.
            if (null != intent.getStringExtra(TYTO_INTEGRATION_FLAG)) {
                tytoIntegrationMode = intent.getStringExtra(TYTO_INTEGRATION_FLAG);
            }
            if (intent.hasExtra(ON_DEMAND_SELECTED_VISIT_MODALITY)) {
                onDemandSelectedVisitModality = intent.getParcelableExtra(ON_DEMAND_SELECTED_VISIT_MODALITY);
            } else {
                onDemandSelectedVisitModality = null;
            }
            // Every factory writes either provider info or an on-demand specialty; an intent with
            // neither fails fast instead of failing later in the flow.
            if (null == providerInfo && null == onDemandSpecialty) {
                throw new IllegalArgumentException("Both providerinfo and onDemandSpeciality are null");
            }

            // Initial fragments are added only on a fresh start; after recreation the
            // FragmentManager restores the fragments that were showing.
            if (null == savedInstanceState) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Uses the overload that receives the preselected on-demand modality when there is
                // one.
                if (onDemandSelectedVisitModality != null) {
                    transaction.add(android.R.id.content,
                            GetStartedFragment.newInstance(provider, onDemandSpecialty, dependents,
                                    showFirstAvailable, availableModalities, onDemandSelectedVisitModality));
                } else {
                    transaction.add(android.R.id.content,
                            GetStartedFragment.newInstance(provider, onDemandSpecialty, dependents, showFirstAvailable, availableModalities));
                }
                // Headless location responder, kept by tag; its completion callback
                // onFetchAddressDone has no body here.
                transaction.add(new FetchAddressResponderFragment(), "fetchLocationFragment");
                transaction.commit();
            }

            // Retrieve any context that has been saved
            engagementResource = (EngagementBuilderResource) getLastCustomNonConfigurationInstance();
        }
    }

    @Override
    protected void onPostResume() {
        // Handles a result stored by onActivityResult, now that the activity is resumed and
        // fragment commits are allowed.
        super.onPostResume();
        LogUtil.d(LOG_TAG, "onPostResume called");
        final FragmentManager fragmentManager = this.getSupportFragmentManager();

        if (CHECK_COST_STATUS.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling check eligibility result");
            // The cost check returns the updated EngagementInfo, which replaces any earlier copy
            // for the rest of the flow.
            EngagementInfo engagementInfo = activityResultData.getParcelableExtra(ENGAGEMENT_INFO);
            // Inaccurate primary or dependent subscriber data still lets the visit go on, but
            // first offers a chance to correct it. The enum text sits on the equals receiver side,
            // so a null error string just fails the match.
            if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError()) ||
                    EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())) {
                //inaccurate subscriber info, we will still allow them to continue
                showEligibilityDataErrorDialog(engagementInfo);
            } else {
                // If the error is not one of those two, a suppressed charge shows the health plan
                // screen first, and everything else continues to payment or start.
                if (engagementInfo.getChargeSuppressed()) {
                    //charge is suppressed, show the health plan info first
                    showHealthPlanSuppressedChargedInfo(engagementInfo);
                } else {
                    showPaymentOrStartEngagement(engagementInfo);
                }
            }
        } else if (MEDICATIONS_LIST_RESULT.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling medications list result");
            final Fragment current = fragmentManager.findFragmentById(android.R.id.content);
            // The picked medication is added only if the medications screen is still the fragment
            // in the content container; otherwise the pick is dropped.
            if (current instanceof MedicationsFragment) {
                final Medication medication = activityResultData.getParcelableExtra(MEDICATION);
                ((MedicationsFragment) current).addMedication(medication);
            }
        } else if (SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST.equals(activityResult)) {
            LogUtil.d(LOG_TAG, "handling the suppress charge on health plan result");
            // Returning from the suppressed-charge screen resumes at payment or start with the
            // EngagementInfo it sent back.
            EngagementInfo engagementInfo = activityResultData.getParcelableExtra(ENGAGEMENT_INFO);
            showPaymentOrStartEngagement(engagementInfo);
        }

        // Reset so a later resume without a new result does not handle the same result again.
        activityResult = null;
        activityResultData = null;
    }

    /**
     * Launches the Payment Info activity, or starts the engagement when no payment is needed
     *
     * @param engagementInfo engagement to continue
     */
    private void showPaymentOrStartEngagement(EngagementInfo engagementInfo) {
        // Stamps the practice id and visit type, then stores the engagement in mEngagementInfo so
        // the tech check and start responder can use it later.
        Log.i(LOG_TAG, "Engagement id: " + engagementInfo.getEngagementId().getEncryptedId() + " has Deferred billing enabled : " + engagementInfo.getEnabledDeferredBilling());
        engagementInfo.setPracticeId(practiceId);
        engagementInfo.setVisitType(appointment);
        mEngagementInfo = engagementInfo;
        // Payment is shown when any one of deferred billing, a non-zero cost, or a residency check
        // applies. For example, a zero-cost engagement with neither of the other flags skips
        // payment and goes to matchmaker, tech check or direct start.
        if (engagementInfo.getEnabledDeferredBilling() || !engagementInfo.isZeroCostEngagement() || engagementInfo.isResidencyCheckRequired()) {
            //fire off the payment activity
            setVisible(false);
            // The boolean marks a first-available flow: no specific provider but an on-demand
            // specialty.
            startActivity(PaymentInfoActivity.makeIntent(this, engagementInfo, providerInfo, appointment, (provider == null) && (onDemandSpecialty != null), onDemandSpecialty));
            finish();
        } else {
            // With no provider assigned in an on-demand flow, matchmaker picks one; otherwise a
            // tech check runs when enabled for the engagement's modality, and the engagement
            // starts directly if not.
            if ((engagementInfo.getProvider() == null) && (onDemandSpecialty != null)) {
                //if the engagementinfo doesn't have a provider, go to matchmaker
                startMatchmaker(engagementInfo);
            } else if (Utils.isTechCheckEnabled(this, engagementInfo.getModality())) {
                showTechCheck();
            } else {
                startEngagementResponderFragment();
            }
        }
    }

    @Override
    public void onTechCheckContinue() {
        // Called after the tech check passes; depends on mEngagementInfo already set by
        // showPaymentOrStartEngagement.
        startEngagementResponderFragment();
    }

    @Override
    public void onPrimaryAddressContinue(@Nullable AddressContainer address) {
        // Copies the entered primary address onto the cached member and saves it through the edit
        // account responder. Nothing happens when the address, member or installation
        // configuration is null.
        final Member member = MemberAppData.getInstance().getMemberInfo();
        final InstallationConfiguration installationConfiguration = MemberAppData.getInstance().getInstallationConfiguration();
        if (null != address && null != member && null != installationConfiguration) {
            // The state is looked up inside the matched country; an unknown country code clears
            // both country and state on the member.
            final Country addressCountry = installationConfiguration.getCountry(address.getCountryCode());
            if (null != addressCountry) {
                member.setAddressCountry(addressCountry);
                member.setAddressState(installationConfiguration.getState(addressCountry.getCode(), address.getStateCode()));
            } else {
                member.setAddressCountry(null);
                member.setAddressState(null);
            }
            member.setAddress1(address.getAddress1().trim());
            member.setAddress2(address.getAddress2().trim());
            member.setCity(address.getCity().trim());
            member.setZipCode(address.getZip().trim());
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Any earlier edit responder is removed so only one request is attached under the tag.
            // Success arrives in onEditAccountUpdated, which resumes the intake screens.
            Fragment editResponder = fm.findFragmentByTag(EDIT_ACCOUNT_RESPONDER_TAG);
            if (null != editResponder) {
                fragmentTransaction.remove(editResponder);
            }

            editResponder = EditAccountResponderFragment.newInstance("", "");
            fragmentTransaction.add(editResponder, EDIT_ACCOUNT_RESPONDER_TAG);
            fragmentTransaction.commit();
        }
    }

    private void startEngagementResponderFragment() {
        // Starts the engagement from mEngagementInfo and reports to onStartVidyoEngagement or
        // onStartVidyoEngagementError.
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(StartVidyoEngagementResponderFragment.newInstance(mEngagementInfo, true), "StartVidyoEngagementResponderFragment");
        // Allows the commit even after state is saved, since this can run from dialog and tech
        // check callbacks; the transaction would then be lost if the activity were restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startMatchmaker(EngagementInfo engagementInfo) {
        // Hands the engagement to the matchmaker activity. CLEAR_TOP drops any activities above an
        // existing matchmaker activity in the task, and this activity then finishes.
        engagementInfo.setVisitType(appointment);
        final Intent intent = MatchmakerActivity.makeIntent(this, engagementInfo, onDemandSpecialty);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Show custom dialog for when suppressed charge is returned.
     */
    private void showHealthPlanSuppressedChargedInfo(EngagementInfo engagementInfo) {
        // The suppressed-charge screen returns under SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST; only a
        // RESULT_OK result continues, in onPostResume, using the EngagementInfo it sends back.
        Log.i(LOG_TAG, "Engagement id: " + engagementInfo.getEngagementId().getEncryptedId() + " has Suppressed Charge enabled : " + engagementInfo.getChargeSuppressed());
        engagementInfo.setVisitType(appointment);
        startActivityForResult(HealthPlanSupressChargeInfoActivity.makeIntent(this, engagementInfo), SUPPRESS_CHARGE_HEALTH_PLAN_REQUEST);
    }

    /**
     * Display a error dialog that informs the member of invalid past history or insurance information.
     *
     * @param engagementInfo Engagement info to continue
     */
    private void showEligibilityDataErrorDialog(EngagementInfo engagementInfo) {
        // Stamps the visit type before the dialog so either button passes a complete engagement
        // on.
        engagementInfo.setVisitType(appointment);
        //setup the message body
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final InstallationConfiguration installationConfiguration = memberAppData.getInstallationConfiguration();
        final String csrPhoneNumber = installationConfiguration.getCsrPhoneNumber();
        // The dependent wording is used when the engagement has a dependent id; both messages
        // include the installation's CSR phone number.
        String bodyMessage = engagementInfo.getDependentId() != null ? getString(R.string.edi_error_dependent_eligibility_info, csrPhoneNumber) : getString(R.string.edi_error_eligibility_info, csrPhoneNumber);
        CustomAlertDialogBuilderParams dialogBuilderParams = new CustomAlertDialogBuilderParams();
        // The HTML-formatted message is reduced to plain text for the dialog body.
        dialogBuilderParams.buildTwoButtonDialog(Utils.fromHtml(bodyMessage).toString(), R.string.misc_confirm_info, R.string.misc_skip, false);
        CustomAlertDialogFragment.showDialog(this, ELIGIBILITY_INFO_ERROR_DIALOG_TAG, dialogBuilderParams,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int which) {
                        // Confirm leads to the insurance review activity, which finishes this one;
                        // Skip goes on to payment or start as if there were no error.
                        startReviewInsuranceActivity(engagementInfo);
                    }

                    @Override
                    public void onNegativeClick(int which) {
                        showPaymentOrStartEngagement(engagementInfo);
                    }
                });
    }

    /**
     * Launches ReviewInsurance Activity for eligibilityInformation
     */
    private void startReviewInsuranceActivity(EngagementInfo engagementInfo) {
        // Hands the rest of the flow to the insurance review activity with the same
        // first-available flag as the payment screen, then finishes.
        engagementInfo.setVisitType(appointment);
        startActivity(ReviewInsuranceActivity.makeIntent(this, engagementInfo, providerInfo, appointment, (provider == null) && (onDemandSpecialty != null), onDemandSpecialty));
        finish();
    }

    @Override
    public void onStartVidyoEngagement(EngagementInfo engagementInfo, EngagementStartedData engagementStartedData) {
        // The engagement has started: it is stored for startWaitingRoom and tracked when a tracker
        // collection exists.
        engagementInfo.setVisitType(appointment);
        this.mEngagementInfo = engagementInfo;
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final EventTrackerCollection eventTrackerCollection = memberAppData.getEventTrackerCollection();
        if (null != eventTrackerCollection) {
            eventTrackerCollection.trackVisit(engagementInfo, engagementStartedData);
        }
        // A non-empty AI chat status URL sends the flow through the status check first;
        // onStatusSuccess and onStatusFailure both end in the waiting room.
        if (!TextUtils.isEmpty(engagementStartedData.getChatAIStatusUrl())) {
            fetchAIChatStatus(engagementStartedData);
        } else {
            startWaitingRoom(engagementStartedData);
        }
    }

    // Headless responder that reports to onStatusSuccess or onStatusFailure.
    private void fetchAIChatStatus(EngagementStartedData engagementStartedData) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(CheckAIChatStatusResponderFragment.newInstance(engagementStartedData),
                "CheckAIChatStatusResponderFragmentTag");
        transaction.commit();
    }

    /**
     * Method to invoke waiting room
     */
    private void startWaitingRoom(EngagementStartedData engagementStartedData) {
        // start the wait activity
        final boolean isPhone = !Modality.isChatModality(mEngagementInfo.getModality());
        // isPhone is true for every modality except chat. engagementStartedData is null when the
        // AI chat status check failed.
        startActivity(Utils.getWaitingRoomIntent(this, mEngagementInfo, providerInfo, isPhone, engagementStartedData));
        finish();
    }

    @Override
    public void onVidyoEngagementCreated(EngagementInfo engagementInfo) {
        // Handles the new engagement according to its cost calculation status. "FAILED" shows an
        // error whose OK finishes the activity. "PROCESSING" waits in the cost check activity,
        // whose result returns through onActivityResult and onPostResume. A null or any other
        // status goes straight to the eligibility check and payment or start.
        engagementInfo.setVisitType(appointment);

        // The status null check comes first, so an engagement without a status reaches the last
        // branch.
        if ((engagementInfo.getCostCalculationStatus() != null) && engagementInfo.getCostCalculationStatus().equals("FAILED")) {
            final MemberAppData memberAppData = MemberAppData.getInstance();
            final InstallationConfiguration installationConfiguration = memberAppData.getInstallationConfiguration();
            final String csrPhoneNumber = installationConfiguration.getCsrPhoneNumber();
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, getString(R.string.retrieving_costs_error, csrPhoneNumber),
                    new CustomAlertDialogFragment.CustomAlertDialogListener() {
                        @Override
                        public void onPositiveClick(int which) {
                            finish();
                        }

                        @Override
                        public void onNegativeClick(int which) {
                            //nothing to do here
                        }
                    });
        } else if ((engagementInfo.getCostCalculationStatus() != null) && engagementInfo.getCostCalculationStatus().equals("PROCESSING")) {
            //cost calculation is still in progress, wait for it in the cost check activity
            startActivityForResult(CostCheckBeforeEngagementActivity.makeIntent(this, engagementInfo), CHECK_COST_STATUS);
        } else {
            //if inaccurate subscriber info, show an error dialog and continue
            if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError()) ||
                    EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())) {
                showEligibilityDataErrorDialog(engagementInfo);
            } else {
                showPaymentOrStartEngagement(engagementInfo);
            }
        }
    }

    @Override
    public void onVidyoEngagementUpdated(EngagementInfo engagementInfo) {
        // Appointment counterpart of the creation callback, reached through updateEngagement; the
        // cost status and eligibility handling match it branch for branch.
        engagementInfo.setVisitType(appointment);

        if ((engagementInfo.getCostCalculationStatus() != null) && engagementInfo.getCostCalculationStatus().equals("FAILED")) {
            final MemberAppData memberAppData = MemberAppData.getInstance();
            final InstallationConfiguration installationConfiguration = memberAppData.getInstallationConfiguration();
            final String csrPhoneNumber = installationConfiguration.getCsrPhoneNumber();
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, getString(R.string.retrieving_costs_error, csrPhoneNumber),
                    new CustomAlertDialogFragment.CustomAlertDialogListener() {
                        @Override
                        public void onPositiveClick(int which) {
                            finish();
                        }

                        @Override
                        public void onNegativeClick(int which) {
                            //nothing to do here
                        }
                    });
        } else if ((engagementInfo.getCostCalculationStatus() != null) && engagementInfo.getCostCalculationStatus().equals("PROCESSING")) {
            //cost calculation is still in progress, wait for it in the cost check activity
            startActivityForResult(CostCheckBeforeEngagementActivity.makeIntent(this, engagementInfo), CHECK_COST_STATUS);
        } else {

            //if inaccurate subscriber info, show an error dialog and continue
            if (EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError()) ||
                    EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(engagementInfo.getEligRequestError())) {
                showEligibilityDataErrorDialog(engagementInfo);
            } else {
                showPaymentOrStartEngagement(engagementInfo);
            }
        }
    }

    @Override
    public void onVidyoEngagementCreatedError(final EngagementInfo engagementInfo,
                                              final RestClientErrorReason restClientErrorReason) {
        // Only PROVIDER_OFFLINE changes screens here, to VisitEndedActivity with the engagement;
        // other creation errors leave the current screen as it is.
        engagementInfo.setVisitType(appointment);

        if (restClientErrorReason == RestClientErrorReason.PROVIDER_OFFLINE) {
            // start the visit ended activity
            Intent intent = new Intent(this, VisitEndedActivity.class);
            intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onVidyoEngagementUpdatedError(final EngagementInfo engagementInfo,
                                              final RestClientErrorReason restClientErrorReason) {
        // Update errors: an offline provider ends the visit, while an expired engagement or an
        // invalid disposition shows a dialog whose OK finishes the activity through
        // onPositiveClick.
        engagementInfo.setVisitType(appointment);

        if (restClientErrorReason == RestClientErrorReason.PROVIDER_OFFLINE) {
            // Start the visit ended activity
            Intent intent = new Intent(this, VisitEndedActivity.class);
            intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
            startActivity(intent);
            finish();
        } else if (RestClientErrorReason.ENG_EXPIRED.equals(restClientErrorReason)) {
            // show dialog indicating expired
            FragmentTransaction fragmentTransaction = getFragmentTransaction(ENGAGEMENT_EXPIRED_DIALOG_TAG);
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            // if we have appointment and appointment practice phone number, go with that, otherwise the generic message
            Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            String expired = null != appointment && !Utils.isBlank(appointment.getPracticePhoneNumber())
                    ? getString(R.string.appointment_error_expired_call, appointment.getPracticePhoneNumber())
                    : getString(R.string.appointment_error_expired);
            params.buildOneButtonDialog(Utils.fromHtml(expired).toString(), R.string.misc_ok, false);
            CustomAlertDialogFragment dialog = CustomAlertDialogFragment.newInstance(ENGAGEMENT_EXPIRED_DIALOG, params);
            // The activity itself listens, so OK arrives at onPositiveClick with
            // ENGAGEMENT_EXPIRED_DIALOG and finishes.
            dialog.setListener(this);
            dialog.show(fragmentTransaction, ENGAGEMENT_EXPIRED_DIALOG_TAG);
        } else if (RestClientErrorReason.ENG_INVALID_DISPOSITION.equals(restClientErrorReason)) {

            FragmentTransaction fragmentTransaction = getFragmentTransaction(ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG);
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();

            //Display the practice phone number, otherwise use CSR
            Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            // Prefers the practice phone number and falls back to the installation's CSR number,
            // so the message always has a number to call.
            String phoneNumber = null != appointment && !Utils.isBlank(appointment.getPracticePhoneNumber())
                    ? appointment.getPracticePhoneNumber()
                    : MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            String invalid = getString(R.string.appointment_error_invalid, phoneNumber);
            params.buildOneButtonDialog(Utils.fromHtml(invalid).toString(), R.string.misc_ok, false);
            CustomAlertDialogFragment dialog = CustomAlertDialogFragment.newInstance(ENGAGEMENT_INVALID_DISPOSITION_DIALOG, params);
            dialog.setListener(this);
            dialog.show(fragmentTransaction, ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG);
        }

    }

    private FragmentTransaction getFragmentTransaction(final String fragmentTag) {
        // Builds a transaction for showing a dialog: any fragment already under the tag is removed
        // first, and the entry goes on the back stack, so Back pops the dialog.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment previousFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (null != previousFragment) {
            fragmentTransaction.remove(previousFragment);
        }
        fragmentTransaction.addToBackStack(null);
        return fragmentTransaction;
    }

    @Override
    public void onStartVidyoEngagementError(final EngagementInfo engagementInfo,
                                            final RestClientErrorReason restClientErrorReason) {
        // Errors from starting an engagement, each mapped to a dialog. Expired and invalid
        // disposition use the activity as listener, an already-active member is closed out,
        // provider availability problems inform without leaving, and any other reason shows a
        // generic network error.
        engagementInfo.setVisitType(appointment);

        if (RestClientErrorReason.ENG_EXPIRED.equals(restClientErrorReason)) {
            final Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            final String expired;
            // Practice phone number when the appointment has a non-blank one, generic expiry text
            // otherwise.
            if (null != appointment && !Utils.isBlank(appointment.getPracticePhoneNumber())) {
                expired = getString(R.string.appointment_error_expired_call, appointment.getPracticePhoneNumber());
            } else {
                expired = getString(R.string.appointment_error_expired);
            }
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_EXPIRED_DIALOG_TAG,
                    Utils.fromHtml(expired).toString(), this);
        } else if (RestClientErrorReason.ENG_INVALID_DISPOSITION.equals(restClientErrorReason)) {
            Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            String phoneNumber = null != appointment && !Utils.isBlank(appointment.getPracticePhoneNumber())
                    ? appointment.getPracticePhoneNumber()
                    : MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            String invalid = getString(R.string.appointment_error_invalid, phoneNumber);
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_INVALID_DISPOSITION_DIALOG_TAG,
                    Utils.fromHtml(invalid).toString(), this);
        } else if (RestClientErrorReason.ENG_USER_ALREADY_ACTIVE.equals(restClientErrorReason)) {
            // Both buttons of the already-in-visit dialog finish this activity.
            EngagementUtils.showAlreadyInVisitDialog(this, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int which) {
                    StartVisitActivity.this.finish();
                }

                @Override
                public void onNegativeClick(int which) {
                    StartVisitActivity.this.finish();
                }
            });
        } else if (RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE.equals(restClientErrorReason) ||
                RestClientErrorReason.PROVIDER_BUSY.equals(restClientErrorReason) || RestClientErrorReason.PROVIDER_NOT_AVAILABLE.equals(restClientErrorReason) ||
                RestClientErrorReason.PROVIDER_OFFLINE.equals(restClientErrorReason) || RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE.equals(restClientErrorReason) ||
                RestClientErrorReason.WAITING_ROOM_ACCESS_DENIED.equals(restClientErrorReason)) {
            // The message names the provider from the engagement, as first and last name joined by
            // one space. Both buttons are no-ops, so the member stays on the current screen.
            Provider provider = engagementInfo.getProvider();
            String providerName = provider.getFirstName() + " " + provider.getLastName();
            String alreadyInVisitMessage = getString(R.string.provider_not_available, providerName);
            final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(Utils.fromHtml(alreadyInVisitMessage).toString(), R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, params,
                    new CustomAlertDialogFragment.CustomAlertDialogListener() {
                        @Override
                        public void onPositiveClick(int which) {

                        }

                        @Override
                        public void onNegativeClick(int which) {

                        }
                    });
        } else {
            // Fallback for every other reason; the app name is filled into the generic network
            // error text.
            final String networkError = Utils.formatMessage(this, getString(R.string.error_network_other),
                    this.getResources().getString(R.string.app_name));
            CustomAlertDialogFragment.showSimpleDialog(this, ENGAGEMENT_ERROR_DIALOG_TAG, networkError);
        }
    }

    @Override
    public void onEngagementBuilderRetrieved(final EngagementBuilderResource engagementResource) {
        LogUtil.d(LOG_TAG, "onEngagementBuilderRetrieved Called");
        // Blocks are checked in order: a "noRelationship" block reason, an "other" block reason,
        // then a "poolConstrained" warning, which reuses the "other" message. Any one of them
        // stops the flow with a dialog and leaves engagementResource unchanged.
        final Admittance admittance = engagementResource.getAdmittance();
        if (null != admittance && "noRelationship".equals(admittance.getBlockReason())) {
            CustomAlertDialogFragment.showSimpleDialog(this, "error_block_no_relationship",
                    R.string.providerDetails_block_noRelationship);
        } else if (null != admittance && "other".equals(admittance.getBlockReason())) {
            CustomAlertDialogFragment.showSimpleDialog(this, "error_block_other",
                    R.string.providerDetails_block_other);
        } else if (null != admittance && "poolConstrained".equals(admittance.getWarning())) {
            CustomAlertDialogFragment.showSimpleDialog(this, "error_block_poolConstrained",
                    R.string.providerDetails_block_other);
        } else {
            // From here on engagementResource is the shared record of intake answers; later
            // callbacks write into it and the create or update request sends it.
            this.engagementResource = engagementResource;
            this.engagementResource.setSpeedPassOffered(speedPassOffered);
            // The first-available flag is true exactly when the visit came from an on-demand
            // specialty.
            this.engagementResource.setFirstAvailableFlow(onDemandSpecialty != null);
            if (null != this.engagementResource.getPractice()) {
                practiceId = this.engagementResource.getPractice().getId();
            }
            // The null check covers the login path in onCreate, where this list is never created.
            if (sharedDeviceIntegrationIds != null) {
                this.engagementResource.setDeviceIntegrationIdsForSharedExams(sharedDeviceIntegrationIds);
            }
            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            setTitle(R.string.your_visit_title);
            // The wait screen is used only when all four intake sections are disabled; if even one
            // is enabled, YourVisitFragment gets false.
            final boolean showWaitScreen = !this.engagementResource.isAllergiesEnabled() &&
                    !this.engagementResource.isConditionsEnabled() &&
                    !this.engagementResource.isMedicationsEnabled() &&
                    !this.engagementResource.isVitalsEnabled();
            // Replaced under YourVisitFragment.TAG so document upload callbacks can find it with
            // getYourVisitFragment; the back stack entry lets Back return to the get-started
            // screen.
            fragmentTransaction.replace(android.R.id.content, YourVisitFragment.newInstance(this.engagementResource, provider, onDemandSpecialty, showWaitScreen, shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, selectedVisitModality), YourVisitFragment.TAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onYourVisitContinue(Pharmacy pharmacy, List<Topic> topics, String otherTopic, ArrayList<String> triageAnswers, final Boolean shareHealthSummary, final Boolean emailSummary, String feedbackAnswer) {
        LogUtil.d(LOG_TAG, "onYourVisitContinue Called");
        // Writes the answers from the visit screen into engagementResource. Null Boolean flags
        // keep the values already there.
        engagementResource.setPharmacy(pharmacy);
        engagementResource.setTopics(topics);
        engagementResource.setOtherTopic(otherTopic);
        engagementResource.setFeedbackAnswer(feedbackAnswer);
        engagementResource.setTriageAnswers(triageAnswers);
        if (null != shareHealthSummary) {
            engagementResource.setShareHealthSummary(shareHealthSummary);
        }
        if (null != emailSummary) {
            engagementResource.setEmailSummary(emailSummary);
        }
        // A retail pharmacy needs a patient address when the resource requires one. The member is
        // sent to the primary address screen and this call returns early; the flow resumes later
        // through onEditAccountUpdated.
        if (engagementResource.isPatientAddressRequired() && null != pharmacy && "Retail".equalsIgnoreCase(pharmacy.getPharmacyType())) {
            showAddressRequiredErrorDialog(new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int which) {
                    showPrimaryAddressFragment();
                }

                @Override
                public void onNegativeClick(int which) {
                    //nothing to do here
                }
            });
            return;
        }
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final EventTrackerCollection eventTrackerCollection = memberAppData.getEventTrackerCollection();
        if (null != eventTrackerCollection) {
            // Tracks the chosen pharmacy type, or null when no pharmacy was picked.
            eventTrackerCollection.trackPharmacyInitiation(null != pharmacy ? pharmacy.getPharmacyType() : null);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        showNextAfterYourVisit(fragmentManager);
    }

    private void showPrimaryAddressFragment() {
        // The address screen is added over the current content without a back stack entry; the
        // next intake step uses replace on the same container, which removes it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, PrimaryAddressFragment.newInstance(), PRIMARY_ADDRESS_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    private void showAddressRequiredErrorDialog(final CustomAlertDialogFragment.CustomAlertDialogListener listener) {
        // One-button dialog with a title; its button opens the primary address screen through the
        // listener passed in.
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        final String addressRequiredTitle = getString(R.string.primary_address_required_dialog_title);
        params.buildOneButtonDialog(getString(R.string.primary_address_required_dialog_body), R.string.button_text_primary_address, false);
        params.setTitleText(addressRequiredTitle);
        CustomAlertDialogFragment.showDialog(this, NO_ADDRESS_ERROR_DIALOG_TAG, params, listener);
    }

    /**
     * Shows the next screen on your visit submit
     */
    private void showNextAfterYourVisit(final FragmentManager fragmentManager) {
        // First link of the intake chain: medical history, medications, vitals, then insurance
        // review. Each step shows its screen when enabled and otherwise calls the next step
        // directly.
        if (null != engagementResource.getDependent()) {
            LogUtil.d(LOG_TAG, "showNextAfterYourVisit called for dependent");
        } else {
            LogUtil.d(LOG_TAG, "showNextAfterYourVisit called");
        }
        if (engagementResource.isAllergiesEnabled() || engagementResource.isConditionsEnabled()) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The topic is hidden on the history screen when no medications or vitals screen
            // follows.
            final boolean hideTopic = !engagementResource.isMedicationsEnabled() && !engagementResource.isVitalsEnabled();
            final Conditions conditions = new Conditions(engagementResource.getConditions());
            final Allergies allergies = new Allergies(engagementResource.getAllergies());
            final MedicalHistoryFragment medicalHistoryFragment =
                    MedicalHistoryFragment.newInstance(conditions, allergies, onDemandSpecialty, hideTopic,
                            null != engagementResource.getDependent(), engagementResource.isShowNKDAToggle(), engagementResource.getNkdaTermInfo());
            // Each intake screen replaces the content and adds a back stack entry, so Back walks
            // back through the earlier screens.
            fragmentTransaction.replace(android.R.id.content, medicalHistoryFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            showNextAfterMedicalHistory(fragmentManager);
        }
    }

    /**
     * Sends an engagement update request
     */
    private void updateEngagement() {
        // Appointment path: sends the updated engagement, with the appointment and chosen
        // modality, to the update responder, which calls onVidyoEngagementUpdated or
        // onVidyoEngagementUpdatedError.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(
                VidyoEngagementUpdateResponderFragment.newInstance(provider, engagementResource, appointment, selectedVisitModality),
                "VidyoEngagementUpdateResponderFragment");
        transaction.commit();
    }

    /**
     * Creates an engagement
     */
    private void createEngagement() {
        // Non-appointment path: the on-demand flow creates by specialty and the provider flow by
        // provider; the result arrives in onVidyoEngagementCreated or
        // onVidyoEngagementCreatedError.
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        Fragment vidyoEngagementResponderFragment;
        if (onDemandSpecialty != null) {
            vidyoEngagementResponderFragment = VidyoEngagementResponderFragment.newInstance(onDemandSpecialty, engagementResource, selectedVisitModality);
        } else {
            vidyoEngagementResponderFragment = VidyoEngagementResponderFragment.newInstance(provider, engagementResource, selectedVisitModality);
        }
        fragmentTransaction.add(vidyoEngagementResponderFragment, "VidyoEngagementResponderFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onHealthPlanUpdated(final Subscription subscription) {
        // A saved or an unchanged health plan both lead to submitting the engagement.
        createOrUpdateEngagement();
    }

    @Override
    public void onHealthPlanNotModified() {
        createOrUpdateEngagement();
    }

    private void createOrUpdateEngagement() {
        // The appointment field alone decides update versus create.
        if (null != appointment) {
            updateEngagement();
        } else {
            createEngagement();
        }
    }

    @Override
    public void onHealthPlanUpdatedError(final Subscription subscription, final RestClientEnrollmentError error) {
        LogUtil.d(LOG_TAG, "onHealthPlanUpdatedError Called");
        // A feed-controlled plan opens its own screen and an enrollment error shows the server
        // message, or a default one when the message is empty. Other reasons only log the call.
        final RestClientErrorReason olcError = error.getOlcError();
        if (olcError == RestClientErrorReason.VALIDATION_HP_FEED_CONTROLLED) {
            final Intent intent = new Intent(this, EDIHealthPlanFeedControlledActivity.class);
            startActivity(intent);
        } else if (olcError == RestClientErrorReason.VALIDATION_ENROLLMENT_ERROR) {
            final String message;
            if (TextUtils.isEmpty(error.getMessage())) {
                message = getString(R.string.health_plan_update_error);
            } else {
                message = error.getMessage();
            }
            CustomAlertDialogFragment.showSimpleDialog(this, INSURANCE_ERROR_DIALOG_TAG, message);
        }
    }

    @Override
    public void onHealthPlanUpdatedPerformEligibilityCheck(final Subscription subscription, final EligibilityRequest request) {
        LogUtil.d(LOG_TAG, "onHealthPlanUpdatedPerformEligibilityCheck Called");
        // An eligibility check request at this point does not go on to the engagement; it shows
        // the generic health plan update error.
        CustomAlertDialogFragment.showSimpleDialog(this, INSURANCE_ERROR_DIALOG_TAG, R.string.health_plan_update_error);
    }

    private void showNextAfterMedicalHistory(final FragmentManager fragmentManager) {
        if (null != engagementResource.getDependent()) {
            LogUtil.d(LOG_TAG, "showNextAfterMedicalHistory called for dependent");
        } else {
            LogUtil.d(LOG_TAG, "showNextAfterMedicalHistory called");
        }

        // The medications header is hidden when no vitals screen follows.
        if (engagementResource.isMedicationsEnabled()) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            final boolean hideHeader = !engagementResource.isVitalsEnabled();
            fragmentTransaction.replace(android.R.id.content,
                    MedicationsFragment.newInstance(engagementResource.getMedications(), onDemandSpecialty, hideHeader,
                            null != engagementResource.getDependent()));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            showNextAfterMedications(fragmentManager);
        }
    }

    private void showNextAfterMedications(final FragmentManager fragmentManager) {
        if (null != engagementResource.getDependent()) {
            LogUtil.d(LOG_TAG, "showNextAfterMedications called for dependent");
        } else {
            LogUtil.d(LOG_TAG, "showNextAfterMedications called");
        }
        // Vitals are shown when vitals are enabled or weight and height are required; for example,
        // vitals disabled with weight and height required still shows the screen.
        if (engagementResource.isVitalsEnabled() || engagementResource.isWeightHeightRequired()) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(android.R.id.content,
                    VitalsFragment.newInstance(engagementResource.getVitals(), onDemandSpecialty, true,
                            null != engagementResource.getDependent(), engagementResource.isWeightHeightRequired()));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            showNextAfterVitals(fragmentManager);
        }
    }

    private void showNextAfterVitals(final FragmentManager fragmentManager) {
        // Last intake step. Insurance review appears only when the installation shows health plan
        // info, the resource accepts insurance, and the member's isHP() is false; otherwise the
        // engagement is submitted at once.
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final Member member = memberAppData.getMemberInfo();
        if (null != engagementResource.getDependent()) {
            LogUtil.d(LOG_TAG, "showNextAfterVitals called for dependent");
        } else {
            LogUtil.d(LOG_TAG, "showNextAfterVitals called");
        }
        if (memberAppData.getInstallationConfiguration().isShowHealthPlanInfo() && engagementResource.isAcceptInsuranceEnabled() && !member.isHP()) {
            LogUtil.d(LOG_TAG, "showing review insurance");
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            final boolean isDependent;
            final Subscription subscription;
            // Review uses the dependent's subscription for a dependent visit and the member's own
            // otherwise.
            if (null != engagementResource.getDependent()) {
                isDependent = true;
                subscription = engagementResource.getDependent().getSubscription();
            } else {
                isDependent = false;
                subscription = member.getSubscription();
            }
            fragmentTransaction.replace(android.R.id.content, ReviewInsuranceFragment.newInstance(subscription, isDependent, (null == provider) && (onDemandSpecialty != null), selectedVisitModality));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            createOrUpdateEngagement();
        }
    }

    @Override
    public void onMedicationsContinue(final ArrayList<Medication> medications, final Boolean shareHealthSummary) {
        // Saves the medication list into the resource and then on the server;
        // onMemberMedicationsUpdated moves on to vitals.
        engagementResource.setMedications(medications);
        if (null != shareHealthSummary) {
            engagementResource.setShareHealthSummary(shareHealthSummary);
        }
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(UpdateMemberMedicationsResponderFragment.newInstance(engagementResource.getDependent(), medications), "UpdateMemberMedicationsResponderFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onVitalsContinue(Vitals vitals, final Boolean shareHealthSummary) {
        // Saves the vitals into the resource and then on the server; onMemberVitalsUpdated moves
        // on to the insurance step.
        engagementResource.setVitals(vitals);
        if (null != shareHealthSummary) {
            engagementResource.setShareHealthSummary(shareHealthSummary);
        }
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(UpdateMemberVitalsResponderFragment.newInstance(engagementResource.getDependent(), vitals), "UpdateMemberVitalsResponderFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onMemberVitalsUpdated() {
        showNextAfterVitals(getSupportFragmentManager());
    }

    @Override
    public void onMedicationsRetrieved(final Medications medications) {
        LogUtil.d(LOG_TAG, "onMedicationsRetrieved called");
        // A null item list means nothing was found and shows a notice. Any non-null list, even an
        // empty one, opens the picker, whose choice comes back through onPostResume.
        if (null != medications.getItems()) {
            startActivityForResult(MedicationsListActivity.makeIntent(this, medications),
                    MEDICATIONS_LIST_RESULT);
        } else {
            CustomAlertDialogFragment.showSimpleDialog(this, MEDICATIONS_NOT_FOUND_DIALOG, R.string.medications_not_found);
        }
    }

    @Override
    public void onMemberMedicationsUpdated() {
        showNextAfterMedications(getSupportFragmentManager());
    }

    @Override
    public void onPositiveClick(int which) {
        // Activity-level dialog listener: the expired and invalid-disposition dialog ids finish
        // the activity, and any other id is ignored.
        if (which == ENGAGEMENT_EXPIRED_DIALOG) {
            // finish the activity
            finish();
        } else if (which == ENGAGEMENT_INVALID_DISPOSITION_DIALOG) {
            // finish the activity
            finish();
        }
    }

    @Override
    public void onNegativeClick(int which) {

    }

    @Override
    public void onMedicalHistoryContinue(final Conditions conditions, final Allergies allergies, final Boolean shareHealthSummary) {
        // Null arguments keep the resource's current conditions, allergies and share flag.
        if (null != conditions) {
            engagementResource.setConditions(conditions.getConditions());
        }
        if (null != allergies) {
            engagementResource.setAllergies(allergies.getAllergies());
        }
        if (null != shareHealthSummary) {
            engagementResource.setShareHealthSummary(shareHealthSummary);
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The history is saved on the server only when conditions or allergies changed, with
        // onMemberHealthHistoryUpdated continuing afterwards. Otherwise the flow moves straight to
        // medications.
        if ((null != conditions && conditions.hasModifiedConditions()) || (null != allergies && allergies.hasModifiedAllergies())) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(UpdateMemberHealthHistoryResponderFragment.newInstance(engagementResource.getDependent(), conditions, allergies),
                    "UpdateMemberHealthHistoryFragment");
            fragmentTransaction.commit();
        } else {
            showNextAfterMedicalHistory(fragmentManager);
        }
    }

    @Override
    public void onMemberHealthHistoryUpdated() {
        LogUtil.d(LOG_TAG, "onMemberHealthHistoryUpdated called");
        showNextAfterMedicalHistory(getSupportFragmentManager());
    }

    @Override
    public void requestHealthSummary() {
        // No request is made without an account key. A null or empty dependent id loads the
        // member's summary, and any other id loads that dependent's; both responders use the same
        // tag.
        final String accountKey = MemberAppData.getInstance().getAccountKey();
        String dependentId = engagementResource.getDependentId();
        if (null != accountKey) {
            final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            final Fragment healthSummaryResponderFragment;
            if (TextUtils.isEmpty(dependentId)) {
                healthSummaryResponderFragment = HealthSummaryResponderFragment.newInstance(accountKey);
            } else {
                healthSummaryResponderFragment = DependentHealthSummaryResponderFragment.newInstance(accountKey, dependentId);
            }
            fragmentTransaction.add(healthSummaryResponderFragment, "HealthSummaryResponderFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onHealthSummaryUpdated(HealthSummaryResponse healthSummaryResponse) {
        // Both summary callbacks show the same activity, passing the response under a fixed extra
        // key.
        final Intent intent = new Intent(this, ShowHealthSummaryActivity.class);
        intent.putExtra("healthSummaryResponse", healthSummaryResponse);
        startActivity(intent);
    }

    @Override
    public void onDependentHealthSummaryUpdated(HealthSummaryResponse healthSummaryResponse) {
        final Intent intent = new Intent(this, ShowHealthSummaryActivity.class);
        intent.putExtra("healthSummaryResponse", healthSummaryResponse);
        startActivity(intent);
    }

    @Override
    public void onHealthSummaryUnChecked(final CompoundButton buttonView) {
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        final String warningMessage;
        // The minor wording is used whenever weight and height are required.
        if (engagementResource.isWeightHeightRequired()) {
            warningMessage = getString(R.string.share_health_summary_warning_minor);
        } else {
            warningMessage = getString(R.string.share_health_summary_warning);
        }
        final String titleText = getString(R.string.share_health_summary_warning_title);
        params.setTitleText(titleText);
        params.buildTwoButtonDialog(warningMessage, R.string.share_health_summary_warning_button_positive, R.string.share_health_summary_warning_button_negative, false);
        CustomAlertDialogFragment.showDialog(this, HEALTH_SUMMARY_UNCHECKED_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                // user is confident about not sharing their health data
                LogUtil.i(LOG_TAG, "onHealthSummaryUnChecked: User chooses not to share health data.");

            }

            @Override
            public void onNegativeClick(int which) {
                // user wants to share health data, restore the health summary checkbox
                LogUtil.d(LOG_TAG, "onHealthSummaryUnChecked: User is sharing health data.");
                // Choosing to share re-checks the box; the positive choice leaves it unchecked and
                // only logs.
                buttonView.setChecked(true);
            }
        });
    }

    @Override
    public void onHealthPlanCardImageRetrieved(final String base64) {
        LogUtil.d(LOG_TAG, "onHealthPlanCardImageRetrieved Called");
        // Opens the card image screen with the base64 image data the responder returned.
        final Intent healthPlanCardImageIntent = HealthPlanCardImageActivity.makeIntent(this, base64);
        startActivity(healthPlanCardImageIntent);
    }

    @Override
    public void onHealthPlanInfoClicked(final String healthPlanId) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any earlier card image responder is removed so only the newest request reports back.
        final Fragment healthPlanImageFragment = fragmentManager.findFragmentByTag(HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG);
        if (healthPlanImageFragment != null) {
            fragmentTransaction.remove(healthPlanImageFragment);
        }

        fragmentTransaction.add(HealthPlanCardImageResponderFragment.newInstance(healthPlanId), HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void onReviewInsuranceContinue(Subscription subscription, Modality currentModality) {
        // Update the custom consumer homepage url when the user changes the preferred modality
        if (selectedVisitModality != currentModality) {
            String uriString = null;
            if (currentModality != null) {
                this.selectedVisitModality = currentModality;
                uriString = this.selectedVisitModality.toString();
            } else if (subscription != null && subscription.getHealthPlan() != null) {
                uriString = TextUtils.join("_", subscription.getHealthPlan().getAvailableModalities());
            }
            final MemberAppData memberAppData = MemberAppData.getInstance();
            final Member member = memberAppData.getMemberInfo();
            // The homepage URL is rewritten only when the member has one and a parameter value was
            // found.
            if (member.getCustomConsumerHomepageURL() != null) {
                Uri uri = Uri.parse(member.getCustomConsumerHomepageURL());
                if (uri != null && uriString != null) {
                    uri = Utils.replaceUriParameter(uri, MODALITY_SUPPORT, uriString);
                    LogUtil.d(LOG_TAG, "updating chp url due to change in modality to " + this.selectedVisitModality.toString());
                    member.setCustomConsumerHomepageURL(uri.toString());
                }
            }
        }
        // Saves the subscription for the member or dependent; the result arrives in
        // onHealthPlanUpdated, onHealthPlanNotModified or onHealthPlanUpdatedError.
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(
                UpdateHealthPlanResponderFragment.newInstance(subscription, engagementResource.getDependent(), true),
                "UpdateHealthPlanResponder");
        fragmentTransaction.commit();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Keeps the builder resource across a configuration change; onCreate reads it back with
        // getLastCustomNonConfigurationInstance.
        return engagementResource;
    }

    @Override
    public void onDocumentUploadFailure(Uri uri, UploadDocumentResponderFragment.UploadDocumentFailureReason reason) {
        // Upload results go to YourVisitFragment found by its tag; when that screen is not
        // attached the result is dropped.
        final YourVisitFragment yourVisitFragment = getYourVisitFragment();
        if (null != yourVisitFragment) {
            yourVisitFragment.onDocumentUploadFailure(uri, reason);
        }
    }

    @Override
    public void onDocumentUploadSuccess(Uri uri, DocumentRecord documentRecord) {
        final YourVisitFragment yourVisitFragment = getYourVisitFragment();
        if (null != yourVisitFragment) {
            yourVisitFragment.onDocumentUploadSuccess(uri, documentRecord);
        }
    }

    @Nullable
    private YourVisitFragment getYourVisitFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return (YourVisitFragment) fragmentManager.findFragmentByTag(YourVisitFragment.TAG);
    }

    @Override
    public void onEditAccountUpdated() {
        // The primary address was saved, so the intake chain resumes where the address check
        // interrupted onYourVisitContinue.
        LogUtil.i(LOG_TAG, "onEditAccountUpdated: Account updated successfully.");
        showNextAfterYourVisit(getSupportFragmentManager());
    }

    @Override
    public void onEditAccountPasswordError(RestClientError error, String password) {
        // A password error is only logged; this flow does not edit passwords.
        LogUtil.e(LOG_TAG, "onEditAccountPasswordError " + error);
    }

    @Override
    public void onEditAccountError(RestClientError error) {
        LogUtil.e(LOG_TAG, "onEditAccountError " + error);
        // Only an invalid request parameter shows the address error dialog; other errors are only
        // logged, and the member stays on the address screen.
        if (error.getOlcError() == RestClientErrorReason.VALIDATION_REQ_PARAM_INVALID) {
            //show dialog for address issue
            CustomAlertDialogFragment.showSimpleDialog(this, ERROR_DIALOG_TAG_INVALID_PARAM, this.getString(R.string.tell_us_about_yourself_address_error));
        }
    }

    @Override
    public void onStatusSuccess(EngagementStartedData engagementStartedData) {
        // The status check succeeded, so the waiting room opens with the started data.
        startWaitingRoom(engagementStartedData);
    }

    @Override
    public void onStatusFailure() {
        // A failed status check still opens the waiting room, with null started data.
        startWaitingRoom(null);
    }
}
