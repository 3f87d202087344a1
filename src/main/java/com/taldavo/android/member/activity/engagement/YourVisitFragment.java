/*
 * Collects the member's choices for a visit and hands them to the host activity once they pass
 * validation. The choices are pharmacy, topics, triage answers, health-summary and email-summary
 * opt-ins, privacy acknowledgement, a feedback answer, document attachments and device pairing.
 * onCreate reads flags and engagement values from the arguments Bundle built by newInstance. Saved
 * state can override the pharmacy, the attachments and the location-warning flag. onCreateView
 * binds the views and runs the setup methods; topics are rebuilt in onResume. Child activities
 * report back through onActivityResult by request code, and upload outcomes arrive through
 * onDocumentUploadSuccess and onDocumentUploadFailure. The continue button runs
 * validateAndContinue, which ends in continueAfterValidate calling YourVisitListener.
 */
package com.taldavo.android.member.activity.engagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.MemberLegalEntityActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.WebViewActivity;
import com.taldavo.android.member.activity.engagement.tytoLiveStream.TytoLiveStreamActivity;
import com.taldavo.android.member.activity.photo.EditPhotoActivity;
import com.taldavo.android.member.activity.photo.EditVideoActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.Disclaimer;
import com.taldavo.android.member.entities.engagement.DocumentRecord;
import com.taldavo.android.member.entities.engagement.DocumentRecordType;
import com.taldavo.android.member.entities.engagement.EngagementBuilderResource;
import com.taldavo.android.member.entities.engagement.Intake;
import com.taldavo.android.member.entities.engagement.Topic;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.provider.info.LegalEntity;
import com.taldavo.android.member.entities.providers.MobileAvailability;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.fragment.UploadDocumentResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EmailAddressAccessibilityDelegate;
import com.taldavo.android.member.util.FaxNumberAccessibilityDelegate;
import com.taldavo.android.member.util.HoursUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PharmacyUtils;
import com.taldavo.android.member.util.PhoneNumberAccessibilityDelegate;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.CheckableRelativeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A {@link Fragment} to allow the member to specify a Pharmacy, topics etc...
 */
public class YourVisitFragment extends TrackingFragment {
    /**
     * TAG and LOG_TAG both hold the class name; TAG is protected, so subclasses and code in the
     * same package can log under it too.
     */
    protected static final String TAG = YourVisitFragment.class.getName();
    private static final String LOG_TAG = YourVisitFragment.class.getName();
    /**
     * Keys for entries in the arguments Bundle written by newInstance and read back in onCreate;
     * these strings must match on both sides.
     */
    private static final String ONDEMAND_SPECIALTY_ID = "onDemandSpecialtyId";
    private static final String ONDEMAND_SPECIALTY_ID_FOR_PROVIDER = "onDemandSpecialtyIdForProvider";
    private static final String ENGAGEMENT = "engagement";
    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";
    private static final String IVR_FLOW = "ivrFlow";
    /**
     * Dialog tags identify the dialogs shown through CustomAlertDialogFragment, so a dialog can be
     * found or replaced by its tag.
     */
    private static final String PHARMACY_END_DATED_DIALOG_TAG = "pharmacyEndDatedDialog";
    private static final String IGNORE_FORMULARY = "ignoreFormulary";
    private static final String SHOW_SHARE_HEALTH_SUMMARY = "showShareHealthSummary";
    private static final String SELECTED_VISIT_MODALITY = "selectedVisitModality";
    private static final String SHOW_DISCLAIMERS_DIALOG_TAG = "showDisclaimersDialog";
    /**
     * Keys for the saved-state Bundle written in onSaveInstanceState and read in onCreate when the
     * fragment is recreated.
     */
    private static final String PHOTO_URIS = "photoUris";
    private static final String UPLOADED_PHOTO_IDS = "uploadedImageIds";
    private static final String PHARMACY = "pharmacy";
    private static final String DIALOG_DOCUMENT_ALREADY_ADDED = "PHOTO_ALREAD_ADDED";
    private static final String SELECT_PHARMACY_DIALOG_TAG = "selectPharmacyDialog";
    private static final String DIALOG_UPLOAD_FAILED = "UPLOAD_FAILED";
    private static final String MAX_SIZE_ERROR_DIALOG = "maxSizeError";
    private static final String SHOULD_SHOW_PHARMACY_LOCATION_WARNING = "shouldShowPharmacyLocationWarning";
    private static final String SHOULD_SHOW_PROVIDER_NOPP = "shouldShowProviderNOPP";
    private static final String ATTACHMENT_HELPER = "ATTACHMENT_HELPER";
    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart only by these
     * values, so 1001, 1003, 1004 and 12 must stay distinct from each other.
     */
    private static final int SELECT_PHARMACY_REQUEST_CODE = 1001;
    private static final int ATTACH_REQUEST_CODE = 1003;
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult handles only
     * this code and passes any other to the superclass.
     */
    private static final int REQUEST_PERMISSIONS = 10;
    /**
     * Compared with the practice's integration mode in onCreate; only an exact match turns on the
     * device-pairing section.
     */
    private static final String TYTO_LIVE_STREAM_FLAG = "TYTO_LIVESTREAM";
    /**
     * Extra read from the TytoLiveStreamActivity result; a value equal to "PAIRED" marks the
     * device as paired and online.
     */
    private static final String IS_DEVICE_PAIRED = "isDevicePaired";
    private static final int TYTO_RETURN_CODE = 12;
    private static final int EDIT_PHOTO_REQUEST_CODE = 1004;

    /**
     * Set in onAttach only when the host context implements the interface, otherwise left null;
     * continueAfterValidate calls it without a null check, so the host must implement it.
     */
    YourVisitListener yourVisitListener;

    /**
     * Set in onAttach like yourVisitListener; the info icon and the unchecked callback of the
     * health-summary checkbox call it directly, so the host must implement HealthSummaryListener
     * whenever that section is shown.
     */
    HealthSummaryListener healthSummaryListener;

    private CheckableRelativeLayout otherTopicLayout;

    private EditText otherTopicText;

    private View otherTopicTextLabel;

    private View pharmacyLayout;

    private View pharmacyView;

    private Button continueButton;

    private View pharmacyInfoView;

    private TextView pharmacyNameText;

    private TextView pharmacyAddress1Text;

    private TextView pharmacyCityStateZipText;

    private TextView pharmacyPhoneText;

    private TextView pharmacyFaxText;

    private TextView pharmacyEmailText;

    private TextView pharmacyInstructionsText;

    private TextView topicsLabel;

    private LinearLayout topicsLayout;

    private LinearLayout topicsList;

    private LinearLayout triageQuestionList;

    /**
     * Holds one answer field per triage question, in the same order as the questions;
     * setupTriageQuestions clears and refills it, and continueAfterValidate reads answers from it
     * in that order.
     */
    private List<EditText> triageAnswerEditTextList = new ArrayList<>();

    private LinearLayout attachmentContainer;

    private LinearLayout attachmentUploadingContainer;

    private View shareHealthSummaryView;

    private View emailSummaryView;

    private View healthSummaryDivider;

    private View emailSummaryDivider;

    private TextView shareHealthSummaryText;

    private CheckBox shareHealthSummaryCheckBox;

    private View mailOrderSection;

    private View mailOrderDivider;

    private TextView mailOrderHeader;

    private TextView mailOrderAddress;

    private View disclaimerSection;

    private ImageView disclaimerImage;

    private TextView disclaimerText;

    private CheckBox disclaimerCheckBox;

    private ImageView shareHealthSummaryImage;

    private CheckBox emailSummaryCheckBox;

    private View consumerFeedbackLayout;

    private TextView consumerFeedbackText;

    private View consumerFeedbackView;

    private View consumerFeedbackErrorView;

    private LinearLayout attachDocumentButtonContainer;

    private TextView attachDocumentText;

    private ImageView pharmacyIcon;

    private ImageView shippingAddressIcon;

    private TextView tytoHeadlineText;

    private TextView tytoDescriptionText;

    private LinearLayout tytoLayout;

    private RelativeLayout tytoDevicePairingStatus;

    private RelativeLayout pairDifferentDevice;

    private ImageView tytoLogoImage;

    /**
     * Starts false in onCreate, turns true from the engagement's pairing details or from a
     * successful pairing result; setTytoVisibility reads it to choose the paired headline.
     */
    private boolean isTytoDevicePaired;

    /**
     * Tracked alongside the paired flag and set in the same places; checkTytoOnlineStatus is the
     * only reader.
     */
    private boolean isTytoDeviceOnline;

    /**
     * Whether or not to show the share health summary checkbox.
     */
    private boolean showShareHealthSummary;

    /**
     * The components publicId for this engagement.
     */
    private String onDemandSpecialtyId;

    /**
     * The components publicId for this engagement, if using a provider other than the default.
     */
    private String onDemandSpecialtyIdForProvider;

    /**
     * Whether or not this is a matchmaker flow.
     */
    private boolean matchMakerFlow;

    /**
     * Whether or not this is a ivr flow.
     */
    private boolean ivrFlow;

    /**
     * Whether this engagement is tyto enabled
     */
    private boolean tytoIntegrationEnabled;

