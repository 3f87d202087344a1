package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Responder Fragment for getting a list of pharmacies based on where they are on a map.
 */
public class GetPharmaciesNearMeResponderFragment extends RestClientResponderFragment {


    private static final String PHARMACY_PATH = "/restws/anon/entities/pharmacy/nearMe";
    private static final String TYPES = "types";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    /**
     * Callback interface for success in getting a list of pharmacies dependent on the current map location.
     */
    public interface OnPharmaciesNearMeRetrievedListener {

        /**
         * Callback for successful retrieval of a list of pharmacies
         *
         * @param pharmacies containing the list of pharmacies
         */
        void onPharmaciesNearMeRetrieved(Pharmacies pharmacies);


        /**
         * Callback for error in retrieval of a list of pharmacies
         */
        void onPharmaciesNearMeError();
    }

    public static GetPharmaciesNearMeResponderFragment newInstance(final String lat, final String lng, final String types) {
        final GetPharmaciesNearMeResponderFragment fragment = new GetPharmaciesNearMeResponderFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(LATITUDE, lat);
        bundle.putString(LONGITUDE, lng);
        bundle.putString(TYPES, types);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnPharmaciesNearMeRetrievedListener getListener() {
        return (OnPharmaciesNearMeRetrievedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String result) {
        if (responseCode == 200 && result != null) {
            final Gson gson = new Gson();
            final Pharmacies pharmacies = gson.fromJson(result, Pharmacies.class);

            getListener().onPharmaciesNearMeRetrieved(pharmacies);
        } else {
            getListener().onPharmaciesNearMeError();
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public void sendRequest() {
        final String url = Utils.getOnlineCareBaseUrl(getActivity());
        final String username = getString(R.string.online_care_anon_user);
        final String password = getString(R.string.online_care_anon_password);

        Bundle parameters = getArguments();
        requestData(url, PHARMACY_PATH, RestClientService.GET, username, password, parameters);
    }
}
