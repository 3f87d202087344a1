package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

import java.net.HttpURLConnection;

/**
 * A helper for fragments that respond to the success or failure of accepting a members disclaimer.
 * This should be used once the member has accepted the disclaimer.
 */
public class TermsOfUseAcceptedResponderFragment extends RestClientResponderFragment {
    private static final String ACCEPT_MEMBER_DISCLAIMER_PATH = "/restws/mem/entities/member/disclaimer/accept";
    private static final String MEMBER_DISCLAIMER_ACCEPTED = "acceptedMemberDisclaimer";

    /**
     * Static initializer for this {@link Fragment}
     *
     * @param isTermsOfUseAccepted whether member has accepted Terms Of Use
     * @return an initialized {@link TermsOfUseAcceptedResponderFragment} instance
     */
    public static TermsOfUseAcceptedResponderFragment newInstance(final boolean isTermsOfUseAccepted) {
        final TermsOfUseAcceptedResponderFragment fragment = new TermsOfUseAcceptedResponderFragment();

        final Bundle bundle = new Bundle();
        bundle.putBoolean(MEMBER_DISCLAIMER_ACCEPTED, isTermsOfUseAccepted);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @return an {@link AuthenticateMemberResponderFragment.DisclaimerAcceptedListener} object
     */
    public AuthenticateMemberResponderFragment.DisclaimerAcceptedListener getListener() {
        return (AuthenticateMemberResponderFragment.DisclaimerAcceptedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, String response) {
        // check for 200
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // success
            getListener().onMemberDisclaimerAccepted(true);
        } else {
            // all other errors
            handleRestClientError(statusCode, response);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // verify that our container implements the proper callback used for this fragment
        getListener();
    }

    @Override
    public void sendRequest() {
        final Bundle bundle = getArguments();
        final MemberAppData mad = MemberAppData.getInstance();
        final String accountKey = mad.getAccountKey();

        // determine whether the disclaimer was accepted
        final Boolean accepted = bundle.getBoolean(MEMBER_DISCLAIMER_ACCEPTED);
        if ((accountKey == null) && !accepted) {
            return;
        }

        final String deviceToken = mad.getDeviceToken();

        // build up the parameters
        final Bundle params = new Bundle();
        params.putBoolean(MEMBER_DISCLAIMER_ACCEPTED, accepted);

        requestData(Utils.getOnlineCareBaseUrl(getActivity()), ACCEPT_MEMBER_DISCLAIMER_PATH, RestClientService.PUT, accountKey, deviceToken, params);
    }

}
