/*
 * Requests a health plan's card image and delivers it to the host activity. start() swaps in a
 * fresh fragment under the class's simple name, and newInstance keeps the plan id in the
 * arguments. sendRequest builds the card image path from that id and issues a GET with credentials
 * from string resources. handleRestClientResult parses the body as a HealthPlan and passes only
 * its card image string to the listener, while failed responses go to the inherited
 * handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.HttpURLConnection;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Handles HealthPlan card image requests.
 */
public class HealthPlanCardImageResponderFragment extends RestClientResponderFragment {

    /**
     * Joined with the plan id and CARD_IMAGE, so plan id "42" gives
     * "/restws/anon/entities/healthPlan/42/cardImage"; a null id is concatenated as the text
     * "null".
     */
    private static final String HEALTH_PLAN_CARD_IMAGE_PATH  =
            "/restws/anon/entities/healthPlan/";
    private static final String HEALTH_PLAN_ID               = "healthPlanId";

    private static final String CARD_IMAGE = "/cardImage";


    /**
     * @param healthPlanId
     *            the health plan id
     * @return a HealthPlan Card Image Responder Fragment
     */
    public static HealthPlanCardImageResponderFragment newInstance(
            final String healthPlanId) {
        final HealthPlanCardImageResponderFragment fragment = new HealthPlanCardImageResponderFragment();
        final Bundle args = new Bundle();
        args.putString(HEALTH_PLAN_ID, healthPlanId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Asks for the plan's card image in place of an earlier request; the activity is the listener. */
    public static void start(final FragmentActivity activity, final String healthPlanId) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // This is the same tag the add below uses, which is how a fragment left by an earlier call
        // is found and removed in the same transaction that adds the new one.
        final Fragment old = fm.findFragmentByTag(HealthPlanCardImageResponderFragment.class.getSimpleName());
        if (old != null) {
            ft.remove(old);
        }
        ft.add(newInstance(healthPlanId), HealthPlanCardImageResponderFragment.class.getSimpleName());
        ft.commit();
    }



    /**
     * the listener type associated with the call
     */
    public interface OnHealthPlanCardImageRetrievedListener {

        /**
         * @param cardImage
         *            the retrieved health plan card image
         */
        void onHealthPlanCardImageRetrieved(String cardImage);

    }

    /**
     * @return the listener associated with this fragment
     */
    public OnHealthPlanCardImageRetrievedListener getListener() {
        return (OnHealthPlanCardImageRetrievedListener) getActivity();
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is unused; the cast checks early that the host activity implements
        // OnHealthPlanCardImageRetrievedListener, and throws ClassCastException if it does not.
        getListener();
    }


    @Override
    public void sendRequest() {
        // The account key and device token come from string resources, not from the signed-in
        // member, in line with the anon segment of the path.
        final String accountKey = getString(R.string.online_care_anon_user);
        final String deviceToken = getString(R.string.online_care_anon_password);

        final String path = HEALTH_PLAN_CARD_IMAGE_PATH
                + getArguments().getString(HEALTH_PLAN_ID) + CARD_IMAGE;

        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());

        requestData(baseUrl, path, RestClientService.GET, accountKey,
                deviceToken, null);
    }


    @Override
    public void handleRestClientResult(final int statusCode,
            final String content) {
        // Only a 200 with a body is parsed; anything else, including a 200 with a null body, goes
        // to handleRestClientError.
        if (statusCode == HttpURLConnection.HTTP_OK && content != null) {
            final HealthPlan healthPlan = new Gson().fromJson(content, HealthPlan.class);
            getListener().onHealthPlanCardImageRetrieved(healthPlan.getCardImage());
        } else {
            handleRestClientError(statusCode, content);
        }
    }
}
