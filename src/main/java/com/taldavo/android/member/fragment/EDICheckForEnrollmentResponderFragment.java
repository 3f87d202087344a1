package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * {@link RestClientResponderFragment} for handling the edi check to see if the dependent
 * is enrolled.
 */
public class EDICheckForEnrollmentResponderFragment extends RestClientResponderFragment {

    private static final String ENROLL_CHECK_URI = "/restws/anon/entities/enrollmentCheck/";
    private static final String ELIGIBILITY_REQUEST = "requestId";

    /**
     * @param eligibilityRequest the eligibility request used to do a status check
     * @return new EDICheckForEnrollmentResponderFragment
     */
    public static EDICheckForEnrollmentResponderFragment newInstance(EligibilityRequest eligibilityRequest) {
        EDICheckForEnrollmentResponderFragment result = new EDICheckForEnrollmentResponderFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ELIGIBILITY_REQUEST, eligibilityRequest);
        result.setArguments(bundle);

        return result;
    }

    /**
     * Used to communicate certain events during the edi check
     */
    public interface OnEDICheckForEnrollmentStatusListener {
        /**
         * Called when the edi status was successfully checked to see if the dependent or account was enrolled.
         *
         * @param eligibilityResponseId the eligibility request id that was checked
         */
        void onEDIStatusCheckSuccessful(String eligibilityResponseId);
    }

    /**
     * Returns the hosting activity as the listener.
     */
    public OnEDICheckForEnrollmentStatusListener getListener() {
        return (OnEDICheckForEnrollmentStatusListener) getActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleRestClientResult(int status, String content) {
        if (status == 200) {
            EligibilityRequest eligibilityRequest = getArguments().getParcelable(ELIGIBILITY_REQUEST);
            String eligibilityRequestId = eligibilityRequest.getEligibilityRequestId();

            if (eligibilityRequest.isForDependent()) {
                // add insurance tracking event
                MemberAppData memberAppData = MemberAppData.getInstance();
                memberAppData.getEventTrackerCollection().trackInsuranceAdded();
            }

            getListener().onEDIStatusCheckSuccessful(eligibilityRequestId);
        } else if (status != 204) {
            // status 204 is not treated as an error
            handleRestClientError(status, content);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();// throws exception if not attached
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest() {
        String onlineCareUser = getString(R.string.online_care_anon_user);
        String onlineCarePassword = getString(R.string.online_care_anon_password);
        EligibilityRequest eligibilityRequest = getArguments().getParcelable(ELIGIBILITY_REQUEST);
        String url = ENROLL_CHECK_URI + eligibilityRequest.getEligibilityRequestId() + "/status";
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());

        requestData(baseUrl, url, RestClientService.GET, onlineCareUser, onlineCarePassword, null);
    }
}
