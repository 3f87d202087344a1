package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * RestClientResponder to look up a member by email
 * 
 */
public class FindMemberResponderFragment extends RestClientResponderFragment {

    private static final String FIND_MEMBER_PATH = "/restws/anon/entities/auth/findMember";

    private static final String EMAIL = "email";

    public interface ForgotPasswordFindMemberListener {
        public void onForgotPasswordFindMemberFound(String email);

        public void onForgotPasswordFindMemberNotFound(RestClientError error);
    }

    /**
     * Create a new FindMemberResponderFragment for the given email.
     */
    public static FindMemberResponderFragment newInstance(String email) {

        FindMemberResponderFragment fragment = new FindMemberResponderFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL, email);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void handleRestClientResult(int status, String data) {
        if (status == 200) {
            String email = getArguments().getString(EMAIL);
            getListener().onForgotPasswordFindMemberFound(email);
        } else if (status == 404 && data != null && data.trim().length() > 0) {
            // parse the error and notify listeners
            Gson gson = new Gson();
            RestClientError error = gson.fromJson(data, RestClientError.class);
            getListener().onForgotPasswordFindMemberNotFound(error);
        } else if (status == 404) {
            // no error body; notify listeners with an empty error
            RestClientError error = new Gson().fromJson("{}", RestClientError.class);
            getListener().onForgotPasswordFindMemberNotFound(error);
        } else {
            handleRestClientError(status, data);
        }
    }

    public ForgotPasswordFindMemberListener getListener() {
        return (ForgotPasswordFindMemberListener) getActivity();
    }

    @Override
    public void sendRequest() {
        // can't use the session credentials as they aren't set. This is from
        // an anon session.
        String userKey = getString(R.string.online_care_anon_user);
        String deviceToken = getString(R.string.online_care_anon_password);

        // Send to the base URL + path, with parameters.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), FIND_MEMBER_PATH,
                RestClientService.POST, userKey, deviceToken,
                getArguments());
    }
}
