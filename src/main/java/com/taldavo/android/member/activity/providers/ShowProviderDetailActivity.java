/*
 * Shows one provider's detail screen, from which a member can start a visit, request an
 * appointment slot or send a message. ShowProviderDetailActivity reads the practice, provider and
 * provider info from its intent and hands the same extras to the nested ProviderInfoFragment as
 * its arguments. The fragment builds the whole view. The activity mostly relays callbacks from
 * headless responder fragments and finishes once a visit starts or an appointment is confirmed.
 * The talk-now path runs in order: speed pass check, an optional SpeedPassActivity, an optional
 * dependents lookup, then StartVisitActivity. The static speedPassOffered flag is shared by both
 * classes along that path.
 */
package com.taldavo.android.member.activity.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.appointments.RequestAppointmentActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.messages.NewMessageActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.provider.info.Language;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.MobileAvailability;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.fragment.CheckSpeedPassResponderFragment;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.ExpandableTextView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Hosts ProviderInfoFragment and receives the callbacks of the responder fragments added here and
 * in the fragment: dependents, provider info refresh and speed pass check. It also handles results
 * of activities started from it, such as the appointment request screen.
 */
public class ShowProviderDetailActivity extends BaseApplicationFragmentActivity implements OnProviderInfoButtonClickedListener,
        MemberDependentResponderFragment.OnExistingDependentListener, ProviderInfoResponderFragment.OnProviderInfoUpdatedListener,
        CheckSpeedPassResponderFragment.OnCheckSpeedPassListener {

    /**
     * Keys used both as intent extras and as fragment argument keys. onCreate passes the intent
     * extras straight to ProviderInfoFragment.setArguments, so makeIntent, newInstance and
     * onCreateView must all use these same names.
     */
    private static final String PRACTICE = "practice";
    private static final String PROVIDER = "provider";
    private static final String PROVIDER_INFO = "providerInfo";
    private static final String OTHER_PROVIDERS_AVAILABLE = "otherProvidersAvailable";
    private static final String SCHEDULE_MODE = "scheduleMode";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String SHOW_APPOINTMENT_DATE_DROPDOWN = "showAppointmentDateDropdown";
    private static final String MIXED_MODE = "mixedMode";
    private static final String SHOULD_SHOW_PROVIDER_NOPP = "shouldShowProviderNopp";
    private static final String ONDEMAND_SPECIALTY_ID_FOR_PROVIDER = "onDemandSpecialtyIdForProvider";
    private static final String FIRST_AVAILABLE = "firstAvailable";
    private static final String DATE_PICKER_TAG = "datePickerDialog";
    private static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";
    /**
     * Tag for the headless speed pass check fragment; startVidyoActivity looks it up to remove a
     * previous instance before adding a new one.
     */
    public static final String CHECK_SPEED_PASS_RESPONDER_TAG = "CheckSpeedPassResponderFragment";

    boolean dualPane;

    /**
     * Static, so one value is shared by the activity, the nested fragment and every instance in
     * the process. The fragment sets it to false on each eligibility response and to true when
     * SpeedPassActivity returns RESULT_CODE_NOT_SPEED_PASS. Its value is then passed to
     * StartVisitActivity.
     */
    private static boolean speedPassOffered = false;

    /**
     * Parsed from the ISO string extra and set to the member's time zone; stays null when the
     * extra is absent or cannot be parsed.
     */
    private Calendar appointmentDate;
    /**
     * Set only in this activity's onSpeedPassEligibilityResponse, and used when the dependents
     * response starts the visit; the fragment keeps its own copy for the path without dependents.
     */
    private ArrayList<Modality> availableModalities;
    private String onDemandSpecialtyIdForProvider;
    private boolean otherProvidersAvailable;
    private Practice practice;
    private Provider provider;
    private ProviderInfo providerInfo;
    private boolean shouldShowProviderNOPP;

    /**
     * Packs every screen parameter into extras under the shared keys. The appointment date travels
     * as an ISO string formatted in the member's time zone, and onCreate and onCreateView parse it
     * back. A null date adds no extra, so the receivers leave their date null.
     */
    public static Intent makeIntent(Context context, Practice practice, Provider provider, ProviderInfo providerInfo,
                                    boolean otherProvidersAvailable, boolean scheduleMode, Calendar appoinmentDate,
                                    boolean showAppointmentDateDropdown, boolean mixedMode, boolean shouldShowProviderNopp,
                                    String appliedSpecialityIdToSearch, boolean firstAvailable) {

        Intent intent = new Intent(context, ShowProviderDetailActivity.class);
        intent.putExtra(PRACTICE, practice);
        intent.putExtra(PROVIDER, provider);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(OTHER_PROVIDERS_AVAILABLE, otherProvidersAvailable);
        intent.putExtra(SCHEDULE_MODE, scheduleMode);
        intent.putExtra(MIXED_MODE, mixedMode);
        intent.putExtra(SHOULD_SHOW_PROVIDER_NOPP, shouldShowProviderNopp);
        intent.putExtra(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER, appliedSpecialityIdToSearch);
        intent.putExtra(FIRST_AVAILABLE,firstAvailable);
        if (appoinmentDate != null) {
            intent.putExtra(APPOINTMENT_DATE, Utils.formatISODateTime(appoinmentDate.getTime(), Utils.getMemberTimeZone(context)));
        }
        intent.putExtra(SHOW_APPOINTMENT_DATE_DROPDOWN, showAppointmentDateDropdown);

        return intent;
    }

    /**
     * Either created and added in onCreate on first launch or found again by container id after
     * recreation; it stays null when onCreate sends the member to login instead.
     */
    protected ProviderInfoFragment providerInfoFragment;

    /**
     * Handles results of activities started by the activity itself. The appointment request screen
     * is launched through the activity (see requestAppointmentClickListener), so its result
     * arrives here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        // A confirmed appointment is passed up to the caller with the same result code before
        // closing; RESULT_FIRST_USER closes without setting a result, and any other code keeps the
        // screen open.
        if (requestCode == RequestAppointmentActivity.REQUEST_CODE_APPOINTMENT_STATUS) {
            if (resultCode == RequestAppointmentActivity.RESULT_CODE_APPOINTMENT_CONFIRMED) {
                setResult(RequestAppointmentActivity.RESULT_CODE_APPOINTMENT_CONFIRMED);
                finish();
            } else if (resultCode == RESULT_FIRST_USER) {
                finish();
            }
        }

        // The member declined speed pass, so the fragment is told to continue with the normal
        // start-visit flow; any other speed pass result is ignored here.
        if (requestCode == SpeedPassActivity.SPEED_PASS_CODE_START_VISIT && resultCode == SpeedPassActivity.RESULT_CODE_NOT_SPEED_PASS) {
            providerInfoFragment.onActivityResult(requestCode, resultCode, returnedIntent);
        }
    }

    /**
     * Without a device token or account key only the layout is set and login is requested, so no
     * fragment is added and the fields stay unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_details);

        MemberAppData app = MemberAppData.getInstance();

        if (app.getDeviceToken() == null || app.getAccountKey() == null) {
            requestLogin(false);
        } else {

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Intent intent = getIntent();
            provider = intent.getParcelableExtra(PROVIDER);
            providerInfo = intent.getParcelableExtra(PROVIDER_INFO);
            otherProvidersAvailable = intent.getBooleanExtra(OTHER_PROVIDERS_AVAILABLE, false);
            // Defaults to true when the caller did not supply the flag, unlike the other booleans,
            // which default to false.
            shouldShowProviderNOPP = intent.getBooleanExtra(SHOULD_SHOW_PROVIDER_NOPP, true);
            onDemandSpecialtyIdForProvider = intent.getStringExtra(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER);
            practice = intent.getParcelableExtra(PRACTICE);
            // Same parsing as the fragment's onCreateView: an unparseable string leaves
            // appointmentDate null rather than failing.
            final String appointmentDateStr = intent.getStringExtra(APPOINTMENT_DATE);
            if (appointmentDateStr != null) {
                Date apptDate = Utils.parseISODateTime(appointmentDateStr);
                if (apptDate != null) {
                    appointmentDate = Calendar.getInstance();
                    appointmentDate.setTime(apptDate);
                    appointmentDate.setTimeZone(Utils.getMemberTimeZone(this));
                } else {
                    appointmentDate = null;
                }
            }

            // Adds the fragments only on first creation; after recreation the fragment manager
            // restores them, and adding them again would create duplicates in the same container.
            if (savedInstanceState == null) {

                providerInfoFragment = new ProviderInfoFragment();
                // The fragment receives the whole intent extras bundle as its arguments, which has
                // no "index" entry, so getShownIndex returns 0 for this path.
                providerInfoFragment.setArguments(getIntent().getExtras());

                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.add(R.id.provider_details_content, providerInfoFragment);
                MemberUpdatesPollingResponderFragment memberUpdatesPollingResponder = new MemberUpdatesPollingResponderFragment();
                // A headless fragment, added with a tag and no container, that stays attached for
                // the life of the screen.
                tx.add(memberUpdatesPollingResponder, "memberUpdatesPollingResponder");
                tx.commit();
            } else {
                // Recovers the restored fragment so that callbacks forwarded by this activity
                // reach the instance that is on screen.
                providerInfoFragment = (ProviderInfoFragment) getSupportFragmentManager().findFragmentById(R.id.provider_details_content);
            }

        }
    }

    // implementing OnExistingDependentListener
    @Override
    public void onExistingDependentsRetrieved(Dependents myDependents) {

        // Reached after the fragment's startWithGetStartedFlow adds
        // MemberDependentResponderFragment for members who have a dependents section. The
        // dependents are passed to StartVisitActivity together with the activity's stored
        // modalities and the shared speedPassOffered flag.
        LogUtil.d(LOG_TAG, "onExistingDependentsRetrieved called");

        Intent intent = StartVisitActivity.makeIntent(this, provider, providerInfo, myDependents, otherProvidersAvailable,
                speedPassOffered, shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, practice.getId(), availableModalities);

        // The device integration mode is added only when the practice defines one, so
        // StartVisitActivity sees no such extra otherwise.
        if (practice.getTytoIntegrationMode() != null)
            intent.putExtra("deviceIntegrationMode", practice.getTytoIntegrationMode());

        startActivity(intent);

        // Closes this screen once the visit activity is launched, the same as the path without
        // dependents does through the listener.
        onTalkNowClicked();
    }


    // implementing OnProviderInfoButtonClickedListener
    @Override
    public void onMessageClicked(Provider provider, ProviderInfo providerInfo) {

        LogUtil.d(LOG_TAG, "onMessageClicked called");

        // Opens a new message to this provider; dualPane is false because this screen shows a
        // single pane.
        Intent intent = new Intent(this, NewMessageActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("providerInfo", providerInfo);
        intent.putExtra("dualPane", false);
        startActivity(intent);
    }

    /**
     * The action bar Up button behaves like Back. The super call still runs afterwards, and its
     * return value is passed on unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives refreshed provider info from ProviderInfoResponderFragment, which the date picker
     * adds, and hands it to the fragment so it can rebuild the slot grid.
     */
    @Override
    public void onProviderInfoUpdated(ProviderInfo providerInfo) {

        LogUtil.d(LOG_TAG, "provider info updated");
        if (providerInfoFragment != null) {
            providerInfoFragment.onProviderInfoUpdated(providerInfo);
        }

    }

    /**
     * When the speed pass check reports to the activity, the modalities are kept for the
     * dependents path and the response is forwarded so the fragment can choose between
     * SpeedPassActivity and the normal flow.
     */
    @Override
    public void onSpeedPassEligibilityResponse(SpeedPass speedPassResponse) {

        LogUtil.d(LOG_TAG, "On Speed Pass Check response received");
        this.availableModalities = Modality.convertStringArray(speedPassResponse.getAvailableModalities());
        if (providerInfoFragment != null) {
            providerInfoFragment.onSpeedPassEligibilityResponse(speedPassResponse);
        }
    }

    /**
     * The fragment calls this after launching the visit; finishing removes the detail screen from
     * the back stack.
     */
    @Override
    public void onTalkNowClicked() {
        finish();
    }

    /**
     * Builds and updates the provider detail view. It reads all of its state from its arguments in
     * onCreateView, and it reaches the host through OnProviderInfoButtonClickedListener, which
     * onAttach requires the activity to implement.
     */
    public static class ProviderInfoFragment extends TrackingFragment implements
            ProviderInfoResponderFragment.OnProviderInfoUpdatedListener,
            CheckSpeedPassResponderFragment.OnCheckSpeedPassListener {

        /**
         * Copies of the arguments, filled in onCreateView; appointmentDate and providerInfo are
         * replaced later by the date picker and by provider info refreshes.
         */
        Provider provider;
        ProviderInfo providerInfo;
        boolean otherProvidersAvailable;
        boolean showAppointmentDateDropdown;
        boolean scheduleMode;
        Practice practice;
        boolean mixedMode;
        boolean shouldShowProviderNOPP;
        String onDemandSpecialtyIdForProvider;
        Calendar appointmentDate;
        ArrayList<Modality> availableModalities;
        /**
         * When true, available and busy status text uses the default color instead of the status
         * colors.
         */
        boolean isFirstAvailableEnabled;

        /**
         * Kept as fields because the date picker callback and onProviderInfoUpdated change them
         * after onCreateView returns.
         */
        TextView appointmentTimeSelector;
        TextView noAvailabilityText;
        TextView availableNowText;
        Button talkNowButton;
        AppointmentTimeAdapter appointmentTimeAdapter;

        /**
         * The host activity, set in onAttach and cleared in onDetach.
         */
        OnProviderInfoButtonClickedListener listener;

        /**
         * Builds the same argument bundle that makeIntent builds as extras, plus an "index" entry,
         * so onCreateView reads it the same way either way.
         */
        public static ProviderInfoFragment newInstance(int index, Practice practice, Provider selectedProvider,
                                                       ProviderInfo providerInfo, boolean otherProvidersAvailable, 
                                                       boolean scheduleMode, Calendar appointmentDate,
                                                       boolean showAppointmentDateDropdown, Context context, boolean mixedMode,
                                                       boolean shouldShowProviderNopp, String onDemandSpecialtyIdForProvider,
                                                       boolean firsAvailable) {
        	
            ProviderInfoFragment providerInfoFragment = new ProviderInfoFragment();

            Bundle args = new Bundle();
            args.putInt("index", index);
            args.putParcelable(PRACTICE, practice);
            args.putParcelable(PROVIDER, selectedProvider);
            args.putParcelable(PROVIDER_INFO, providerInfo);
            args.putBoolean(OTHER_PROVIDERS_AVAILABLE, otherProvidersAvailable);
            args.putBoolean(SCHEDULE_MODE, scheduleMode);
            args.putBoolean(MIXED_MODE, mixedMode);
            args.putBoolean(SHOULD_SHOW_PROVIDER_NOPP, shouldShowProviderNopp);
            args.putString(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER, onDemandSpecialtyIdForProvider);
            args.putBoolean(FIRST_AVAILABLE, firsAvailable);
            // As in makeIntent, a null date leaves the key out, which onCreateView treats as no
            // appointment date.
            if (appointmentDate != null) {
                args.putString(APPOINTMENT_DATE, Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(context)));
            }
            args.putBoolean(SHOW_APPOINTMENT_DATE_DROPDOWN, showAppointmentDateDropdown);
            providerInfoFragment.setArguments(args);

            return providerInfoFragment;
        }

        /**
         * Returns the "index" argument, or 0 when the arguments have none, as with the bundle
         * onCreate passes.
         */
        public int getShownIndex() {
            return getArguments().getInt("index", 0);
        }

        /**
         * Reached either directly or through the activity's forwarding. Declining speed pass marks
         * it as offered, so StartVisitActivity knows, and then continues with the dependents or
         * start-visit flow.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
            if (requestCode == SpeedPassActivity.SPEED_PASS_CODE_START_VISIT && resultCode == SpeedPassActivity.RESULT_CODE_NOT_SPEED_PASS) {
                speedPassOffered = true;
                startWithGetStartedFlow();
            }
        }

        /**
         * The cast fails fast for any host that is not a listener; rethrowing adds the host's name
         * to the message.
         */
        @Override
        public void onAttach(Activity activity) {

            super.onAttach(activity);

            try {
                listener = (OnProviderInfoButtonClickedListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement OnProviderInfoButtonClickedListener");
            }
        }

        /**
         * Clearing the reference avoids holding the detached activity; messageClickListener checks
         * for null because of this.
         */
        @Override
        public void onDetach() {
            super.onDetach();
            listener = null;
        }

        /**
         * Reads the arguments, then fills or hides each section of provider_details_fragment.
         * Sections with no data are set to GONE together with their labels and dividers, and the
         * whole info section is hidden when none of them had data.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            if (container == null) {
                // We have different layouts, and in one of them this
                // fragment's containing frame doesn't exist.  The fragment
                // may still be created from its saved state, but there is
                // no reason to try to create its view hierarchy because it
                // won't be displayed.  Note this is not needed -- we could
                // just run the code below, where we would create and return
                // the view hierarchy; it would just never be used.
                return null;
            }

            MemberAppData app = MemberAppData.getInstance();

            View view = inflater.inflate(R.layout.provider_details_fragment, container, false);

            // Arguments are read on every view creation, so after recreation the fields come back
            // from the saved arguments rather than from any value changed later, such as a date
            // picked with the picker.
            practice = getArguments().getParcelable(PRACTICE);
            provider = getArguments().getParcelable(PROVIDER);
            providerInfo = getArguments().getParcelable(PROVIDER_INFO);
            otherProvidersAvailable = getArguments().getBoolean(OTHER_PROVIDERS_AVAILABLE);
            showAppointmentDateDropdown = getArguments().getBoolean(SHOW_APPOINTMENT_DATE_DROPDOWN);
            scheduleMode = getArguments().getBoolean(SCHEDULE_MODE);
            mixedMode = getArguments().getBoolean(MIXED_MODE);
            shouldShowProviderNOPP = getArguments().getBoolean(SHOULD_SHOW_PROVIDER_NOPP);
            onDemandSpecialtyIdForProvider = getArguments().getString(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER);
            // Defaults to false; the intent path supplies it from makeIntent's firstAvailable.
            isFirstAvailableEnabled = getArguments().getBoolean(FIRST_AVAILABLE, false); 
            availableModalities = new ArrayList<>();

            // An ISO string is parsed back into a Calendar in the member's time zone; an
            // unparseable string leaves appointmentDate null, which the schedule branch shows as
            // no appointments available.
            final String appointmentDateStr = getArguments().getString(APPOINTMENT_DATE);
            if (appointmentDateStr != null) {
                Date apptDate = Utils.parseISODateTime(appointmentDateStr);
                if (apptDate != null) {
                    appointmentDate = Calendar.getInstance();
                    appointmentDate.setTime(apptDate);
                    appointmentDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
                } else {
                    appointmentDate = null;
                }
            }

            // Without provider or provider info nothing can be shown, so no view is returned, even
            // though the layout was already inflated and the fields above were set.
            if (provider == null || providerInfo == null) {
                return null;
            }

            ImageView providerImageView = (ImageView) view.findViewById(R.id.provider_details_image);
            // Loads the provider photo from its URL, using the placeholder drawable as the
            // fallback image.
            ImageUtils.loadImageIntoImageView(providerInfo.getProviderImageURL(), providerImageView, R.drawable.img_provider_photo_placeholder);

            TextView providerNameView = (TextView) view.findViewById(R.id.provider_details_first_name_last_name);
            providerNameView.setText(getString(R.string.providerDetails_details_name, provider.getFirstName(), provider.getLastName()));

            TextView specialtyView = (TextView) view.findViewById(R.id.provider_details_specialty);
            specialtyView.setText(provider.getSpecialty().getTitle());

            // The rating bar keeps its layout visibility unless ratings are both allowed and
            // non-zero; it always uses five stars, so a rating of 3.5 shows three and a half.
            if (showProviderRatings()) {
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.provider_details_ratingBar);
                ratingBar.setNumStars(5);
                ratingBar.setRating(providerInfo.getRating());
                ratingBar.setContentDescription(getString(R.string.provider_raiting_content_description, providerInfo.getRating()));
                ratingBar.setVisibility(View.VISIBLE);
            }

            final View infoSection = view.findViewById(R.id.provider_details_appointment_info_section);
            final TextView appointmentView = (TextView) view.findViewById(R.id.provider_details_appointment_date);
            appointmentTimeSelector = (TextView) view.findViewById(R.id.provider_details_appointment_date_selector);
            GridView availabilityGrid = (GridView) view.findViewById(R.id.provider_details_availability_grid);
            noAvailabilityText = (TextView) view.findViewById(R.id.provider_details_no_availability_text);

            final View cannotPrescribeContainer = view.findViewById(R.id.provider_details_cannot_prescribe_section);
            final View cannotPrescribeDivider = view.findViewById(R.id.provider_details_cannot_prescribe_divider);
            availableNowText = (TextView) view.findViewById(R.id.provider_details_available_now);
            TextView warningTextView = (TextView) view.findViewById(R.id.provider_details_warning);
            TextView costTextView = (TextView) view.findViewById(R.id.provider_details_cost);
            TextView languagesTextView = (TextView) view.findViewById(R.id.provider_details_languages);
            TextView educationTextView = (TextView) view.findViewById(R.id.provider_details_education);
            TextView yearsExperienceTextView = (TextView) view.findViewById(R.id.provider_details_yearsExperience);
            talkNowButton = (Button) view.findViewById(R.id.provider_details_btnTalkNow);
            final View messageSection = view.findViewById(R.id.provider_details_btnMessage_section);
            Button btnMessage = (Button) view.findViewById(R.id.provider_details_btnMessage_button);
            ExpandableTextView providerDetailsTextGreetingTextView = (ExpandableTextView) view.findViewById(R.id.provider_details_text_greeting);
            final View certificationsContainer = view.findViewById(R.id.provider_details_certifications_section);
            TextView certificationsTextView = (TextView) view.findViewById(R.id.provider_details_certifications);

            // Applies the green background through AccessibilityHelper, which picks the
            // high-contrast variant; the busy state in showTalkNowButton replaces it with the
            // orange background.
            AccessibilityHelper.applyButtonBackground(getContext(), talkNowButton, R.drawable.btn_green_hi_contrast);

            // Talk now is offered in mixed mode or outside schedule mode; a schedule-only screen
            // hides it. Example: scheduleMode true, mixedMode false hides it; scheduleMode true,
            // mixedMode true shows it.
            if (mixedMode || !scheduleMode) {
                showTalkNowButton();
            } else {
                hideTalkNowButton();
            }

            // Schedule mode shows the appointment section. There are three outcomes: a date with a
            // picker, a fixed date, or no date with an unavailable message.
            if (scheduleMode) {
                infoSection.setVisibility(View.VISIBLE);

                if (appointmentDate != null) {
                    // With the dropdown, the date is shown in a clickable selector that opens the
                    // date picker; without it, the date is plain text in appointmentView.
                    if (showAppointmentDateDropdown) {
                        String dateText = Utils.formatAppointmentDate(getContext(), appointmentDate.getTime());
                        appointmentTimeSelector.setText(getAppointmentSelectorText(dateText));
                        appointmentTimeSelector.setVisibility(View.VISIBLE);
                        appointmentTimeSelector.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The picker starts from a new Calendar set to the current
                                // appointment date in the member's time zone, so the picker works
                                // on its own object rather than on appointmentDate.
                                final Calendar initialDate = Calendar.getInstance();
                                initialDate.setTime(appointmentDate.getTime());
                                initialDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                // Any picker still registered under the tag is removed in the same
                                // transaction that shows the new one, so only one picker dialog
                                // exists.
                                Fragment prev = getFragmentManager().findFragmentByTag(DATE_PICKER_TAG);
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                // Past dates are disallowed, so the member can only request slots
                                // for today or later.
                                DatePickerDialogFragment picker = DatePickerDialogFragment.newInstance(false, Constants.YEAR_OF_BIRTH_OFFSET_DEFAULT);
                                picker.setInitialDate(initialDate);
                                picker.setAllowPastDates(false);
                                // Only onDateSet acts; onDateChanged is left empty, so changes are
                                // applied once the member confirms a date.
                                picker.setListener(new DatePickerDialogFragment.DatePickerDialogFragmentListener() {
                                    @Override
                                    public void onDateChanged(Calendar date) {
                                    }

                                    @Override
                                    public void onDateSet(DatePicker datePicker, Calendar date) {

                                        // The chosen date replaces appointmentDate at once, so
                                        // later picker openings start from it, even before the
                                        // refreshed slots arrive.
                                        appointmentDate = date;
                                        String dateText = Utils.formatAppointmentDate(getContext(), date.getTime());

                                        appointmentTimeSelector.setText(getAppointmentSelectorText(dateText));

                                        // Replaces any pending provider info request with one for
                                        // the new date. The response arrives through
                                        // onProviderInfoUpdated, which updates the slot grid.
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        ProviderInfoResponderFragment providerInfoResponderFragment = (ProviderInfoResponderFragment)
                                                fm.findFragmentByTag(PROVIDER_INFO_RESPONDER_TAG);
                                        if (providerInfoResponderFragment != null) {
                                            ft.remove(providerInfoResponderFragment);
                                        }
                                        // appointmentDate was just set from the picker, so the
                                        // empty-string branch only applies if the picker passes a
                                        // null date.
                                        String appointmentDateStr = appointmentDate != null ?
                                                Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(getContext())) : "";
                                        ft.add(ProviderInfoResponderFragment.newInstance(provider, true, appointmentDateStr, true), PROVIDER_INFO_RESPONDER_TAG);
                                        // commitAllowingStateLoss lets the request start even if
                                        // the dialog callback runs after the host saved its state;
                                        // the responder is then lost on recreation.
                                        ft.commitAllowingStateLoss();
                                    }

                                });

                                // show() commits the transaction; executing pending transactions
                                // makes the dialog attach at once rather than on the next loop
                                // pass.
                                picker.show(ft, DATE_PICKER_TAG);

                                getFragmentManager().executePendingTransactions();
                            }

                        });

                    } else {
                        // Same capitalized text as getAppointmentSelectorText, for the
                        // non-clickable date view.
                        String dateText = Utils.formatAppointmentDate(getContext(), appointmentDate.getTime());
                        appointmentView.setText(String.format(Utils.getSupportedLocale(getContext()),
                                getString(R.string.providerDetails_schedule_appointment_text),
                                dateText.substring(0, 1).toUpperCase() + dateText.substring(1)));
                        appointmentView.setVisibility(View.VISIBLE);
                    }

                    // Missing or empty slot arrays show the no-availability message; the grid is
                    // still set up with the adapter so later refreshes can fill it.
                    String[] slots = providerInfo.getAvailableAppointmentTimeSlots();
                    if (slots == null || slots.length == 0) {
                        noAvailabilityText.setVisibility(View.VISIBLE);
                    } else {
                        noAvailabilityText.setVisibility(View.GONE);
                    }

                    // The adapter receives the raw slot strings with their formatted labels, and
                    // each slot button uses requestAppointmentClickListener to open the
                    // appointment request.
                    appointmentTimeAdapter = new AppointmentTimeAdapter(getContext(),
                            practice,
                            provider,
                            slots,
                            providerInfo.getFormattedAvailableAppointmentTimeSlots(getContext()),
                            requestAppointmentClickListener);

                    availabilityGrid.setAdapter(appointmentTimeAdapter);
                    appointmentTimeAdapter.notifyDataSetChanged();

                    availabilityGrid.setVisibility(View.VISIBLE);
                } else {
                    // No appointment date: shows the unavailable text and hides the selector; the
                    // availability grid keeps its layout visibility.
                    noAvailabilityText.setText(R.string.providerDetails_appointments_unavailable);
                    noAvailabilityText.setVisibility(View.VISIBLE);
                    appointmentTimeSelector.setVisibility(View.GONE);
                }
            }

            // The message section and its button are enabled and shown only when the provider
            // accepts secure messages; otherwise their listeners are cleared as well, so hidden
            // views cannot trigger messaging.
            if (providerInfo.isAcceptsSecureMessages()) {
                messageSection.setOnClickListener(messageClickListener);
                btnMessage.setOnClickListener(messageClickListener);
                btnMessage.setEnabled(true);
                messageSection.setVisibility(View.VISIBLE);
            } else {
                messageSection.setOnClickListener(null);
                btnMessage.setOnClickListener(null);
                btnMessage.setEnabled(false);
                messageSection.setVisibility(View.GONE);
            }

            // Block reasons are checked before warnings, and only the first match sets the
            // message, so a warning is shown only when no recognized block reason is present.
            String blockAndWarningMsg = null;
            if (providerInfo.getAdmittance() != null) {
                String blockReason = providerInfo.getAdmittance().getBlockReason();
                String warning = providerInfo.getAdmittance().getWarning();
                // A block disables talk now. "noRelationship" and "other" also hide the
                // appointment section; "poolConstrained" as a block keeps the section and uses the
                // same text as "other".
                if ("noRelationship".equals(blockReason)) {
                    talkNowButton.setEnabled(false);
                    blockAndWarningMsg = getString(R.string.providerDetails_block_noRelationship);
                    infoSection.setVisibility(View.GONE);
                } else if ("poolConstrained".equals(blockReason)) {
                    talkNowButton.setEnabled(false);
                    blockAndWarningMsg = getString(R.string.providerDetails_block_other);
                } else if ("other".equals(blockReason)) {
                    talkNowButton.setEnabled(false);
                    blockAndWarningMsg = getString(R.string.providerDetails_block_other);
                    infoSection.setVisibility(View.GONE);
                } else if ("confirmRelationship".equals(warning)) {
                    blockAndWarningMsg = getString(R.string.providerDetails_warning_confirmRelationship);
                } else if ("poolConstrained".equals(warning)) {
                    blockAndWarningMsg = getString(R.string.providerDetails_warning_poolConstrained);
                }
            }

            if (blockAndWarningMsg != null) {
                warningTextView.setText(blockAndWarningMsg);
                warningTextView.setVisibility(View.VISIBLE);
            } else {
                warningTextView.setVisibility(View.GONE);
            }

            // Uses the member's current state of residence from app data to decide whether the
            // cannot-prescribe notice applies.
            State currentResidence = app.getCurrentResidence();
            final String cannotPrescribeLabel = getString(R.string.providerDetails_cannot_prescribe_label);
            // Without a residence the notice is shown and the error is logged, but the divider's
            // visibility is left as the layout set it.
            if (currentResidence == null) {
                cannotPrescribeContainer.setVisibility(View.VISIBLE);
                LogUtil.e(getTag(), "Member does not have active residence information", new InvalidParameterException("Member does not have active residence information"));
            } else {
                // The notice is shown only when its label string is not blank and either the
                // provider cannot prescribe or the residence state has prescribing disabled.
                if (!Utils.isBlank(cannotPrescribeLabel) &&
                        (!provider.isCanPrescribe() || currentResidence.isRxDisabled())) {
                    cannotPrescribeContainer.setVisibility(View.VISIBLE);
                    cannotPrescribeDivider.setVisibility(View.VISIBLE);
                } else {
                    cannotPrescribeContainer.setVisibility(View.GONE);
                    cannotPrescribeDivider.setVisibility(View.GONE);
                }
            }

            // Starts true; each section below that has data sets it to false. Board certificates
            // do not count, so a provider with only certificates still has the info section
            // hidden.
            boolean noDetails = true;
            // Cost
            boolean binfo = scheduleMode && providerInfo.getEnabledDeferredBilling() && providerInfo.getDeferredBillingText() != null;
            // binfo is true only in schedule mode with deferred billing enabled and a billing text
            // present. Cost is shown when binfo holds or the cost is non-zero, unless the practice
            // hides estimates. Example: not schedule mode and zero cost hides the section;
            // schedule mode with deferred billing text shows that text instead of the price.
            if ((binfo || !providerInfo.isCostIsZero()) && !practice.isHideProviderVisitCostEstimate()) {
                if (binfo) {
                    costTextView.setText(providerInfo.getDeferredBillingText());
                } else {
                    costTextView.setText(Utils.getVisitCostText(getContext(), practice.isAcceptInsuranceEnabled(), providerInfo.getMemberCost()));
                }
                noDetails = false;
            } else {
                view.findViewById(R.id.provider_details_cost_section).setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_cost_divider).setVisibility(View.GONE);
            }

            // A practice name counts as detail for noDetails even though this method does not
            // display it.
            if (providerInfo.getPracticeName() != null && providerInfo.getPracticeName().length() > 0) {
                noDetails = false;
            }

            // Languages
            if (providerInfo.getLanguages() != null && providerInfo.getLanguages().length > 0) {
                // Joins the display names with the delimiter resource plus a space: languages A,
                // B, C give "A" + delimiter + " B" + delimiter + " C". A single language has no
                // delimiter.
                StringBuilder sb = new StringBuilder();
                String suffix = getString(R.string.format_list_delimiter);
                final Language[] languages = providerInfo.getLanguages();
                sb.append(languages[0].getDisplayName());
                for (int i = 1; i < languages.length; i++) {
                    sb.append(suffix);
                    sb.append(" ");
                    sb.append(languages[i].getDisplayName());
                }
                languagesTextView.setText(sb.toString());
                noDetails = false;
            } else {
                languagesTextView.setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_languages_label).setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_languages_divider).setVisibility(View.GONE);
            }

            // Secure Message introduction
            if (providerInfo.getTextGreeting() != null && providerInfo.getTextGreeting().length() > 0) {
                // Shows the provider's secure message greeting in an expandable text view; an
                // empty or null greeting hides the view and its divider.
                providerDetailsTextGreetingTextView.setText(providerInfo.getTextGreeting());
                noDetails = false;
            } else {
                providerDetailsTextGreetingTextView.setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_text_greeting_divider).setVisibility(View.GONE);
            }

            // Education and Experience
            if (providerInfo.getEducation() != null) {
                // The graduation year is stored as epoch milliseconds. A present value gives both
                // the "school, year" text and the years of experience.
                Long gradYear = providerInfo.getEducation().getGradYear();
                if (gradYear != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(providerInfo.getEducation().getGradYear());
                    // Switching to UTC before reading YEAR takes the year as UTC sees it. Example:
                    // midnight UTC on January 1 2005 gives 2005, where a zone west of UTC would
                    // give 2004.
                    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    int graduationYear = calendar.get(Calendar.YEAR);
                    if (providerInfo.getEducation().getSchoolName() != null && providerInfo.getEducation().getSchoolName().length() > 0) {
                        educationTextView.setText(
                                getString(R.string.providerDetails_details_value_education, providerInfo.getEducation().getSchoolName(), String.valueOf(graduationYear)));
                        noDetails = false;
                    } else {
                        educationTextView.setVisibility(View.GONE);
                        view.findViewById(R.id.provider_details_education_label).setVisibility(View.GONE);
                        view.findViewById(R.id.provider_details_education_divider).setVisibility(View.GONE);
                    }

                    // Experience is shown whenever a graduation year exists, even when the school
                    // name is missing and the education row is hidden.
                    String yearsExperienceFormat = getString(R.string.providerDetails_details_value_yearsExperience);
                    int experience = Utils.yearsBeforePresent(calendar);
                    yearsExperienceTextView.setText(Utils.formatMessage(getContext(), yearsExperienceFormat, experience));
                    noDetails = false;
                } else {
                    if (providerInfo.getEducation().getSchoolName() != null && providerInfo.getEducation().getSchoolName().length() > 0) {
                        educationTextView.setText(providerInfo.getEducation().getSchoolName());
                        noDetails = false;
                    } else {
                        educationTextView.setVisibility(View.GONE);
                        view.findViewById(R.id.provider_details_education_label).setVisibility(View.GONE);
                        view.findViewById(R.id.provider_details_education_divider).setVisibility(View.GONE);
                    }

                    yearsExperienceTextView.setVisibility(View.GONE);
                    view.findViewById(R.id.provider_details_yearsExperience_label).setVisibility(View.GONE);
                }
            } else {
                educationTextView.setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_education_label).setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_education_divider).setVisibility(View.GONE);

                yearsExperienceTextView.setVisibility(View.GONE);
                view.findViewById(R.id.provider_details_yearsExperience_label).setVisibility(View.GONE);
            }

            // Certificates are joined with ", " into one line; this section does not change
            // noDetails.
            if (providerInfo.getBoardCertificates() != null && providerInfo.getBoardCertificates().length > 0) {
                certificationsContainer.setVisibility(View.VISIBLE);
                certificationsTextView.setText(TextUtils.join(", ", providerInfo.getBoardCertificates()));
            } else {
                certificationsContainer.setVisibility(View.GONE);
            }

            // Hides the whole info section when cost, practice name, languages, greeting and
            // education all lacked data.
            if (noDetails) {
                view.findViewById(R.id.provider_details_info_section).setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Upper-cases only the first character of the formatted date and places it in the schedule
         * text; for example "tuesday, June 3" becomes "Tuesday, June 3". dateText must have at
         * least one character for substring(0, 1).
         */
        private String getAppointmentSelectorText(String dateText) {
            return String.format(Utils.getSupportedLocale(getContext()),
                    getString(R.string.providerDetails_schedule_appointment_text),
                    dateText.substring(0, 1).toUpperCase() + dateText.substring(1));
        }

        /**
         * Ratings show only when providerInfo exists, its rating is above zero and the
         * installation configuration enables ratings.
         */
        private boolean showProviderRatings() {
            boolean should = false;
            MemberAppData app = MemberAppData.getInstance();
            InstallationConfiguration config = app.getInstallationConfiguration();
            if (providerInfo != null) {
                should = providerInfo.getRating() > 0 && config.isShowProviderRatings();
            }

            return should;
        }

        /**
         * The status text becomes INVISIBLE, keeping its space, while the button becomes GONE; the
         * listener is cleared and the button disabled as well.
         */
        private void hideTalkNowButton() {
            availableNowText.setVisibility(View.INVISIBLE);
            talkNowButton.setOnClickListener(null);
            talkNowButton.setEnabled(false);
            talkNowButton.setVisibility(View.GONE);
        }

        /**
         * Sets the text, tag, color and click state from providerInfo's availability. The tag
         * ("select" or "wait") is what talkClickListener reports to the event tracker.
         */
        private void showTalkNowButton() {
            talkNowButton.setOnClickListener(talkClickListener);
            talkNowButton.setEnabled(true);
            final MobileAvailability availability = providerInfo.getAvailability();
            if (availability != null) {
                final MobileAvailability mobileAvailability = provider.getMobileAvailability();
            }

            // The waiting count is used only in the busy branch.
            int patientsWaiting = providerInfo.getPatientsWaiting();
            // Available: the button reads "talk" and its status color depends on first-available
            // mode.
            if (MobileAvailability.WEB_AVAILABLE.equals(availability)) {
                availableNowText.setText(R.string.home_provider_available);
                talkNowButton.setText(R.string.home_providerButtons_talk);
                talkNowButton.setTag("select");
                availableNowText.setTextColor(getResources().getColor(isFirstAvailableEnabled ? 
                        R.color.provider_default : R.color.provider_available));
            } else if (MobileAvailability.WEB_BUSY.equals(availability)) {
                // Zero or one patients waiting both use the singular text; more than one uses the
                // plural text with the count, e.g. 3 gives the "many" string with 3. A negative
                // count leaves the text and tag as they were but still applies the busy color and
                // orange background.
                if (patientsWaiting == 1 || patientsWaiting == 0) {
                    String text = getString(R.string.home_provider_patients_waiting_one);
                    availableNowText.setText(text);
                    talkNowButton.setText(R.string.home_providerButtons_wait);
                    talkNowButton.setTag("wait");
                } else if (patientsWaiting > 1) {
                    String text = getString(R.string.home_provider_patients_waiting_many, patientsWaiting);
                    availableNowText.setText(text);
                    talkNowButton.setText(R.string.home_providerButtons_wait);
                    talkNowButton.setTag("wait");
                }
                availableNowText.setTextColor(getResources().getColor(isFirstAvailableEnabled ? 
                        R.color.provider_default : R.color.provider_busy));
                talkNowButton.setBackgroundResource(R.drawable.btn_orange);
            } else {
                // Any other availability, including null, shows the unavailable text and disables
                // the button, although it stays visible.
                availableNowText.setText(R.string.home_provider_unavailable);
                availableNowText.setTextColor(getResources().getColor(R.color.provider_unavilable));
                talkNowButton.setText(R.string.home_providerButtons_talk);
                talkNowButton.setTag("select");
                talkNowButton.setOnClickListener(null);
                talkNowButton.setEnabled(false);
            }
        }

        // implementing ProviderInfoResponderFragment.OnProviderInfoUpdatedListener
        @Override
        public void onProviderInfoUpdated(final ProviderInfo providerInfo) {

            LogUtil.d(LOG_TAG, "provider info updated");

            // Keeps the refreshed info so later talk-now and message actions use it.
            this.providerInfo = providerInfo;

            // The shown date is taken from the first available slot, else from the requested date.
            // If neither exists, appointmentDate keeps its previous value. The selector, message
            // text and adapter here are the ones created by onCreateView's schedule branch.
            String[] slots = providerInfo.getAvailableAppointmentTimeSlots();
            if (slots != null && slots.length > 0) {
                appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(Utils.parseISODateTime(slots[0]));
                appointmentDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
            } else if (providerInfo.getRequestedAppointmentDate() != null) {
                appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(Utils.parseISODateTime(providerInfo.getRequestedAppointmentDate()));
                appointmentDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
            }

            slots = providerInfo.getAvailableAppointmentTimeSlots();

            if (slots == null || slots.length == 0) {
                noAvailabilityText.setVisibility(View.VISIBLE);
            } else {
                noAvailabilityText.setVisibility(View.GONE);
            }

            String dateText = Utils.formatAppointmentDate(getContext(), appointmentDate.getTime());
            appointmentTimeSelector.setText(getAppointmentSelectorText(dateText));

            // Replaces the adapter's slot strings and labels and redraws the grid in place rather
            // than creating a new adapter.
            appointmentTimeAdapter.updateAppointmentData(slots, providerInfo.getFormattedAvailableAppointmentTimeSlots(getContext()));

            appointmentTimeAdapter.notifyDataSetChanged();
        }

        /**
         * Reached when the speed pass check reports to the fragment, directly or forwarded by the
         * activity. The offered flag is reset, the modalities are stored, and the response picks
         * the next step.
         */
        @Override
        public void onSpeedPassEligibilityResponse(SpeedPass speedPassResponse) {
            LogUtil.d(LOG_TAG, "This engagement is speed pass eligible");
            speedPassOffered = false;
            this.availableModalities = Modality.convertStringArray(speedPassResponse.getAvailableModalities());
            // Eligible responses open SpeedPassActivity for a result; a RESULT_CODE_NOT_SPEED_PASS
            // answer comes back to onActivityResult, which continues with startWithGetStartedFlow.
            if (speedPassResponse.getSpeedPassEligible()) {
                Intent intent = SpeedPassActivity.makeIntent(getContext(), false, speedPassResponse, provider, providerInfo, null, practice);
                startActivityForResult(intent, SpeedPassActivity.SPEED_PASS_CODE_START_VISIT);

            } else {
                startWithGetStartedFlow();
            }
        }

        /**
         * Starts the talk-now chain by adding a headless speed pass check for the provider's
         * encrypted id; its answer arrives in onSpeedPassEligibilityResponse.
         */
        private void startVidyoActivity() {

            LogUtil.d(LOG_TAG, "Check if this is engagement is eligible for speedpass");
            FragmentManager fm = getFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();

            // Removing any earlier check first keeps a single responder under the tag if talk now
            // is pressed again.
            Fragment prev = fm.findFragmentByTag(CHECK_SPEED_PASS_RESPONDER_TAG);
            if (prev != null) {
                tx.remove(prev);
            }

            CheckSpeedPassResponderFragment checkSpeedPassResponder = CheckSpeedPassResponderFragment.newInstance(true, provider.getId().getEncryptedId());
            tx.add(checkSpeedPassResponder, CHECK_SPEED_PASS_RESPONDER_TAG);

            tx.commit();
        }

        /**
         * Members with a dependents section go through a dependents lookup whose answer reaches
         * the activity's onExistingDependentsRetrieved. The others start the visit here directly
         * and then let the activity finish.
         */
        public void startWithGetStartedFlow() {

            MemberAppData app = MemberAppData.getInstance();

            if (app.getMemberInfo().isShowDependentsSection()) {

                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();

                MemberDependentResponderFragment memberDependentResponder = MemberDependentResponderFragment.newInstance();
                tx.add(memberDependentResponder, "ExistingDependentResponderFragment");

                tx.commit();
            } else {
                // Passes the fragment's own modalities and the shared speedPassOffered flag; no
                // dependents are included on this path.
                Intent intent = StartVisitActivity.makeIntent(getActivity(), provider, providerInfo,
                        otherProvidersAvailable, speedPassOffered, shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, practice.getId(),
                        availableModalities);
                startActivity(intent);
                // Uses the host listener to close the detail screen after launching the visit.
                listener.onTalkNowClicked();
            }

        }

        // Start Talk Now button pressed
        private final View.OnClickListener talkClickListener = new View.OnClickListener() {
            // Records the button press with its tag and practice name when a tracker exists, then
            // starts the speed pass check. The tracking step is skipped when no tracker or no tag
            // is set.
            @Override
            public void onClick(View view) {
                MemberAppData app = MemberAppData.getInstance();
                EventTrackerCollection trackerCollection = app.getEventTrackerCollection();
                if (trackerCollection != null) {
                    String talkNowLabel = (String) view.getTag();
                    if (talkNowLabel != null) {
                        trackerCollection.trackStartVisitButtonPress(talkNowLabel, practice.getName());
                    }
                }

                startVidyoActivity();
            }
        };

        // Request Appointment button pressed for the specific time
        private final View.OnClickListener requestAppointmentClickListener = new View.OnClickListener() {
            // Starts the appointment request from the activity rather than from the fragment, so
            // the result reaches the activity's onActivityResult, which handles
            // REQUEST_CODE_APPOINTMENT_STATUS.
            @Override
            public void onClick(View view) {
                ComponentActivity activity = getActivity();
                // Only slot buttons are handled; clicks from other views or after the fragment has
                // lost its activity do nothing.
                if (activity != null && view instanceof AppointmentTimeButton) {
                    AppointmentTimeButton button = (AppointmentTimeButton) view;
                    Intent intent = RequestAppointmentActivity.makeIntent(activity, button.getPractice(), button.getProvider(),
                            button.getAppointmentTime(), showAppointmentDateDropdown);
                    activity.startActivityForResult(intent, RequestAppointmentActivity.REQUEST_CODE_APPOINTMENT_STATUS);
                }
            }
        };

        /**
         * Opens messaging through the host; the null check covers clicks that arrive after
         * onDetach cleared the listener.
         */
        private final View.OnClickListener messageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMessageClicked(provider, providerInfo);
                }
            }
        };

    }
}
