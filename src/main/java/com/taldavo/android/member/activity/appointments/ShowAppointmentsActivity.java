/*
 * Shows the signed-in member's appointment list and the details of a chosen appointment. When the
 * layout has an appointment_details container (dual pane), details appear in a fragment beside the
 * list; otherwise a tap opens a separate detail activity. onCreate adds the appointments responder
 * and a polling responder. onAppointmentsUpdated stores the count and hands the data to the list
 * fragment, whose updateAppointments reselects the prior choice by persistent id and calls back
 * into showDetails, refreshAppointment or showNoDetails. Refreshes swap responder fragments under
 * fixed tags, and starting a visit sets refreshOnResume so the list reloads when the member
 * returns.
 */
package com.taldavo.android.member.activity.appointments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.google.android.material.snackbar.Snackbar;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.menudrawer.AbsMenuDrawerActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.appointments.Appointments;
import com.taldavo.android.member.entities.member.AppointmentReminder;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.fragment.AppointmentResponderFragment;
import com.taldavo.android.member.fragment.AppointmentsResponderFragment;
import com.taldavo.android.member.fragment.CancelAppointmentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.SnackBarUtil;
import com.taldavo.android.member.util.Utils;

import java.util.Date;

/**
 * Shows the member's appointments, using a {@link androidx.fragment.app.ListFragment} for the appointment list. In dual pane
 * mode the details of the selected appointment are shown beside the list, in single pane mode they are opened in a separate
 * activity. It also handles the callbacks from the related fragments so that changes to the appointment data update the
 * views as appropriate.
 */