    /**
     * Whether or not to ignore the formulary.
     */
    private boolean ignoreFormulary;

    /**
     * Whether or not to shouldShowPharmacyLocationWarning.
     */
    private boolean shouldShowPharmacyLocationWarning;

    /**
     * Whether or not to show the provider's NOPP or the collection of NOPPs.
     */
    private boolean shouldShowProviderNOPP;

    private Dependent dependent;

    private Pharmacy pharmacy;

    /**
     * The same Topic objects come from the engagement; topic clicks flip their selected flags in
     * place, and this list is what continueAfterValidate hands to the listener.
     */
    private List<Topic> topics;

    /**
     * Seeded from the engagement, then overwritten in continueAfterValidate from the text field,
     * or set to null when the field is disabled.
     */
    private String otherTopic;

    private Disclaimer disclaimer;

    /**
     * The currently selected visit modality for the engagement.
     */
    private Modality selectedVisitModality;

    /**
     * The list of attachment URIs that the member has added.
     */
    private ArrayList<Uri> attachmentUris = new ArrayList<>();

    /**
     * The attachment URIs mapped to their document records.
     */
    private HashMap<Uri, DocumentRecordType> uploadedAttachments = new HashMap<>();

    /**
     * Whether or not the engagement we're building has end-dated pharmacies associated with it.
     */
    private boolean hasEndDatedPharmacy;

    /**
     * When false, setupPharmacy hides the whole pharmacy section and validateAndContinue never
     * asks the member to pick a pharmacy.
     */
    private boolean providerCanPrescribe;

    /**
     * True only when the engagement asks for feedback and the selected modality is a phone visit.
     */
    private boolean isFeedbackShown;

    private boolean isHomeDeliveryEnabled;

    /**
     * Read only for Retail pharmacies in setupPharmacy, where it decides whether the member's
     * primary address row appears.
     */
    private boolean isPatientAddressRequired = false;

    private Intake triageIntake;

    private String feedbackQuestion;

    private String[] feedbackResponses;

    /**
     * Stays null until a real response is picked; the placeholder at spinner position 0 sets it
     * back to null, which makes validateAndContinue show the feedback error.
     */
    private String feedbackAnswer;

    private TextView pharmacyTypeText;

    private LegalEntity legalEntity;

    private String practiceId;

    private TextView pillpackDescription;

    /**
     * Kept in the saved-state Bundle so that cameraPhotoPath, read when a capture returns without
     * a data Uri, survives recreation of the fragment.
     */
    private AttachDocumentHelper attachDocumentHelper;

    private TextView pharmacyHoursSummary;

    /**
     * Tracker for the other topic editText field.
     */
    private TextWatcher otherTopicTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses TextUtils.isEmpty, so both a null and a zero-length sequence count as empty.
            if (TextUtils.isEmpty(s)) {
                otherTopicLayout.setChecked(false);
            } else {
                otherTopicLayout.setChecked(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no-op
        }
    };

    /**
     * Required empty public constructor.
     */
    public YourVisitFragment() {
    }

    /**
     * Create a new instance of this fragment.
     *
     * @param engagement                 the actual engagement Builder values from the last fragment that the member entered.
     * @param selectedProvider           the provider that the member selected.
     * @param selectedOnDemandSpecialty  the onDemandSpecialty that the member selected.
     * @param showShareHealthSummary     whether or not to show the health summary checkbox.
     * @param shouldShowProviderNOPP     whether or not to show the provider's NOPP.
     * @param onDemandSpecialtyIdForProv the onDemandSpecialty id to use for the provider.
     * @param selectedVisitModality      The selected visit modality.
     * @return the new YourVisitFragment instance.
     */
    public static YourVisitFragment newInstance(EngagementBuilderResource engagement, Provider selectedProvider,
                                                OnDemandSpecialty selectedOnDemandSpecialty, boolean showShareHealthSummary,
                                                boolean shouldShowProviderNOPP, String onDemandSpecialtyIdForProv,
                                                Modality selectedVisitModality) {
        // Derives every flag here from the provider and specialty, so the fragment needs only the
        // Bundle after recreation.
        YourVisitFragment fragment = new YourVisitFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ENGAGEMENT, engagement);
        // False when there is no provider, so the pharmacy chooser then applies the formulary.
        bundle.putBoolean(IGNORE_FORMULARY, selectedProvider != null && selectedProvider.isIgnoresFormularySetting());
        // Matchmaker flow means a specialty was chosen; its encrypted id is stored only in that
        // case, otherwise null.
        bundle.putBoolean(MATCH_MAKER_FLOW, selectedOnDemandSpecialty != null);
        bundle.putString(ONDEMAND_SPECIALTY_ID, (selectedOnDemandSpecialty != null
                ? selectedOnDemandSpecialty.getId().getEncryptedId() : null));
        bundle.putBoolean(SHOW_SHARE_HEALTH_SUMMARY, showShareHealthSummary);
        // IVR flow is true only when a provider exists and its mobile availability equals
        // PHONE_AVAILABLE; it later decides whether the email-summary checkbox appears.
        bundle.putBoolean(IVR_FLOW, selectedProvider != null
            ? MobileAvailability.PHONE_AVAILABLE.equals(selectedProvider.getMobileAvailability()) : false);
        bundle.putBoolean(SHOULD_SHOW_PROVIDER_NOPP, shouldShowProviderNOPP);
        bundle.putString(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER, onDemandSpecialtyIdForProv);
        bundle.putParcelable(SELECTED_VISIT_MODALITY, selectedVisitModality);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        LogUtil.d(TAG, "onAttach");

        super.onAttach(context);
        // Each cast is tried separately, so a host that implements only one listener still gets
        // that one wired.
        try {
            yourVisitListener = (YourVisitListener) context;
        } catch (ClassCastException e) {
            // Can't get the listener, do nothing.
        }

