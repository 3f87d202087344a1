/*
 * Searches for providers with future appointment times. Filters are the subcategory, a search term
 * and a date, all held in the fragment arguments. sendRequest adds only the filters that are
 * present as GET parameters. handleRestClientResult parses a 200 body into
 * ProviderFutureAvailabilitySearchResult and returns it with the search term and the subcategory's
 * text. Every other outcome goes to the error callback, not the shared handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.providers.ProviderFutureAvailabilitySearchResult;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Finds the providers of a service (subcategory) with appointment times on a date.
 */
public class ProviderFutureAvailaibilitySearchResponderFragment extends RestClientResponderFragment {

    private static final String FUTURE_AVAILABILITY_PATH = "/restws/mem/entities/providers/futureAvailability";
    /**
     * The argument holds the whole Parcelable subcategory, while the request parameter below
     * carries only its persistent ID.
     */
    private static final String SUB_CATEGORY = "subCategory";
    private static final String SUB_CATEGORY_ID = "subCategoryId";
    private static final String SEARCH_TERM = "searchText";
    /**
     * The date string is sent exactly as the caller gave it; no format is applied here.
     */
    private static final String APPOINTMENT_DATE = "appointmentDate";

    public interface OnProviderFutureAvailabilitySearchResultListener {
        void onProviderFutureAvailabilitySearchResultResponse(ProviderFutureAvailabilitySearchResult response,
                                                              String searchTerm, String topText);

        void onProviderFutureAvailabilitySearchResultError();
    }

    public static ProviderFutureAvailaibilitySearchResponderFragment newInstance(PracticeSubCategory subCategory,
                                                                                 String searchTerm, String appointmentDate) {
        ProviderFutureAvailaibilitySearchResponderFragment f = new ProviderFutureAvailaibilitySearchResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(SUB_CATEGORY, subCategory);
        b.putString(SEARCH_TERM, searchTerm);
        b.putString(APPOINTMENT_DATE, appointmentDate);
        f.setArguments(b);
        return f;
    }

    public OnProviderFutureAvailabilitySearchResultListener getListener() {
        return (OnProviderFutureAvailabilitySearchResultListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            // The subcategory is read from the arguments again to build the text; a null
            // subcategory gives a null topText, otherwise its toString() is used.
            PracticeSubCategory subCategory = getArguments().getParcelable(SUB_CATEGORY);
            getListener().onProviderFutureAvailabilitySearchResultResponse(
                    new Gson().fromJson(response, ProviderFutureAvailabilitySearchResult.class),
                    getArguments().getString(SEARCH_TERM), subCategory == null ? null : subCategory.toString());
        } else {
            // A non-200 status or a null body always ends here.
            getListener().onProviderFutureAvailabilitySearchResultError();
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle args = getArguments();
        PracticeSubCategory subCategory = args.getParcelable(SUB_CATEGORY);
        Bundle params = new Bundle();
        // Both the subcategory and its ID must be non-null. This request sends the persistent ID,
        // whereas other fragments send encrypted IDs.
        if (subCategory != null && subCategory.getId() != null) {
            params.putString(SUB_CATEGORY_ID, subCategory.getId().getPersistentId());
        }
        // Empty values are left out. For example, a null term with a set date sends only
        // appointmentDate plus subCategoryId when present.
        if (!TextUtils.isEmpty(args.getString(SEARCH_TERM))) {
            params.putString(SEARCH_TERM, args.getString(SEARCH_TERM));
        }
        if (!TextUtils.isEmpty(args.getString(APPOINTMENT_DATE))) {
            params.putString(APPOINTMENT_DATE, args.getString(APPOINTMENT_DATE));
        }
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), FUTURE_AVAILABILITY_PATH, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