public class ShowAppointmentsActivity extends AbsMenuDrawerActivity
        implements AppointmentsResponderFragment.OnAppointmentsUpdatedListener,
        AppointmentResponderFragment.OnAppointmentUpdatedListener,
        MemberUpdatesPollingResponderFragment.OnMemberUpdatesPollingListener,
        OnStartAppointmentClickListener,
        ProviderInfoResponderFragment.OnProviderInfoUpdatedListener,
        CancelAppointmentResponderFragment.onCancelAppointmentListener {

    protected static final String LOG_TAG = ShowAppointmentsActivity.class.getName();
    /**
     * Intent extra keys shared by both makeIntent overloads and onCreate; the same keys must be
     * used on both sides or the extras read back as null or false.
     */
    private static final String APPOINTMENT = "appointment";
    /**
     * Key for the saved-instance bundle, so a pending reload survives recreation.
     */
    private static final String REFRESH_ON_RESUME = "refreshOnResume";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String SHOW_UPCOMING_APPOINTMENT = "showUpcomingAppointment";
    /**
     * Fragment tags that refreshAppointments, refreshAppointment and the provider-info fetch use
     * to find and replace their responder fragments.
     */
    private static final String APPOINTMENTS_RESPONDER_TAG = "AppointmentsResponder";
    private static final String APPOINTMENT_RESPONDER_TAG = "AppointmentResponder";
    private static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";
    private static final String TECH_READY = "techReady";
    private static final String SHOW_CANCEL_CONFIRMATION = "ShowCancelConfirmation";
    /**
     * Appointment from the launching intent or the one shown in the dual-pane detail pane. It is
     * set to null after opening the detail activity, on clearDetails and after a cancel.
     */
    Appointment appointment;
    boolean techReady;
    boolean refreshOnResume = false;
    boolean fromEmailLink;
    boolean showUpcomingAppointment;
    /**
     * True between showDetails and clearDetails or showNoDetails; canShowAppointmentReminder reads
     * it to decide whether to suppress a reminder.
     */
    boolean showingDetails = false;

    /**
     * Creates an intent from the given context to launch this activity with the given parameters.
     *
     * @param context                 The calling context.
     * @param appointment             The optional appointment to show when activity starts.
     * @param techReady               A flag to determine if the tech ready check has passed.
     * @param fromEmailLink           A flag to determine if the activity was called from the email link.
     * @param showUpcomingAppointment A flag to determine if the activity was opened to show an upcoming appointment.
     * @return The new intent.
     */
    public static Intent makeIntent(Context context, Appointment appointment,
                                    boolean techReady, boolean fromEmailLink, boolean showUpcomingAppointment) {
        // The appointment may be null; onCreate then shows the no-details placeholder instead of a
        // preselected appointment.
        final Intent result = new Intent(context, ShowAppointmentsActivity.class);
        result.putExtra(APPOINTMENT, appointment);
        result.putExtra(TECH_READY, techReady);
        result.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        result.putExtra(SHOW_UPCOMING_APPOINTMENT, showUpcomingAppointment);
        return result;
    }

    /**
     * Creates an intent from the given context to launch this activity with the given parameters.
     *
     * @param context               The calling context.
     * @param appointment           The optional appointment to show when activity starts.
     * @param fromEmailLink         A flag to determine if the activity was called from the email link.
     * @param showCancelConfirmation A flag to determine whether to show the snack bar message that the appointment has been canceled.
     * @return The new intent.
     */
    public static Intent makeIntent(Context context, Appointment appointment, boolean fromEmailLink,
                                    boolean showCancelConfirmation) {
        // This overload sets neither TECH_READY nor SHOW_UPCOMING_APPOINTMENT, so onCreate reads
        // both as false and back navigation goes home, not to the readiness screen.
        final Intent result = new Intent(context, ShowAppointmentsActivity.class);
        result.putExtra(APPOINTMENT, appointment);
        result.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        result.putExtra(SHOW_CANCEL_CONFIRMATION, showCancelConfirmation);
        return result;
    }

    /**
     * Generic method that may be overridden in implementations that wish to modify the default {@link #onBackPressed()} behavior.
     */
    @Override
    public void onBackPressedWithMenuDrawer() {
        // this could be from an email link and if so should return the member to the check readiness screen
        LogUtil.d(LOG_TAG, "onBackPressed Called");
        // Returns to the readiness screen only when all three hold. The appointment field is set
        // to null by single-pane showDetails, clearDetails and a successful cancel, so after any
        // of those the home path is taken.
        if (showUpcomingAppointment && appointment != null && Modality.isVideoModality(appointment.getModality())) {
            Intent intent = CheckForAppointmentReadinessActivity.makeIntent(this, techReady, appointment, fromEmailLink);
            // CLEAR_TOP brings an existing readiness activity forward and removes the activities
            // above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            ConsumerHomeHelper.fetchUpdatedMemberForConsumerHome(this);
        }
    }

    /**
     * Generic method that may be overridden in implementations that wish to disable the default {@link #onBackPressed()} behavior.
     *
     * @return a boolean flag indicating whether to call <code>super.onBackPressed()</code> or not.
     */
    @Override
    public boolean allowSuperOnBackPressed() {
        // Returning false means the base class skips its default back handling, so
        // onBackPressedWithMenuDrawer alone decides where back goes.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the credential check, so it applies on both branches.
        BaseApplicationFragmentActivity.isReauthenticationRequired = true;

        MemberAppData memberAppData = MemberAppData.getInstance();
        // Without a device token or account key, the layout is never inflated and no fragments are
        // added. The other methods that look up views and fragments depend on the else branch
        // having run.
        if (memberAppData.getDeviceToken() == null || memberAppData.getAccountKey() == null) {
            requestLogin(false);
        } else {
            setContentView(R.layout.show_appointments);

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowHomeEnabled(true);
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }

            Intent intent = getIntent();
            // getParcelableExtra returns null when the extra is absent, which the null check below
            // relies on.
            appointment = intent.getParcelableExtra(APPOINTMENT);
            fromEmailLink = intent.getBooleanExtra(FROM_EMAIL_LINK, false);
            showUpcomingAppointment = intent.getBooleanExtra(SHOW_UPCOMING_APPOINTMENT, false);
            techReady = intent.getBooleanExtra(TECH_READY, false);

            // Runs after setContentView because the snackbar attaches to the content view.
            if (intent.getBooleanExtra(SHOW_CANCEL_CONFIRMATION, false)) {
                showCancelConfirmation();
            }

            // Hides the detail container and shows the placeholder. Single-pane layouts may lack
            // these views, hence the null checks.
            if (appointment == null) {
                View view = findViewById(R.id.appointment_details);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                view = findViewById(R.id.no_appointment_details);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            // On recreation the fragment manager restores the responders itself, so they are added
            // only on first creation; adding them again would create duplicates under the same
            // tags.
            if (savedInstanceState == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // The adapter is only set in the fragment's onActivityCreated, so getListAdapter
                // can still return null here; the null check covers that.
                AppointmentListFragment appointmentListFragment = (AppointmentListFragment) fragmentManager
                        .findFragmentById(R.id.appointments);
                AppointmentsArrayAdapter adapter = (AppointmentsArrayAdapter) appointmentListFragment.getListAdapter();
                if (adapter != null) {
                    adapter.clear();
                }
                // Adding the responder starts the appointments load; this activity implements its
                // listener through onAppointmentsUpdated.
                fragmentTransaction.add(AppointmentsResponderFragment.newInstance(),
                        APPOINTMENTS_RESPONDER_TAG);
                fragmentTransaction.add(new MemberUpdatesPollingResponderFragment(),
                        "memberUpdatesPollingResponder");
                fragmentTransaction.commit();
                refreshOnResume = false;
            } else {
                // Restores a reload that was pending when the activity was destroyed, for example
                // after starting a visit.
                refreshOnResume = savedInstanceState
                        .getBoolean(REFRESH_ON_RESUME);
            }

            // The list-area button and the empty-state button open the same consumer home screen.
            Button scheduleButton = findViewById(R.id.appointments_schedule_appointment);
            scheduleButton.setOnClickListener((View v) -> handleScheduleAppointment());
            AccessibilityHelper.applyButtonBackground(this, scheduleButton, R.drawable.btn_green_hi_contrast);

            Button emptyScheduleButton = findViewById(R.id.appointments_schedule_appointment_empty);
            emptyScheduleButton.setOnClickListener((View v) -> handleScheduleAppointment());
            AccessibilityHelper.applyButtonBackground(this, emptyScheduleButton, R.drawable.btn_green_hi_contrast);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the default case exists, so every item falls through to the superclass.
        boolean result;
        // Handle item selection
        switch (item.getItemId()) {
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onAppointmentsUpdated(Appointments appointments) {
        MemberAppData memberAppData = MemberAppData.getInstance();
        AppointmentListFragment appointmentListFragment = (AppointmentListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.appointments);
        // Gives the list fragment the activity's appointment before the update. If that
        // appointment came from the intent, no persistent id is stored yet, so updateAppointments
        // finds no position and in dual pane fetches it separately through refreshAppointment.
        appointmentListFragment.currentAppointment = appointment;
        if (appointments.getAppointments() != null) {
            // A null appointments array counts as zero.
            memberAppData.setAppointmentCount(appointments.getAppointments().length);
        } else {
            memberAppData.setAppointmentCount(0);
        }
        appointmentListFragment.updateAppointments(appointments);
        // Rebuilds the options menu after the count has changed.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onAppointmentUpdated(Appointment appointment) {
        // The encrypted id is only used for the log line.
        final String persistentId = appointment.getEngagementId().getEncryptedId();
        LogUtil.d(LOG_TAG, "retrieved appointment for engagemetId=" + persistentId);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        View view = findViewById(R.id.no_appointment_details);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        view = findViewById(R.id.appointment_details);
        // No null check is needed here: this callback follows refreshAppointment, which
        // updateAppointments calls only in dual pane, where the container exists.
        view.setVisibility(View.VISIBLE);
        ShowAppointmentDetailActivity.AppointmentFragment detailFragment = ShowAppointmentDetailActivity.AppointmentFragment
                .newInstance(-1, appointment, fromEmailLink, showUpcomingAppointment);
        fragmentTransaction.replace(R.id.appointment_details, detailFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Allows state loss because this network callback can arrive after the activity has saved
        // its state; in that case the transaction may be dropped, not crash.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAppointmentsModified(long modifiedTimestamp) {
        LogUtil.d(LOG_TAG, "onAppointmentsModified called");
        // Any modification reported by polling reloads the whole list instead of patching single
        // rows.
        refreshAppointments();
    }

    @Override
    public void onAppointmentReminderDismissed() {
        LogUtil.d(LOG_TAG, "onAppointmentReminderDismissed called");
        refreshAppointments();
    }

    @Override
    public void onProviderInfoUpdated(ProviderInfo providerInfo) {
        final Intent intent = StartVisitActivity.makeIntent(this, appointment, providerInfo);
        // SINGLE_TOP reuses the visit activity if it is already on top instead of creating a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onStartAppointmentClicked() {
        // Set before the fetch so that when the member comes back from the visit screen,
        // onResumeFragments reloads the list.
        refreshOnResume = true;
        // make a providerInfoProgramResponse call
        Utils.fetchProviderInfo(appointment.getProvider(), this, PROVIDER_INFO_RESPONDER_TAG);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(LOG_TAG, "Executing onResume");

        // The account key can be cleared while the activity is in the background, so the check is
        // repeated on every resume.
        if (MemberAppData.getInstance().getAccountKey() == null) {
            requestLogin(false);
        }

        supportInvalidateOptionsMenu();
    }

    @Override
    public void onAccountInfoRetrieved(Member accountInfo) {
        LogUtil.d(LOG_TAG, "account info retrieved");
        // Defers to the base class only when the service menu is selected; otherwise it sends the
        // member to consumer home and finishes this activity.
        if (isServiceMenuSelected()) {
            super.onAccountInfoRetrieved(accountInfo);
        } else {
            Intent intent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAppointmentError() {
        final String persistentId = appointment.getEngagementId().getEncryptedId();
        LogUtil.e(LOG_TAG, "error trying to get appointment for engagemetId=" + persistentId);
        // On failure the selection and detail pane are reset, so no stale appointment stays
        // highlighted.
        clearDetails();
    }

    /**
     * Removes any previous appointment responder and adds a new one in the same transaction, so
     * one responder holds the tag and a fresh fetch starts. The result comes back through
     * onAppointmentUpdated or onAppointmentError.
     */
    void refreshAppointment(Appointment appointment) {
        String encryptedId = appointment.getEngagementId().getEncryptedId();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // make a appointmentResponse call
        Fragment responderFragment = fragmentManager
                .findFragmentByTag(APPOINTMENT_RESPONDER_TAG);
        if (responderFragment != null) {
            fragmentTransaction.remove(responderFragment);
        }
        fragmentTransaction.add(AppointmentResponderFragment.newInstance(encryptedId), APPOINTMENT_RESPONDER_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same remove-then-add pattern as refreshAppointment, but for the full list; the new data
     * comes back through onAppointmentsUpdated.
     */
    public void refreshAppointments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        final Fragment appointmentsResponderFragment = fragmentManager
                .findFragmentByTag(APPOINTMENTS_RESPONDER_TAG);
        if (appointmentsResponderFragment != null) {
            fragmentTransaction.remove(appointmentsResponderFragment);
        }
        fragmentTransaction.add(AppointmentsResponderFragment.newInstance(), APPOINTMENTS_RESPONDER_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showDetails(ListView listView, Appointment appointment) {
        showingDetails = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AppointmentListFragment appointmentListFragment = (AppointmentListFragment) fragmentManager
                .findFragmentById(R.id.appointments);

        // Keeps the email-link context only for the appointment the link opened. Example: opened
        // from a link for appointment A, tapping B sets fromEmailLink to false, and tapping A
        // keeps it as it was.
        if (this.appointment == null || !this.appointment.getEngagementId().getPersistentId().equals(appointment.getEngagementId().getPersistentId())) {
            fromEmailLink = false;
        }

        // In dual pane the choice is kept in the appointment field and the detail fragment is
        // replaced in place, tagged with the list position.
        if (appointmentListFragment.dualPane) {
            this.appointment = appointment;
            View view = findViewById(R.id.no_appointment_details);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            view = findViewById(R.id.appointment_details);
            view.setVisibility(View.VISIBLE);
            ShowAppointmentDetailActivity.AppointmentFragment detailFragment = ShowAppointmentDetailActivity.AppointmentFragment
                    .newInstance(appointmentListFragment.currentCheckPosition, appointment, fromEmailLink, showUpcomingAppointment);
            fragmentTransaction.replace(R.id.appointment_details, detailFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            Intent showAppointmentDetailIntent = ShowAppointmentDetailActivity
                    .makeIntent(this, appointment, fromEmailLink);
            // The result is not inspected: onActivityResult reloads the list whatever comes back.
            // The fields are cleared so later selections and back navigation don't carry this
            // appointment or the link flag.
            startActivityForResult(showAppointmentDetailIntent, 0);
            this.appointment = null;
            fromEmailLink = false;
        }
        // Committed on both branches; in single pane the transaction is empty.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Resets the selection fields. Only dual pane has a detail fragment and highlighted row to
     * clear, so single pane changes fields only.
     */
    public void clearDetails() {
        showingDetails = false;
        appointment = null;
        fromEmailLink = false;

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final AppointmentListFragment appointmentsFragment =
                (AppointmentListFragment) fragmentManager.findFragmentById(R.id.appointments);

        if (appointmentsFragment.dualPane) {
            // Resets the checked position and redraws the rows so the highlight disappears.
            appointmentsFragment.clearSelection();
            Fragment detailFragment = fragmentManager
                    .findFragmentById(R.id.appointment_details);
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            if (detailFragment != null) {
                fragmentTransaction.remove(detailFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Clears the selection, then swaps the detail container for the placeholder. The views may be
     * missing in single-pane layouts.
     */
    public void showNoDetails() {
        LogUtil.d(LOG_TAG, "Show no details");
        showingDetails = false;
        clearDetails();

        View view;
        view = findViewById(R.id.appointment_details);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        view = findViewById(R.id.no_appointment_details);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void handleScheduleAppointment() {
        startActivity(ConsumerHomeHelper.buildIntentForConsumerHome(this));
    }

    /**
     * The {@link AppointmentsArrayAdapter} is tasked with rendering the appointment list rows and updating them when data changes.
     */
    public static class AppointmentsArrayAdapter extends ArrayAdapter<Appointment> {

        /**
         * Private, so only the nested list fragment can build it. The resource is the row layout,
         * and the text view id names the "when" field that ArrayAdapter fills with toString()
         * before getView overwrites it.
         */
        private AppointmentsArrayAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView recycles convertView and sets the "when" text from toString(); the
            // lines below replace it.
            View view = super.getView(position, convertView, parent);
            TextView whenView = view.findViewById(R.id.appointments_menu_item_when);
            TextView withView = view.findViewById(R.id.appointments_menu_item_with);
            TextView forDependentView = view.findViewById(R.id.appointments_menu_item_forDependent);
            Appointment appointment = getItem(position);

            // The scheduled start timestamp is passed to Date, so it must be in epoch
            // milliseconds. It is shown in the member's time zone, not the device's.
            Date date = new Date(appointment.getScheduledStartTimestamp());
            String formatString = getContext().getString(R.string.appointments_list_startDateTime);
            whenView.setText(Utils.formatMessageTimeZone(getContext(),
                    Utils.getMemberTimeZone(getContext()), formatString, date));

            String withText;
            Provider provider = appointment.getProvider();
            // With a provider the row reads name plus provider specialty; without one it shows
            // only the appointment's specialty title.
            if (provider != null) {
                formatString = getContext().getString(R.string.appointments_list_with_provider);
                withText = Utils.formatMessage(getContext(), formatString, provider.getFirstName(),
                        provider.getLastName(), provider.getSpecialty().getTitle());
            } else {
                withText = appointment.getSpecialty().getTitle();
            }
            withView.setText(withText);
            Member dependent = appointment.getDependent();
            if (dependent != null) {
                forDependentView.setVisibility(View.VISIBLE);
                String middleName = dependent.getMiddleInitial();
                // Shows the middle initial by default and the full middle name when
                // Utils.isShowMiddleName() is true.
                if (Utils.isShowMiddleName()) {
                    middleName = dependent.getMiddleName();
                }
                String patientName = Utils.getFullName(getContext(), dependent.getFirstName(), middleName, dependent.getLastName());
                formatString = getContext().getString(R.string.appointments_list_for);
                forDependentView.setText(Utils.formatMessage(getContext(), formatString, patientName));
            } else {
                forDependentView.setVisibility(View.GONE);
            }
            // The cast assumes the adapter was built with this activity as its context, as
            // onActivityCreated does with getActivity().
            final ShowAppointmentsActivity upcomingApptsActivity = (ShowAppointmentsActivity) this.getContext();
            AppointmentListFragment list = (AppointmentListFragment) upcomingApptsActivity.getSupportFragmentManager().findFragmentById(R.id.appointments);
            // Highlights only the row whose index equals currentCheckPosition. INVALID_POSITION
            // (-1) matches no row, so nothing is highlighted.
            if (list.currentCheckPosition == position) {
                view.setBackgroundResource(R.drawable.bg_provider_selected);
            } else {
                view.setBackgroundResource(R.drawable.bg_provider_unselected);
            }
            return view;
        }

    }

    /**
     * Keeps the appointment list and its single selection. The selection lives as a row index and
     * as the engagement's persistent id, so it can be found again after the list is reloaded.
     */
    public static class AppointmentListFragment extends ListFragment {

        protected static final String TAG = "AppointmentListFragment";
        protected static final String CURRENT_CHOICE = "curChoice";
        protected static final String CURRENT_APOINTMENT = "curAppointment";
        protected static final String CURRENT_APPT_PERSISTENT_ID = "currentApptPersisentId";

        /**
         * True when the host layout contains the appointment_details container; decided in
         * onActivityCreated.
         */
        boolean dualPane;
        int currentCheckPosition = AdapterView.INVALID_POSITION;
        Appointment currentAppointment;
        /**
         * Survives reloads, unlike currentCheckPosition, which updateAppointments resets and
         * rebuilds from this id.
         */
        String currentApptPersisentId = null;

        ShowAppointmentsActivity activity;

        /**
         * Needs the adapter from onActivityCreated; before that getListAdapter is null.
         */
        public void clearSelection() {
            currentCheckPosition = AdapterView.INVALID_POSITION;
            AppointmentsArrayAdapter adapter = (AppointmentsArrayAdapter) getListAdapter();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The adapter is created only here, which is why the activity's onCreate null-checks
            // getListAdapter().
            setListAdapter(new AppointmentsArrayAdapter(getActivity(), R.layout.appointments_menu_item, R.id.appointments_menu_item_when));

            View detailsFrame = getActivity().findViewById(R.id.appointment_details);
            dualPane = detailsFrame != null;

            // Restores the selection so the next updateAppointments can match the same appointment
            // again by persistent id.
            if (savedInstanceState != null) {
                // Restore last state for checked position.
                currentCheckPosition = savedInstanceState.getInt(CURRENT_CHOICE, AdapterView.INVALID_POSITION);
                currentAppointment = savedInstanceState.getParcelable(CURRENT_APOINTMENT);
                currentApptPersisentId = savedInstanceState.getString(CURRENT_APPT_PERSISTENT_ID);
            }

            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast requires the fragment to be hosted by ShowAppointmentsActivity; showDetails
            // and refreshAppointment are called through this field.
            this.activity = (ShowAppointmentsActivity) activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // ListFragment needs the inflated layout to contain a ListView with id
            // android.R.id.list, or getListView() will fail.
            View view = inflater.inflate(R.layout.appointments, container, false);
            return view;
        }

        @Override
        public void onListItemClick(ListView listView, View view, int position, long id) {

            AppointmentsArrayAdapter adapter = (AppointmentsArrayAdapter) getListAdapter();
            // Stores the tapped appointment and its persistent id before showDetails, so a later
            // reload can find the same row again.
            currentAppointment = adapter.getItem(position);
            if (currentAppointment != null) {
                currentApptPersisentId = currentAppointment.getEngagementId().getPersistentId();
            }
            currentCheckPosition = position;
            activity.showDetails(listView, currentAppointment);
            // Redraws the visible rows so the highlight moves to the new position.
            getListView().invalidateViews();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(CURRENT_CHOICE, currentCheckPosition);
            outState.putParcelable(CURRENT_APOINTMENT, currentAppointment);
            outState.putString(CURRENT_APPT_PERSISTENT_ID, currentApptPersisentId);
        }

        /**
         * Rebuilds the adapter and finds the selected row again by persistent id. Example: the
         * selected id sat at index 2, a reload drops an earlier appointment, and the match is now
         * found at index 1. If no row matches, the position stays INVALID_POSITION and
         * currentAppointment keeps its old value.
         */
        public void updateAppointments(Appointments appointments) {

            AppointmentsArrayAdapter adapter = (AppointmentsArrayAdapter) getListAdapter();
            adapter.clear();
            currentCheckPosition = AdapterView.INVALID_POSITION;
            int position = 0;
            if (appointments.getAppointments() != null) {
                for (Appointment appointment : appointments.getAppointments()) {
                    adapter.add(appointment);
                    String persistentId = appointment.getEngagementId().getPersistentId();
                    // When currentApptPersisentId is null, equals returns false and no row is
                    // selected.
                    if (persistentId.equals(currentApptPersisentId)) {
                        currentCheckPosition = position;
                        currentAppointment = appointment;
                    }
                    position++;
                }
            }

            View empty = getView().findViewById(R.id.appointments_empty);
            Button scheduleAppointment = getView().findViewById(R.id.appointments_schedule_appointment);
            View prompt = getView().findViewById(R.id.appointments_prompt);
            View promptSeparator = getView().findViewById(R.id.appointments_prompt_separator);
            // An empty list shows the empty view and hides the schedule button, prompt and
            // separator; the empty view has its own schedule button.
            if (adapter.getCount() == 0) {
                empty.setVisibility(View.VISIBLE);
                scheduleAppointment.setVisibility(View.GONE);
                prompt.setVisibility(View.GONE);
                promptSeparator.setVisibility(View.GONE);
                if (dualPane) {
                    View iv = getView().findViewById(R.id.appointments_no_appointments_iv);
                    if (iv != null) {
                        iv.setVisibility(View.GONE);
                    }
                }
            } else {
                empty.setVisibility(View.GONE);
                scheduleAppointment.setVisibility(View.VISIBLE);
                prompt.setVisibility(View.VISIBLE);
                promptSeparator.setVisibility(View.VISIBLE);
            }

            // Dual-pane follow-up. A matched row shows details directly. An appointment with no
            // matching row, such as one passed in by intent, is fetched alone. No appointment at
            // all, such as after a cancel cleared it, shows the placeholder.
            if (activity != null && dualPane) {
                if (currentAppointment != null) {
                    if (currentCheckPosition == AdapterView.INVALID_POSITION) {
                        activity.refreshAppointment(currentAppointment);
                    } else {
                        activity.showDetails(getListView(), currentAppointment);
                    }

                } else {
                    activity.showNoDetails();
                }
            }
        }
    }

    private void showCancelConfirmation() {
        View view = findViewById(android.R.id.content);
        // Uses the long duration so the cancel confirmation stays visible after the screen opens.
        SnackBarUtil.INSTANCE.displaySnackBar(this, view, R.string.your_visit_has_been_canceled, Snackbar.LENGTH_LONG);
    }

    @Override
    public boolean canShowAppointmentReminder(AppointmentReminder reminder) {
        LogUtil.d(LOG_TAG, "canShowAppointmentReminder called");

        final FragmentManager fragmentManager = getSupportFragmentManager();

        final AppointmentListFragment appointmentsFragment =
                (AppointmentListFragment) fragmentManager.findFragmentById(R.id.appointments);

        String reminderApptPersistentId = reminder.getEngagementId().getPersistentId();

        Appointment currentAppt = appointmentsFragment.currentAppointment;

        // Suppresses the reminder only while details are shown for the same appointment and its
        // check-in status is not EARLY. Example: viewing appointment A with status EARLY still
        // allows a reminder for A, and a reminder for B is always allowed.
        return !showingDetails || currentAppt == null || !currentAppt.getEngagementId().getPersistentId().equals(reminderApptPersistentId) ||
                currentAppt.getCheckInStatus() == Appointment.CheckInStatus.EARLY;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs after the fragments have resumed, so the responder transaction commits against
        // resumed state. The flag is cleared so the reload happens once.
        if (refreshOnResume) {
            LogUtil.d(LOG_TAG, "onResume - refreshing appointments");
            refreshAppointments();
            refreshOnResume = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(LOG_TAG, "onActivityResult - refresh appointment list");
        super.onActivityResult(requestCode, resultCode, data);
        AppointmentListFragment appointmentListFragment = (AppointmentListFragment)
                getSupportFragmentManager().findFragmentById(R.id.appointments);
        if (appointmentListFragment != null) {
            appointmentListFragment.currentCheckPosition = AdapterView.INVALID_POSITION;
        }
        refreshAppointments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists a pending reload for onCreate to restore.
        outState.putBoolean(REFRESH_ON_RESUME, refreshOnResume);
    }

    @Override
    public void onCancelAppointmentResponse() {
        // Clears the canceled appointment first, so the reload does not pass it back to the list
        // fragment and fetch it again.
        appointment = null;
        refreshAppointments();
    }

    @Override
    public void onCancelAppointmentErrorResponse() {
        LogUtil.i(LOG_TAG, "Error cancelling appointment");
        
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(R.string.appointment_details_cancelAppointment_error_text, R.string.misc_ok, true);
        // The tag identifies the error dialog to the fragment manager.
        CustomAlertDialogFragment.showDialog(this, "cancel_appointment_error", params, null);
    }

}
