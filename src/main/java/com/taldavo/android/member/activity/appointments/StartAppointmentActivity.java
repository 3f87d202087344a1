/*
 * Opens the visit for one appointment by chaining two requests. Without both a device token and an
 * account key it asks for login and stops. Otherwise an AppointmentResponderFragment loads the
 * appointment named by the engagement id extra. onAppointmentUpdated keeps the appointment and
 * fetches its provider, and onProviderInfoUpdated passes both to StartVisitActivity and finishes.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.fragment.AppointmentResponderFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.util.Utils;

/**
 * Starts the visit of a scheduled appointment (from a reminder or an email link): loads the
 * appointment and its provider, then opens the visit intake. When the appointment can't be
 * loaded, the appointments list is shown instead.
 */
public class StartAppointmentActivity extends BaseApplicationFragmentActivity implements
        AppointmentResponderFragment.OnAppointmentUpdatedListener,
        ProviderInfoResponderFragment.OnProviderInfoUpdatedListener {

    /**
     * Extra keys written by makeIntent and read in onCreate and onAppointmentError.
     */
    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String APPOINTMENT_RESPONDER_TAG = "AppointmentResponder";
    private static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";

    /**
     * Held between the appointment and provider callbacks, because the provider callback needs it
     * to build the visit intent. It is carried over configuration changes by
     * onRetainCustomNonConfigurationInstance.
     */
    private Appointment appointment;

    public static Intent makeIntent(final Context context, final String engagementId, final boolean fromEmailLink) {
        final Intent intent = new Intent(context, StartAppointmentActivity.class);
        intent.putExtra(ENGAGEMENT_ID, engagementId);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MemberAppData memberAppData = MemberAppData.getInstance();
        // Either value being null sends the member to login. The return skips the layout and the
        // request.
        if (memberAppData.getDeviceToken() == null || memberAppData.getAccountKey() == null) {
            requestLogin(false);
            return;
        }
        setContentView(R.layout.start_appointment);
        // Only the first creation adds the appointment request. After recreation no request is
        // added and the appointment comes from the retained instance, which is null if none had
        // arrived yet.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(AppointmentResponderFragment.newInstance(getIntent().getStringExtra(ENGAGEMENT_ID)), APPOINTMENT_RESPONDER_TAG);
            ft.commit();
        } else {
            appointment = (Appointment) getLastCustomNonConfigurationInstance();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return appointment;
    }

    @Override
    public void onAppointmentUpdated(final Appointment appointment) {
        this.appointment = appointment;
        // The provider fetch result arrives in onProviderInfoUpdated.
        Utils.fetchProviderInfo(appointment.getProvider(), this, PROVIDER_INFO_RESPONDER_TAG);
    }

    @Override
    public void onAppointmentError() {
        // The appointments list opens with the same email-link flag this screen received, and this
        // screen closes.
        startActivity(ShowAppointmentsActivity.makeIntent(this, null, getIntent().getBooleanExtra(FROM_EMAIL_LINK, false), false));
        finish();
    }

    @Override
    public void onProviderInfoUpdated(final ProviderInfo providerInfo) {
        final Intent intent = StartVisitActivity.makeIntent(this, appointment, providerInfo);
        // SINGLE_TOP reuses a visit screen already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
