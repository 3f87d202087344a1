/*
 * Updates the health plan subscription of either the member or one dependent with a PUT and routes
 * the server's answer to the host activity. The three newInstance overloads store the subscription
 * and dependent, plus optionally an eligibility request id or an ignore-eligibility flag.
 * sendRequest copies these into the subscription and dependent fields, picks the member or
 * dependent path, and builds the request bundle. handleRestClientResult reads those same fields to
 * report a 200 as updated, a 304 as unchanged, a 202 as needing an eligibility check and a 400 as
 * an enrollment error.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

public class UpdateHealthPlanResponderFragment extends RestClientResponderFragment {

    // bundle keys
    private static final String SUBSCRIPTION = "subscription";
    private static final String DEPENDENT = "dependent";
    private static final String REQUEST_ID = "eligibilityRequestId";
    private static final String IGNORE_ELIGIBILITY = "ignoreEligibility";
    private static final String DEPENDENT_ENTITY = "/restws/mem/entities/dependent/";
    private static final String UPDATE_DEPENDENT_HEALTH_PLAN_PATH = "/updateHealthPlan";
    private static final String UPDATE_HEALTH_PLAN_PATH = "/restws/mem/entities/member/updateHealthPlan";
    private static final String TAG = UpdateHealthPlanResponderFragment.class.getName();
    /**
     * Filled from the arguments in sendRequest and read in handleRestClientResult, so a result
     * must come after sendRequest on the same instance.
     */
    private Subscription subscription;
    private Dependent dependent;

    /**
     * Stores neither an eligibility request id nor the ignore flag, so the request carries neither
     * entry. A null dependent selects the member's own plan.
     */
    public static UpdateHealthPlanResponderFragment newInstance(final Subscription subscription, final Dependent dependent) {
        final UpdateHealthPlanResponderFragment updateHealthPlanResponderFragment =
                new UpdateHealthPlanResponderFragment();
        final Bundle b = new Bundle();
        b.putParcelable(SUBSCRIPTION, subscription);
        b.putParcelable(DEPENDENT, dependent);
        updateHealthPlanResponderFragment.setArguments(b);
        return updateHealthPlanResponderFragment;
    }

    /**
     * The id is forwarded in the request bundle under "eligibilityRequestId".
     */
    public static UpdateHealthPlanResponderFragment newInstance(final Subscription subscription, final Dependent dependent,
                                                                final String eligibilityRequestId) {
        final UpdateHealthPlanResponderFragment updateHealthPlanResponderFragment =
                new UpdateHealthPlanResponderFragment();
        final Bundle b = new Bundle();
        b.putParcelable(SUBSCRIPTION, subscription);
        b.putParcelable(DEPENDENT, dependent);
        b.putString(REQUEST_ID, eligibilityRequestId);
        updateHealthPlanResponderFragment.setArguments(b);
        return updateHealthPlanResponderFragment;
    }

    /**
     * The flag is forwarded under "ignoreEligibility" even when it is false, because sendRequest
     * checks whether the key is present, not its value.
     */
    public static UpdateHealthPlanResponderFragment newInstance(final Subscription subscription, final Dependent dependent,
                                                                final boolean ignoreEligibility) {
        final UpdateHealthPlanResponderFragment updateHealthPlanResponderFragment =
                new UpdateHealthPlanResponderFragment();
        final Bundle b = new Bundle();
        b.putParcelable(SUBSCRIPTION, subscription);
        b.putParcelable(DEPENDENT, dependent);
        b.putBoolean(IGNORE_ELIGIBILITY, ignoreEligibility);
        updateHealthPlanResponderFragment.setArguments(b);
        return updateHealthPlanResponderFragment;
    }

    public interface OnHealthPlanUpdatedListener {

        void onHealthPlanUpdated(final Subscription subscription);

        void onHealthPlanUpdatedPerformEligibilityCheck(final Subscription subscription,
                                                        final EligibilityRequest eligibilityRequest);

        void onHealthPlanNotModified();

        void onHealthPlanUpdatedError(final Subscription subscription, final RestClientEnrollmentError restClientEnrollmentError);

    }

    /**
     * The cast throws ClassCastException when the host activity does not implement
     * OnHealthPlanUpdatedListener.
     */
    public OnHealthPlanUpdatedListener getListener() {
        return (OnHealthPlanUpdatedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String responseStr) {
        if (statusCode == HttpStatus.SC_OK) {
            final MemberAppData memberAppData = MemberAppData.getInstance();
            memberAppData.getEventTrackerCollection().trackInsuranceAdded();
            // The insurance-added event is tracked in both cases, but only the member's own plan
            // is saved to MemberAppData. A dependent's subscription is only passed to the
            // listener.
            if (dependent == null) {
                memberAppData.getMemberInfo().setSubscription(subscription);
            }
            getListener().onHealthPlanUpdated(subscription);
        } else if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
            getListener().onHealthPlanNotModified();
        } else if (statusCode == HttpStatus.SC_ACCEPTED) {
            // The 202 body is parsed into an EligibilityRequest, which the listener receives
            // together with the subscription for the follow-up check.
            final Gson gson = new Gson();
            final EligibilityRequest request = gson.fromJson(responseStr, EligibilityRequest.class);
            getListener().onHealthPlanUpdatedPerformEligibilityCheck(subscription, request);
        } else if (statusCode == HttpStatus.SC_BAD_REQUEST) {
            final Gson gson = new Gson();
            final RestClientEnrollmentError error = gson.fromJson(responseStr, RestClientEnrollmentError.class);
            // A 400 whose body does not parse to an error object, such as an empty body, falls
            // back to the base error handler.
            if (error != null) {
                getListener().onHealthPlanUpdatedError(subscription, error);
            } else {
                handleRestClientError(statusCode, responseStr);
            }
        } else {
            handleRestClientError(statusCode, responseStr);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Make sure our listener was implemented.
        getListener();
    }

    /**
     * Sends the request to the web-service layer
     */
    @Override
    public void sendRequest() {

        final Bundle args = getArguments();
        subscription = args.getParcelable(SUBSCRIPTION);
        dependent = args.getParcelable(DEPENDENT);
        final MemberAppData mad = MemberAppData.getInstance();
        final InstallationConfiguration installationConfig = mad.getInstallationConfiguration();
        final String accountKey = mad.getAccountKey();
        final String deviceToken = mad.getDeviceToken();
        final String path;
        // For example, a dependent whose encrypted id is "abc" gives
        // "/restws/mem/entities/dependent/abc/updateHealthPlan". With no dependent, the fixed
        // member path is used.
        if (dependent != null) {
            path = DEPENDENT_ENTITY + dependent.getId().getEncryptedId() + UPDATE_DEPENDENT_HEALTH_PLAN_PATH;
        } else {
            path = UPDATE_HEALTH_PLAN_PATH;
        }

        LogUtil.d(TAG, "Update health plan responder path=" + path);

        final Bundle b = new Bundle();
        // Without a health plan the id is sent as an empty string rather than being omitted.
        b.putString("healthPlanId", subscription.getHealthPlan() != null ?
                subscription.getHealthPlan().getId().getEncryptedId() : "");
        b.putString("subscriberId", subscription.getSubscriberId());
        b.putString("subscriberSuffix", subscription.getSuffix());
        // isPrimarySubscriber returns a nullable Boolean, and only an explicit false adds the
        // primary subscriber's relationship, names and birth date. A value of true or null sends
        // none of them.
        if (subscription.isPrimarySubscriber() != null && !subscription.isPrimarySubscriber()) {
            // The relationship code is sent as its decimal string only when the installation
            // configuration accepts it, otherwise as an empty string.
            b.putString("relToPrimSubscriber", installationConfig.isValidRelationshipCode(subscription
                    .getSubscriberRelationship()) ? Integer.toString(subscription.getSubscriberRelationship()) : "");
            b.putString("primSubscriberFirstName", subscription.getSubscriberFirstName());
            b.putString("primSubscriberLastName", subscription.getSubscriberLastName());
            b.putString("primSubscriberDob", subscription.getSubscriberDateOfBirth());
        }
        // Presence decides whether an entry is added, so each of these appears only when the
        // matching newInstance overload stored it.
        if (getArguments().containsKey(REQUEST_ID)) {
            b.putString(REQUEST_ID, getArguments().getString(REQUEST_ID));
        }
        if (getArguments().containsKey(IGNORE_ELIGIBILITY)) {
            b.putBoolean(IGNORE_ELIGIBILITY, getArguments().getBoolean(IGNORE_ELIGIBILITY));
        }

        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.PUT, accountKey, deviceToken, b);
    }
}
