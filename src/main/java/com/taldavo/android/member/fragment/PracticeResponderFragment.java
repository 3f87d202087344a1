/*
 * Looks up one practice by its encrypted id and reports whether it was found. newInstance stores
 * the id. sendRequest sends that id both as the last segment of a GET path and as a parameter.
 * handleRestClientResult unwraps a PracticeWrapper from a 200 body and calls
 * OnPracticeFoundListener with success or failure. Other outcomes are routed by a switch that
 * relies on fall-through between its cases.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.wrapper.PracticeWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

public class PracticeResponderFragment extends RestClientResponderFragment {
    protected static final String LOG_TAG = PracticesResponderFragment.class.getName();

    private static final String PRACTICE_PATH = "/restws/api/practice/";
    private static final String ENCRYPTED_PRACTICE_ID = "encryptedPracticeId";

    public static PracticeResponderFragment newInstance(String practiceEncryptedId) {
        PracticeResponderFragment practiceResponderFragment = new PracticeResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENCRYPTED_PRACTICE_ID, practiceEncryptedId);
        practiceResponderFragment.setArguments(args);
        return practiceResponderFragment;
    }

    public interface OnPracticeFoundListener {

        void onPracticeFoundSuccess(Practice practice);

        void onPracticeFoundFailure();

    }

    public OnPracticeFoundListener getListener() {
        return (OnPracticeFoundListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        switch (responseCode) {

            // Routing works as follows. A 200 with a body yields success or failure depending on
            // the wrapped value. A 200 without a body falls into the 404 case, fails its explicit
            // code test, and continues to handleRestClientError. A 404 with a body yields
            // onPracticeFoundFailure. A 404 without a body, and every other code, goes to
            // handleRestClientError.
            case HttpURLConnection.HTTP_OK:
                if (result != null) {
                    Gson gson = new Gson();
                    PracticeWrapper wrapper = gson.fromJson(result, PracticeWrapper.class);
                    Practice practice = wrapper.getWrapped();
                    // A 200 whose wrapper holds no practice is reported as not found rather than
                    // as an error.
                    if (practice != null) {
                        getListener().onPracticeFoundSuccess(practice);
                    } else {
                        getListener().onPracticeFoundFailure();
                    }
                    break;
                }

            case HttpURLConnection.HTTP_NOT_FOUND:
                // The responseCode test is needed because a bodiless 200 also arrives in this case
                // by fall-through.
                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND && result != null) {
                    getListener().onPracticeFoundFailure();
                    break;
                }

            default:
                handleRestClientError(responseCode, result);
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle params = new Bundle();
        MemberAppData memberAppData = MemberAppData.getInstance();

        String restUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String accountKey = memberAppData.getAccountKey();
        String deviceToken = memberAppData.getDeviceToken();

        Bundle args = getArguments();
        if (args != null) {
            params.putString(ENCRYPTED_PRACTICE_ID, args.getString(ENCRYPTED_PRACTICE_ID));
        }

        // The parameters are filled first, but a missing account key logs an error and sends
        // nothing.
        if (accountKey == null) {
            LogUtil.e(LOG_TAG, "Missing account key");
            return;
        }

        // For example, id "x1" gives the path "/restws/api/practice/x1".
        String restPath = PRACTICE_PATH + args.getString(ENCRYPTED_PRACTICE_ID);
        requestData(restUrl, restPath, RestClientService.GET, accountKey, deviceToken, params);
    }

}
