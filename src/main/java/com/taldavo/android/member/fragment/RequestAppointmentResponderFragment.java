/*
 * Books an appointment by turning the fragment arguments into parameters for a POST. The arguments
 * hold the practice, provider, dependent, phone number, Calendar time, reminder minutes, the
 * byProvider flag and the modality. The practice, dependent and modality are optional. A 200 or
 * 201 completes the request without the body being read, and every other status goes to the shared
 * error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

import java.util.Calendar;

/**
 * Books an appointment with a provider at a time, for the member or a dependent.
 */
public class RequestAppointmentResponderFragment extends RestClientResponderFragment {

    public static final String TAG = RequestAppointmentResponderFragment.class.getName();

    private static final String APPOINTMENTS_PATH = "/restws/mem/entities/appointments";
    private static final String PRACTICE = "practice";
    private static final String PROVIDER = "provider";
    /**
     * Argument keys for Parcelables differ from the parameter names sent, which are the literal
     * "practiceId", "providerId" and "dependentId" in sendRequest.
     */
    private static final String DEPENDENT = "dependent";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String MINUTES_BEFORE_REMINDER = "minutesBeforeReminder";
    private static final String BY_PROVIDER = "byProvider";
    private static final String MODALITY = "modality";

    public interface OnRequestAppointmentListener {
        void onAppointmentRequestComplete();
    }

    public static RequestAppointmentResponderFragment newInstance(Practice practice, Provider provider, Dependent dependent,
                                                                  String phoneNumber, Calendar appointmentDate,
                                                                  int minutesBeforeReminder, boolean byProvider,
                                                                  Modality modality) {
        RequestAppointmentResponderFragment f = new RequestAppointmentResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(PRACTICE, practice);
        b.putParcelable(PROVIDER, provider);
        b.putParcelable(DEPENDENT, dependent);
        b.putString(PHONE_NUMBER, phoneNumber);
        // Bundle has no Calendar setter, so the time is stored as Serializable and cast back in
        // sendRequest.
        b.putSerializable(APPOINTMENT_DATE, appointmentDate);
        b.putInt(MINUTES_BEFORE_REMINDER, minutesBeforeReminder);
        b.putBoolean(BY_PROVIDER, byProvider);
        b.putParcelable(MODALITY, modality);
        f.setArguments(b);
        return f;
    }

    public OnRequestAppointmentListener getListener() {
        return (OnRequestAppointmentListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call forces the cast, so an activity that lacks the
        // listener fails at creation.
        getListener();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        // A 201 also counts as success; the body is ignored, so a null response still completes.
        if (responseCode == 200 || responseCode == 201) {
            getListener().onAppointmentRequestComplete();
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle args = getArguments();
        Practice practice = args.getParcelable(PRACTICE);
        Provider provider = args.getParcelable(PROVIDER);
        Dependent dependent = args.getParcelable(DEPENDENT);
        Modality modality = args.getParcelable(MODALITY);
        Calendar appointmentDate = (Calendar) args.getSerializable(APPOINTMENT_DATE);

        Bundle params = new Bundle();
        // A null practice just omits practiceId. The provider has no such check, so it must be
        // non-null along with its ID.
        if (practice != null) {
            params.putString("practiceId", practice.getId().getEncryptedId());
        }
        params.putString("providerId", provider.getId().getEncryptedId());
        // Without a dependent, dependentId is not sent.
        if (dependent != null) {
            params.putString("dependentId", dependent.getId().getEncryptedId());
        }
        params.putString(PHONE_NUMBER, args.getString(PHONE_NUMBER));
        // The time is formatted as ISO date-time in the zone from Utils.getMemberTimeZone, not in
        // the device's default zone; appointmentDate must be non-null.
        params.putString(APPOINTMENT_DATE, Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(getActivity())));
        // The reminder minutes go as a string, for example 15 becomes "15".
        params.putString(MINUTES_BEFORE_REMINDER, String.valueOf(args.getInt(MINUTES_BEFORE_REMINDER)));
        // byProvider is stored as a boolean while every other parameter is a string; how
        // requestData encodes it is left to requestData.
        params.putBoolean(BY_PROVIDER, args.getBoolean(BY_PROVIDER));
        if (modality != null) {
            // The modality is sent by its name, and a null modality omits the parameter.
            params.putString(MODALITY, modality.getName());
        }
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), APPOINTMENTS_PATH, RestClientService.POST, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
