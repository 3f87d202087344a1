/*
 * Sends the member's legal-residence country and state with a PUT and, on a 200, reports the same
 * codes to the host activity. sendRequest copies both codes from the fragment arguments into
 * fields that handleRestClientResult reads. The listener therefore receives the values that were
 * sent, not values parsed from the reply. Any other status goes to the base error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

import org.apache.http.HttpStatus;

public class UpdateLegalResidenceResponderFragment extends RestClientResponderFragment {

    // bundle keys
    private static final String STATE = "state";
    private static final String COUNTRY = "country";
    private static final String STATE_PATH = "/restws/mem/entities/member/updateState";

    /**
     * Set by sendRequest; both stay null if a result is handled before a request was built.
     */
    private String stateCode;
    private String countryCode;

    public static UpdateLegalResidenceResponderFragment newInstance(final String countryCode, final String stateCode) {
        final UpdateLegalResidenceResponderFragment updateLegalResidenceResponderFragment =
                new UpdateLegalResidenceResponderFragment();
        final Bundle b = new Bundle();
        b.putString(STATE, stateCode);
        b.putString(COUNTRY, countryCode);
        updateLegalResidenceResponderFragment.setArguments(b);
        return updateLegalResidenceResponderFragment;
    }

    /**
     * Has no error callback, so failures reach only the base class handler.
     */
    public interface OnLocationUpdatedListener {

        void onLocationUpdated(final String country, final String state);

    }

    public OnLocationUpdatedListener getListener() {
        return (OnLocationUpdatedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String responseStr) {

        if (statusCode == HttpStatus.SC_OK) {
            getListener().onLocationUpdated(countryCode, stateCode);
        } else {
            handleRestClientError(statusCode, responseStr);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Because getListener casts, a host without OnLocationUpdatedListener fails as soon as the
        // activity is created.
        super.onActivityCreated(savedInstanceState);
        // Make sure our listener was implemented.
        getListener();
    }

    /**
     * Sends the request to the web-service layer
     */
    @Override
    public void sendRequest() {

        // Grab our arguments.
        final Bundle args = getArguments();
        stateCode = args.getString(STATE);
        countryCode = args.getString(COUNTRY);

        final MemberAppData mad = MemberAppData.getInstance();
        final String accountKey = mad.getAccountKey();
        // Since && binds tighter than ||, nothing is sent when the country is null, or when both
        // the account key and the state are null. A null state with an account key present is
        // still sent.
        if (accountKey == null && stateCode == null || countryCode == null) {
            return;
        }

        final String deviceToken = mad.getDeviceToken();
        final Bundle b = new Bundle();
        b.putString(STATE, stateCode);
        b.putString(COUNTRY, countryCode);

        requestData(Utils.getOnlineCareBaseUrl(getActivity()), STATE_PATH, RestClientService.PUT, accountKey, deviceToken, b);
    }
}
