/*
 * Searches providers by a term and a language key sent as GET parameters. Only the "providers"
 * array is taken from the JSON object in the response. A missing array becomes an empty list, and
 * the results go back together with the term. Any non-200 status or null body goes to
 * onProviderSearchResultError instead of the shared error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches providers by name.
 */
public class ProviderSearchResultResponderFragment extends RestClientResponderFragment {

    private static final String PROVIDER_SEARCH_PATH = "/restws/mem/entities/providers/search";
    private static final String SEARCH_TERM = "searchText";
    /**
     * The language key travels as a query parameter next to the search term.
     */
    private static final String LANGUAGE_KEY = "languageKey";
    private static final String PROVIDERS = "providers";

    public interface OnProviderSearchResultListener {
        void onProviderSearchResultResponse(List<ProviderSearchResult> response, String searchTerm);

        void onProviderSearchResultError();
    }

    public static ProviderSearchResultResponderFragment newInstance(String searchTerm, String languageKey) {
        ProviderSearchResultResponderFragment f = new ProviderSearchResultResponderFragment();
        Bundle b = new Bundle();
        b.putString(SEARCH_TERM, searchTerm);
        b.putString(LANGUAGE_KEY, languageKey);
        f.setArguments(b);
        return f;
    }

    public OnProviderSearchResultListener getListener() {
        return (OnProviderSearchResultListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            // The body must be a JSON object; malformed JSON or a top-level array makes
            // parseString or getAsJsonObject throw. A body without "providers" yields null here.
            JsonElement providers = JsonParser.parseString(response).getAsJsonObject().get(PROVIDERS);
            // The anonymous TypeToken keeps the List<ProviderSearchResult> element type for Gson
            // despite erasure.
            List<ProviderSearchResult> results = providers == null ? new ArrayList<ProviderSearchResult>()
                    : new Gson().<List<ProviderSearchResult>>fromJson(providers, new TypeToken<List<ProviderSearchResult>>() {
                    }.getType());
            // The original term is returned so the activity can match results to the query that
            // produced them.
            getListener().onProviderSearchResultResponse(results, getArguments().getString(SEARCH_TERM));
        } else {
            getListener().onProviderSearchResultError();
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle args = getArguments();
        Bundle params = new Bundle();
        // Both parameters are put unconditionally, so null or empty values are still handed to
        // requestData, unlike PracticesResponderFragment.
        params.putString(SEARCH_TERM, args.getString(SEARCH_TERM));
        params.putString(LANGUAGE_KEY, args.getString(LANGUAGE_KEY));
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), PROVIDER_SEARCH_PATH, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
