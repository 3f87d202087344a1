package com.taldavo.android.member.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.StartAppointmentActivity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.AppointmentReminder;
import com.taldavo.android.member.entities.member.MemberUpdates;
import com.taldavo.android.member.entities.secureMessages.UnreadCount;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * The REST End Point for polling the 
 * member updates
 */
public class MemberUpdatesPollingResponderFragment extends RestClientResponderFragment {
    private static final String MEMBER_UPDATES_PATH = "/restws/mem/entities/member/checkForUpdates";
    private static final String APPOINTMENTS_SINCE = "appointmentsSince";

    public static final int POLLING_REQUEST = 0;

    public static final String MEMBER_UPDATES_POLLING_RESPONDER_TAG = "memberUpdatesPollingResponder";
    protected final static String LOG_TAG = MemberUpdatesPollingResponderFragment.class.getName();

    final long minPollingDelay = 1000;
    long pollingInterval = 60000L;
    Timer pollingTimer;
    boolean started = false;
    String baseUrl;

    /**
     * The listener that must be implemented for the fragment to call back on when it completes the REST operation
     */
    public interface OnMemberUpdatesPollingListener {
        /*
         * poll detected that appointments have been updated.
         * timestamp = timestamp for the next poll to use 
         */
        void onAppointmentsModified(long timestamp);

        /*
         * poll reports an upcoming appointment
         * asks the listener if it is ok to go ahead and display it now.
         * if this activity is already displaying it, the FragmentActivity
         * would return false.  
         */
        boolean canShowAppointmentReminder(AppointmentReminder appointmentReminder);

        void onAppointmentReminderDismissed();
    }

