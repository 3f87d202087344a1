/*
 * Serves both the full practice list and a name search from one request. The search term stored in
 * the arguments decides two things: whether sendRequest adds it as a query parameter, and which
 * listener method receives the parsed PracticeList. A 200 with a body is parsed whole by Gson.
 * Other results go to the shared error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.PracticeList;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Lists the practices the member may use, or with a search term those whose name matches.
 */
public class PracticesResponderFragment extends RestClientResponderFragment {

    private static final String PRACTICES_PATH = "/restws/mem/entities/practices";
    private static final String SEARCH_TERM = "searchText";

    public interface OnPracticesUpdatedListener {
        void onPracticesUpdated(PracticeList response);

        void onPracticeSearchResultResponse(PracticeList response, String searchTerm);
    }

    public static PracticesResponderFragment newInstance() {
        // The no-argument form stores a null term, so both methods take the unfiltered path.
        return newInstance(null);
    }

    public static PracticesResponderFragment newInstance(String searchTerm) {
        PracticesResponderFragment f = new PracticesResponderFragment();
        Bundle b = new Bundle();
        b.putString(SEARCH_TERM, searchTerm);
        f.setArguments(b);
        return f;
    }

    public OnPracticesUpdatedListener getListener() {
        return (OnPracticesUpdatedListener) getActivity();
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
            PracticeList practices = new Gson().fromJson(response, PracticeList.class);
            String searchTerm = getArguments().getString(SEARCH_TERM);
            // TextUtils.isEmpty treats null and "" alike, so an empty term counts as a full
            // listing.
            if (TextUtils.isEmpty(searchTerm)) {
                getListener().onPracticesUpdated(practices);
            } else {
                // The term goes back with the results so the activity knows which search they
                // answer.
                getListener().onPracticeSearchResultResponse(practices, searchTerm);
            }
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle params = new Bundle();
        String searchTerm = getArguments().getString(SEARCH_TERM);
        // This uses the same emptiness test as handleRestClientResult, so the parameter sent and
        // the callback chosen always agree. For example, "card" sends searchText=card and the
        // results arrive at onPracticeSearchResultResponse.
        if (!TextUtils.isEmpty(searchTerm)) {
            params.putString(SEARCH_TERM, searchTerm);
        }
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), PRACTICES_PATH, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
