package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.PracticeList;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * Fetches the practices open to the member, all of them or those matching a search term, and hands them to
 * the activity, an {@link OnPracticesUpdatedListener}.
 */
public class PracticesResponderFragment extends RestClientResponderFragment {

    private static final String PRACTICES_PATH = "/restws/mem/entities/practices";
    private static final String SEARCH_TERM = "searchTerm";

    public interface OnPracticesUpdatedListener {
        void onPracticesUpdated(PracticeList practiceList);
    }

    public static PracticesResponderFragment newInstance() {
        return newInstance(null);
    }

    public static PracticesResponderFragment newInstance(final String searchTerm) {
        final PracticesResponderFragment fragment = new PracticesResponderFragment();
        final Bundle args = new Bundle();
        args.putString(SEARCH_TERM, searchTerm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void sendRequest() {
        final MemberAppData appData = MemberAppData.getInstance();
        final Bundle params = new Bundle();
        final String searchTerm = getArguments().getString(SEARCH_TERM);
        if (searchTerm != null) {
            params.putString(SEARCH_TERM, searchTerm);
        }
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), PRACTICES_PATH, 1, appData.getAccountKey(), appData.getDeviceToken(), params);
    }

    @Override
    public void handleRestClientResult(final int httpStatus, final String response) {
        if (httpStatus == HttpURLConnection.HTTP_OK && response != null) {
            ((OnPracticesUpdatedListener) getActivity()).onPracticesUpdated(new Gson().fromJson(response, PracticeList.class));
        } else {
            handleRestClientError(httpStatus, response);
        }
    }
}
