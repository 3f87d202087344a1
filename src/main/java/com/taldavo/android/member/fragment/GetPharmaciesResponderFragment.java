/*
 * Searches pharmacies by city, state, zip code and types with a GET using credentials from string
 * resources, and reports a parsed Pharmacies result to the host activity. The arguments bundle
 * built in newInstance is passed unchanged as the request parameters, so its keys are the
 * parameter names. A 200 with a body calls onPharmaciesRetrieved, and anything else calls
 * onPharmaciesError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Responder Fragment for getting a list of pharmacies.
 */
public class GetPharmaciesResponderFragment extends RestClientResponderFragment {

    private static final String PHARMACY_PATH = "/restws/anon/entities/pharmacy";
    /**
     * These keys double as request parameter names because sendRequest forwards the arguments
     * bundle as-is, so renaming one changes what is sent.
     */
    private static final String STATE = "state";
    private static final String CITY = "city";
    private static final String ZIPCODE = "zipCode";
    private static final String TYPES = "types";

    /**
     * Callback interface for success in getting a list of pharmacies.
     */
    public interface OnPharmaciesRetrievedListener {

        /**
         * Callback for successful retrieval of a list of pharmacies
         *
         * @param pharmacies containing the list of pharmacies
         */
        void onPharmaciesRetrieved(Pharmacies pharmacies);

        /**
         * Callback for error in retrieval of a list of pharmacies
         */
        void onPharmaciesError();
    }

    public static GetPharmaciesResponderFragment newInstance(final String city, final String state, final String zipCode, final String types) {
        final GetPharmaciesResponderFragment fragment = new GetPharmaciesResponderFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(CITY, city);
        bundle.putString(STATE, state);
        bundle.putString(ZIPCODE, zipCode);
        bundle.putString(TYPES, types);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnPharmaciesRetrievedListener getListener() {
        return (OnPharmaciesRetrievedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String result) {
        // A 200 with a null body counts as an error.
        if (responseCode == 200 && result != null) {
            final Gson gson = new Gson();
            final Pharmacies pharmacies = gson.fromJson(result, Pharmacies.class);
            getListener().onPharmaciesRetrieved(pharmacies);
        } else {
            getListener().onPharmaciesError();
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only for its cast, so a host activity that does not implement
        // OnPharmaciesRetrievedListener fails here rather than when a reply arrives.
        getListener();
    }

    @Override
    public void sendRequest() {
        final String url = Utils.getOnlineCareBaseUrl(getActivity());
        // Credentials come from string resources, not MemberAppData, so this request does not
        // depend on a stored account key or device token.
        final String username = getString(R.string.online_care_anon_user);
        final String password = getString(R.string.online_care_anon_password);
        // The same bundle that newInstance filled, with city, state, zipCode and types, becomes
        // the parameters.
        Bundle parameters = getArguments();
        requestData(url, PHARMACY_PATH, RestClientService.GET, username, password, parameters);

    }
}
