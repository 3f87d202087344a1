/*
 * Builds the anonymous POST that enrolls a new member and routes the server's reply to the hosting
 * activity. A caller picks one of the newInstance factories. Each one stores the NewAccount, and
 * optionally an eligibility request id or an ignore-eligibility flag, in the arguments Bundle.
 * sendRequest reads them back, flattens the account, its subscription and any known geolocation
 * address into request parameters, and calls requestData. handleRestClientResult then maps the
 * HTTP status either to one of the OnMemberEnrollmentListener callbacks or to
 * handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.location.Address;
import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.enrollment.EnrolledAccount;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.entities.enrollment.NewAccount;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;

/**
 * The main REST End Point for creating a new Member
 */
public class MemberEnrollmentResponderFragment extends RestClientResponderFragment {

    /**
     * Relative path joined with the base URL from Utils.getOnlineCareBaseUrl when the request is
     * sent.
     */
    private static final String MEMBER_ENROLLMENT_PATH = "/restws/anon/entities/enrollment";

    /**
     * Argument keys. REQUEST_ID and IGNORE_ELIGIBILITY exist only when the matching factory was
     * used, which sendRequest checks with containsKey.
     */
    private static final String NEW_ACCOUNT = "newAccount";
    private static final String REQUEST_ID = "eligibilityRequestId";
    private static final String IGNORE_ELIGIBILITY = "ignoreEligibility";

    /*
     * The responder fragment must be instantiated from outside the instance using this
     */
    public static MemberEnrollmentResponderFragment newInstance(NewAccount newAccount) {
        final MemberEnrollmentResponderFragment f = new MemberEnrollmentResponderFragment();
        final Bundle args = new Bundle();
        args.putParcelable(NEW_ACCOUNT, newAccount);
        f.setArguments(args);
        return f;
    }

    /**
     * The id stored here is sent as the eligibilityRequestId parameter.
     */
    public static MemberEnrollmentResponderFragment newInstance(NewAccount newAccount, String requestId) {
        final MemberEnrollmentResponderFragment f = new MemberEnrollmentResponderFragment();
        final Bundle args = new Bundle();
        args.putParcelable(NEW_ACCOUNT, newAccount);
        args.putString(REQUEST_ID, requestId);
        f.setArguments(args);
        return f;
    }

    /**
     * With this factory the flag is always sent, even when false. With the other factories the
     * ignoreEligibility parameter is left out entirely.
     */
    public static MemberEnrollmentResponderFragment newInstance(NewAccount newAccount, boolean ignoreEligibility) {
        final MemberEnrollmentResponderFragment f = new MemberEnrollmentResponderFragment();
        final Bundle args = new Bundle();
        args.putParcelable(NEW_ACCOUNT, newAccount);
        args.putBoolean(IGNORE_ELIGIBILITY, ignoreEligibility);
        f.setArguments(args);
        return f;
    }

    /**
     * The listener that must be implemented for the fragment to call back on when it completes the REST operation
     */
    public interface OnMemberEnrollmentListener {
        /**
         * Called only for a 201 with a body, after the account key, device token and enrollment
         * status have been saved.
         */
        void onMemberEnrollmentCreated(NewAccount newAccount, EnrolledAccount enrolledAccount);

        void onMemberEnrollmentError(NewAccount newAccount, RestClientEnrollmentError error);

        /**
         * Receives only the parsed error from a 409, without the NewAccount.
         */
        void onMemberEnrollmentAccountMatched(RestClientEnrollmentError error);

        void onMemberEnrollmentPerformEligibilityCheck(NewAccount account, EligibilityRequest request);
    }

