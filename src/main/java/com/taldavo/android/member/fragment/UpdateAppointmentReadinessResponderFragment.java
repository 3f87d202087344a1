/*
 * Sends a PUT that records whether the member passed the technical check for an engagement, then
 * reports the server's appointment readiness to the host activity. newInstance stores the flag and
 * the engagement id as fragment arguments. sendRequest copies them into a new bundle for
 * requestData and builds the path from the member's encrypted id, for example
 * "/restws/api/member/" + id + "/appointmentReadiness". handleRestClientResult parses a 200 reply
 * into the readiness object and treats every other outcome as an error. The host activity must
 * implement OnUpdateAppointmentReadinessListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.AppointmentReadiness;
import com.taldavo.android.member.entities.wrapper.AppointmentReadinessWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

public class UpdateAppointmentReadinessResponderFragment extends RestClientResponderFragment {

    private static final String LOG_TAG = UpdateAppointmentReadinessResponderFragment.class.getName();

    // bundle keys
    private static final String TECH_CHECK_PASSED = "techCheckPassed";
    private static final String ENGAGEMENT_ID = "engagementId";

    // request path fragments
    private static final String UPDATE_APPOINTMENT_READINESS_PATH = "/restws/api/member/";
    private static final String APPOINTMENT_READINESS = "/appointmentReadiness";

    /**
     * Public so callers can use it as a fragment tag; nothing in this class reads it.
     */
    public static final String UPDATE_APPOINTMENT_READINESS_RESPONDER_TAG = "UpdateAppointmentReadinessResponder";

    public static UpdateAppointmentReadinessResponderFragment newInstance(final boolean techCheckPassed,final String
        engagementId) {
        final UpdateAppointmentReadinessResponderFragment updateAppointmentReadinessResponderFragment =
            new UpdateAppointmentReadinessResponderFragment();
        final Bundle b = new Bundle();
        b.putBoolean(TECH_CHECK_PASSED, techCheckPassed);
        b.putString(ENGAGEMENT_ID,engagementId);
        updateAppointmentReadinessResponderFragment.setArguments(b);
        return updateAppointmentReadinessResponderFragment;
    }

    public interface OnUpdateAppointmentReadinessListener {

        void onUpdateAppointmentReadinessResponse(final AppointmentReadiness appointmentReadiness);

        void onUpdateAppointmentReadinessError();

    }

    /**
     * The cast throws ClassCastException when the host activity does not implement the listener
     * interface.
     */
    public OnUpdateAppointmentReadinessListener getListener() {
        return (OnUpdateAppointmentReadinessListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String responseStr) {

        // Only a 200 with a body counts as success. A 201, or a 200 with a null body, is logged
        // and reported through onUpdateAppointmentReadinessError, which carries no detail.
        if (statusCode == HttpStatus.SC_OK && responseStr != null) {
            final Gson gson = new Gson();
            final AppointmentReadinessWrapper appointmentReadinessWrapper = gson.fromJson(responseStr, AppointmentReadinessWrapper.class);
            getListener().onUpdateAppointmentReadinessResponse(appointmentReadinessWrapper.getAppointmentReadiness());
        } else {
            LogUtil.i(LOG_TAG, "HTTP Error on appointment readiness updates");
            getListener().onUpdateAppointmentReadinessError();
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Because getListener casts, a host that lacks the interface fails as soon as the activity
        // is created rather than on the first response.
        super.onActivityCreated(savedInstanceState);
        // Make sure our listener was implemented.
        getListener();
    }

    /**
     * Sends the request to the web-service layer
     */
    @Override
    public void sendRequest() {
        final MemberAppData mad = MemberAppData.getInstance();
        final String host = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = mad.getAccountKey();
        // With no account key the method returns before building the path, and no callback fires.
        if (accountKey == null) {
            return;
        }

        final String deviceToken = mad.getDeviceToken();
        final Bundle args = getArguments();
        final String memberId = mad.getMemberInfo().getId().getEncryptedId();
        final String path = UPDATE_APPOINTMENT_READINESS_PATH + memberId + APPOINTMENT_READINESS;

        final Bundle b = new Bundle();
        // The flag is copied only when it was stored, so an argument bundle without it sends no
        // techCheckPassed entry. The engagement id is copied unconditionally, even when it is
        // null.
        if (args != null && args.containsKey(TECH_CHECK_PASSED)) {
            b.putBoolean(TECH_CHECK_PASSED, args.getBoolean(TECH_CHECK_PASSED));
        }
        b.putString(ENGAGEMENT_ID,args.getString(ENGAGEMENT_ID));
        requestData(host, path, RestClientService.PUT, accountKey, deviceToken, b);
    }

}