        try {
            healthSummaryListener = (HealthSummaryListener) context;
        } catch (ClassCastException e) {
            // Can't get the listener, do nothing.
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // Assumes arguments were set by newInstance; a fragment built another way has none, and
        // the first getParcelable would fail.
        Bundle bundle = getArguments();
        // The pairing flags are reset before reading the engagement, so they stay false unless the
        // practice enables the integration.
        isTytoDevicePaired = false;
        isTytoDeviceOnline = false;
        tytoIntegrationEnabled = false;
        EngagementBuilderResource engagement = bundle.getParcelable(ENGAGEMENT);
        matchMakerFlow = bundle.getBoolean(MATCH_MAKER_FLOW);
        ivrFlow = bundle.getBoolean(IVR_FLOW);
        ignoreFormulary = bundle.getBoolean(IGNORE_FORMULARY);
        showShareHealthSummary = bundle.getBoolean(SHOW_SHARE_HEALTH_SUMMARY);
        onDemandSpecialtyId = bundle.getString(ONDEMAND_SPECIALTY_ID);
        shouldShowProviderNOPP = bundle.getBoolean(SHOULD_SHOW_PROVIDER_NOPP);
        onDemandSpecialtyIdForProvider = bundle.getString(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER);
        selectedVisitModality = bundle.getParcelable(SELECTED_VISIT_MODALITY);
        // Defaults to true so the mismatch warning can appear once; a restored state below can
        // turn it off.
        shouldShowPharmacyLocationWarning = true;

        if (engagement != null) {
            isPatientAddressRequired = engagement.isPatientAddressRequired();
            pharmacy = engagement.getPharmacy();
            topics = engagement.getTopics();
            otherTopic = engagement.getOtherTopic();
            disclaimer = engagement.getPrivacyDisclaimer();
            dependent = engagement.getDependent();
            providerCanPrescribe = engagement.isProviderCanPrescribe();
            // The && short-circuits, so the modality is read only when the engagement asks for
            // feedback; in that case selectedVisitModality must be non-null.
            isFeedbackShown = engagement.isFeedbackShown() && selectedVisitModality.isPhone();
            feedbackQuestion = engagement.getFeedbackQuestion();
            feedbackResponses = engagement.getFeedbackResponses();
            triageIntake = engagement.getTriageIntake();
            hasEndDatedPharmacy = engagement.hasEndDatedPharmacy();
            legalEntity = engagement.getLegalEntity();
            // Null when the engagement has no practice; getLegalText passes it on as it is.
            practiceId = engagement.getPractice() != null
                    ? engagement.getPractice().getId().getEncryptedId() : null;
            isHomeDeliveryEnabled = engagement.isHomeDeliveryEnabled();
            // Turns on pairing only for a practice whose mode equals TYTO_LIVE_STREAM_FLAG; paired
            // and online are then read separately, so a device can be paired yet offline.
            if (engagement.getPractice() != null && TYTO_LIVE_STREAM_FLAG.equals(engagement.getPractice().getTytoIntegrationMode())) {
                tytoIntegrationEnabled = true;
                if (engagement.getTytoLSPairingDetails() != null && engagement.getTytoLSPairingDetails().getPaired().equals("PAIRED")) {
                    isTytoDevicePaired = true;
                }
                if (engagement.getTytoLSPairingDetails() != null && engagement.getTytoLSPairingDetails().isOnline()) {
                    isTytoDeviceOnline = true;
                }
            }
        }

        // Restored values replace the engagement's pharmacy, so a pharmacy picked before
        // recreation is kept; topics still come from the engagement arguments.
        if (savedInstanceState != null) {
            attachmentUris = savedInstanceState.getParcelableArrayList(PHOTO_URIS);
            uploadedAttachments = (HashMap<Uri, DocumentRecordType>) savedInstanceState.getSerializable(UPLOADED_PHOTO_IDS);
            pharmacy = savedInstanceState.getParcelable(PHARMACY);
            shouldShowPharmacyLocationWarning = savedInstanceState.getBoolean(SHOULD_SHOW_PHARMACY_LOCATION_WARNING);
            attachDocumentHelper = savedInstanceState.getParcelable(ATTACHMENT_HELPER);
        } else {
            // Create fresh helper
            attachDocumentHelper = new AttachDocumentHelper();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");

        getActivity().setTitle(R.string.your_visit_title);

        View view = inflater.inflate(R.layout.your_visit_fragment, container, false);

        // The matchmaker flow shows a different step image in the timeline at the top of the
        // screen.
        if (matchMakerFlow) {
            ((ImageView) view.findViewById(R.id.engagement_timeline_image)).setImageResource(R.drawable.img_intaketimeline_oncall_step_2);
        }

        // Every view used by the setup methods is bound before any of them runs; the attachment
        // and pairing views are bound inside their own setup methods.
        pharmacyLayout = view.findViewById(R.id.your_visit_pharmacy_section);
        pharmacyView = view.findViewById(R.id.your_visit_choose_pharmacy);
        pharmacyInfoView = view.findViewById(R.id.your_visit_pharmacy_info);
        pharmacyNameText = (TextView) view.findViewById(R.id.your_visit_pharmacy_name);
        pharmacyAddress1Text = (TextView) view.findViewById(R.id.your_visit_pharmacy_address1);
        pharmacyCityStateZipText = (TextView) view.findViewById(R.id.your_visit_pharmacy_cityStateZip);
        pharmacyPhoneText = (TextView) view.findViewById(R.id.your_visit_pharmacy_phone);
        pharmacyFaxText = (TextView) view.findViewById(R.id.your_visit_pharmacy_fax);
        pharmacyEmailText = (TextView) view.findViewById(R.id.your_visit_pharmacy_email);
        pharmacyInstructionsText = (TextView) view.findViewById(
                R.id.your_visit_choose_pharmacy_instructions_text);
        topicsLabel = (TextView) view.findViewById(R.id.your_visit_topics_label);
        topicsLayout = (LinearLayout) view.findViewById(R.id.your_visit_topics_layout);
        topicsList = (LinearLayout) view.findViewById(R.id.your_visit_topics_list);
        triageQuestionList = (LinearLayout) view.findViewById(R.id.your_visit_triage_question_list);
        otherTopicLayout = (CheckableRelativeLayout) view.findViewById(R.id.your_visit_other_topic);
        otherTopicText = (EditText) view.findViewById(R.id.your_visit_other_topic_text);
        shareHealthSummaryView = view.findViewById(R.id.share_health_summary_section);
        shareHealthSummaryCheckBox = (CheckBox) view.findViewById(R.id.share_health_summary_checkbox);
        shareHealthSummaryText = (TextView) view.findViewById(R.id.share_health_summary_checkbox_text);
        shareHealthSummaryImage =
                (ImageView) view.findViewById(R.id.share_health_summary_image);
        emailSummaryView = view.findViewById(R.id.your_visit_email_summary_section);
        emailSummaryCheckBox = (CheckBox) view.findViewById(R.id.your_visit_email_summary_checkbox);
        disclaimerCheckBox = (CheckBox) view.findViewById(R.id.your_visit_disclaimer_checkbox);
        disclaimerImage = (ImageView) view.findViewById(R.id.your_visit_disclaimer_image);
        disclaimerText = (TextView) view.findViewById(R.id.your_visit_disclaimer_checkbox_text);
        consumerFeedbackLayout = view.findViewById(R.id.your_visit_consumer_feedback_layout);
        consumerFeedbackText = view.findViewById(R.id.consumer_feedback_text);
        consumerFeedbackView = view.findViewById(R.id.consumer_feedback_view_filter);
        consumerFeedbackErrorView = view.findViewById(R.id.consumer_feedback_error);
        continueButton = (Button) view.findViewById(R.id.your_visit_continue_btn);
        disclaimerSection = view.findViewById(R.id.your_visit_disclaimer_section);
        mailOrderDivider = view.findViewById(R.id.your_visit_pharmacy_mail_order_divider);
        mailOrderSection = view.findViewById(R.id.your_visit_pharmacy_mail_order_section);
        mailOrderHeader = view.findViewById(R.id.your_visit_pharmacy_mailorder_header);
        mailOrderAddress = view.findViewById(R.id.your_visit_pharmacy_mailorder_address);
        pharmacyTypeText = view.findViewById(R.id.your_visit_pharmacy_type);
        healthSummaryDivider = view.findViewById(R.id.your_visit_health_summary_divider);
        emailSummaryDivider = view.findViewById(R.id.your_visit_email_summary_divider);
        pharmacyIcon = (ImageView) view.findViewById(R.id.your_visit_pharmacy_image);
        shippingAddressIcon = (ImageView) view.findViewById(R.id.your_visit_pharmacy_mail_order_image);
        pillpackDescription = (TextView) view.findViewById(R.id.your_visit_pharmacy_pillpack_description);
        pharmacyHoursSummary = view.findViewById(R.id.your_visit_pharmacy_hours_summary);
        otherTopicTextLabel = view.findViewById(R.id.your_visit_other_topic_text_label);

        // Order matters: setupPharmacy sets the click targets that enable and disable navigation
        // later. Topics are not built here but in onResume, so they are rebuilt on every return to
        // the screen.
        setupTriageQuestions();
        setupPharmacy();
        setupShareHealthSummary();
        setupEmailSummary();
        setupDisclaimer();
        setupFeedback();
        setupContinueButton();
        setupAttachmentViews(view);
        setupTyto(view);
        return view;
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");

        super.onResume();

        // Rebuilding on resume keeps the checked rows correct, because the selection lives on the
        // Topic objects rather than in the views.
        setupTopics();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        // Save instance variables
        if (outState != null) {
            outState.putParcelableArrayList(PHOTO_URIS, attachmentUris);
            outState.putSerializable(UPLOADED_PHOTO_IDS, uploadedAttachments);
            outState.putParcelable(PHARMACY, pharmacy);
            outState.putBoolean(SHOULD_SHOW_PHARMACY_LOCATION_WARNING, shouldShowPharmacyLocationWarning);
            outState.putParcelable(ATTACHMENT_HELPER, attachDocumentHelper);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked pharmacy replaces the current one and the section is redrawn; tracking is
        // skipped when no tracker collection is available.
        if (requestCode == SELECT_PHARMACY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pharmacy = data.getParcelableExtra(PHARMACY);
            String type = pharmacy.getPharmacyType();
            EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();

            if (null != eventTrackerCollection)
                eventTrackerCollection.trackPharmacySelection(type);

            setupPharmacy();
        }
        // The extra is compared as an object with "PAIRED", so a missing or different value leaves
        // the pairing state as it was.
        if (requestCode == TYTO_RETURN_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Object isPaired = bundle.get(IS_DEVICE_PAIRED);
                if (isPaired != null && "PAIRED".equals(isPaired)) {
                    // A successful pairing marks the device both paired and online, then refreshes
                    // only the pairing section.
                    isTytoDevicePaired = true;
                    isTytoDeviceOnline = true;
                    setTytoVisibility();
                }
            }
        }
        // ATTACH and EDIT_PHOTO results form one else-if chain, while the pharmacy and pairing
        // checks above are independent ifs.
        if (requestCode == ATTACH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Handle file selection vs camera capture
            if (data == null || data.getData() == null) {
                // Camera capture. Should be in the saved path of attachDocumentHelper.
                onAttachmentAdded(attachDocumentHelper.cameraPhotoPath);
            } else {
                // File selection. We ignore the saved path and use what's coming back
                // in data.
                attachDocumentHelper.cameraPhotoPath = Uri.EMPTY;
                onAttachmentAdded(data.getData());
            }
        } else if (requestCode == EDIT_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The edit screens return the Uri of the document to remove; it is dropped from both
            // the map and the row list.
            onAttachmentDeleted(data.getData());
        }
    }

    /**
     * Sets the textview with html values.
     *
     * @param textView the textView to set.
     * @param html     the string in html.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    protected void setTextViewHTML(TextView textView, String html) {
        // Parses the HTML, then swaps each URLSpan for a ClickableSpan that opens an in-app web
        // view, so links in triage questions do not leave the app.
        CharSequence sequence;

        // newer versions take a flags argument
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sequence = Html.fromHtml(html);
        }

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        textView.setText(strBuilder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replace the URLSpan with a ClickableSpan that opens the link in a WebViewActivity.
     *
     * @param strBuilder the SpannableStringBuilder.
     * @param span       the URLSpan.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The new span takes the old span's range and flags, so it covers the same text with the
        // same behaviour at its edges.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // A tap that arrives after the fragment is detached or while its activity finishes
                // is ignored, because it has no activity to launch from.
                if (getActivity() == null || getActivity().isFinishing()) {
                    // Not attached or being destroyed... ignore.
                } else {
                    Intent intent = WebViewActivity.makeIntent(getActivity(), span.getURL(), false);
                    startActivity(intent);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // The URLSpan is removed after the replacement is set, so the default link handling does
        // not also fire on the same tap.
        strBuilder.removeSpan(span);
    }

    /**
     * Show the choose pharmacy activity.
     */
    private void showChoosePharmacy() {
        // Both overloads return through SELECT_PHARMACY_REQUEST_CODE; this one starts the chooser
        // with no pharmacy preselected.
        Intent intent = ChoosePharmacyActivity.makeIntent(getActivity(), ignoreFormulary,
                isHomeDeliveryEnabled);
        startActivityForResult(intent, SELECT_PHARMACY_REQUEST_CODE);
    }
    /**
     * Show the choose pharmacy activity with shipping address.
     */
    private void showChoosePharmacy(Pharmacy sippingAddressPharmacy) {
        // Passes the current pharmacy so the chooser can open on its shipping address; used by the
        // mail-order section.
        Intent intent = ChoosePharmacyActivity.makeIntent(getActivity(), ignoreFormulary,
                sippingAddressPharmacy, isHomeDeliveryEnabled);
        startActivityForResult(intent, SELECT_PHARMACY_REQUEST_CODE);
    }

    /**
     * Create the topics buttons.
     */
    @SuppressWarnings("checkstyle:FinalParameters")
    private synchronized void setupTopics() {
        // Called from onResume, so removeAllViews runs first to keep rows from piling up on each
        // return.
        LogUtil.d(TAG, "setupTopics");

        topicsList.removeAllViews();

        boolean enableOtherVisitTopic = MemberAppData.getInstance().getInstallationConfiguration().getEnableOtherVisitTopic();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With topics, each becomes a checkable row whose click toggles both the row and the
        // Topic; the free-text field is then either wired or hidden by configuration.
        if (topics != null && !topics.isEmpty()) {
            int i = 0;

            for (final Topic topic : topics) {
                String topicText = topic.getTitle();
                View view = inflater.inflate(R.layout.topics_list_item, topicsList, false);
                TextView textView = (TextView) view.findViewById(R.id.topic_name);
                textView.setText(topicText);

                View clickableView = view;
                clickableView.setOnClickListener(getTopicOnClickListener(topic));

                // Restores the row's check mark from the Topic, which may already be selected from
                // the engagement or an earlier visit to this screen.
                if (topic.isSelected()) {
                    ((CheckableRelativeLayout)clickableView).setChecked(true);
                }

                ((CheckableRelativeLayout)clickableView).setAccessibilityLabel(topicsLabel);
                ((CheckableRelativeLayout)clickableView).setAccessibilityEventText(topicText);

                // Add this view to the list.
                topicsList.addView(clickableView, i++);
            }

            // Other topic?
            if (enableOtherVisitTopic) {
                // Add the accessibility label.
                AccessibilityHelper.initViewContentDescription(otherTopicText, otherTopicTextLabel);

                // Add the text listener.
                otherTopicText.addTextChangedListener(otherTopicTextWatcher);
            } else {
                otherTopicText.setVisibility(View.GONE);
            }
        } else {
            // Without topics, the free-text field becomes the only input when allowed, with a hint
            // saying there are no topics; otherwise the whole topic block disappears.
            if (enableOtherVisitTopic) {
                topicsLabel.setVisibility(View.GONE);
                otherTopicText.setHint(R.string.your_visit_no_topics);
            } else {
                topicsLayout.setVisibility(View.GONE);
            }
        }

        // Hide keyboard when EditText loses focus
        otherTopicText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager keyboard = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Create the triage questions.
     */
    @SuppressWarnings("checkstyle:FinalParameters")
    private synchronized void setupTriageQuestions() {
        // Runs once in onCreateView; it resets both the row container and the answer list so the
        // two stay in step.
        LogUtil.d(TAG, "setupTriageQuestions");

        triageQuestionList.removeAllViews();
        triageAnswerEditTextList.clear();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (triageIntake != null && triageIntake.getQuestions() != null && !triageIntake.getQuestions().isEmpty()) {
            int i = 0;

            // Loop through all the triage questions.
            for (String questionText : triageIntake.getQuestions()) {
                View view = inflater.inflate(R.layout.triage_question_list_item, triageQuestionList, false);

                TextView textView = (TextView) view.findViewById(R.id.triage_question_text);
                EditText autoTextView = (EditText) view.findViewById(R.id.triage_question_answer_text);
                // Answer fields get ids 0, 1, 2 in question order, and setLabelFor links each
                // question row to its field by that id.
                autoTextView.setId(i);

                // Question text may hold HTML links, which open in the in-app web view.
                setTextViewHTML(textView, questionText);
                triageAnswerEditTextList.add(autoTextView);

                triageQuestionList.addView(view, i++);
                LogUtil.d(TAG, "adding view at position " + (i - 1) + " question " + questionText);
                view.setContentDescription(questionText);
                view.setLabelFor(autoTextView.getId());
            }
        } else {
            // With no intake or no questions the list is hidden and the answer list stays empty,
            // so continueAfterValidate passes null answers.
            triageQuestionList.setVisibility(View.GONE);
        }

    }

    /**
     * Create the pharmacy section.
     */
    private void setupPharmacy() {
        // Three cases: no prescribing hides the section; no pharmacy shows the chooser prompt;
        // otherwise the chosen pharmacy's details are shown.
        if (!providerCanPrescribe) {
            pharmacyLayout.setVisibility(View.GONE);
        } else if (pharmacy == null) {
            pharmacyLayout.setVisibility(View.VISIBLE);
            pharmacyView.setVisibility(View.VISIBLE);
            mailOrderSection.setVisibility(View.GONE);
            mailOrderDivider.setVisibility(View.GONE);

            pharmacyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChoosePharmacy();
                }
            });
            pharmacyInfoView.setVisibility(View.GONE);

            // An engagement with end-dated pharmacies and none current tells the member why the
            // field is empty.
            if (hasEndDatedPharmacy) {
                // show dialog explaining why no pharmacy is shown.
                CustomAlertDialogFragment.showSimpleDialog(getActivity(), PHARMACY_END_DATED_DIALOG_TAG,
                        R.string.your_visit_end_dated_pharmacy);
            }
        } else {
            // With accessibility on, auto-linking is turned off and delegates take over how phone,
            // fax and email are read aloud.
            if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                pharmacyPhoneText.setAutoLinkMask(0);
                pharmacyEmailText.setAutoLinkMask(0);
                pharmacyPhoneText.setAccessibilityDelegate(new PhoneNumberAccessibilityDelegate(getActivity()));
                pharmacyFaxText.setAccessibilityDelegate(new FaxNumberAccessibilityDelegate(getActivity()));
                pharmacyEmailText.setAccessibilityDelegate(new EmailAddressAccessibilityDelegate(getActivity()));
            }
            pharmacyLayout.setVisibility(View.VISIBLE);
            pharmacyView.setVisibility(View.GONE);
            pharmacyInfoView.setVisibility(View.VISIBLE);
            pharmacyNameText.setText(pharmacy.getName());
            // Builds one address line: "12 Main St" and "Suite 4" give "12 Main St, Suite 4"; only
            // the second part present gives "Suite 4"; neither present hides the line.
            String pharmAddress1 = "";
            if (pharmacy.getAddress1() != null) {
                if (pharmacy.getAddress2() != null) {
                    pharmAddress1 =  pharmacy.getAddress1() + ", " + pharmacy.getAddress2();
                } else {
                    pharmAddress1 = pharmacy.getAddress1();
                }
            } else   if (pharmacy.getAddress2() != null) {
                pharmAddress1 = pharmacy.getAddress2();
            }
            if (!pharmAddress1.isEmpty()) {
                pharmacyAddress1Text.setText(pharmAddress1);
                pharmacyAddress1Text.setVisibility(View.VISIBLE);
            } else {
                pharmacyAddress1Text.setVisibility(View.GONE);
            }


