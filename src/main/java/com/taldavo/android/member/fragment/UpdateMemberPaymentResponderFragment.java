/*
 * Replaces the member's payment method with a JSON PUT to a path built from the member's encrypted
 * ID. newInstance stores the CreatePaymentRequest as a JSON string, and sendRequest rebuilds it
 * with Gson. A 200 body is parsed into PaymentMethodWrapper and its wrapped PaymentMethod goes to
 * the activity. A 400 whose body parses into RestClientError with an olcError goes to the error
 * callback, and everything else goes to the shared handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreatePaymentRequest;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.entities.wrapper.PaymentMethodWrapper;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Stores a new credit card as the member's payment method (JSON PUT).
 */
public class UpdateMemberPaymentResponderFragment extends RestClientResponderFragment {

    private static final String MEMBER_PATH = "/restws/api/member/";
    private static final String PAYMENT_PATH = "/payment";
    private static final String REQUEST = "request";

    public interface OnUpdatedMemberPaymentListener {
        void onUpdatedMemberPayment(PaymentMethod paymentMethod);

        void onUpdatedMemberPaymentError(RestClientErrorReason reason);
    }

    public static UpdateMemberPaymentResponderFragment newInstance(CreatePaymentRequest request) {
        UpdateMemberPaymentResponderFragment f = new UpdateMemberPaymentResponderFragment();
        Bundle b = new Bundle();
        // Keeping the request as a JSON string means CreatePaymentRequest needs no Parcelable
        // support to sit in the Bundle.
        b.putString(REQUEST, new Gson().toJson(request));
        f.setArguments(b);
        return f;
    }

    public OnUpdatedMemberPaymentListener getListener() {
        return (OnUpdatedMemberPaymentListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call forces the cast, so an activity that lacks the
        // listener fails at creation.
        getListener();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            PaymentMethodWrapper wrapper = new Gson().fromJson(response, PaymentMethodWrapper.class);
            // The activity receives the wrapped PaymentMethod, not the wrapper.
            getListener().onUpdatedMemberPayment(wrapper.getWrapped());
            return;
        }
        RestClientError error = null;
        // Only a 400 with a body is parsed for a reason; other statuses go straight to the shared
        // handler.
        if (responseCode == 400 && response != null) {
            try {
                error = new Gson().fromJson(response, RestClientError.class);
            } catch (RuntimeException e) {
                error = null;
            }
        }
        // A parsed error without olcError also falls back.
        if (error != null && error.getOlcError() != null) {
            getListener().onUpdatedMemberPaymentError(error.getOlcError());
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        CreatePaymentRequest request = new Gson().fromJson(getArguments().getString(REQUEST), CreatePaymentRequest.class);
        // MemberAppData must already hold member info with an ID; the path is MEMBER_PATH, then
        // the encrypted ID, then "/payment".
        String path = MEMBER_PATH + data.getMemberInfo().getId().getEncryptedId() + PAYMENT_PATH;
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.JSON_PUT, data.getAccountKey(), data.getDeviceToken(), request);
    }
}
