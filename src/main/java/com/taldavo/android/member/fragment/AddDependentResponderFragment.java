/*
 * Creates a dependent on the member's account with a POST and reports the outcome to the hosting
 * activity, which must implement OnAddDependentListener. newInstance stores the Dependent, whether
 * eligibility may be skipped and whether to show progress. sendRequest flattens the dependent and
 * its optional subscription into form parameters. handleRestClientResult sends 200 or 201 to
 * onDependentAdded with any eligibility error the server named, 202 to onPerformEligibilityCheck,
 * a 400 with a body to onAddDependentError, and everything else to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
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
 * Adds a dependent to the member's account; with a health plan, the server may first ask for
 * an eligibility check (202).
 */
public class AddDependentResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = AddDependentResponderFragment.class.getName();
    private static final String ADD_DEPENDENT_PATH = "/restws/mem/entities/dependents";
    private static final String DEPENDENT = "dependent";
    private static final String IGNORE_ELIGIBILITY = "ignoreEligibility";
    private static final String SHOW_PROGRESS = "showProgress";

    public interface OnAddDependentListener {
        void onDependentAdded(Dependent dependent, RestClientErrorReason eligibilityError);

        void onAddDependentError(Dependent dependent, RestClientError error);

        void onPerformEligibilityCheck(Dependent dependent, EligibilityRequest eligibilityRequest);
    }

    public static AddDependentResponderFragment newInstance(Dependent dependent, boolean ignoreEligibility, boolean showProgress) {
        AddDependentResponderFragment f = new AddDependentResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        args.putBoolean(IGNORE_ELIGIBILITY, ignoreEligibility);
        args.putBoolean(SHOW_PROGRESS, showProgress);
        f.setArguments(args);
        return f;
    }

    public OnAddDependentListener getListener() {
        return (OnAddDependentListener) getActivity();
    }

    @Override
    public boolean showProgressDialog() {
        // With no arguments the dialog is shown; otherwise the showProgress flag from newInstance
        // decides.
        return getArguments() == null || getArguments().getBoolean(SHOW_PROGRESS);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only for its cast, so a host that lacks OnAddDependentListener fails with
        // ClassCastException once the activity is created, rather than when the answer arrives.
        getListener();
    }

    @Override
    public void handleRestClientResult(int status, String content) {
        Dependent dependent = getArguments().getParcelable(DEPENDENT);
        if (status == 200 || status == 201) {
            // Stays null unless the body names an eligibilityError that matches a
            // RestClientErrorReason constant.
            RestClientErrorReason errorReason = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("eligibilityError")) {
                    errorReason = RestClientErrorReason.valueOf(jsonObject.getString("eligibilityError"));
                }
            } catch (JSONException | RuntimeException e) {
                LogUtil.d(LOG_TAG, "no eligibilityError in : " + content);
            }
            Dependent added = new Gson().fromJson(content, Dependent.class);
            // When the body parses to null, or to a dependent without an id, the dependent from
            // the arguments is reported instead of the server's copy.
            getListener().onDependentAdded(added != null && added.getId() != null ? added : dependent, errorReason);
        } else if (status == 202) {
            EligibilityRequest eligibilityRequest = new Gson().fromJson(content, EligibilityRequest.class);
            // A 202 body is read as an EligibilityRequest and its forDependent flag is set before
            // the listener gets it together with the original dependent.
            eligibilityRequest.setForDependent(true);
            getListener().onPerformEligibilityCheck(dependent, eligibilityRequest);
        } else if (status == 400 && content != null) {
            // Only a 400 with a body is parsed as RestClientError; a 400 without a body falls
            // through to handleRestClientError.
            getListener().onAddDependentError(dependent, new Gson().fromJson(content, RestClientError.class));
        } else {
            handleRestClientError(status, content);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        InstallationConfiguration config = memberAppData.getInstallationConfiguration();
        Dependent dependent = getArguments().getParcelable(DEPENDENT);

        Bundle args = new Bundle();
        args.putString("firstName", dependent.getFirstName());
        // The middleInitial key carries the full middle name when Utils.isShowMiddleName() is
        // true, and only the initial otherwise.
        args.putString("middleInitial", Utils.isShowMiddleName() ? dependent.getMiddleName() : dependent.getMiddleInitial());
        args.putString("lastName", dependent.getLastName());
        args.putString("dob", dependent.getDob());
        args.putString("gender", dependent.getGender());
        // genderIdentityKey is left out entirely when no gender identity is set.
        if (dependent.getGenderIdentity() != null) {
            args.putString("genderIdentityKey", dependent.getGenderIdentity().getGenderKey());
        }
        Subscription subscription = dependent.getSubscription();
        // Every subscription key is omitted when the dependent has no subscription.
        if (subscription != null) {
            args.putString("subscriberId", subscription.getSubscriberId());
            HealthPlan hp = subscription.getHealthPlan();
            // Without a health plan the id is sent as an empty string rather than left out.
            args.putString("healthPlanId", hp != null ? hp.getId().getEncryptedId() : "");
            args.putString("subscriberSuffix", subscription.getSuffix());
            // A relationship code the installation configuration rejects is sent as an empty
            // string; a valid one such as 1 goes as its decimal text "1".
            args.putString("relToPrimSubscriber", config.isValidRelationshipCode(subscription.getSubscriberRelationship())
                    ? Integer.toString(subscription.getSubscriberRelationship()) : "");
            args.putString("primSubscriberFirstName", subscription.getSubscriberFirstName());
            args.putString("primSubscriberLastName", subscription.getSubscriberLastName());
            args.putString("primSubscriberDob", subscription.getSubscriberDateOfBirth());
        }
        // The ignoreEligibility flag from newInstance is forwarded as a boolean, the only
        // parameter here that is not a string.
        args.putBoolean(IGNORE_ELIGIBILITY, getArguments().getBoolean(IGNORE_ELIGIBILITY));
        String governmentId = dependent.getGovernmentId();
        // A null government id is sent as an empty string.
        args.putString("governmentId", governmentId != null ? governmentId : "");
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), ADD_DEPENDENT_PATH, RestClientService.POST,
                memberAppData.getAccountKey(), memberAppData.getDeviceToken(), args);
    }
}
