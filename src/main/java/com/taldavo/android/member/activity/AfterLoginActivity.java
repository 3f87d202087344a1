/*
 * Drives the post-login sequence as a chain of headless responder fragments whose callbacks return
 * to this activity, each step adding the next fragment. The chain fetches the device address and,
 * when the geolocated state differs from the member's legal residence, offers to update it. It
 * then fetches member updates, checks appointment readiness, and fetches one appointment or the
 * appointment list, opening the readiness check for a video appointment. Failures and shortcuts
 * end in startNextActivity, which routes by the launch source and finishes. The geolocation codes,
 * the chosen appointment and the email-link flag live in fields that are saved across recreation.
 */
package com.taldavo.android.member.activity;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentReadinessActivity;
import com.taldavo.android.member.activity.appointments.ShowAppointmentsActivity;
import com.taldavo.android.member.activity.appointments.StartAppointmentActivity;
import com.taldavo.android.member.activity.messages.InboxActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.UriType;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.appointments.Appointments;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.AppointmentReadiness;
import com.taldavo.android.member.entities.member.AppointmentReminder;
import com.taldavo.android.member.entities.member.MemberUpdates;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.fragment.AppointmentResponderFragment;
import com.taldavo.android.member.fragment.AppointmentsResponderFragment;
import com.taldavo.android.member.fragment.CheckAppointmentReadinessResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesResponderFragment;
import com.taldavo.android.member.fragment.UpdateLegalResidenceResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberResponderFragment;
import com.taldavo.android.member.location.FetchAddressResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;

import java.util.List;

/**
 * The activity that runs after a login. This loads profile information in separate Fragments
 * before doing the other work required.
 */
