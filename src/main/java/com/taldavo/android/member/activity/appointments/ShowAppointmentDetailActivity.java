/*
 * Shows one appointment's details and lets the member start a visit, cancel the appointment or
 * edit the phone number for a phone visit. The activity reads the appointment and its flags from
 * the launching Intent and hosts an AppointmentFragment built from the same extras, next to a
 * headless member-updates polling fragment. Refreshes go through refreshAppointment, which adds an
 * AppointmentResponderFragment; its onAppointmentUpdated callback stores the new appointment and
 * hands it to the fragment, which redraws itself in updateView. Starting a visit runs from the
 * fragment's button through onStartAppointmentClicked to a provider-info fetch, whose callback
 * opens StartVisitActivity. That path also sets refreshOnResume, so the appointment is reloaded
 * when the member returns.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.member.AppointmentReminder;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.fragment.AppointmentResponderFragment;
import com.taldavo.android.member.fragment.CancelAppointmentResponderFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.Date;

/**
 * Displays details of an {@link Appointment}, including date, time, provider and specialty and allows to start an
 * engagement if the appointment meets the requirements
 */
public class ShowAppointmentDetailActivity extends BaseApplicationFragmentActivity implements
    AppointmentResponderFragment.OnAppointmentUpdatedListener, MemberUpdatesPollingResponderFragment.OnMemberUpdatesPollingListener,
    ProviderInfoResponderFragment.OnProviderInfoUpdatedListener, OnStartAppointmentClickListener,
    CancelAppointmentResponderFragment.onCancelAppointmentListener, GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    private static final String LOG_TAG = ShowAppointmentDetailActivity.class.getName();

    /**
     * Intent extra key for the Parcelable appointment. onCreate passes the whole Intent extras to
     * the fragment as its arguments, and AppointmentFragment declares the same string, so both
     * sides read one key.
     */
    private static final String APPOINTMENT = "appointment";

    /**
     * Extra key for whether the screen was opened from an email link; in the fragment it decides
     * whether the greeting with the member's first name is shown.
     */
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    /**
     * Bundle key under which refreshOnResume survives recreation of the activity.
     */
    private static final String REFRESH_ON_RESUME = "refreshOnResume";
    /**
     * Tag for the short-lived responder fragment that refreshAppointment adds on each refresh.
     */
    private static final String APPOINTMENT_RESPONDER_TAG = "AppointmentResponder";
    /**
     * Tag handed to Utils.fetchProviderInfo when a visit is started.
     */
    private static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";
    /**
     * Tag for the responder fragment that AppointmentFragment.cancelAppointment adds.
     */
    private static final String CANCEL_APPOINTMENT_RESPONDER_TAG = "CancelAppointmentResponder";
    /**
     * Extra key; when true the fragment hides its header, back press uses the default back
     * behaviour, and a successful cancel refetches member data instead of going back to the list.
     */
    private static final String SHOW_UPCOMING_APPOINTMENT = "showUpcomingAppointment";
    
    /**
     * Key in the result Intent from EditPhoneNumberActivity that carries the appointment as
     * updated with the new phone number.
     */
    private static final String UPDATED_APPOINTMENT = "updatedAppointment";    
    
    /**
     * Last result Intent from the phone-number edit; assigned only in onActivityResult.
     */
    private Intent activityResultData;
    
    /**
     * Request code shared with the fragment. The fragment calls startActivityForResult on its
     * activity, so the result arrives in this class's onActivityResult, where the int request code
     * is compared against this boxed value after unboxing.
     */
    private static final Integer EDIT_PHONE_NUMBER = 1001;

    /**
     * Current appointment, replaced by onAppointmentUpdated and by the phone-edit result;
     * refreshAppointment takes its engagement id, and onStartAppointmentClicked takes its
     * provider.
     */
    Appointment appointment;

    /**
     * Copied from the launching Intent; the fragment keeps its own copy, read from its arguments.
     */
    boolean fromEmailLink;

    /**
     * Read from the launching Intent with false as default, so the three-argument makeIntent
     * leaves it false.
     */
    boolean showUpcomingAppointment;

    public String phoneNumber;

    /**
     * When set, the <code>appointment</code> displayed in {@link AppointmentFragment} is refreshed in
     * {@link #onResumeFragments()}
     */
    boolean refreshOnResume = false;

    /**
     * Set when a cancel succeeds and passed to ShowAppointmentsActivity on back navigation, so the
     * list is told that an appointment was cancelled.
     */
    private boolean appointmentCanceled = false;

    /**
     * Builds the launch Intent without the upcoming flag; onCreate then treats
     * showUpcomingAppointment as false.
     */
    public static Intent makeIntent(Context context, Appointment appointment, boolean fromEmailLink) {
        Intent intent = new Intent(context, ShowAppointmentDetailActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        return intent;
    }

    /**
     * Same as the three-argument form, but it also carries showUpcomingAppointment, which changes
     * header visibility, back navigation and the flow after a cancel.
     */
    public static Intent makeIntent(Context context, Appointment appointment, boolean fromEmailLink, boolean showUpcomingAppointment) {
        Intent intent = new Intent(context, ShowAppointmentDetailActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        intent.putExtra(SHOW_UPCOMING_APPOINTMENT, showUpcomingAppointment);
        return intent;
    }

    /**
     * Allows a reminder unless it belongs to the engagement shown here, comparing persistent ids.
     * With no appointment loaded, or a reminder for engagement B while A is shown, it returns
     * true. For the shown engagement it returns true only while check-in status is EARLY, so a
     * LATE or ON_TIME appointment on this screen suppresses its own reminder.
     */
    @Override
    public boolean canShowAppointmentReminder(AppointmentReminder reminder) {
        LogUtil.d(LOG_TAG, "canShowAppointmentReminder called");
        String appointmentReminderEngagementID = reminder.getEngagementId().getPersistentId();
        if (appointment == null) {
            return true;
        } else if (!appointment.getEngagementId().getPersistentId().equals(appointmentReminderEngagementID)) {
            return true;
        } else {
            return appointment.getCheckInStatus() == Appointment.CheckInStatus.EARLY;
        }
    }

    /**
     * Returns to the consumer home with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above
     * an existing home instance, then finishes this screen; the retrieved member is not read here.
     */
    @Override
    public void onAccountInfoRetrieved(Member member) {
        LogUtil.d(LOG_TAG, "account info retrieved");
        Intent intent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Handles only a successful phone-number edit. The updated appointment from the result goes
     * through onAppointmentUpdated, so the fragment redraws the same way as after a server
     * refresh. Calling super first keeps the base class's result dispatch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EDIT_PHONE_NUMBER && resultCode == RESULT_OK) {
        	
        	activityResultData = data;
        	
        	appointment = data.getParcelableExtra(UPDATED_APPOINTMENT);
        	
        	onAppointmentUpdated(appointment);
        }
    }

    /**
     * Only logs, using the encrypted id; the displayed appointment and fragment are left as they
     * were.
     */
    @Override
    public void onAppointmentError() {
        String engagementId = appointment.getEngagementId().getEncryptedId();
        LogUtil.e(LOG_TAG, "error trying to get appointment for engagemetId=" + engagementId);
    }

    /**
     * Dismissing a reminder triggers a server refresh, so the details and check-in state shown
     * here are reloaded.
     */
    @Override
    public void onAppointmentReminderDismissed() {
        LogUtil.d(LOG_TAG, "onAppointmentReminderDismissed called");
        refreshAppointment();
    }

    /**
     * Stores the appointment, then finds the fragment by its container id. If no fragment is
     * attached there yet, only the activity's field changes, and the fragment keeps the copy in
     * its arguments.
     */
    @Override
    public void onAppointmentUpdated(Appointment appointment) {
        String engagementId = appointment.getEngagementId().getEncryptedId();
        LogUtil.d(LOG_TAG, "retrieved appointment for engagemetId=" + engagementId);
        this.appointment = appointment;
        AppointmentFragment appointmentFragment =
            ((AppointmentFragment) getSupportFragmentManager().findFragmentById(R.id.appointment_detail_content));

        if (appointmentFragment != null) {
            appointmentFragment.updateAppointment(appointment);
        } else {
            LogUtil.d(LOG_TAG, "Fragment not found");
        }
 
    }

    /**
     * A timestamp of 0 means no new value, so the stored appointments timestamp is left alone; the
     * appointment is refreshed in both cases.
     */
    @Override
    public void onAppointmentsModified(long appointmentTimestamp) {
        LogUtil.d(LOG_TAG, "onAppointmentsModified called");
        if (appointmentTimestamp != 0L) {
            MemberAppData.getInstance().setAppointmentsTimestamp(appointmentTimestamp);
        }
        refreshAppointment();
    }

    /**
     * The order of checks decides where back leads. With accessibility on, it always goes to the
     * consumer home. Otherwise, a screen not opened as the upcoming appointment goes to the
     * appointments list with CLEAR_TOP, passing appointmentCanceled. Only the upcoming-appointment
     * case falls through to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d(LOG_TAG, "onBackPressed Called");
        // for accessibility we always return back to the consumer home
        if(AccessibilityHelper.isAccessibilityEnabled(this)){
            Intent intent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        if (!showUpcomingAppointment) {
            Intent intent = ShowAppointmentsActivity.makeIntent(this, null, false, appointmentCanceled);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a one-button, cancelable error dialog tagged "cancel_appointment_error" with no
     * listener; the screen stays as it is.
     */
    @Override
    public void onCancelAppointmentErrorResponse() {
        LogUtil.i(LOG_TAG, "Error cancelling appointment");
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(R.string.appointment_details_cancelAppointment_error_text, R.string.misc_ok, true);
        CustomAlertDialogFragment.showDialog(this, "cancel_appointment_error", params, null);

    }

    /**
     * The flag is set before onBackPressed so the appointments list receives true. With
     * accessibility enabled, onBackPressed goes to the consumer home instead. In the
     * upcoming-appointment case, updated member data is fetched for the consumer home.
     */
    @Override
    public void onCancelAppointmentResponse() {
        appointmentCanceled = true;
        if (!showUpcomingAppointment) {
            onBackPressed();
        } else {
            ConsumerHomeHelper.fetchUpdatedMemberForConsumerHome(this);
        }
    }

    /**
     * Without a device token or account key the member is sent to log in, and the method returns
     * before any layout or fragment is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if the user hasn't logged in then we will not have the deviceToken or the accountKey
        MemberAppData mad = MemberAppData.getInstance();
        if (mad.getDeviceToken() == null || mad.getAccountKey() == null) {
            requestLogin(false);
            return;
        }

        setContentView(R.layout.appointment_details);

        Intent appointmentIntent = getIntent();
        this.appointment = appointmentIntent.getParcelableExtra(APPOINTMENT);
        this.fromEmailLink = appointmentIntent.getBooleanExtra(FROM_EMAIL_LINK, false);
        this.showUpcomingAppointment = appointmentIntent.getBooleanExtra(SHOW_UPCOMING_APPOINTMENT, false);

        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores them itself; only the refreshOnResume flag needs to be read back from
        // the Bundle.
        if (savedInstanceState == null) {
            Fragment  appointmentFragment = new AppointmentFragment();
            // The fragment gets the Intent extras as its arguments, so it reads the same
            // APPOINTMENT, FROM_EMAIL_LINK and SHOW_UPCOMING_APPOINTMENT keys; INDEX is absent, so
            // getShownIndex returns 0.
            appointmentFragment.setArguments(getIntent().getExtras());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.appointment_detail_content, appointmentFragment);
            // Headless fragment with no container, added under a tag in the same transaction as
            // the detail fragment.
            transaction.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");

            transaction.commit();

        } else {
            refreshOnResume = savedInstanceState.getBoolean(REFRESH_ON_RESUME);
        }

    }

    /**
     * The toolbar home button runs the same navigation as back; the super result is still
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the visit screen with the appointment and the fetched provider info. SINGLE_TOP reuses
     * an instance of StartVisitActivity that is already at the top of the task instead of creating
     * another.
     */
    @Override
    public void onProviderInfoUpdated(ProviderInfo providerInfo) {
        Intent startActivityIntent = StartVisitActivity.makeIntent(this, appointment, providerInfo);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(startActivityIntent);
    }

    /**
     * Saves refreshOnResume so that a pending refresh after a visit survives recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(REFRESH_ON_RESUME, refreshOnResume);
    }

    /**
     * Runs once the fragments are resumed. The refresh adds a fragment, and this is a point where
     * that transaction can be committed. The flag is cleared afterwards, so each return from a
     * visit causes one reload.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (refreshOnResume) {
            LogUtil.d(LOG_TAG, "onResume - refreshing appointment");
            refreshAppointment();
            refreshOnResume = false;
        }
    }

    /**
     * The flag is set before the fetch, so the appointment is reloaded when the member comes back
     * from the visit screen.
     */
    @Override
    public void onStartAppointmentClicked() {
        refreshOnResume = true;
        Utils.fetchProviderInfo(appointment.getProvider(), ShowAppointmentDetailActivity.this, PROVIDER_INFO_RESPONDER_TAG);
    }

    /**
     * Each call adds a new AppointmentResponderFragment for the encrypted engagement id under the
     * same tag; the result comes back through onAppointmentUpdated or onAppointmentError.
     * commitAllowingStateLoss lets the transaction go through even when it is called after the
     * state has been saved. The appointment must not be null.
     */
    public void refreshAppointment() {
        String engagementId = appointment.getEngagementId().getEncryptedId();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(AppointmentResponderFragment.newInstance(engagementId), APPOINTMENT_RESPONDER_TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Renders one appointment from its arguments. updateView picks the header text, colours and
     * controls from the appointment's disposition and check-in status. updateAppointment writes
     * the new appointment back into the arguments, so a view created later shows it too.
     */
    public static class AppointmentFragment extends TrackingFragment {
        private static final String APPOINTMENT = "appointment";
        /**
         * Key for a page index, stored by newInstance and read by getShownIndex.
         */
        private static final String INDEX = "index";

        Appointment appointment;

        Dependent dependent;

        Provider provider;

        boolean fromEmailLink;

        boolean showUpcomingAppointment;

        /**
         * Set in onAttach when the host implements the interface and cleared in onDetach; while it
         * is null, startBuildEngagement does nothing.
         */
        OnStartAppointmentClickListener onStartAppoinmentClickListener;
        
        /**
         * Set only to true, in updateView, when the appointment allows cancelling; it makes
         * showCancelAppointment show the button.
         */
        boolean showAppointmentCancelLink;
        
        /**
         * Set only to true, in updateView, when there is no cancel link but the installation has
         * non-empty optional cancel text.
         */
        boolean showAppointmentCancelText;
        
        String cancelText;

        /**
         * Checks connectivity before starting a visit. On Wi-Fi it starts at once. Off Wi-Fi, if
         * limited-bandwidth video is allowed, a two-button dialog asks first and only the positive
         * button starts the visit; otherwise a one-button dialog says Wi-Fi is required. The
         * getActivity check skips all of this once the fragment is detached.
         */
        private final View.OnClickListener startVisitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    boolean allowLimitedBandwidthVideo = 
                    		MemberAppData.getInstance().getInstallationConfiguration().isAllowLimitedBandwidthVideo();                                        
                    if (!Utils.isWifiConnected(getActivity())) {
                        if (allowLimitedBandwidthVideo) {
                            CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
                            builderParams.buildTwoButtonDialog(getString(R.string.provider_details_forceWifiVidyoConnectivity_description),
                                R.string.provider_details_wifi_connect, R.string.provider_details_wifi_try_later, true);
                            builderParams.setPositiveButtonTextStyleId(R.style.TextAppearance_TaldaVo_Nano);
                            builderParams.setNegativeButtonTextStyleId(R.style.TextAppearance_TaldaVo_Nano);
                            CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
                                @Override
                                public void onNegativeClick(int button) {

                                }

                                @Override
                                public void onPositiveClick(int button) {
                                    startBuildEngagement();
                                }
                            };
                            CustomAlertDialogFragment.showDialog(getActivity(), "wants_wifi", builderParams, listener);
                        } else {
                            CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
                            builderParams.buildOneButtonDialog(R.string.provider_details_wifi_required, R.string.misc_ok, true);
                            CustomAlertDialogFragment.showDialog(getActivity(), "needs_wifi", builderParams, null);
                        }
                    } else {
                        startBuildEngagement();
                    }
                }
            }
        };

        /**
         * Puts the same keys that onCreateView reads into the arguments, plus the INDEX that
         * getShownIndex returns.
         */
        public static AppointmentFragment newInstance(int index, Appointment appointment, boolean fromEmailLink, boolean showUpcomingAppointment) {
            AppointmentFragment fragment = new AppointmentFragment();

            Bundle args = new Bundle();
            args.putInt(INDEX, index);
            args.putParcelable(APPOINTMENT, appointment);
            args.putBoolean(FROM_EMAIL_LINK, fromEmailLink);
            args.putBoolean(SHOW_UPCOMING_APPOINTMENT, showUpcomingAppointment);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Records the start button press together with the practice name, when a tracker
         * collection exists, and then hands off to the host activity, which fetches provider info.
         */
        private void startBuildEngagement() {
            if (onStartAppoinmentClickListener != null) {
                EventTrackerCollection collection = MemberAppData.getInstance().getEventTrackerCollection();
                if(collection != null){
                    collection.trackStartVisitButtonPress("start", appointment.getPracticeName());
                }
                onStartAppoinmentClickListener.onStartAppointmentClicked();
            }
        }

        /**
         * The view is redrawn from the fields each time it is called. Defaults are set first:
         * start button hidden, cancel controls hidden, early text hidden. Exactly one disposition
         * branch then overrides them. Last, the chosen reschedule text decides whether the
         * questions view is shown.
         */
        private void updateView(View root) {
            View headerLayout = root.findViewById(R.id.appointment_details_header);
            TextView headerGreetingTextView = (TextView) root.findViewById(R.id.appointment_details_header_greeting);
            TextView headerTextView = (TextView) root.findViewById(R.id.appointment_details_header_text);
            ImageView providerImageView = (ImageView) root.findViewById(R.id.appointment_details_provider_image);

            TextView withTextView = (TextView) root.findViewById(R.id.appointment_details_with);
            TextView withSpecialtyTextView = (TextView) root.findViewById(R.id.appointment_details_with_specialty);
            TextView startDateTextView = (TextView) root.findViewById(R.id.appointment_details_startDate);
            TextView startTimeTextView = (TextView) root.findViewById(R.id.appointment_details_startTime);
            TextView forDependentTextView = (TextView) root.findViewById(R.id.appointment_details_forDependent);
            Button startVisitButton = (Button) root.findViewById(R.id.appointment_details_btnStartVisit);            
            TextView earlyTextView = (TextView) root.findViewById(R.id.appointment_details_early_text);                        
            TextView reschedTextView = (TextView) root.findViewById(R.id.appointment_details_questions);
            TextView csrTextView = (TextView) root.findViewById(R.id.appointment_details_csr);  
            View phoneNumberLayout = root.findViewById(R.id.appointment_details_phone_number_layout);
            
            setVisitModality(root);

            if (showUpcomingAppointment) {
                headerLayout.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
            }

            if (fromEmailLink) {
                String headerGreeting
                    = getString(R.string.appointment_details_header_greeting, MemberAppData.getInstance().getMemberInfo().getFirstName());
                headerGreetingTextView.setText(headerGreeting);
                headerGreetingTextView.setVisibility(View.VISIBLE);
            } else {
                headerGreetingTextView.setVisibility(View.GONE);
            }

            // Hidden here so that the ON_TIME branch is the only one that can show it.
            startVisitButton.setVisibility(View.GONE);
            hideCancelAppointment(root);
            
            // A cancel link on the appointment takes precedence, and the installation's optional
            // text is read only when there is no link.
            if(appointment.isShowAppointmentCancelLink()){
            	showAppointmentCancelLink = true;
            }else{
        		cancelText = MemberAppData.getInstance().getInstallationConfiguration().getCancelAppointmentOptionalText();
        		if (cancelText!=null && !cancelText.isEmpty()){
        			showAppointmentCancelText = true;
        		}
            }

            // With a provider, shows its photo (the placeholder stands in until it loads or when
            // it fails), its name and its specialty.
            if (provider != null) {
                // default is the provider placeholder image
                ImageUtils.loadImageIntoImageView(provider.getProviderImageURL(),
                    providerImageView, R.drawable.img_provider_photo_placeholder);
                String with = getString(R.string.appointment_details_with_provider, provider.getFirstName(), provider.getLastName());
                withTextView.setText(with);
                withSpecialtyTextView.setText(provider.getSpecialty().getTitle());
                withSpecialtyTextView.setVisibility(View.VISIBLE);
            } else {
                // no provider: show just the specialty
                withTextView.setText(appointment.getSpecialty().getTitle());
                withSpecialtyTextView.setVisibility(View.GONE);
            }

            // The scheduled start is an epoch-millisecond timestamp. The date uses a
            // tablet-specific pattern on tablets, and the time is formatted in the member's time
            // zone.
            Date apptTime = new Date(appointment.getScheduledStartTimestamp());
            String startDateStr = getResources().getBoolean(R.bool.isTablet)
                ? getString(R.string.appointment_details_startDate_tablet) :
                getString(R.string.appointment_details_startDate);
            startDateTextView.setText(Utils.formatMessage(getContext(), startDateStr, apptTime));

            String startTimeStr = getString(R.string.appointment_details_startTime);
            startTimeTextView.setText(Utils.formatMessageTimeZone(getContext(), Utils.getMemberTimeZone(getContext()), startTimeStr, apptTime));

            if (dependent != null) {
                // The setting picks between the full middle name and the middle initial when the
                // dependent's name is built.
                boolean showMiddleName = Utils.isShowMiddleName();
                String dependentFullName = Utils.getFullName(getActivity(), dependent.getFirstName(),
                    showMiddleName ? dependent.getMiddleName() : dependent.getMiddleInitial(), dependent.getLastName());
                String forDep = getString(R.string.appointment_details_for);
                forDependentTextView.setText(Utils.formatMessage(getContext(), forDep, dependentFullName));
            } else {
                forDependentTextView.setVisibility(View.GONE);
            }

            earlyTextView.setVisibility(View.GONE);                                    
                       
            // All three texts stay null unless both the practice name and the phone number are
            // non-blank, so without either one the questions view ends up hidden.
            String questionsText = null;
            // text shown in the questions view, chosen by the appointment state below
            String reschedText = null;
            String callText = null;
            
            if (!Utils.isBlank(appointment.getPracticeName()) && !Utils.isBlank(appointment.getPracticePhoneNumber())) {
                String questionsStr = getString(R.string.appointment_details_questions, appointment.getPracticeName(),
                    appointment.getPracticePhoneNumber());
                questionsText = questionsStr;

                String rescheduleStr = getString(R.string.appointment_details_reschedule, appointment.getPracticeName(), 
                		appointment.getPracticePhoneNumber());
                reschedText = rescheduleStr;

                String callStr = getString(R.string.appointment_details_call, appointment.getPracticeName(), 
                		appointment.getPracticePhoneNumber());
                callText = callStr;
            }
            
            // The support line always shows the installation's CSR phone number, whatever the
            // appointment's state.
            String csrStr = getString(R.string.appointment_details_csr, MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber());
            csrTextView.setText(csrStr);

            // header background based on modality
            if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                if (Modality.isPhoneModality(appointment.getModality())) {
                    headerLayout.setBackgroundResource(R.drawable.bg_hi_contrast_appt_ontime);
                } else {
                    headerLayout.setBackgroundResource(R.drawable.bg_hi_contrast_appt_early);
                }
            } else {
                if (Modality.isPhoneModality(appointment.getModality())) {
                    headerLayout.setBackgroundResource(R.drawable.bg_gradient_appt_ontime);
                } else {
                    headerLayout.setBackgroundResource(R.drawable.bg_gradient_appt_early);
                }
            }

            // A cancelled appointment takes precedence over every other state: cancelled
            // background, cancelled header, phone number hidden, and the reschedule text left at
            // its initial value.
            if (appointment.getMobileDisposition() == Appointment.MobileDisposition.CANCELLED) {
                if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                    headerLayout.setBackgroundResource(R.drawable.bg_hi_contrast_appt_cancelled);
                } else {
                    headerLayout.setBackgroundResource(R.drawable.bg_gradient_appt_cancelled);
                }
                headerTextView.setText(R.string.appointment_details_header_cancelled);
                phoneNumberLayout.setVisibility(View.GONE);
            } else {
                if (appointment.getMobileDisposition() == Appointment.MobileDisposition.COMPLETE) {
                    if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                        headerLayout.setBackgroundResource(R.drawable.bg_hi_contrast_appt_ontime);
                    } else {
                        headerLayout.setBackgroundResource(R.drawable.bg_gradient_appt_ontime);
                    }
                    headerTextView.setText(R.string.appointment_details_header_complete_text);
                    reschedText = questionsText;
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.IN_PROGRESS) {
                	headerTextView.setText(R.string.appointment_details_header_in_progress_text);
                	reschedText = questionsText;
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.EXPIRED
                    || (appointment.getMobileDisposition() == Appointment.MobileDisposition.SCHEDULED
                    && appointment.getCheckInStatus() == Appointment.CheckInStatus.LATE)) {
                    if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                        headerLayout.setBackgroundResource(R.drawable.bg_hi_contrast_appt_early);
                    } else {
                        headerLayout.setBackgroundResource(R.drawable.bg_gradient_appt_early);
                    }
                    headerTextView.setText(R.string.appointment_details_header_late_text);
                    phoneNumberLayout.setVisibility(View.GONE);
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.SCHEDULED
                    && appointment.getProvider() != null
                    && !appointment.getProvider().isSupportsMobile()) {
                    headerTextView.setText(R.string.appointment_details_header_mobile_not_supported);
                    startDateTextView.setVisibility(View.GONE);
                    startTimeTextView.setVisibility(View.GONE);
                    forDependentTextView.setVisibility(View.GONE);
                    earlyTextView.setText(getString(R.string.appointment_details_mobile_not_supported));
                    earlyTextView.setVisibility(View.VISIBLE);
                    reschedText = questionsText;
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.SCHEDULED
                    && !Utils.checkForFrontCamera(getActivity().getPackageManager())) {
                    headerTextView.setText(R.string.appointment_details_header_device_not_supported);
                    startDateTextView.setVisibility(View.GONE);
                    startTimeTextView.setVisibility(View.GONE);
                    forDependentTextView.setVisibility(View.GONE);
                    earlyTextView.setText(getString(R.string.appointment_details_device_not_supported));
                    earlyTextView.setVisibility(View.VISIBLE);
                    reschedText = questionsText;
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.SCHEDULED
                    && appointment.getCheckInStatus() == Appointment.CheckInStatus.NO_PROVIDER) {
                    headerTextView.setText(R.string.appointment_details_header_no_providers);
                    reschedText = callText;
                    earlyTextView.setVisibility(View.GONE);
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.SCHEDULED
                    && appointment.getCheckInStatus() == Appointment.CheckInStatus.EARLY) {
                    headerTextView.setText(R.string.appointment_details_header_early_text);
                    // phone visits get their own early text
                    if ( Modality.isPhoneModality(appointment.getModality()) ) {
                        headerTextView.setText(R.string.appointment_details_phone_visit_header_early_text);
                        earlyTextView.setVisibility(View.GONE);
                    } else {
                        String earlyStr = getString(R.string.appointment_details_early_text, appointment.getStartMargin());
                        earlyTextView.setText(earlyStr);
                        earlyTextView.setVisibility(View.VISIBLE);
                    }
                    showCancelAppointment(root);
                    reschedText = questionsText;
                } else if (appointment.getMobileDisposition() == Appointment.MobileDisposition.SCHEDULED
                    && appointment.getCheckInStatus() == Appointment.CheckInStatus.ON_TIME) {
                    // header backgound
                    if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                        headerLayout.setBackgroundResource(R.drawable.bg_hi_contrast_appt_ontime);
                    } else {
                        headerLayout.setBackgroundResource(R.drawable.bg_gradient_appt_ontime);
                    }
                    showCancelAppointment(root);
                    // start visit button for only "video" appointments
                    if (!Modality.isPhoneModality(appointment.getModality())) {
                        startVisitButton.setVisibility(View.VISIBLE);
                    }
                    // green behind the button in accessibility
                    AccessibilityHelper.applyButtonBackground(getContext(), startVisitButton, R.drawable.btn_green_hi_contrast);
                    // always add the click listener to the on time button
                    startVisitButton.setOnClickListener(startVisitClickListener);
                    headerTextView.setText(R.string.appointment_details_header_begin_text);
                    reschedText = questionsText;
                } else {
                    startVisitButton.setVisibility(View.GONE);
                    headerTextView.setVisibility(View.GONE);
                    earlyTextView.setVisibility(View.GONE);
                    reschedTextView.setVisibility(View.GONE);
                    reschedText = questionsText;
                }
            }

            if (reschedText != null) {
            	reschedTextView.setText(reschedText);
            } else {
                reschedTextView.setVisibility(View.GONE);
            }
        }

        /**
         * The responder is added through this fragment's own fragment manager under the cancel
         * tag; the outcome reaches the host activity's cancel callbacks.
         */
        public void cancelAppointment() {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(CancelAppointmentResponderFragment.newInstance(appointment.getEngagementId().getEncryptedId()),
                CANCEL_APPOINTMENT_RESPONDER_TAG);
            transaction.commit();
        }

        /**
         * @return which page this fragment refers to
         */
        public int getShownIndex() {
            // Returns 0 when INDEX is absent, which is the case when the fragment is built from
            // the activity's Intent extras.
            return getArguments().getInt(INDEX, 0);
        }

        /**
         * The null checks let layouts without these views still work.
         */
        public void hideCancelAppointment(View root){
        	Button cancelApptBtn = (Button) root.findViewById(R.id.appointment_details_btnCancelAppointment);
        	TextView cancelAppText = (TextView) root.findViewById(R.id.appointment_details_cancelAppointment_text);
 
        	if (cancelApptBtn != null) {
               cancelApptBtn.setVisibility(View.GONE);
            }
            
            if (cancelAppText != null) {
            	cancelAppText.setVisibility(View.GONE);
            }
        }

        /**
         * Only a host that implements OnStartAppointmentClickListener receives start-visit clicks;
         * any other host is ignored, and the listener stays null.
         */
        @Override
        public void onAttach(Context activity) {
            super.onAttach(activity);
            try {
                onStartAppoinmentClickListener = (OnStartAppointmentClickListener) activity;
            } catch (ClassCastException ex) {
                // not the calling activity - its ok
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no container the fragment has no view, and updateView is not run.
            if (container == null) {
                // we are not being shown in our view hierarchy, just return null
                return null;
            }

            View root = inflater.inflate(R.layout.appointment_details_fragment, container, false);

            // State is read from the arguments every time the view is created, so the latest
            // appointment stored by updateAppointment is used.
            this.appointment = getArguments().getParcelable(APPOINTMENT);
            this.fromEmailLink = getArguments().getBoolean(FROM_EMAIL_LINK);
            this.provider = appointment.getProvider();
            this.dependent = appointment.getDependent();
            this.showUpcomingAppointment = getArguments().getBoolean(SHOW_UPCOMING_APPOINTMENT, false);

            updateView(root);

            return root;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            this.onStartAppoinmentClickListener = null;
        }

        /**
         * Sets the modality icon and label. Only phone visits show the phone-number row, with the
         * formatted initiator number rendered as HTML, and an edit button that opens
         * EditPhoneNumberActivity for a result. Chat and video visits hide that row; any modality
         * that is neither phone nor chat is drawn as video.
         */
        public void setVisitModality(View root) {

            ImageView modalityImageView = (ImageView)root.findViewById(R.id.appointment_detail_visit_modality_image);
            TextView modalityTextView = (TextView)root.findViewById(R.id.appointment_detail_visit_modality_text);
            View phoneNumberLayout = root.findViewById(R.id.appointment_details_phone_number_layout);
            TextView phoneNumberTextView = (TextView)root.findViewById(R.id.appointment_details_phone_number_text);
            Button editPhoneNumberButton = (Button) root.findViewById(R.id.appointment_details_edit_phone_number);

            if (Modality.isPhoneModality(appointment.getModality())) {

                modalityImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_visit));
                modalityTextView.setText(getResources().getString(R.string.appt_detail_phone_visit_modality_text));
                phoneNumberLayout.setVisibility(View.VISIBLE);

                String phoneNumber = appointment.getInitiatorPhoneNumber();
                String formattedPhoneNumber = Utils.getFormattedPhoneNumber(getContext(), phoneNumber);
                String phone = getString(R.string.appt_detail_phone_number_text, formattedPhoneNumber);
                phoneNumberTextView.setText(Utils.fromHtml(phone));

                editPhoneNumberButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = EditPhoneNumberActivity.makeIntent( AppointmentFragment.this.getContext(),
                                appointment.getEngagementId().getEncryptedId(), appointment.getInitiatorPhoneNumber());                        
                        
                        // the updated appointment comes back in the activity's onActivityResult
                        getActivity().startActivityForResult(intent, EDIT_PHONE_NUMBER);
                    }
                    
                });
            }
            else if(Modality.isChatModality(appointment.getModality()))
            {
                modalityImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_visit));
                modalityTextView.setText(getResources().getString(R.string.appt_detail_chat_visit_modality_text));
                phoneNumberLayout.setVisibility(View.GONE);
            }
            else {

                modalityImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_visit));
                modalityTextView.setText(getResources().getString(R.string.appt_detail_video_visit_modality_text));
                phoneNumberLayout.setVisibility(View.GONE);
            }

        }
        
        /**
         * The cancel button takes precedence over the optional text. When neither flag is set,
         * both stay hidden as updateView left them.
         */
        public void showCancelAppointment(View root){        	        	    	 
        	Button cancelApptBtn = (Button) root.findViewById(R.id.appointment_details_btnCancelAppointment);
        	TextView cancelAppText = (TextView) root.findViewById(R.id.appointment_details_cancelAppointment_text);        	        	
        	
            // display the cancel appointment button if hosted allows
            if(showAppointmentCancelLink){
            	cancelApptBtn.setVisibility(View.VISIBLE);
            	cancelApptBtn.setOnClickListener(cancelAppointmentClickListener);
            }else{
            	// display cancel appointment text if optional text is available
            	if(showAppointmentCancelText){
            		cancelAppText.setVisibility(View.VISIBLE);
            		cancelAppText.setText(cancelText);
            	}
            }
        	        	
        }

        /**
         * Asks for confirmation before cancelling the appointment.
         */
        private final View.OnClickListener cancelAppointmentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
                String msg =  getString(R.string.appointment_details_cancelAppointment_text);
                builderParams.buildTwoButtonDialog(msg, R.string.appointment_detail_cancel_appointment,
                		R.string.appointment_detail_do_not_cancel_appointment, true);
                CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onNegativeClick(int button) {

                    }

                    @Override
                    public void onPositiveClick(int button) {
                        cancelAppointment();
                    }
                };
                CustomAlertDialogFragment.showDialog(getActivity(), "cancel_appointment", builderParams, listener);
            }
        };

        /**
         * Writes the new appointment into the arguments as well, so a view recreated later shows
         * it. It then refreshes provider and dependent before redrawing the current view.
         */
        public void updateAppointment(Appointment updatedAppointment) {
            this.appointment = updatedAppointment;
            getArguments().putParcelable(APPOINTMENT, updatedAppointment);
            this.provider = this.appointment.getProvider();
            this.dependent = this.appointment.getDependent();
            updateView(getView());
        }
    }
}
