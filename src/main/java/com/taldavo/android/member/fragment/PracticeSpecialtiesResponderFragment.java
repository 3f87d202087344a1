/*
 * Looks up the specialties of one practice, optionally filtered by a search term, without showing
 * a progress dialog. The practice ID goes into the URL path and the term goes in as a query
 * parameter. Only the "specialties" array is taken from the JSON object in the response. Every
 * failure goes to onPracticeSpecialtiesError rather than the shared error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.PracticeSpecialty;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the specialties of a practice (its on-demand visit types).
 */
public class PracticeSpecialtiesResponderFragment extends RestClientResponderFragment {

    /**
     * PRACTICE_PATH and SPECIALTIES_PATH sit on either side of the practice ID in sendRequest.
     */
    private static final String PRACTICE_PATH = "/restws/mem/entities/practice/";
    private static final String SPECIALTIES_PATH = "/specialties";
    private static final String PRACTICE_ID = "practiceId";
    /**
     * "searchText" serves both as the argument key and as the query parameter name.
     */
    private static final String SEARCH_TERM = "searchText";
    private static final String SPECIALTIES = "specialties";

    public interface OnPracticeSpecialtiesListener {
        void onPracticeSpecialtiesFound(List<PracticeSpecialty> practiceSpecialities);

        void onPracticeSpecialtiesError();
    }

    public static PracticeSpecialtiesResponderFragment newInstance(String practiceId, String searchTerm) {
        PracticeSpecialtiesResponderFragment f = new PracticeSpecialtiesResponderFragment();
        Bundle b = new Bundle();
        b.putString(PRACTICE_ID, practiceId);
        b.putString(SEARCH_TERM, searchTerm);
        f.setArguments(b);
        return f;
    }

    public OnPracticeSpecialtiesListener getListener() {
        return (OnPracticeSpecialtiesListener) getActivity();
    }

    @Override
    public boolean showProgressDialog() {
        // Returning false opts this lookup out of the progress dialog, unlike most sibling
        // fragments, which keep the inherited behaviour.
        return false;
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            // The body must be a JSON object; malformed JSON or a top-level array makes Gson's
            // parseString or getAsJsonObject throw. For example, {"specialties":[...]} yields the
            // array, while {} yields null here.
            JsonElement specialties = JsonParser.parseString(response).getAsJsonObject().get(SPECIALTIES);
            // A missing "specialties" key becomes an empty list, not an error. The anonymous
            // TypeToken subclass keeps the List<PracticeSpecialty> element type that erasure would
            // otherwise lose.
            List<PracticeSpecialty> list = specialties == null ? new ArrayList<PracticeSpecialty>()
                    : new Gson().<List<PracticeSpecialty>>fromJson(specialties, new TypeToken<List<PracticeSpecialty>>() {
                    }.getType());
            getListener().onPracticeSpecialtiesFound(list);
        } else {
            // Any non-200 status or null body ends up here, including statuses the shared handler
            // would otherwise deal with.
            getListener().onPracticeSpecialtiesError();
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle params = new Bundle();
        params.putString(SEARCH_TERM, getArguments().getString(SEARCH_TERM));
        // With a practice ID of "abc" the path becomes
        // "/restws/mem/entities/practice/abc/specialties".
        String path = PRACTICE_PATH + getArguments().getString(PRACTICE_ID) + SPECIALTIES_PATH;
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