            // Nulls become empty strings, so the line is hidden only when city, state and zip are
            // all missing; otherwise the format string is filled even when some parts are blank.
            String pharmacyCity = Utils.stringNullToEmpty(pharmacy.getCity());
            String pharmacyState = Utils.stringNullToEmpty(pharmacy.getState());
            String pharmacyZipcode =  Utils.stringNullToEmpty(pharmacy.getZipCode());
            if (pharmacyCity.isEmpty() && pharmacyState.isEmpty() && pharmacyZipcode.isEmpty()) {
                pharmacyCityStateZipText.setVisibility(View.GONE);
            } else {
                String pharmCSZ =  getString(R.string.pharmacy_city_state_zip,
                         pharmacyCity, pharmacyState, pharmacyZipcode);
                pharmacyCityStateZipText.setText(pharmCSZ);
                pharmacyCityStateZipText.setVisibility(View.VISIBLE);
            }

            // Hides the hours line when HoursUtils returns null for the pharmacy's opening hours.
            Spannable hoursSpannable = HoursUtils.getHoursSummary(getContext(), pharmacy.getOpeningHours(), true);
            if (hoursSpannable != null) {
                pharmacyHoursSummary.setText(hoursSpannable);
                pharmacyHoursSummary.setVisibility(View.VISIBLE);
            } else {
                pharmacyHoursSummary.setVisibility(View.GONE);
            }
            AccessibilityHelper.setActionDescription(pharmacyInfoView, R.string.choose_pharmacy_wcag);

