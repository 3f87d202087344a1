/*
 * Requests the logged-in member's saved credit cards with a GET, using the stored account key and
 * device token, and hands the list to the host activity. A 200 reply is parsed through
 * CreditCardsWrapper and delivered via onCreditCardsRetrieved, while any other status calls
 * onCreditCardsRetrievedError. When no account key is stored the request is not sent and neither
 * callback fires.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.wrapper.CreditCardsWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Responder fragment for getting a list of credit cards.
 */
public class GetCreditCardsResponderFragment extends RestClientResponderFragment {

    public static final String TAG = GetCreditCardsResponderFragment.class.getSimpleName();

    private static final String GET_CREDIT_CARDS_PATH = "/restws/api/creditCards/";

    /**
     * Callback interface for success in getting a list of credit cards.
     */
    public interface OnCreditCardsRetrievedListener {

        /**
         * Callback for successful retrieval of a list of credit cards
         *
         * @param creditCards a list of credit cards
         */
        void onCreditCardsRetrieved(ArrayList<CreditCard> creditCards);

        /**
         * Callback for failure to retrieve a list of credit cards
         */
        void onCreditCardsRetrievedError();
    }

    public static GetCreditCardsResponderFragment newInstance() {
        final GetCreditCardsResponderFragment fragment = new GetCreditCardsResponderFragment();
        return fragment;
    }

    public OnCreditCardsRetrievedListener getListener() {
        return (OnCreditCardsRetrievedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String result) {
        if (responseCode == 200) {
            final Gson gson = new Gson();
            // The body is parsed into CreditCardsWrapper and the list taken from getWrapped, not
            // parsed as a bare array.
            CreditCardsWrapper creditCardsWrapper = gson.fromJson(result, CreditCardsWrapper.class);
            ArrayList<CreditCard> creditCards = creditCardsWrapper.getWrapped();

            getListener().onCreditCardsRetrieved(creditCards);
        } else {
            getListener().onCreditCardsRetrievedError();
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Performs the cast only to fail early if the host activity does not implement
        // OnCreditCardsRetrievedListener.
        getListener();
    }

    @Override
    public void sendRequest() {
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String url = Utils.getOnlineCareBaseUrl(getActivity());
        final String username = memberAppData.getAccountKey();

        // A null account key means no member is logged in; returning here sends nothing, so the
        // caller gets no callback at all.
        if (username == null) {
            // logged out
            return;
        }

        final String deviceToken = memberAppData.getDeviceToken();
        requestData(url, GET_CREDIT_CARDS_PATH, RestClientService.GET, username, deviceToken, null);
    }
}
