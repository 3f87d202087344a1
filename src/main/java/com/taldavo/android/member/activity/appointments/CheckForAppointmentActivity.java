/*
 * Decides where the member lands after startup. A headless MemberUpdatesResponderFragment fetches
 * member updates and calls back onMemberUpdates or onMemberUpdatesError, and both callbacks lead
 * to determineHomePage. If there is an appointment reminder, the first one opens
 * StartAppointmentActivity. Otherwise a pending in-app message is shown if messaging is enabled,
 * and if not, the member goes to consumer home. Once a message is shown, clicking, closing or
 * dismissing it also leads to consumer home. The activity registers with the library's in-app
 * message manager in onResume and unregisters in onPause.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.AppointmentReminder;
import com.taldavo.android.member.entities.member.MemberUpdates;
import com.taldavo.android.member.fragment.MemberUpdatesResponderFragment;
import com.taldavo.android.member.tracking.BrazeInAppMessageManager;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.LogUtil;

import java.util.List;

public class CheckForAppointmentActivity extends BaseApplicationFragmentActivity implements MemberUpdatesResponderFragment.OnMemberUpdatesListener, BrazeInAppMessageManager.BrazeInAppMessageEventListener {
    private static final String LOG_TAG = CheckForAppointmentActivity.class.getName();

    private static final String MEMBER_UPDATES_RESPONDER_TAG = "MemberUpdatesResponder";
    /**
     * App-side singleton wrapper that holds the pending in-app message and reports click, close
     * and dismiss events back to this activity.
     */
    BrazeInAppMessageManager brazeInAppMessageManager;

    /**
     * Only the first reminder is used: with two reminders, the first is recorded as handled and
     * opened, and the second is ignored. A null or empty list falls through to the in-app message
     * or home branch.
     */
    private void determineHomePage(List<AppointmentReminder> appointmentReminders) {
        MemberAppData memberAppData = MemberAppData.getInstance();

        if (appointmentReminders != null && !appointmentReminders.isEmpty()) {
            AppointmentReminder appointmentReminder = appointmentReminders.get(0);
            // Recorded in the shared handled list before navigation, so the reminder is marked
            // even though this activity then finishes.
            memberAppData.addAppointmentReminderToHandledList(appointmentReminder);
            Intent intent = StartAppointmentActivity.makeIntent(this, appointmentReminder.getEngagementId().getEncryptedId(), false);
            startActivity(intent);
            finish();
        } else {
            // All three conditions must hold for a message to be shown: messaging enabled in
            // resources, the wrapper present, and a message waiting. In that case the activity
            // stays open until one of the in-app callbacks sends the member home.
            if (getResources().getBoolean(R.bool.appboy_enabled) && brazeInAppMessageManager != null && brazeInAppMessageManager.getInAppMessage() != null) {
                // Sets the wrapper's display-now flag before handing its stored message to the
                // library's global manager for display.
                brazeInAppMessageManager.setDisplayNow(true);
                com.braze.ui.inappmessage.BrazeInAppMessageManager.getInstance().addInAppMessage(brazeInAppMessageManager.getInAppMessage());
            } else  goToConsumerHome();
        }
    }

    public void goToConsumerHome() {
        startActivity(ConsumerHomeHelper.buildIntentForConsumerHome(this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        this.setContentView(R.layout.start_appointment);
        // The responder fragment is added only on first creation. After recreation the fragment
        // manager restores the existing one, so the updates request is not made twice.
        if (savedInstanceState == null) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

            MemberUpdatesResponderFragment memberUpdatesResponderFragment = new MemberUpdatesResponderFragment();
            // Added with a tag and no container view, so the fragment has no UI and only delivers
            // the member-updates callbacks.
            mFragmentTransaction.add(memberUpdatesResponderFragment, MEMBER_UPDATES_RESPONDER_TAG);
            mFragmentTransaction.commit();
        }
        // This activity becomes the wrapper's event listener, and the wrapper becomes the library
        // manager's custom listener, so message events reach the in-app callbacks below.
        brazeInAppMessageManager = BrazeInAppMessageManager.getInstance();
        brazeInAppMessageManager.setBrazeInAppMessageEventListener(this);
        com.braze.ui.inappmessage.BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(brazeInAppMessageManager);
    }

    @Override
    protected void onDestroy() {
        // Clears the listener so the singleton wrapper does not keep calling into or referencing a
        // destroyed activity.
        if (brazeInAppMessageManager != null) {
            brazeInAppMessageManager.setBrazeInAppMessageEventListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onMemberUpdates(MemberUpdates memberUpdates) {
        determineHomePage(memberUpdates.getAppointmentReminders());
    }

    @Override
    public void onMemberUpdatesError() {
        // Trouble getting member updates.
        LogUtil.e(LOG_TAG, "error trying to get memberUpdates");
        // A failed fetch is handled like having no reminders, so the member still gets the in-app
        // message or consumer home.
        determineHomePage(null);
    }

    @Override
    public void onInAppMessageClicked() {
        LogUtil.d(LOG_TAG, "onInAppMessageClicked");
        goToConsumerHome();
    }

    @Override
    public void onInAppMessageClosed() {
        LogUtil.d(LOG_TAG, "onInAppMessageClosed");
        goToConsumerHome();
    }

    @Override
    public void onInAppMessageDismissed() {
        LogUtil.d(LOG_TAG, "onInAppMessageDismissed");
        goToConsumerHome();
    }

    @Override
    protected void onPause() {
        // The library's manager is registered only while this activity is in the foreground;
        // onResume registers it again.
        com.braze.ui.inappmessage.BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.braze.ui.inappmessage.BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this);
        // Called on every resume, not only the first, so the event tracker's emergency message can
        // be triggered each time the screen returns.
        MemberAppData.getInstance().getEventTrackerCollection().triggerEmergencyMessage();
    }
}