            // Tapping the details card reopens the chooser so the member can change pharmacy.
            pharmacyInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChoosePharmacy();
                }
            });

            boolean isHomeDelivery = "HomeDelivery".equalsIgnoreCase(pharmacy.getPharmacyType());

            // For the isPillPack case, both address lines are hidden even if they were filled
            // above, and a description shows instead.
            if (pharmacy.isPillPack()) {
                pharmacyIcon.setImageResource(R.drawable.pill_pack_logo);
                shippingAddressIcon.setVisibility(View.INVISIBLE);
                pillpackDescription.setVisibility(View.VISIBLE);
                pharmacyCityStateZipText.setVisibility(View.GONE);
                pharmacyAddress1Text.setVisibility(View.GONE);
            } else {
                pharmacyIcon.setImageResource(R.drawable.img_pharmacy_added);
                shippingAddressIcon.setVisibility(View.VISIBLE);
                pillpackDescription.setVisibility(View.GONE);
            }
            
            Member member = MemberAppData.getInstance().getMemberInfo();
            String memberAddress;
            // A Retail pharmacy shows the member's primary address, and only when the patient
            // address is required; any other type always shows the shipping address.
            if (pharmacy != null && "Retail".equalsIgnoreCase(pharmacy.getPharmacyType())) {
                memberAddress = PharmacyUtils.getFormattedPrimaryAddress(member);
                mailOrderHeader.setText(R.string.primary_address_header);
                if (!isPatientAddressRequired) {
                    mailOrderSection.setVisibility(View.GONE);
                    mailOrderDivider.setVisibility(View.GONE);
                } else {
                    mailOrderSection.setVisibility(View.VISIBLE);
                    mailOrderDivider.setVisibility(View.VISIBLE);
                }
            } else {
                memberAddress = PharmacyUtils.getFormattedShippingAddress(getActivity(), member);
                mailOrderSection.setVisibility(View.VISIBLE);
                mailOrderDivider.setVisibility(View.VISIBLE);
            }
            // An empty formatted address is shown as a "no address saved" message instead of a
            // blank line.
            if (TextUtils.isEmpty(memberAddress)) {
                mailOrderAddress.setText(R.string.no_address_saved);
            } else {
                mailOrderAddress.setText(memberAddress);
            }

            AccessibilityHelper.setActionDescription(mailOrderSection, R.string.choose_shipping_address_wcag);
            mailOrderSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mail-order row opens the chooser with the current pharmacy so its
                    // shipping address can be edited.
                    showChoosePharmacy(pharmacy);
                }
            });

            // The home-delivery label is used only when the type is HomeDelivery and the feature
            // is enabled; otherwise the pharmacy's specialties text is shown in upper case.
            if (isHomeDelivery && isHomeDeliveryEnabled) {
                pharmacyTypeText.setText(getString(R.string.choose_pharmacy_type_home_delivery).toUpperCase());
            } else {
                pharmacyTypeText.setText(pharmacy.getSpecialitiesToDisplaystr().toUpperCase());
            }

            // Phone and fax digits are formatted for the supported locale; each empty value hides
            // its own line.
            PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstanceForLocale(
                    Utils.getSupportedLocale(getContext()));

            if (!TextUtils.isEmpty(pharmacy.getPhone())) {
                String phoneText = formatter.displayStringForDigits(pharmacy.getPhone());
                pharmacyPhoneText.setText(phoneText);
                pharmacyPhoneText.setVisibility(View.VISIBLE);
            } else {
                pharmacyPhoneText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pharmacy.getFax())) {
                String faxText = formatter.displayStringForDigits(pharmacy.getFax());
                pharmacyFaxText.setText(faxText);
                pharmacyFaxText.setVisibility(View.VISIBLE);
            } else {
                pharmacyFaxText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pharmacy.getEmail())) {
                pharmacyEmailText.setText(pharmacy.getEmail());
                pharmacyEmailText.setVisibility(View.VISIBLE);
            } else {
                pharmacyEmailText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setup the share health summary text.
     */
    private void setupShareHealthSummary() {
        // Picks one of four texts by whether the visit is for a dependent and whether electronic
        // prescriptions are enabled; the icon description depends only on the latter.
        if (showShareHealthSummary) {
            shareHealthSummaryView.setVisibility(View.VISIBLE);
            boolean medRecords = MemberAppData.getInstance().getInstallationConfiguration().isElectronicRxEnabled();

            String s;
            String d;
            if (dependent != null) {
                if (medRecords) {
                    s = getString(R.string.share_health_summary_medication_history_dependent_text);
                    d = getString(R.string.share_health_summary_medication_history_icon_wcag);
                }
                else {
                    s = getString(R.string.share_health_summary_dependent_text);
                    d = getString(R.string.share_health_summary_icon_wcag);
                }
            }
            else {
                if (medRecords) {
                    s = getString(R.string.share_health_summary_medication_history_text);
                    d = getString(R.string.share_health_summary_medication_history_icon_wcag);
                }
                else {
                    s = getString(R.string.share_health_summary_text);
                    d = getString(R.string.share_health_summary_icon_wcag);
                }
            }

            shareHealthSummaryText.setText(s);

            shareHealthSummaryImage.setContentDescription(d);

            // The info icon asks the host to show the health summary.
            shareHealthSummaryImage.setOnClickListener(
                    view -> {
                        trackInfoButtonClick("Health Summary");
                        healthSummaryListener.requestHealthSummary();
                    });

            shareHealthSummaryCheckBox.setContentDescription(s);
            // Only unchecking is reported to the host; checking is read later in
            // continueAfterValidate.
            shareHealthSummaryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    if (!checked) {
                        healthSummaryListener.onHealthSummaryUnChecked(buttonView);
                    }
                }
            });

            // A matchmaker flow without prescribing has no pharmacy section below, so its divider
            // is hidden.
            if (matchMakerFlow && !providerCanPrescribe) {
                healthSummaryDivider.setVisibility(View.GONE);
            } else {
                healthSummaryDivider.setVisibility(View.VISIBLE);
            }
        } else {
            shareHealthSummaryView.setVisibility(View.GONE);
            healthSummaryDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Hide or show the email summary checkbox.
     */
    private void setupEmailSummary() {
        // The email-summary checkbox and its divider appear only in the IVR flow;
        // continueAfterValidate reads the checkbox only then.
        if (ivrFlow) {
            emailSummaryView.setVisibility(View.VISIBLE);
            emailSummaryDivider.setVisibility(View.VISIBLE);
        } else {
            emailSummaryView.setVisibility(View.GONE);
            emailSummaryDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Setup and start the Consumer Feedback.
     */
    private void setupFeedback() {
        // When shown, the question is set and the spinner is built; otherwise the whole feedback
        // block is hidden and no answer is required.
        if (isFeedbackShown) {
            consumerFeedbackText.setText(feedbackQuestion);
            buildConsumerFeedbackDropDown(consumerFeedbackView);
        } else {
            consumerFeedbackLayout.setVisibility(View.GONE);
        }
    }


    private void setupTyto(View view) {
        // Views are bound first, hidden by default, then wired, and shown last only if the
        // integration is on.
        setupTytoLayout(view);
        setupTytoTouchListener();
        setTytoVisibility();
    }

    private void setupTytoLayout(View view) {
        tytoLayout = (LinearLayout) view.findViewById(R.id.tyto_care_setup_layout);
        tytoDevicePairingStatus = (RelativeLayout) view.findViewById(R.id.tyto_constrain_layout);
        pairDifferentDevice = (RelativeLayout) view.findViewById(R.id.pair_different_device_layout);
        tytoHeadlineText = (TextView) view.findViewById(R.id.tyto_device_headline);
        tytoDescriptionText = (TextView) view.findViewById(R.id.tyto_description_text);
        tytoLogoImage = (ImageView) view.findViewById(R.id.tyto_logo_image);
        pairDifferentDevice.setVisibility(View.GONE);
        tytoLayout.setVisibility(View.GONE);
    }

    private void setupTytoTouchListener() {
        // Click handling is wired only when the integration is enabled; otherwise the section
        // stays hidden and inert.
        if (tytoIntegrationEnabled) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tyto_constrain_layout) {
                        // The status row starts pairing only while no device is paired; the "pair
                        // a different device" row always starts it.
                        if (!checkTytoPairedStatus()) {
                            Intent intent = new Intent(getContext(), TytoLiveStreamActivity.class);
                            startActivityForResult(intent, TYTO_RETURN_CODE);
                        }
                    } else if (id == R.id.pair_different_device_layout) {
                        Intent intent = new Intent(getContext(), TytoLiveStreamActivity.class);
                        startActivityForResult(intent, TYTO_RETURN_CODE);
                    } else {
                        LogUtil.d(TAG, "clicked on other id");
                    }
                }
            };
            tytoDevicePairingStatus.setOnClickListener(onClickListener);
            pairDifferentDevice.setOnClickListener(onClickListener);
        }
    }

    /**
     * track info button click.
     *
     * @param description description
     */
    private void trackInfoButtonClick(@NonNull String description) {
        // Calls the tracker collection without the null check used in onActivityResult.
        MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick(description);
    }

    private Boolean checkTytoPairedStatus() {
        return isTytoDevicePaired;
    }

    private Boolean checkTytoOnlineStatus() {
        return isTytoDeviceOnline;
    }

    /**
     * Only ever shows the section; an unpaired state keeps the layout's default headline, and the
     * paired state swaps in the completed icon and text and reveals the re-pair row.
     */
    private void setTytoVisibility() {
        if (tytoIntegrationEnabled) {
            tytoLayout.setVisibility(View.VISIBLE);
            if (checkTytoPairedStatus()) {
                tytoHeadlineText.setText(getString(R.string.tyto_live_stream_paired_headline));
                tytoDescriptionText.setText(getString(R.string.tyto_live_stream_paired_description));
                tytoLogoImage.setImageDrawable(getActivity().getDrawable(R.drawable.tyto_live_stream_complete_icon));
                pairDifferentDevice.setVisibility(View.VISIBLE);
            }
        }
    }
    /*
     * Build the Consumer Feedback drop down.
     */
    private void buildConsumerFeedbackDropDown(View view) {
        // Position 0 holds a placeholder and positions 1..n hold the responses: for responses "A"
        // and "B", picking position 2 stores "B". feedbackResponses must be non-null here.
        Spinner spinner = (Spinner) view;
        final List<String> spinnerData = new ArrayList<>();
        spinnerData.add(getResources().getString(R.string.consumer_feedback_question_placeholderText));
        Collections.addAll(spinnerData, feedbackResponses);
        spinner.setAdapter(new SpinnerAdapter(getActivity(), spinnerData));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long l) {
                // Any position outside 1..n, which here means the placeholder, clears the answer.
                if (position >= 1 && position <= feedbackResponses.length) {
                    feedbackAnswer = feedbackResponses[position-1];
                } else {
                    feedbackAnswer = null;
                }
                // Any selection hides the error, and the spinner's description is rebuilt from the
                // question and the chosen text.
                consumerFeedbackErrorView.setVisibility(View.GONE);
                consumerFeedbackView.setContentDescription(getString(R.string.consumer_feedback_question_answer_wcag, feedbackQuestion, spinnerData.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //no-op
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hide or show the disclaimer view.
     */
    private void setupDisclaimer() {
        // The single-policy text appears only outside the matchmaker flow when the provider's
        // policy is wanted; any other case uses the plural text.
        String text;

        if (!matchMakerFlow && shouldShowProviderNOPP) {
            // Non-matchmaker flow, get nopp
            text = getString(R.string.your_visit_privacy_policy,
                    getString(R.string.legal_entity_nopp_title));
        } else {
            // All NOPPs
            text = getString(R.string.your_visit_privacy_policies,
                    getString(R.string.legal_entity_nopps_title));

            // Only the plural case sets a description on the info image.
            disclaimerImage.setContentDescription(getString(R.string.your_visit_img_desc_nopps_icon_info_wcag));
        }

        // Setup the disclaimer view.
        disclaimerSection.setVisibility(View.VISIBLE);

            disclaimerText.setText(text);

        // Tapping the info image is tracked, then opens the legal text chosen by getLegalText.
        disclaimerImage.setOnClickListener(
                view -> {
                    trackInfoButtonClick("Privacy Policy");
                    getLegalText();
                });

        disclaimerCheckBox.setContentDescription(text);
    }

    /**
     * Get the legal text to display
     */
    private void getLegalText() {
        // Uses the same condition as setupDisclaimer, inverted, so the screen opened always
        // matches the policy text shown.
        Intent intent;

        if (matchMakerFlow || !shouldShowProviderNOPP) {
            String onDemandSpecialtyId = this.onDemandSpecialtyId;
            // The specialty id from the matchmaker flow wins; without one, the id given for the
            // provider is used.
            if (onDemandSpecialtyId == null) {
                onDemandSpecialtyId = onDemandSpecialtyIdForProvider;
            }

            intent = MemberLegalEntityActivity.makeIntent(getContext(), dependent,
                    onDemandSpecialtyId, practiceId);
        } else {
            // The provider branch sends the legal entity id, or null when there is none;
            // disclaimer must be non-null in this branch.
            String id = null;
            if (legalEntity != null) {
                id = legalEntity.getId().getEncryptedId();
            }

            intent = MemberLegalEntityActivity.makeIntent(getContext(), id,
                    disclaimer.getType(), false);

        }

        startActivity(intent);
    }

    /**
     * Create the continue button.
     */
    private void setupContinueButton() {
        // The high-contrast background is applied when accessibility settings call for it.
        AccessibilityHelper.applyButtonBackground(getContext(), continueButton, R.drawable.btn_green_hi_contrast);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndContinue();
            }
        });
    }

    /**
     * Validate the view when the member presses the continue button.
     */
    private void validateAndContinue() {

        // Checks run in a fixed order and only the first failing one shows its message; the member
        // presses continue again after fixing it. Only when all pass does continueAfterValidate
        // run.
        Member member = MemberAppData.getInstance().getMemberInfo();
        String shippingAddress = PharmacyUtils.getFormattedShippingAddress(getActivity(), member);
        // Empty state codes switch off the location warning, since
        // showPharmacyLocationMismatchWarning requires both to be non-empty.
        String memberState = "";
        if (member.getState() != null) {
            memberState = Utils.stringNullToEmpty(member.getState().getCode());
        }
        String pharmacyState = "";
        if (pharmacy != null) {
            pharmacyState = Utils.stringNullToEmpty(pharmacy.getState());
        }

        // An unanswered feedback question shows the error and moves accessibility focus to the
        // spinner after 2000 ms.
        if (isFeedbackShown && feedbackAnswer == null) {
            consumerFeedbackErrorView.setVisibility(View.VISIBLE);
            consumerFeedbackErrorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            AccessibilityHelper.requestFocusOnView(consumerFeedbackView, 2000);
        } else if (showPharmacyLocationMismatchWarning(memberState, pharmacyState)) {
            // Codes become state names only for the message, after the comparison has used the
            // codes.
            memberState = Utils.getStateNameFromCode(memberState);
            pharmacyState = Utils.getStateNameFromCode(pharmacyState);
            String message = getString(R.string.your_visit_pharmacy_location_warning, memberState, pharmacyState);
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "privacyDialog", message);
            // The warning is shown once; clearing the flag lets the next press of continue pass
            // this check, and the flag is kept in saved state.
            shouldShowPharmacyLocationWarning = false;
        } else if (shippingAddress.isEmpty() &&
                pharmacy != null &&
                pharmacy.isMailOrder()
                ) {
            String shippingAddressUnavailableMsg = getString(R.string.your_visit_shipping_address_unavailable);
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "privacyDialog", shippingAddressUnavailableMsg);
        } else if (!disclaimerCheckBox.isChecked()) {
            String title;

            // The unchecked-policy message names the same policy title that setupDisclaimer shows.
            if (!matchMakerFlow && shouldShowProviderNOPP) {
                // Non-matchmaker flow, get nopp
                title = getString(R.string.legal_entity_nopp_title);
            }
            else {
                title = getString(R.string.legal_entity_nopps_title);
            }

            String message = getString(R.string.your_visit_privacy_policy_unchecked, title);
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "privacyDialog", message);
        } else if (providerCanPrescribe && pharmacy == null &&
                (!selectedVisitModality.isPhone() ||
                !MemberAppData.getInstance().getMemberInfo().getState().isUnsupportedRxForPhoneVisits())) {

            // Any earlier copy of this dialog is removed in the same transaction before the new
            // one is shown under the same tag.
            final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            Fragment prev = getFragmentManager().findFragmentByTag(SELECT_PHARMACY_DIALOG_TAG);
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }

            fragmentTransaction.addToBackStack(null);

            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildTwoButtonDialog(getString(R.string.your_visit_choose_pharmacy_text),
                    R.string.misc_yes, R.string.misc_no, false);
            final CustomAlertDialogFragment dialogFragment = CustomAlertDialogFragment.newInstance(params);
            dialogFragment.setListener(new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onNegativeClick(int requestId) {
                    // Just continue onward.
                    dialogFragment.dismiss();
                    // "No" continues without a pharmacy; "Yes" opens the chooser, and its result
                    // comes back through onActivityResult.
                    continueAfterValidate();
                }

                @Override
                public void onPositiveClick(int requestId) {
                    dialogFragment.dismiss();
                    showChoosePharmacy();
                }
            });

            dialogFragment.show(fragmentTransaction, SELECT_PHARMACY_DIALOG_TAG);
        } else {
            continueAfterValidate();
        }
    }

    //------------------------------------------------------------------------------------------------
    // Interfaces
    //------------------------------------------------------------------------------------------------

    /**
     * Listener notified when the member continues from this screen.
     */
    interface YourVisitListener {

        /**
         * Continue from the your visit fragment.
         *
         * @param pharmacy         the currently selected pharmacy.
         * @param topics           the list of topics that the member selected.
         * @param otherTopic       the value of the otherTopic text, if provided.
         * @param triageAnswerList the list of triage question answers provided by the member.
         * @param healthSummary    the share health summary value.
         * @param emailSummary     the email health summary value.
         * @param feedbackAnswer   the selected consumer feedback answer.
         */
        void onYourVisitContinue(Pharmacy pharmacy, List<Topic> topics, String otherTopic,
                                 ArrayList<String> triageAnswerList, Boolean healthSummary,
                                 Boolean emailSummary, @Nullable String feedbackAnswer);
    }

        /*
     * Create a clickable area around each topic.
     *
     * @return the View.OnClickListener.
     */
    View.OnClickListener getTopicOnClickListener(final Topic topic) {
        // The row and the Topic are flipped together; they stay in step because setupTopics checks
        // each row from its Topic's flag.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Checkable)view).toggle();
                topic.setSelected(!topic.isSelected());
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        };
    }

    /**
     * Continue after required items have been validated.
     */
    private void continueAfterValidate() {
        // Null means the checkbox was not shown, which the listener can tell apart from an
        // unchecked box.
        Boolean shareHealthSummaryChecked = null;
        Boolean emailSummaryChecked = null;

        if (showShareHealthSummary) {
            shareHealthSummaryChecked = shareHealthSummaryCheckBox.isChecked();
        }

        if (ivrFlow) {
            emailSummaryChecked = emailSummaryCheckBox.isChecked();
        }

        ArrayList<String> triageAnswers = null;

        // An enabled field gives its text even when empty, so an empty string can be passed on; a
        // disabled one gives null.
        if (otherTopicText.isEnabled()) {
            otherTopic = otherTopicText.getText().toString();
        } else {
            otherTopic = null;
        }

        // get the triage answer EditText values and populate the list
        if (!triageAnswerEditTextList.isEmpty()) {
            triageAnswers = new ArrayList<>();
            for (EditText editText : triageAnswerEditTextList) {
                triageAnswers.add(editText.getText().toString());
            }
        }

        yourVisitListener.onYourVisitContinue(pharmacy, topics, otherTopic, triageAnswers,
                shareHealthSummaryChecked, emailSummaryChecked, feedbackAnswer);
    }

    /**
     * Build the initial Attachments views by creating a row for each attachment that already exists.
     *
     * @param root the layout View
     */
    private void setupAttachmentViews(View root) {
        // When the resource flag hides uploads the method returns before binding, so the
        // attachment fields stay null and no rows are built.
        if (getContext().getResources().getBoolean(R.bool.hide_intake_document_upload)) {
            View v = root.findViewById(R.id.your_visit_photo_attachment_section);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            return;
        }
        attachmentContainer = (LinearLayout) root.findViewById(R.id.attachment_container);
        attachDocumentText = (TextView) root.findViewById(R.id.attach_text);
        attachDocumentButtonContainer = (LinearLayout) root.findViewById(R.id.attach_document_container);
        ImageView attachmentIcon = (ImageView) root.findViewById(R.id.btn_attachment);
        // The attachment icon shows a disclaimer; the text below it starts the permission check
        // and then the chooser.
        attachmentIcon.setOnClickListener(view -> {
            trackInfoButtonClick("Attach a Photo or Video");
            showAttachmentDisclaimer();
        });
        attachmentUploadingContainer = (LinearLayout) root.findViewById(R.id.attachment_uploading_container);

        attachDocumentText.setOnClickListener(view -> {
            checkPermissions();
        });

        // Rebuilds a row for each URI restored from saved state, in list order, so row indices
        // match attachmentUris again.
        for (Uri attachmentUri : attachmentUris) {
            addAttachmentRow(attachmentUri);
        }
    }

    /**
     * Add a row to the attachmentContainer for the given uri.
     *
     * @param uri the Uri of the attachment
     * @return the attachment row view.
     */
    private View addAttachmentRow(Uri uri) {
        // Appends a row, reuses a stored document type or makes a new one, then records the type
        // in uploadedAttachments, so a new URI is in the map before its upload ends.
        LogUtil.i(TAG, "document uri " + uri.toString());
        Activity context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        View attachmentRow = inflater.inflate(R.layout.attachment_row, attachmentContainer, false);

        attachmentContainer.addView(attachmentRow);
        // Rows can be tapped to open the matching editor even before upload;
        // onDocumentUploadSuccess sets the same listener again.
        attachmentRow.setOnClickListener(view -> editDocument(uri));

        final DocumentRecordType documentType;

        if (uploadedAttachments.get(uri) != null) {
            documentType = uploadedAttachments.get(uri);
        } else {
            documentType = new DocumentRecordType();
        }

        ImageView thumbnailImageView = (ImageView) attachmentRow.findViewById(R.id.attachment_thumbnail);

        // Set the attachment thumbnail from the URI
        if (attachDocumentHelper.cameraPhotoPath != Uri.EMPTY) {
            LogUtil.d(LOG_TAG, "Creating thumbnail for image");
            Picasso.with(context).load(uri)
                    .fit()
                    .centerCrop()
                    .into(thumbnailImageView);
            documentType.setType(DocumentRecordType.DocumentType.IMAGE);
        } else {
            LogUtil.d(LOG_TAG, "Creating thumbnail for video");
            Bitmap thumbnail = attachDocumentHelper.getThumbnail(getContext(), uri, documentType);
            thumbnailImageView.setImageBitmap(thumbnail);
            thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        uploadedAttachments.put(uri, documentType);
        TextView attachmentNameText = (TextView) attachmentRow.findViewById(R.id.attachment_name);
        attachmentNameText.setText(Utils.getNameFromUri(uri, context.getContentResolver()));
        // Once a row exists the prompt reads "attach another"; removeAttachmentRow restores the
        // first prompt when the list empties.
        attachDocumentText.setText(R.string.attach_another_document);

        return attachmentRow;
    }


    /*
     * Show Attachment disclaimer
	 */
    public void showAttachmentDisclaimer() {
        // Informational only; the dialog has no listener, so dismissing it starts nothing.
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(R.string.attachment_disclaimer_intake, R.string.misc_ok, true);
        CustomAlertDialogFragment.showDialog(getActivity(), "attachment_disclaimer", params, null);
    }

    public void addAttachment() {
        // Guards against a call after detach; the result returns as ATTACH_REQUEST_CODE.
        if (getActivity() != null) {
            // Let the member pick the attachment source.
            Intent chooserIntent = attachDocumentHelper.createChooser(getActivity().getApplicationContext());
            startActivityForResult(chooserIntent, ATTACH_REQUEST_CODE);
        }
    }


    /**
     *  Check the camera and storage permissions; request any that are missing, otherwise add an attachment.
     */
    public void checkPermissions() {
        // Collects only missing permissions: with camera granted and storage not, just storage is
        // requested; with both granted the chooser opens at once.
        List<String> permissionList = new ArrayList<>(2);

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            requestPermissions(permissionList);
        } else {
            addAttachment();
        }
    }

    /**
     * Request the given permissions.
     */
    private void requestPermissions(@Nullable List<String> permissionList) {
        // Converts the list to an array for the Fragment's own requestPermissions, tagged with
        // REQUEST_PERMISSIONS.
        if (permissionList != null && !permissionList.isEmpty()) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult");
        if (requestCode == REQUEST_PERMISSIONS) {
            String permission = null;

            // Finds the first denied permission; the i bound keeps the lookup inside the
            // permissions array.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && i < permissions.length) {
                        permission = permissions[i];
                        break;
                    }
                }
            } else if (permissions.length > 0) {
                // In case permission request was cancelled
                permission = permissions[0];
            }
            // The chooser opens only when nothing was denied; a denial ends the flow without a
            // message.
            if (permission == null) { // All permissions are granted
                LogUtil.d(TAG, "onRequestPermissionsResult - all granted");
                addAttachment();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Position 0 is the placeholder: it shows as an empty drop-down row and is disabled, so the
     * member cannot pick it from the list.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        private final List<String> spinnerData;

        SpinnerAdapter(Context context, List<String> objects) {
            super(context, R.layout.multiline_consumer_feedback_spinner, objects);
            this.spinnerData = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Position 0 gets an empty row; the others use a multi-line layout so long responses
            // wrap.
            if (position == 0) {
                return inflater.inflate(R.layout.empty_spinner_dropdown_row, parent, false);
            }

            View view = inflater.inflate(R.layout.multiline_consumer_feedback_dropdown_item, parent, false);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(spinnerData.get(position));

            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return (position >= 1);
        }
    }

    private void removeAttachmentRow(Uri attachmentUri) {
        // Relies on row order matching attachmentUris; the row and the URI are removed at the same
        // index. An unknown URI changes nothing except the focus move.
        int index = attachmentUris.indexOf(attachmentUri);
        if (index >= 0) {
            attachmentContainer.removeViewAt(index);
            attachmentUris.remove(index);
            attachDocumentText.setText(attachmentUris.isEmpty() ?
                    R.string.add_image_or_video : R.string.attach_another_document);
        }
        // Focus returns to the attach button after 1000 ms whether or not a row was removed.
        AccessibilityHelper.requestFocusOnView(attachDocumentButtonContainer, 1000);
    }

    private void handleUploadFailure(Uri photoUri) {
        // Removes the row, swaps the progress view back for the attach button, and unlocks
        // navigation that uploadDocument locked.
        removeAttachmentRow(photoUri);
        attachmentUploadingContainer.setVisibility(View.GONE);
        attachDocumentButtonContainer.setVisibility(View.VISIBLE);
        enableNavigationButtons();
    }

    private void onAttachmentAdded(Uri uri) {
        // A URI already in uploadedAttachments is refused, so the same file cannot be attached
        // twice.
        if (uploadedAttachments.containsKey(uri)) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), DIALOG_DOCUMENT_ALREADY_ADDED,
                    R.string.attachment_already_added);
            return;
        }

        if (attachDocumentHelper.isFileTooLarge(getContext(), uri)) {
            // Integer division gives whole megabytes: a 20971520-byte limit shows 20, and 15000000
            // shows 14.
            long maxSizeDisplayed = attachDocumentHelper.getAttachmentMaxSizeInBytes() / (1024 * 1024L);
            String errorText = getString(R.string.attachment_max_size_exceeded, maxSizeDisplayed);
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), MAX_SIZE_ERROR_DIALOG, errorText);
            return;
        }
        // The URI is added before the row so the row's index matches its place in attachmentUris.
        attachmentUris.add(uri);

        attachmentUploadingContainer.setVisibility(View.VISIBLE);
        attachDocumentButtonContainer.setVisibility(View.GONE);
        View btnView = addAttachmentRow(uri);
        // The row is dimmed to 0.4 while uploading; onDocumentUploadSuccess restores full opacity.
        btnView.setAlpha(0.4f);
        uploadDocument(uri);
    }


    private void onAttachmentDeleted(Uri uri) {
        // Removing the map entry first lets the same file be attached again later.
        uploadedAttachments.remove(uri);
        removeAttachmentRow(uri);
    }

    public void editDocument(Uri documentUri) {
        Intent intent = null;
        // The type recorded in addAttachmentRow picks the editor; a URI with no record, or a type
        // other than IMAGE or VIDEO, is only logged.
        DocumentRecordType documentType = uploadedAttachments.get(documentUri);

        if (documentType == null) {
            LogUtil.e(LOG_TAG, "Found record. Can't launch viewer");
            return;
        }

        switch (documentType.getType()) {
            case IMAGE:
                intent = EditPhotoActivity.makeIntent(getActivity(), documentUri, documentType);
                break;
            case VIDEO:
                intent = EditVideoActivity.makeIntent(getActivity(), documentUri, documentType);
                break;
            default:
                LogUtil.e(LOG_TAG, "Found unknown file type. Can't launch viewer");
                return;
        }

        // Both editors return through EDIT_PHOTO_REQUEST_CODE, which onActivityResult treats as a
        // deletion.
        startActivityForResult(intent, EDIT_PHOTO_REQUEST_CODE);
    }

    private void uploadDocument(Uri photoUri) {
        // The progress view's description names the document, and focus moves to it after 500 ms
        // so screen readers announce the upload.
        String documentName = Utils.getNameFromUri(photoUri, getActivity().getContentResolver());
        View attachProgress = getView().findViewById(R.id.attachment_uploading_progressbar);
        attachProgress.setContentDescription(getString(R.string.attachment_uploading) + documentName);
        AccessibilityHelper.requestFocusOnView(attachProgress, 500);
        // The responder fragment is given the dependent's encrypted id for a dependent, or null
        // for the member.
        UploadDocumentResponderFragment responderFragment =
                UploadDocumentResponderFragment.newInstance(photoUri, (dependent == null ? null : dependent.getId().getEncryptedId()));
        getParentFragmentManager().beginTransaction()
                .add(responderFragment, UploadDocumentResponderFragment.TAG)
                .commit();
        // Navigation stays disabled until success or a failure is handled, so the member cannot
        // move on mid-upload.
        disableNavigationButtons();
    }

    public void onDocumentUploadFailure(final Uri photoUri, UploadDocumentResponderFragment.UploadDocumentFailureReason failureReason) {

        // The record is taken out first; Retry puts it back before uploading again, and every
        // other path leaves it out.
        final DocumentRecordType failedRecordType = uploadedAttachments.remove(photoUri);

        boolean showRetry = true;
        int stringId = R.string.attachment_upload_failed_message_generic;

        // Network and unknown failures offer a retry; invalid-file, virus-scan and any other
        // reason offer only OK.
        switch (failureReason) {
            case NETWORK:
                stringId = R.string.attachment_upload_failed_message_connectivity;
                break;
            case UNKNOWN:
                stringId = R.string.attachment_upload_failed_message_generic;
                break;
            case FILE_TYPE_INVALID:
                stringId = R.string.attachment_upload_failed_message_file_invalid;
                showRetry = false;
                break;
            case FILE_VIRUS_SCAN_FAILED:
                stringId = R.string.attachment_upload_failed_message_virus;
                showRetry = false;
                break;
            default:
                showRetry = false;
                break;
        }

        String desc = getString(stringId);

        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.setTitleResId(R.string.attachment_upload_failed_title);

        if (showRetry) {
            params.buildTwoButtonDialog(desc, R.string.attachment_upload_failed_retry, R.string.misc_cancel, false);
            CustomAlertDialogFragment.showDialog(getActivity(), DIALOG_UPLOAD_FAILED, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int requestId) {
                    uploadedAttachments.put(photoUri, failedRecordType);
                    uploadDocument(photoUri);
                }

                @Override
                public void onNegativeClick(int requestId) {
                    // Cancel removes the row and unlocks navigation, the same as OK in the
                    // no-retry dialog.
                    handleUploadFailure(photoUri);
                }
            });
        } else {
            params.buildOneButtonDialog(desc, R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(getActivity(), DIALOG_UPLOAD_FAILED, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int requestId) {
                    handleUploadFailure(photoUri);
                }

                // Does nothing here: the one-button dialog has no negative button.
                @Override
                public void onNegativeClick(int requestId) {

                }
            });
        }

    }


    void onDocumentUploadSuccess(Uri photoUri, DocumentRecord result) {
        // The attach button returns and the row is found by index; an absent record makes put
        // store null for the URI.
        attachmentUploadingContainer.setVisibility(View.GONE);
        attachDocumentButtonContainer.setVisibility(View.VISIBLE);

        DocumentRecordType recordType = uploadedAttachments.get(photoUri);
        if (recordType != null) {
            recordType.setIdentity(result.getIdentity());
        }
        uploadedAttachments.put(photoUri, recordType);

        // find row view and set icons on it
        int i = attachmentUris.indexOf(photoUri);
        if (i >= 0) {
            View attachRow = attachmentContainer.getChildAt(i);
            // The row returns to full opacity and keeps the editor listener for this URI.
            attachRow.setAlpha(1.0f);
            attachRow.setOnClickListener(view -> editDocument(photoUri));
        }
        enableNavigationButtons();
        MemberAppData.getInstance().getEventTrackerCollection().trackDocumentAttached();
    }

    /**
     * Unlocks the continue button and the pharmacy and mail-order targets, then moves
     * accessibility focus to the attach button at once.
     */
    private void enableNavigationButtons() {
        continueButton.setEnabled(true);
        pharmacyView.setEnabled(true);
        pharmacyInfoView.setEnabled(true);
        mailOrderSection.setEnabled(true);
        AccessibilityHelper.requestFocusOnView(attachDocumentButtonContainer, 0);
    }

    /**
     * Locks the same four targets that enableNavigationButtons unlocks.
     */
    private void disableNavigationButtons() {
        continueButton.setEnabled(false);
        pharmacyView.setEnabled(false);
        pharmacyInfoView.setEnabled(false);
        mailOrderSection.setEnabled(false);
    }

    /**
     * Check if user consent is needed because member and pharmacy are located in different states
     * @param memberState - member state code
     * @param pharmacyState - selected pharmacy state code
     * @return whether the location mismatch warning should be shown
     */
    private boolean showPharmacyLocationMismatchWarning(String memberState, String pharmacyState) {

        // True only while the warning is still allowed, for a Retail pharmacy with both state
        // codes present and different: member "CA" with pharmacy "NV" gives true, "CA" with "CA"
        // gives false.
        if( shouldShowPharmacyLocationWarning &&
                pharmacy != null &&
                !TextUtils.isEmpty(pharmacy.getPharmacyType()) &&
                pharmacy.getPharmacyType().equalsIgnoreCase("Retail") &&
                !memberState.isEmpty() &&
                !pharmacyState.isEmpty() &&
                !memberState.equals(pharmacyState)) {
            return true;
        }
        return false;
    }

}
