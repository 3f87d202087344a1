/*
 * Submits new card and billing address details for one engagement with a PUT. On success it
 * attaches the returned payment method to that engagement and hands the engagement to the host
 * activity. newInstance packs the engagement, the card resource name and every card and address
 * field into the fragment arguments. sendRequest reads them back, builds the path from the
 * engagement's encrypted id and copies every field except the engagement into a fresh request
 * bundle. handleRestClientResult separates success, a 400 carrying a structured error reason, and
 * everything else, which goes to the base error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.billing.PaymentMethod;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

public class UpdateBillingResponderFragment extends RestClientResponderFragment {

    // bundle keys
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String CREDIT_CARD_NUMBER = "creditCardNumber";
    private static final String CREDIT_CARD_MONTH = "creditCardMonth";
    private static final String CREDIT_CARD_YEAR = "creditCardYear";
    private static final String CREDIT_CARD_NAME = "creditCardName";
    private static final String CVV_CODE = "cvvCode";
    private static final String CREDIT_CARD_ZIP = "creditCardZip";
    private static final String ADDRESS_1 = "address1";
    private static final String ADDRESS_2 = "address2";
    private static final String CITY = "city";
    private static final String CREDIT_CARD_RESOURCE = "creditCardResource";
    private static final String COUNTRY = "country";
    private static final String STATE = "state";

    private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
    private static final String UPDATE_MEMBER_BILLING_PATH = "/updateMemberBilling";

    public static UpdateBillingResponderFragment newInstance(final EngagementInfo engagementInfo,
                                                             final CreditCard creditCard,
                                                             final String creditCardNumber,
                                                             final int creditCardMonth,
                                                             final String creditCardYear,
                                                             final String creditCardZip,
                                                             final String cvvCode,
                                                             final String address1,
                                                             final String address2,
                                                             final String city,
                                                             final String state,
                                                             final String country,
                                                             final String creditCardName) {
        final UpdateBillingResponderFragment updateBillingResponderFragment = new UpdateBillingResponderFragment();
        final Bundle b = new Bundle();
        b.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        // The card contributes only its resource name, and it must be non-null here.
        b.putString(CREDIT_CARD_RESOURCE, creditCard.getResourceName());
        b.putString(CREDIT_CARD_NUMBER, creditCardNumber);
        b.putInt(CREDIT_CARD_MONTH, creditCardMonth);
        // The year arrives as a String and must be a decimal integer. Integer.parseInt throws
        // NumberFormatException for anything else, including null or an empty string, before the
        // fragment is returned. The month, by contrast, already arrives as an int.
        b.putInt(CREDIT_CARD_YEAR, Integer.parseInt(creditCardYear));
        b.putString(CREDIT_CARD_ZIP, creditCardZip);
        b.putString(CVV_CODE, cvvCode);
        b.putString(ADDRESS_1, address1);
        b.putString(ADDRESS_2, address2);
        b.putString(CITY, city);
        b.putString(STATE, state);
        b.putString(COUNTRY, country);
        b.putString(CREDIT_CARD_NAME, creditCardName);
        updateBillingResponderFragment.setArguments(b);
        return updateBillingResponderFragment;
    }

    public interface OnUpdatedBillingListener {

        void onUpdatedBilling(final EngagementInfo engagementInfo);

        void onUpdatedBillingError(final RestClientErrorReason errorCode);

    }

    /**
     * The cast throws ClassCastException when the host activity does not implement
     * OnUpdatedBillingListener.
     */
    public OnUpdatedBillingListener getListener() {
        return (OnUpdatedBillingListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String responseStr) {

        if (statusCode == HttpStatus.SC_OK && responseStr != null) {
            final Gson gson = new Gson();
            final PaymentMethod paymentMethod = gson.fromJson(responseStr, PaymentMethod.class);
            // The engagement is read from the arguments rather than from a field, because
            // sendRequest keeps nothing in fields.
            final EngagementInfo engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
            // When no engagement was stored, the listener still fires, receiving null.
            if (engagementInfo != null) {
                engagementInfo.setPaymentMethod(paymentMethod);
            }
            getListener().onUpdatedBilling(engagementInfo);
        } else if (statusCode == HttpStatus.SC_BAD_REQUEST && responseStr != null) {
            final Gson gson = new Gson();
            final RestClientError restClientError = gson.fromJson(responseStr, RestClientError.class);
            if (restClientError != null) {
                getListener().onUpdatedBillingError(restClientError.getOlcError());
            }
        } else {
            handleRestClientError(statusCode, responseStr);
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Because getListener casts, a host without the interface fails as soon as the activity is
        // created.
        super.onActivityCreated(savedInstanceState);
        // Make sure our listener was implemented.
        getListener();
    }

    /**
     * Sends the request to the web-service layer
     */
    @Override
    public void sendRequest() {

        final MemberAppData mad = MemberAppData.getInstance();
        final Bundle args = getArguments();
        final EngagementInfo engagementInfo = args.getParcelable(ENGAGEMENT_INFO);
        final String cvvCode = args.getString(CVV_CODE);
        final String creditCardResource = args.getString(CREDIT_CARD_RESOURCE);
        final String creditCardNumber = args.getString(CREDIT_CARD_NUMBER);
        final int creditCardMonth = args.getInt(CREDIT_CARD_MONTH);
        final int creditCardYear = args.getInt(CREDIT_CARD_YEAR);
        final String creditCardZip = args.getString(CREDIT_CARD_ZIP);
        final String address1 = args.getString(ADDRESS_1);
        final String address2 = args.getString(ADDRESS_2);
        final String creditCardCity = args.getString(CITY);
        final String creditCardstate = args.getString(STATE);
        final String country = args.getString(COUNTRY);
        final String creditCardName = args.getString(CREDIT_CARD_NAME);

        // With no engagement the id part is empty, giving
        // "/restws/mem/entities/engagement//updateMemberBilling". Otherwise the encrypted id sits
        // between the two path fragments.
        final String path = ENGAGEMENT_PATH + (engagementInfo != null ? engagementInfo.getEngagementId().getEncryptedId() : "") + UPDATE_MEMBER_BILLING_PATH;
        final String accountKey = mad.getAccountKey();

        final String deviceToken = mad.getDeviceToken();

        // Each value keeps the key it was stored under in newInstance. The engagement is not added
        // here because it only supplies the path.
        final Bundle b = new Bundle();
        b.putString(CREDIT_CARD_NAME, creditCardName);
        b.putString(CREDIT_CARD_RESOURCE, creditCardResource);
        b.putString(CREDIT_CARD_NUMBER, creditCardNumber);
        b.putInt(CREDIT_CARD_MONTH, creditCardMonth);
        b.putInt(CREDIT_CARD_YEAR, creditCardYear);
        b.putString(CREDIT_CARD_ZIP, creditCardZip);
        b.putString(CVV_CODE, cvvCode);
        b.putString(ADDRESS_1, address1);
        b.putString(ADDRESS_2, address2);
        b.putString(CITY, creditCardCity);
        b.putString(STATE, creditCardstate);
        b.putString(COUNTRY, country);
        // The base URL is resolved from the current activity at send time, not when the fragment
        // is created.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.PUT, accountKey, deviceToken, b);

    }
}