    /*
     * get the listener from the 
     * enclosing FragmentActivity.
     * 
     * The listener may not be supported 
     * in all activities that use this Fragment
     */
    public OnMemberUpdatesPollingListener getListener() {
        OnMemberUpdatesPollingListener listener = null;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            try {
                listener = (OnMemberUpdatesPollingListener) fragmentActivity;
            } catch (ClassCastException x) {
                // no listener in this activity.  
                // nothing wrong with that.
                listener = null;
            }
        }
        return listener;
    }

    /*
     * the polling Timer wakes up at a regular
     * interval and sends a message to the 
     * ResponderFragment meaning that it is  
     * time to poll for updates.
     */
    public static class MessageHandler extends Handler {
        private final WeakReference<MemberUpdatesPollingResponderFragment> fragmentReference;

        public MessageHandler(MemberUpdatesPollingResponderFragment parent) {
            fragmentReference = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(final Message msg) {
            final MemberUpdatesPollingResponderFragment fragment = fragmentReference.get();
            switch (msg.what) {
                case POLLING_REQUEST:
                    if (fragment != null) {
                        fragment.sendRequest();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    Handler message_handler = new MessageHandler(this);

    /*
     * Start the timer which will periodically 
     * wake up and tell this fragment to 
     * poll the server for updates to the
     * member state. 
     * Kill any existing timer. 
     */
    private void startPollingTimer() {
        if (pollingTimer != null) {
            killPollingTimer();
        }
        LogUtil.i(LOG_TAG, "Starting the MemberUpdates Polling Timer.");
        final MemberAppData memberAppData = MemberAppData.getInstance();
        long now = System.currentTimeMillis();
        long lastCheckedTimestamp = memberAppData.getLastPollResponseTimeStamp();
        long delay = lastCheckedTimestamp - now + pollingInterval;
        // the first delay must be at least the minPolling wait time
        if (delay < minPollingDelay) {
            delay = minPollingDelay;
        }
        // repeats at the regular pollingInterval
        long repeat = pollingInterval;
        LogUtil.d(LOG_TAG, "Polling timer starts in " + delay + " ms repeating every " + repeat + "ms.");
        pollingTimer = new Timer();
        pollingTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // wake up and send the REST request.
                message_handler.sendEmptyMessage(POLLING_REQUEST);
            }
        }, delay, repeat);
    }

    public void killPollingTimer() {
        LogUtil.i(LOG_TAG, "Killing the MemberUpdates Timer.");
        if (pollingTimer != null) {
            pollingTimer.cancel();
            pollingTimer.purge();
            pollingTimer = null;
        }
    }

    /*
     * detect the polling interval in configurations if defined. 
     * Else, default to pollingInterval value from resources. 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstallationConfiguration installationConfiguration = MemberAppData.getInstance().getInstallationConfiguration();

        // Get the polling interval from installation configurations 
        if (installationConfiguration.getPollingInterval() > 0) {
            pollingInterval = installationConfiguration.getPollingInterval() * 1000;
        } else { // Getting it from resource
            pollingInterval = getResources().getInteger(R.integer.pollingInterval);
        }

        baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
    }

    /*
     * The listener is used to call back when the REST operation
     * completes 
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset in case a request was left pending
        resetRequestStatus();
    }

    /*
     * Start polling now.  Remember that
     * we are now attached
     */
    @Override
    public void onStart() {
        LogUtil.d(LOG_TAG, "onStart called");
        super.onStart();
        started = true;
        startPollingTimer();
    }

    /*
     * Stop polling now.  
     */
    @Override
    public void onStop() {
        LogUtil.d(LOG_TAG, "onStop called");
        super.onStop();
        started = false;
        if (pollingTimer != null) {
            killPollingTimer();
        }
    }

    @Override
    public boolean showProgressDialog() {
        return false;
    }

    /*
     * Handle the result, log any runtime failure,
     * and always reset the request status.
     */
    @Override
    public void processRestClientResult(int statusCode, String result) {
        try {
            handleRestClientResult(statusCode, result);
        } catch (RuntimeException e) {
            LogUtil.e(LOG_TAG, "runtime exception in processRestClientResult result=" + result, e);
        }
        resetRequestStatus();
    }

    /*
     * Process the result we got from the
     * web service.
     * This is called from processRestClientResult.
     */
    @Override
    public void handleRestClientResult(final int statusCode, final String result) {
        // did the update operation complete normally ?
        if (statusCode == HttpURLConnection.HTTP_OK) {
            if (result != null) {
                handlePollingResponse(result);
            }
        }
    }

    /*
     * interpret the results of the polling this might involve displaying alerts like
     * appointment reminders or secure messages issued by the provider.
     * 
     * Also re-calculates UI elements that might be dependent on information received in the polling
     * pertaining to upcoming appointments and unread mail
     */
    public void handlePollingResponse(String result) {
        LogUtil.d(LOG_TAG, "handlingPollingResponse");
        final MemberAppData memberAppData = MemberAppData.getInstance();
        long now = System.currentTimeMillis();
        memberAppData.setLastPollResponseTimeStamp(now);
        final Gson gson = new Gson();
        final MemberUpdates memberUpdates = gson.fromJson(result, MemberUpdates.class);
        final List<AppointmentReminder> uncheckedAppointments = memberUpdates.getAppointmentReminders();
        boolean appointmentsModified = memberUpdates.isAppointmentsModified();
        long appointmentsTimeStamp = memberUpdates.getAppointmentsTimestamp();
        final Integer appointmentCount = memberUpdates.getAppointmentCount();
        final UnreadCount unreadCount = memberUpdates.getInbox() != null ? memberUpdates.getInbox() : null;
        // remember the appointment count
        if (appointmentCount != null) {
            if (!appointmentCount.equals(memberAppData.getAppointmentCount())) {
                appointmentsModified = true;
            }
            memberAppData.setAppointmentCount(appointmentCount);
        }
        // remember the unread message count
        if (unreadCount != null) {
            memberAppData.setUnreadCount(unreadCount.getUnreadCount());
        }
        // put out an alert on any uncheck appointment reminder
        if (uncheckedAppointments != null) {
            for (AppointmentReminder uncheckedAppointment : uncheckedAppointments) {
                // has this appointment been handed already ?
                if (memberAppData.hasAppointmentReminderBeenHandled(uncheckedAppointment)) {
                    continue;
                }
                // if the reminder is shown, the appointments-modified
                // callback is skipped.
                if (handleAppointment(uncheckedAppointment)) {
                    appointmentsModified = false;
                }
            }
        }
        // call back on any appointment updates
        final OnMemberUpdatesPollingListener listener = getListener();
        if (listener != null) {
            if (appointmentsModified) {
                listener.onAppointmentsModified(appointmentsTimeStamp);
            }
        }

        memberAppData.setNotifyLinkDependent(memberUpdates.isNotifyLinkDependent());
    }

    /*
     * verify we can handle the reminder this FragmentActivity
     * should support showing the appointment reminder.
     * Pop up the dialog. The member can start the
     * appointment. This is called from a polling 
     * response which may include multiple appointments. 
     */
    public boolean handleAppointment(AppointmentReminder appointmentReminder) {
        final Identity engagementId = appointmentReminder.getEngagementId();
        boolean shouldHandle = started;
        if (!shouldHandle) {
            return false;
        }
        // do this check after onStart to allow app activity to commit.
        final OnMemberUpdatesPollingListener listener = getListener();
        if (listener != null) {
            if (!listener.canShowAppointmentReminder(appointmentReminder)) {
                LogUtil.d(LOG_TAG, "activity says to ignore this appointment reminder. id=" + engagementId.getEncryptedId());
                shouldHandle = false;
            }
        }
        if (!shouldHandle) {
            return false;
        }
        LogUtil.d(LOG_TAG, "handleAppointment. id=" + engagementId.getEncryptedId());
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // remember that we handled this one 
            // so it is never handled twice
            MemberAppData.getInstance().addAppointmentReminderToHandledList(appointmentReminder);
            showAppointmentReminderDialog(appointmentReminder);
            return true;
        }
        return false;
    }

    /*
     * Start a video engagement with the designated engagement Id
     */
    public void startAppointment(AppointmentReminder appointmentReminder) {
        final Identity engagementId = appointmentReminder.getEngagementId();
        LogUtil.d(LOG_TAG, "startingAppointment. id=" + engagementId.getEncryptedId());
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final Intent i = StartAppointmentActivity.makeIntent(activity, engagementId.getEncryptedId(), false);
            startActivity(i);
        }
    }

    /**
     * params to send to the REST client
     */
    @Override
    public void sendRequest() {

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            // too early.  
            return;
        }
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String accountKey = memberAppData.getAccountKey();
        if (accountKey == null) {
            // too early.  
            return;
        }
        final String deviceToken = memberAppData.getDeviceToken();
        // look up how recent this member's upcoming appointment info is.
        Bundle params = null;
        long appointmentsTimestamp = memberAppData.getAppointmentsTimestamp();
        if (appointmentsTimestamp > 0) {
            // includes an appointmentsSince parameter
            params = new Bundle();
            params.putLong(APPOINTMENTS_SINCE, appointmentsTimestamp);
        }
        requestData(baseUrl,
                MEMBER_UPDATES_PATH,
                RestClientService.GET, accountKey, deviceToken, params);
    }

    private void showAppointmentReminderDialog(final AppointmentReminder appointmentReminder) {
        final Activity activity = getActivity();
        // create the message including the time and time zone
        final Date startTime = new Date(appointmentReminder.getScheduledStartTimestamp());
        final String appointmentReminderTitle = activity.getString(R.string.appointment_reminder);
        final String message = Utils.formatMessageTimeZone(activity,
                Utils.getMemberTimeZone(activity), appointmentReminderTitle, startTime);
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(message, R.string.appointment_reminder_button_startAppointment,
                R.string.misc_dismiss, false);
        params.setPositiveButtonTextStyleId(R.style.TextAppearance_TaldaVo_Small);
        params.setNegativeButtonTextStyleId(R.style.TextAppearance_TaldaVo_Small);
        // callback that starts the appointment or dismisses the reminder
        final CustomAlertDialogFragment.CustomAlertDialogListener dialogListener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                // launch video engagement on positive click
                startAppointment(appointmentReminder);
            }

            @Override
            public void onNegativeClick(int id) {
                // dismiss the reminder
                if (getListener() != null) {
                    getListener().onAppointmentReminderDismissed();
                }
            }
        };
        CustomAlertDialogFragment.showDialog(getActivity(), "appointment_reminder", params, dialogListener);
    }

    @Override
    public void checkRequestStatus() {
        // no-op for now
    }

    public String getPollingPath() {
        return MEMBER_UPDATES_PATH;
    }
}
