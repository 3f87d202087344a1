/*
 * Looks up the member's payment method with a GET on a path containing the member's encrypted id,
 * authenticated by the stored account key and device token. Replies reach the host activity in
 * three ways: a 200 is unwrapped into a PaymentMethod, a 404 that carries a body is reported
 * through the success callback with null, and every other outcome goes to the error callback.
 * Nothing is sent when no account key is stored.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.entities.wrapper.PaymentMethodWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Responder Fragment for getting member payment information.
 */
public class GetMemberPaymentResponderFragment extends RestClientResponderFragment {

    public static final String TAG = GetMemberPaymentResponderFragment.class.getSimpleName();

    private static final String MEMBER_PATH = "/restws/api/member/";
    private static final String PAYMENT = "/payment";


    /**
     * Returns the available payment methods
     */
    public interface OnMemberPaymentRetrievedListener {

        /**
         * Callback for receiving an available payment method.
         * @param paymentMethod payment method
         */
        void onAvailablePaymentMethod(PaymentMethod paymentMethod);

        /**
         * Callback for receiving an available payment method error.
         */
        void onAvailablePaymentMethodError();
    }


    public static GetMemberPaymentResponderFragment newInstance() {
        return new GetMemberPaymentResponderFragment();
    }

    public OnMemberPaymentRetrievedListener getListener() {
        return (OnMemberPaymentRetrievedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String result) {
        if (responseCode == 200) {
            final Gson gson = new Gson();
            PaymentMethodWrapper paymentMethodWrapper = gson.fromJson(result, PaymentMethodWrapper.class);
            PaymentMethod paymentMethod = paymentMethodWrapper.getWrapped();
            getListener().onAvailablePaymentMethod(paymentMethod);
        } else if (responseCode == 404 && result != null) {
            getListener().onAvailablePaymentMethod(null);
        } else {
            getListener().onAvailablePaymentMethodError();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public void sendRequest() {
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String url = Utils.getOnlineCareBaseUrl(getActivity());
        final String username = memberAppData.getAccountKey();
        // Checked before the member info is read below, so a logged-out state returns without
        // touching it and no callback fires.
        if (username == null) {
            // logged out
            return;
        }
        final String deviceToken = memberAppData.getDeviceToken();
        // Needs stored member info with an id; for encrypted id "X1" the path is
        // "/restws/api/member/X1/payment".
        final String path = MEMBER_PATH + memberAppData.getMemberInfo().getId().getEncryptedId() + PAYMENT;
        requestData(url, path, RestClientService.GET, username, deviceToken, null);
    }
}
