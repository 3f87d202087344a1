/*
 * Sends a PUT that makes the pharmacy passed to newInstance the member's primary one, and reports
 * the outcome to the hosting activity. newInstance stores the pharmacy and the optional shipping
 * container in the arguments. sendRequest reads them back to build the form parameters.
 * handleRestClientResult reads them again, so on success the listener gets the objects that were
 * sent, not anything parsed from the reply.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.pharmacies.ShippingContainer;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Makes a pharmacy the member's primary one; a mail-order pharmacy ships to the given address.
 */
public class UpdatePrimaryPharmacyResponderFragment extends RestClientResponderFragment {

    private static final String UPDATE_PHARMACY_PATH = "/restws/mem/entities/member/updatePrimaryPharmacy";
    private static final String PHARMACY = "pharmacy";
    private static final String SHIPPING_CONTAINER = "shippingContainer";
    private static final String PHARMACY_ID = "pharmacyId";

    /**
     * Implemented by the hosting activity, because getListener casts the activity to this type.
     */
    public interface OnPrimaryPharmacyUpdatedListener {
        void onPrimaryPharmacyUpdated(Pharmacy pharmacy, ShippingContainer container);

        void onPrimaryPharmacyUpdatedError(RestClientError error);
    }

    public static UpdatePrimaryPharmacyResponderFragment newInstance(Pharmacy pharmacy, ShippingContainer shippingContainer) {
        UpdatePrimaryPharmacyResponderFragment f = new UpdatePrimaryPharmacyResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(PHARMACY, pharmacy);
        b.putParcelable(SHIPPING_CONTAINER, shippingContainer);
        f.setArguments(b);
        return f;
    }

    public OnPrimaryPharmacyUpdatedListener getListener() {
        return (OnPrimaryPharmacyUpdatedListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calling getListener here makes a host that lacks the listener fail with
        // ClassCastException at this point rather than when the reply arrives.
        getListener();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        Bundle args = getArguments();
        // Only 200 counts as success, and the reply body is ignored on this path.
        if (responseCode == 200) {
            getListener().onPrimaryPharmacyUpdated((Pharmacy) args.getParcelable(PHARMACY),
                    (ShippingContainer) args.getParcelable(SHIPPING_CONTAINER));
            return;
        }
        RestClientError error = null;
        // Only 4xx and 5xx bodies are parsed. Gson parse failures are RuntimeExceptions, so a
        // non-JSON body leaves error null and goes to handleRestClientError.
        if (responseCode >= 400 && response != null) {
            try {
                error = new Gson().fromJson(response, RestClientError.class);
            } catch (RuntimeException e) {
                error = null;
            }
        }
        // A body that parses but carries no olc error is handled like an unparsed one.
        if (error != null && error.getOlcError() != null) {
            getListener().onPrimaryPharmacyUpdatedError(error);
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle args = getArguments();
        Pharmacy pharmacy = args.getParcelable(PHARMACY);
        ShippingContainer container = args.getParcelable(SHIPPING_CONTAINER);
        Bundle params = new Bundle();
        // The pharmacy must be non-null here, or this line throws NullPointerException.
        params.putString(PHARMACY_ID, pharmacy.getPharmacyId());
        // Address fields are sent only with a container, so a request without one carries just the
        // pharmacy id.
        if (container != null) {
            params.putString("address1", container.getAddress1());
            params.putString("address2", container.getAddress2());
            params.putString("city", container.getCity());
            params.putString("state", container.getState());
            params.putString("zipCode", container.getZip());
        }
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), UPDATE_PHARMACY_PATH, RestClientService.PUT, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
