package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is responsible for editing a dependent
 */
public class EditDependentResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = EditDependentResponderFragment.class.getName();

    private static final String DEPENDENT = "dependent";
    private static final String EDIT_DEPENDENT_PATH = "/restws/mem/entities/dependents";
    private static final String IGNORE_ELIGIBILITY = "ignoreEligibility";
    private static final String REQUEST_ID = "eligibilityRequestId";

    /**
     * Static factory method for constructing a new EditDependentResponderFragment.
     *
     * @param dependent the Dependent to save
     * @return new EditDependentResponderFragment
     */
    public static EditDependentResponderFragment newInstance(Dependent dependent) {
        EditDependentResponderFragment result = new EditDependentResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        result.setArguments(args);
        return result;
    }

    /**
     * Static factory method for constructing a new EditDependentResponderFragment.
     *
     * @param dependent          the Dependent to save
     * @param ignoreEligibility  true to ignore eligibility check
     * @return new EditDependentResponderFragment
     */
    public static EditDependentResponderFragment newInstance(Dependent dependent, boolean ignoreEligibility) {
        EditDependentResponderFragment result = new EditDependentResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        args.putBoolean(IGNORE_ELIGIBILITY, ignoreEligibility);
        result.setArguments(args);
        return result;
    }

    /**
     * Static factory method for constructing a new EditDependentResponderFragment.
     *
     * @param dependent             the Dependent to save
     * @param eligibilityRequestId  the eligibility request id to send along
     * @return new EditDependentResponderFragment
     */
    public static EditDependentResponderFragment newInstance(Dependent dependent, String eligibilityRequestId) {
        EditDependentResponderFragment result = new EditDependentResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        args.putString(REQUEST_ID, eligibilityRequestId);
        result.setArguments(args);
        return result;
    }


    /**
     * The communications between activities that host this fragment and this fragment should implement this
     * interface.
     */
    public interface OnEditDependentListener {

        /**
         * Called when the dependent was saved
         *
         * @param dependent the dependent being saved
         * @param reason   reason for eligibility check failure category
         */
        void onEditDependentAdded(Dependent dependent, RestClientErrorReason reason);


        /**
         * Called when an error occurred while trying to save the dependent
         *
         * @param dependent the dependent being saved
         * @param error the error returned from the server
         */
        void onEditDependentError(Dependent dependent, RestClientError error);

        /**
         * This is called if needs a eligibility check.
         *
         * @param dependent          the dependent being saved
         * @param eligibilityRequest the new request to perform the eligibility check
         */
        void onPerformEligibilityCheck(Dependent dependent, EligibilityRequest eligibilityRequest);
    }

    /**
     * Returns the hosting activity as the listener.
     */
    public OnEditDependentListener getListener() {
        return (OnEditDependentListener) getActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleRestClientResult(int status, String content) {
        Dependent dependent = getArguments().getParcelable(DEPENDENT);
        if (status == 200) {
            RestClientErrorReason errorReason = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("eligibilityError")) {
                    errorReason = RestClientErrorReason.valueOf(jsonObject.getString("eligibilityError"));
                }
            } catch (JSONException e) {
                LogUtil.d(LOG_TAG, "failed to obtain eligibilityError for json : " + content);
            }
            getListener().onEditDependentAdded(dependent, errorReason);
        } else if (status == 202) {
            Gson gson = new Gson();
            EligibilityRequest eligibilityRequest = gson.fromJson(content, EligibilityRequest.class);
            eligibilityRequest.setForDependent(true);
            getListener().onPerformEligibilityCheck(dependent, eligibilityRequest);
        } else if ((status == 400 || status == 304) && content != null) {
            Gson gson = new Gson();
            RestClientError error = gson.fromJson(content, RestClientError.class);
            getListener().onEditDependentError(dependent, error);
        } else {
            handleRestClientError(status, content);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();// force exception here if the listener did not attach properly
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        InstallationConfiguration config = memberAppData.getInstallationConfiguration();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String accountKey = memberAppData.getAccountKey();
        String deviceToken = memberAppData.getDeviceToken();

        if (accountKey == null) {
            return;
        }

        Bundle args = new Bundle();
        Dependent dependent = (Dependent) getArguments().getParcelable(DEPENDENT);

        args.putString("dependentId", dependent.getId().getEncryptedId());

        args.putString("firstName", dependent.getFirstName());
        args.putString("middleInitial", Utils.isShowMiddleName() ? dependent.getMiddleName() : dependent.getMiddleInitial());
        args.putString("lastName", dependent.getLastName());

        args.putString("dob", dependent.getDob());
        args.putString("gender", dependent.getGender());
        args.putString("genderIdentityKey", dependent.getGenderIdentity().getGenderKey());

        args.putString("subscriberId", dependent.getSubscription().getSubscriberId());
        HealthPlan hp = dependent.getSubscription().getHealthPlan();
        args.putString("healthPlanId", hp != null
                ? dependent.getSubscription().getHealthPlan().getId().getEncryptedId() : "");
        args.putString("subscriberSuffix", dependent.getSubscription().getSuffix());
        args.putString("relToPrimSubscriber",  config.isValidRelationshipCode(dependent.getSubscription().getSubscriberRelationship()
        ) ?Integer.toString(dependent.getSubscription().getSubscriberRelationship()) : "");
        args.putString("primSubscriberFirstName", dependent.getSubscription().getSubscriberFirstName());
        args.putString("primSubscriberLastName", dependent.getSubscription().getSubscriberLastName());
        args.putString("primSubscriberDob", dependent.getSubscription().getSubscriberDateOfBirth());
        if (getArguments().containsKey(REQUEST_ID)) {
            args.putString(REQUEST_ID, getArguments().getString(REQUEST_ID));
        }
        if (getArguments().containsKey(IGNORE_ELIGIBILITY)) {
            args.putBoolean(IGNORE_ELIGIBILITY, getArguments().getBoolean(IGNORE_ELIGIBILITY));
        }
        String governmentId = dependent.getGovernmentId();
        args.putString("governmentId", governmentId != null ? governmentId : "");
        requestData(baseUrl, EDIT_DEPENDENT_PATH, RestClientService.PUT, accountKey, deviceToken, args);
    }
}
