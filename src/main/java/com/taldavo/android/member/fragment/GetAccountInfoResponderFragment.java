/*
 * Fetches the signed-in member's account record with a GET on the member entity path and turns the
 * JSON reply into a Member. The request is authenticated by the account key given to newInstance
 * and the stored device token. On success the member gets a health plan from the installation
 * configuration, then goes into the MemberAppData singleton along with location, the
 * unsupported-Rx flag, accessibility mode and tracking identity, and only after that to the host
 * activity's listener. Any other reply goes to handleRestClientError, and the host activity must
 * implement OnAccountInfoRetrievedListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Responder Fragment for getting a members account info.
 */
public class GetAccountInfoResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = GetAccountInfoResponderFragment.class.getName();

    private static final String MEMBER_PATH = "/restws/mem/entities/member/";
    private static final String ACCT_KEY = "acctKey";


    /**
     * Listen for account info retrieval.
     */
    public interface OnAccountInfoRetrievedListener {

        /**
         * Handle the retrieved account info.
         *
         * @param member containing the member info.
         */
        void onAccountInfoRetrieved(Member member);
    }

    /**
     * Attaches the health plan to the member instance based on the members plan id and the users health plans
     * list from the installation.
     *
     * @param member        member instance we retrieved
     * @param installConfig installation capabilities
     */
    private void attachHealthPlanToMember(Member member, InstallationConfiguration installConfig) {
        // Fills in the plan only when the subscription carries a plan id but no plan object; a
        // member without a subscription, or one whose plan is already set, is left untouched. If
        // the persistent id is null or the installation has no plan with that id, the plan stays
        // null rather than failing.
        Subscription subscription = member.getSubscription();
        if (subscription != null) {
            if (subscription.getHealthPlan() == null && subscription.getHealthPlanId() != null) {
                String healthPlanId = subscription.getHealthPlanId().getPersistentId();
                HealthPlan healthPlan = null;
                if (healthPlanId != null) {
                    healthPlan = installConfig.getHealthPlanById(healthPlanId);
                }
                if (healthPlan != null) {
                    subscription.setHealthPlan(healthPlan);
                }
            }
        }
    }

    public static GetAccountInfoResponderFragment newInstance(final String acctKey) {
        final GetAccountInfoResponderFragment fragment = new GetAccountInfoResponderFragment();
        final Bundle bundle = new Bundle();
        // The key travels in the fragment arguments so that sendRequest can read it back, where it
        // is passed as the user name to requestData.
        bundle.putString(ACCT_KEY, acctKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnAccountInfoRetrievedListener getListener() {
        // Casting the host activity means an activity that does not implement the interface throws
        // ClassCastException here.
        return (OnAccountInfoRetrievedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String result) {
        // A 200 with a null body takes the error path, the same as any other status.
        if (responseCode == 200 && result != null) {
            final Gson gson = new Gson();
            LogUtil.i(getTag(), "Received account info");
            final Member member = gson.fromJson(result, Member.class);
            final MemberAppData memberAppData = MemberAppData.getInstance();

            // Runs before setMemberInfo so the stored member already carries its resolved plan.
            this.attachHealthPlanToMember(member, memberAppData.getInstallationConfiguration());

            memberAppData.setMemberInfo(member);
            // State and country are read without null checks, so a successful reply is expected to
            // include both.
            final boolean isUnsupportedRxForPhoneVisits = member.getState().isUnsupportedRxForPhoneVisits();
            memberAppData.setLocation(member.getCountry().getCode(), member.getState().getCode());
            memberAppData.setUnsupportedRxForPhoneVisits(isUnsupportedRxForPhoneVisits);

            // apply the member's accessibility preference
            if (getContext() != null && AccessibilityHelper.isAccessibilityFeatureEnabled() && !AccessibilityHelper.isAccessibilitySetBeforeLogin()) {
                // A null preference means none was recorded for the member, so the current mode is
                // kept.
                if (member.isAccessibilityModeEnabled() != null) {
                    AccessibilityHelper.setAccessibilityMode(getContext(), member.isAccessibilityModeEnabled(), false);
                }
            }

            // set user data for tracking
            final EventTrackerCollection eventTrackerCollection = memberAppData.getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.setUserId(member.getId());
                eventTrackerCollection.setUserData(member);
            }

            // Called last so the listener reads MemberAppData already updated with this member.
            getListener().onAccountInfoRetrieved(member);
        } else {
            handleRestClientError(responseCode, result);
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only for its cast, so a host activity missing the listener interface fails when
        // the activity is created rather than when a reply arrives.
        getListener();
    }

    @Override
    public void sendRequest() {
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String url = Utils.getOnlineCareBaseUrl(getActivity());
        final String acctKey = getArguments().getString(ACCT_KEY);
        final String deviceToken = memberAppData.getDeviceToken();

        // Sent with no extra parameters; the path has no member id, and only the account key and
        // device token accompany it.
        requestData(url, MEMBER_PATH, RestClientService.GET, acctKey, deviceToken, null);
    }
}