public class AfterLoginActivity extends AppCompatActivity
        implements FetchAddressResponderFragment.FetchAddressListener,
        UpdateLegalResidenceResponderFragment.OnLocationUpdatedListener,
        UpdateMemberResponderFragment.onUpdateMemberListener,
        CheckAppointmentReadinessResponderFragment.OnAppointmentReadinessListener,
        AppointmentsResponderFragment.OnAppointmentsUpdatedListener,
        MemberUpdatesResponderFragment.OnMemberUpdatesListener,
        AppointmentResponderFragment.OnAppointmentUpdatedListener {

    /**
     * Tags identify each responder fragment in the fragment manager, while the state-code,
     * country-code, appointment and email-link keys name saved-instance-state entries.
     */
    private static final String LOG_TAG = AfterLoginActivity.class.getName();
    private static final String FETCH_ADDRESS_RESPONDER_TAG = "FetchAddressResponder";
    private static final String UPDATE_LEGAL_RESIDENCE_RESPONDER_TAG = "LegalResidenceResponder";
    private static final String UPDATE_MEMBER_RESPONDER_TAG = "UpdateMemberResponder";
    private static final String CHECK_APPOINTMENT_READINESS_RESPONDER_TAG = "CheckAppointmentReadinessResponder";
    private static final String MEMBER_UPDATES_RESPONDER_TAG = "MemberUpdatesResponder";
    private static final String GEOLOCATION_STATE_CODE = "geoLocationStateCode";
    private static final String GEOLOCATION_COUNTRY_CODE = "geoLocationCountryCode";
    /**
     * Intent extra read by handleIntent; only the two values below have an effect, and any other
     * value or none leaves the normal flow running.
     */
    private static final String FINISH_APPOINTMENT_READINESS_FLOW = "finishAppointmentReadinessFlow";
    private static final String SHOW_APPOINTMENTS = "showAppointments";
    private static final String SHOW_SERVICES = "showServices";
    private static final String APPOINTMENT_RESPONDER_TAG = "AppointmentResponder";
    private static final String APPOINTMENTS_RESPONDER_TAG = "AppointmentsResponder";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String APPOINTMENT = "appointment";

    /**
     * Tag under which the location-changed dialog is shown, and under which it is looked up again
     * after recreation to reattach the listener.
     */
    private static final String ALERT_DIALOG_TAG = "current_location_changed_alert";

    /**
     * Held in a field so the same object can be given to the dialog when it is shown and to a
     * restored dialog in onCreate. Yes updates the legal residence first, while No goes straight
     * to the member-updates step.
     */
    private final CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {

        @Override
        public void onNegativeClick(int requestCode) {
            LogUtil.d(LOG_TAG, "listener - onNegativeClick");
            checkAppointmentReadiness();
        }

        @Override
        public void onPositiveClick(int requestCode) {
            LogUtil.d(LOG_TAG, "listener - onPositiveClick");
            updateLocation();
        }
    };

    /**
     * Code of the legal residence whose name matched the geolocated admin area; it stays null when
     * no residence matches, which suppresses both the dialog and the residence update.
     */
    private String geoLocationStateCode;

    private String geoLocationCountryCode;

    /**
     * Appointment that started the readiness flow; handleIntent passes it with fromEmailLink to
     * the appointments screen.
     */
    private Appointment appointment;

    /**
     * True when the appointment came from the single-engagement lookup used for an appointment
     * launch, false when it was taken from the appointment list.
     */
    private boolean fromEmailLink;

    private boolean techCheckReady;

    /**
     * This step fetches member updates; onMemberUpdates or onMemberUpdatesError then decides
     * whether the readiness check runs.
     */
    private void checkAppointmentReadiness() {
        LogUtil.d(LOG_TAG, "checkAppointmentReadiness called");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(new MemberUpdatesResponderFragment(), MEMBER_UPDATES_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * Handles the end of the appointment readiness flow: either shows the appointments or continues
     * to the next activity.
     */
    private void handleIntent() {
        // Uses getIntent, which onNewIntent replaces beforehand, so this reads the newest intent.
        // For example, the extra "showServices" goes to startNextActivity, and an absent extra
        // does nothing.
        Intent callingIntent = getIntent();
        String finishAppointmentReadinessFlow = callingIntent.getStringExtra(FINISH_APPOINTMENT_READINESS_FLOW);
        if (!TextUtils.isEmpty(finishAppointmentReadinessFlow) && finishAppointmentReadinessFlow.equals(SHOW_APPOINTMENTS)) {
            Intent intent = ShowAppointmentsActivity.makeIntent(this, appointment, fromEmailLink, false);
            // CLEAR_TOP clears any activities above an existing ShowAppointmentsActivity in the
            // task, and this activity then finishes as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (!TextUtils.isEmpty(finishAppointmentReadinessFlow) && finishAppointmentReadinessFlow.equals(SHOW_SERVICES)) {
            startNextActivity();
        }
    }

    private void startNextActivity() {
        // Continue onto next page
        LogUtil.d(LOG_TAG, "Continue to next activity");

        // The destination depends on how the app was launched. A new-message notification opens
        // the inbox, an appointment launch starts that engagement using the engagementId launch
        // parameter, and any other launch goes to the appointment check screen.
        MemberAppData memberAppData = MemberAppData.getInstance();
        UriType uriType = memberAppData.getLaunchedUriType();
        if (uriType.getLaunchedURI() == UriType.APP_START_FROM_NEW_MESSAGE_NOTIFICATION) {
            startActivity(new Intent(AfterLoginActivity.this, InboxActivity.class));
        } else if (uriType.getLaunchedURI() == UriType.APP_START_FROM_APPOINTMENT) {
            startActivity(StartAppointmentActivity.makeIntent(
                    AfterLoginActivity.this,
                    uriType.getParams().get("engagementId"),
                    true
            ));
        } else {
            Intent intent = new Intent(AfterLoginActivity.this, CheckForAppointmentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        // The launch type has now been used for routing, so it is reset before this activity
        // finishes.
        uriType.resetAppLaunch();
        finish();
    }

    /**
     * Update the profile information with the current location
     */
    private void updateLocation() {
        LogUtil.d(LOG_TAG, "updateLocation");
        // The residence update needs a matched state code; without one the flow moves on to member
        // updates as if the user had declined.
        if (geoLocationStateCode != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(UpdateLegalResidenceResponderFragment.newInstance(geoLocationCountryCode, geoLocationStateCode),
                    UPDATE_LEGAL_RESIDENCE_RESPONDER_TAG);
            ft.commit();
        } else {
            checkAppointmentReadiness();
        }
    }

    /**
     * Readiness is checked only when the installation configuration exists with the feature
     * enabled and the app was not opened from a new-message notification; otherwise routing
     * happens at once.
     */
    public void checkAppointmentReadinessSettings() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        InstallationConfiguration installationConfiguration = memberAppData.getInstallationConfiguration();
        UriType uriType = memberAppData.getLaunchedUriType();
        if ((uriType.getLaunchedURI() != UriType.APP_START_FROM_NEW_MESSAGE_NOTIFICATION && installationConfiguration != null && installationConfiguration.isAppointmentReadinessEnabled())) {
            LogUtil.d(LOG_TAG, "Appointment Readiness Feature check Enabled");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(CheckAppointmentReadinessResponderFragment.newInstance(), CHECK_APPOINTMENT_READINESS_RESPONDER_TAG);
            ft.commit();
        } else {
            startNextActivity();
        }
    }

    @Override
    public void onAppointmentError() {
        LogUtil.d(LOG_TAG, "There was an error getting appointment for the user");
        startNextActivity();
    }

    @Override
    public void onAppointmentReadinessError() {
        LogUtil.d(LOG_TAG, "There was an error getting appointment readiness status for the user");
        startNextActivity();
    }

    @Override
    public void onAppointmentReadinessResponse(AppointmentReadiness appointmentReadiness) {
        // Either readiness flag is enough to skip the appointment lookup and route on directly.
        boolean user = (appointmentReadiness.getReadyForAppointment());
        techCheckReady = appointmentReadiness.isTechCheckReady();
        LogUtil.d(LOG_TAG, "Appointment Readiness and Tech Check Status for user" + user + techCheckReady);

        if (user || techCheckReady) {
            startNextActivity();
            return;
        }

        MemberAppData memberAppData = MemberAppData.getInstance();
        InstallationConfiguration installationConfiguration = memberAppData.getInstallationConfiguration();
        UriType uriType = memberAppData.getLaunchedUriType();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An appointment launch looks up that one engagement by its engagementId, while every
        // other launch fetches the appointment list.
        if (uriType.getLaunchedURI() == UriType.APP_START_FROM_APPOINTMENT) {
            String engagementId = uriType.getParams().get("engagementId");
            // Any earlier responder under the same tag is removed in the same transaction, so only
            // the new one is registered under it.
            Fragment fragment = fragmentManager.findFragmentByTag(APPOINTMENT_RESPONDER_TAG);
            if (fragment != null) {
                ft.remove(fragment);
            }
            ft.add(AppointmentResponderFragment.newInstance(engagementId), APPOINTMENT_RESPONDER_TAG);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(APPOINTMENTS_RESPONDER_TAG);
            if (fragment != null) {
                ft.remove(fragment);
            }
            ft.add(AppointmentsResponderFragment.newInstance(), APPOINTMENTS_RESPONDER_TAG);
        }
        ft.commit();
    }

    @Override
    public void onAppointmentUpdated(Appointment appointment) {
        // Only video appointments enter the readiness flow; a null appointment or any other
        // modality goes to normal routing.
        if (appointment != null && Modality.isVideoModality(appointment.getModality())) {
            LogUtil.d(LOG_TAG, "Appointment readiness flow initiated for login via email");
            this.appointment = appointment;
            this.fromEmailLink = true;
            // This activity is not finished here, so a later intent with the finish-flow extra
            // reaches onNewIntent and handleIntent, which use the appointment and flag stored just
            // above.
            startActivity(CheckForAppointmentReadinessActivity.makeIntent(this, techCheckReady, appointment, true));
        } else {
            startNextActivity();
        }
    }

    @Override
    public void onAppointmentsUpdated(Appointments appointments) {
        // Only the first appointment in the array is considered; an empty array, or a first
        // appointment that is not video, routes on normally.
        if (appointments.getAppointments().length > 0) {
            Appointment[] appointmentArray = appointments.getAppointments();
            if (appointmentArray.length > 0 && Modality.isVideoModality(appointmentArray[0].getModality())) {
                this.appointment = appointmentArray[0];
                fromEmailLink = false;
                LogUtil.d(LOG_TAG, "Appointment readiness flow initiated on login for the user");
                startActivity(CheckForAppointmentReadinessActivity.makeIntent(this, techCheckReady, appointment, fromEmailLink));
            } else {
                startNextActivity();
            }
        } else {
            startNextActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A finish-flow extra on the launching intent is acted on here, before any responder
        // fragments are added below.
        handleIntent();

        // Hide the application icon
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        setContentView(R.layout.after_login);

        // Fragments are added only on first creation, since after recreation the fragment manager
        // restores them itself and only the dialog listener needs reattaching.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Get the address information
            ft.add(new FetchAddressResponderFragment(), FETCH_ADDRESS_RESPONDER_TAG);

            // Update the accessibility member flag if necessary
            MemberAppData memberAppData = MemberAppData.getInstance();
            // The member's accessibility flag is sent when the server value was never set (null)
            // or accessibility was set before login; the pre-login marker is cleared first so the
            // update is not repeated.
            boolean accessibilityModeSetBeforeLogin = AccessibilityHelper.isAccessibilitySetBeforeLogin();
            if ((memberAppData.getMemberInfo() != null && memberAppData.getMemberInfo().isAccessibilityModeEnabled() == null) ||
                    accessibilityModeSetBeforeLogin) {
                AccessibilityHelper.clearAccessibilityModeSetBeforeLogin();
                // The two nulls are passed as they are, and only the current accessibility state
                // is supplied.
                ft.add(UpdateMemberResponderFragment.newInstance(
                        null,
                        null,
                        AccessibilityHelper.isAccessibilityEnabled(this)
                ), UPDATE_MEMBER_RESPONDER_TAG);
            }
            ft.commit();
        } else {
            CustomAlertDialogFragment alertFragment = (CustomAlertDialogFragment) getSupportFragmentManager().findFragmentByTag(ALERT_DIALOG_TAG);
            if (alertFragment != null) {
                alertFragment.setListener(listener);
            }
        }
    }

    @Override
    public void onFetchAddressDone() {
        LogUtil.d(LOG_TAG, "GeoLocation address fetched");
        MemberAppData memberAppData = MemberAppData.getInstance();
        Address geoLocationAddress = memberAppData.getGeoLocationAddress();

        // For example, the geolocated admin area "Ohio" in country "US" matches a legal residence
        // named "ohio" with code "OH". A member currently in "NY" sees the dialog, while one
        // already in "OH" goes straight to member updates.
        State currentState = null;
        if (memberAppData.getMemberInfo() != null) {
            currentState = memberAppData.getMemberInfo().getState();
        }
        String currentStateCode = currentState != null ? currentState.getCode() : null;
        String geoLocationState = null;
        // Without an address both geolocation values stay null, and the residence list is
        // requested with a null country code.
        if (geoLocationAddress != null) {
            geoLocationState = geoLocationAddress.getAdminArea();
            geoLocationCountryCode = geoLocationAddress.getCountryCode();
        }
        // Names are compared ignoring case, and the loop does not stop at a match, so the last
        // matching residence wins.
        for (State state : memberAppData.getInstallationConfiguration().getLegalResidences(geoLocationCountryCode)) {
            if (state.getName().equalsIgnoreCase(geoLocationState)) {
                geoLocationStateCode = state.getCode();
            }
        }
        if (geoLocationStateCode != null && !geoLocationStateCode.equals(currentStateCode)) {
            LogUtil.d(LOG_TAG, "GeoLocation address does not match current legal residency");
            CustomAlertDialogBuilderParams parms = new CustomAlertDialogBuilderParams();
            // The message names the geolocated admin area, and Yes is the positive button, wired
            // to updateLocation through the listener.
            parms.buildTwoButtonDialog(getString(R.string.current_location_changed, geoLocationState), R.string.misc_yes, R.string.misc_no, true);
            CustomAlertDialogFragment.showDialog(this, ALERT_DIALOG_TAG, parms, listener);
        } else {
            checkAppointmentReadiness();
        }
    }

    @Override
    public void onLocationUpdated(String countryCode, String state) {
        // The stored location changes only when the responder returned at least one value; the
        // flow continues either way.
        if (countryCode != null || state != null) {
            MemberAppData.getInstance().setLocation(countryCode, state);
        }
        checkAppointmentReadiness();
    }

    @Override
    public void onMemberUpdates(MemberUpdates memberUpdates) {
        List<AppointmentReminder> appointmentReminders = memberUpdates.getAppointmentReminders();
        // Pending appointment reminders skip the readiness check entirely and route on at once.
        if (appointmentReminders != null && !appointmentReminders.isEmpty()) {
            LogUtil.d(LOG_TAG, "Appointment Reminder To show");
            startNextActivity();
        } else {
            checkAppointmentReadinessSettings();
        }
    }

    @Override
    public void onMemberUpdatesError() {
        LogUtil.e(LOG_TAG, "error trying to get memberUpdates");
        // A failure to load member updates is treated like having no reminders.
        checkAppointmentReadinessSettings();
    }

    @Override
    public void onUpdateMemberResponse() {
        // Tracking happens only once accessibility mode has been set, and it reports whether
        // accessibility is currently enabled.
        if (AccessibilityHelper.isAccessibilityModeSet(getBaseContext())) {
            EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackAccessibilitySupport(AccessibilityHelper.isAccessibilityEnabled(getBaseContext()));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that handleIntent's getIntent sees this intent rather than the
        // one that created the activity.
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the fields written by onSaveInstanceState under the same keys.
        geoLocationStateCode = savedInstanceState.getString(GEOLOCATION_STATE_CODE);
        geoLocationCountryCode = savedInstanceState.getString(GEOLOCATION_COUNTRY_CODE);
        appointment = (Appointment) savedInstanceState.getParcelable(APPOINTMENT);
        fromEmailLink = savedInstanceState.getBoolean(FROM_EMAIL_LINK);
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstance) {
        saveInstance.putString(GEOLOCATION_STATE_CODE, geoLocationStateCode);
        saveInstance.putString(GEOLOCATION_COUNTRY_CODE, geoLocationCountryCode);
        saveInstance.putParcelable(APPOINTMENT, appointment);
        saveInstance.putBoolean(FROM_EMAIL_LINK, fromEmailLink);
        super.onSaveInstanceState(saveInstance);
    }

    /**
     * Nothing follows from this response, because the post-login chain is driven by the address
     * fetch and not by the member update.
     */
    @Override
    public void onUpdateMemberResponseError() {

    }
}