    /**
     * The cast throws ClassCastException when the activity does not implement the listener, and
     * yields null when the fragment has no activity.
     */
    public OnMemberEnrollmentListener getListener() {
        return (OnMemberEnrollmentListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, String result) {
        final Bundle args = getArguments();
        final NewAccount newAccount = args.getParcelable(NEW_ACCOUNT);
        // Success needs both a 201 and a non-null body. A 201 with a null body falls through to
        // the final else branch.
        if (statusCode == HttpURLConnection.HTTP_CREATED && result != null) {
            // The REST operation completed normally. 
            final Gson gson = new Gson();
            final MemberAppData memberAppData = MemberAppData.getInstance();
            final EnrolledAccount enrolledAccount = gson.fromJson(result, EnrolledAccount.class);
            // The account key goes into the MemberAppData singleton, where other responders such
            // as the member-updates fragments read it as the request user.
            memberAppData.setAccountKey(enrolledAccount.getAccountKey());
            final MyApplication application = (MyApplication) getActivity().getApplication();
            // save the device token
            final String deviceToken = enrolledAccount.getDeviceToken();
            application.saveDeviceToken(deviceToken);
            // save the enrollment status
            application.saveEnrollmentStatus(enrolledAccount.isCompleteEnrollment() ? "P" : "Y");
            final Identity memberIdentity = enrolledAccount.getMemberID();
            // Enrollment tracking runs only when the response carries a member identity.
            if (memberIdentity != null) {
                memberAppData.getEventTrackerCollection().trackMainEnrollment(memberIdentity);
            }
            getListener().onMemberEnrollmentCreated(newAccount, enrolledAccount);
        } else if (statusCode == HttpURLConnection.HTTP_CONFLICT && result != null) {
            final Gson gson = new Gson();
            final RestClientEnrollmentError error = gson.fromJson(result, RestClientEnrollmentError.class);
            getListener().onMemberEnrollmentAccountMatched(error);
        } else if (statusCode == HttpURLConnection.HTTP_ACCEPTED) {
            final Gson gson = new Gson();
            final EligibilityRequest request = gson.fromJson(result, EligibilityRequest.class);
            getListener().onMemberEnrollmentPerformEligibilityCheck(newAccount, request);
        } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            final Gson gson = new Gson();
            final RestClientEnrollmentError error = gson.fromJson(result, RestClientEnrollmentError.class);
            if(error != null) {
                getListener().onMemberEnrollmentError(newAccount, error);
            } else {
                handleRestClientError(statusCode, result);
            }
        } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            final Gson gson = new Gson();
            final RestClientEnrollmentError error = gson.fromJson(result, RestClientEnrollmentError.class);
            if(error != null) {
                getListener().onMemberEnrollmentError(newAccount, error);
            } else {
                handleRestClientError(statusCode, result);
            }
        } else {
            // Catches every other status, plus a 201 or 409 that arrived without a body.
            handleRestClientError(statusCode, result);
        }
    }

    /*
     * The List of query string parameters going into the REST client
     */
    @Override
    public void sendRequest() {
        // Anonymous credentials come from string resources, since there is no account key or
        // device token before enrollment.
        final String userId = getString(R.string.online_care_anon_user);
        final String password = getString(R.string.online_care_anon_password);
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final Bundle args = getArguments();
        final NewAccount newAccount = args.getParcelable(NEW_ACCOUNT);
        // set the location now
        if (newAccount != null) {
            // Stores the chosen country and state in shared app data before the parameters are
            // built.
            memberAppData.setLocation(newAccount.getCountry(), newAccount.getState());
        }
        // gather the params
        final Bundle params = new Bundle();
        params.putString("deviceName", Utils.getDeviceName());
        params.putString("deviceModel", Utils.getDeviceModel());
        params.putString("deviceOS", Utils.getDeviceOS());
        // Add the member's locale
        params.putString("mobileLocale", Locale.getDefault().toString());
        params.putString("firstName", newAccount.getFirstName());
        params.putString("middleInitial", newAccount.getMiddleInitial());
        params.putString("lastName", newAccount.getLastName());
        params.putString("email", newAccount.getEmail());
        params.putString("password", newAccount.getPassword());
        params.putString("dob", newAccount.getDob());
        params.putString("gender", newAccount.getGender());
        params.putString("genderIdentityKey", newAccount.getGenderIdentityKey());
        params.putString("state", newAccount.getState());
        params.putString("country", newAccount.getCountry());
        // The subscription is dereferenced here and below, so the account must carry one.
        params.putString("subscriberId", newAccount.getSubscription().getSubscriberId());
        params.putString("ignoreExisting", newAccount.getIgnoreExisting());
        final HealthPlan healthPlan = newAccount.getSubscription().getHealthPlan();
        // Sends the plan's encrypted id, or an empty string when no health plan is set.
        params.putString("healthPlanId",
                healthPlan != null ? newAccount.getSubscription().getHealthPlan().getId().getEncryptedId() : "");
        params.putString("employerCode", newAccount.getEnrollmentCode());
        params.putString("subscriberSuffix", newAccount.getSubscription().getSuffix());
        // The Integer relationship becomes its decimal text, for example 3 becomes "3", or an
        // empty string when it is null.
        params.putString("relationship", newAccount.getSubscription().getSubscriberRelationship() != null ?
                Integer.toString(newAccount.getSubscription().getSubscriberRelationship()) : "");
        params.putString("subFirstName", newAccount.getSubscription().getSubscriberFirstName());
        params.putString("subLastName", newAccount.getSubscription().getSubscriberLastName());
        params.putString("subDob", newAccount.getSubscription().getSubscriberDateOfBirth());
        // Added only when the request-id factory was used.
        if (args.containsKey(REQUEST_ID)) {
            params.putString("eligibilityRequestId", args.getString(REQUEST_ID));
        }
        if (args.containsKey(IGNORE_ELIGIBILITY)) {
            params.putBoolean("ignoreEligibility", args.getBoolean(IGNORE_ELIGIBILITY));
        }
        params.putString("address1", newAccount.getAddress1());
        params.putString("address2", newAccount.getAddress2());
        params.putString("city", newAccount.getCity());
        params.putString("addressState", newAccount.getAddressStateCode());
        params.putString("addressCountry", newAccount.getAddressCountryCode());
        params.putString("zipCode", newAccount.getZipCode());
        // Phone number and government id are replaced by an empty string when null. The other
        // account fields are passed as they are.
        params.putString("phoneNumber", newAccount.getPhoneNumber() != null ? newAccount.getPhoneNumber() : "");
        params.putString("governmentId", newAccount.getGovernmentId() != null ? newAccount.getGovernmentId() : "");
        params.putStringArray("groupKeys", newAccount.getGroupKeys());
        // gather the geolocation address, if known
        final Address locationAddress = memberAppData.getGeoLocationAddress();
        final Map<String, String> locationStates = Utils.getStates();
        if (locationAddress != null) {
            final String country = locationAddress.getCountryCode();
            // The address's admin area is looked up in the map from Utils.getStates. When there is
            // no entry, state is null and none of the six location fields is sent, even though a
            // geolocation address exists.
            final String state = locationStates.get(locationAddress.getAdminArea());
            if (state != null) {
                params.putString("locationAddress1", Utils.getGeoLocationAddress1(locationAddress));
                params.putString("locationAddress2", Utils.getGeoLocationAddress2(locationAddress));
                params.putString("locationCity", locationAddress.getLocality());
                params.putString("locationAddressState", state);
                params.putString("locationAddressCountry", country);
                params.putString("locationZipCode", locationAddress.getPostalCode());
            }
        }
        // POST to the enrollment path, authenticated with the anonymous user and password read
        // above.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()),
                MEMBER_ENROLLMENT_PATH,
                RestClientService.POST, userId, password, params);
    }
}
