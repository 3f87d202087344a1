/*
 * Fetches the providers of one practice and hands them to the host activity. The results can be
 * filtered by search text and scoped to scheduling. Both newInstance overloads store the practice
 * and location, and the longer one also stores search text, an appointment date and a scheduling
 * flag. sendRequest combines these with the member's language, current time and time zone into
 * parameters for a GET on the practice-providers path keyed by the practice's encrypted id. A
 * parsed 200 response gets the original Practice attached and goes, with the search text, to
 * OnPracticeProvidersUpdatedListener; every other result calls onPracticeProvidersError.
 * cacheResult allows caching only for 200.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.Calendar;

public class PracticeProvidersResponderFragment extends RestClientResponderFragment {
    private static final String TAG = PracticeProvidersResponderFragment.class.getName();

    private static final String PRACTICE_PROVIDERS_PATH = "/restws/mem/entities/providers/practice/";
    private static final String IN_SCHEDULING_CONTEXT = "inSchedulingContext";
    private static final String USE_IMAGE_URLS = "useImageURLs";
    private static final String USER_CURRENT_TIME = "currentTime";
    private static final String USER_TIME_ZONE = "timeZone";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String NOTIFY_LINK_DEPENDENT = "notifyLinkDependent";
    private static final String SEARCH_TEXT = "searchText";
    private static final String PRACTICE = "practice";
    private static final String COUNTRY = "country";
    private static final String STATE = "state";
    private static final String FILTER = "filter";
    private static final String LANGUAGE_SPOKEN = "languageSpoken";

    /**
     * filterText is stored under the searchText key, and the same text is echoed back to the
     * listener on success.
     */
    public static PracticeProvidersResponderFragment newInstance(Practice practice, String country, String state, String filterText,
            String appointmentDate, boolean inSchedulingContext) {
        PracticeProvidersResponderFragment practiceProvidersResponderFragment = new PracticeProvidersResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(PRACTICE, practice);
        args.putString(COUNTRY, country);
        args.putString(STATE, state);
        args.putString(SEARCH_TEXT, filterText);
        args.putString(APPOINTMENT_DATE, appointmentDate);
        args.putBoolean(IN_SCHEDULING_CONTEXT, inSchedulingContext);
        practiceProvidersResponderFragment.setArguments(args);
        return practiceProvidersResponderFragment;
    }

    /**
     * Leaves search text, appointment date and the scheduling flag unset. sendRequest then reads
     * null strings and false, so it omits the text and date and sends inSchedulingContext as
     * false.
     */
    public static PracticeProvidersResponderFragment newInstance(Practice practice, String country, String state) {
        PracticeProvidersResponderFragment practiceProvidersResponderFragment = new PracticeProvidersResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(PRACTICE, practice);
        args.putString(COUNTRY, country);
        args.putString(STATE, state);
        practiceProvidersResponderFragment.setArguments(args);
        return practiceProvidersResponderFragment;
    }

    public interface OnPracticeProvidersUpdatedListener {

        void onPracticeProvidersUpdated(PracticeProviders practiceProviders, String filterText);

        void onPracticeProvidersError();

    }

    public OnPracticeProvidersUpdatedListener getListener() {
        return (OnPracticeProvidersUpdatedListener) getActivity();
    }

    @Override
    public boolean cacheResult(Integer resultCode) {
        // Null-safe: only a boxed 200 is cached, and null or any other code is not.
        return (resultCode != null && resultCode.equals(HttpURLConnection.HTTP_OK));
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        switch (responseCode) {

            case HttpURLConnection.HTTP_OK:
                // A null body on 200 falls into default and is reported as a providers error.
                if (result != null) {
                    Gson gson = new Gson();
                    Bundle args = getArguments();
                    Practice practice = args.getParcelable(PRACTICE);
                    PracticeProviders practiceProviders = gson.fromJson(result, PracticeProviders.class);
                    // The Practice comes from the arguments, not the response, so the listener
                    // receives the same object that was passed to newInstance.
                    practiceProviders.setPractice(practice);
                    // The search text is null when the shorter factory was used.
                    getListener().onPracticeProvidersUpdated(practiceProviders, args.getString(SEARCH_TEXT));
                    break;
                }

            default:
                // Errors here, including a null 200 body, go straight to the listener rather than
                // to handleRestClientError.
                getListener().onPracticeProvidersError();
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the listener cast early so a host without the interface fails at creation.
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle args = getArguments();
        Practice practice = args.getParcelable(PRACTICE);
        // Without a practice or its id there is no path segment to build, so the request is
        // dropped with only a debug log.
        if (practice == null || practice.getId() == null) {
            LogUtil.d(TAG, "Request not sent. Practice ID is null or empty");
            return;
        }

        String practiceEncryptedId = practice.getId().getEncryptedId();

        String country = args.getString(COUNTRY);
        String state = args.getString(STATE);

        Bundle params = new Bundle();
        MemberAppData memberPrefs = MemberAppData.getInstance();

        String accountKey = memberPrefs.getAccountKey();
        String deviceToken = memberPrefs.getDeviceToken();
        params.putString(COUNTRY, country);
        params.putString(STATE, state);

        String language = memberPrefs.getLanguageKey(true);
        // The language is sent as languageSpoken only when it is non-empty.
        if (!TextUtils.isEmpty(language)) {
            params.putString(LANGUAGE_SPOKEN, language);
        }

        String searchText = args.getString(SEARCH_TEXT);

        if (!TextUtils.isEmpty(searchText)) {
            params.putString(SEARCH_TEXT, searchText);
        }

        params.putBoolean(IN_SCHEDULING_CONTEXT, args.getBoolean(IN_SCHEDULING_CONTEXT));
        // useImageURLs is sent as true on every request from this fragment.
        params.putBoolean(USE_IMAGE_URLS, true);
        String appointmentDate = args.getString(APPOINTMENT_DATE);
        if (!TextUtils.isEmpty(appointmentDate)) {
            params.putString(APPOINTMENT_DATE, appointmentDate);
        }

        // The current time is formatted in the member's time zone, and that zone's id is sent in
        // the next parameter, so the server receives both the local time and the zone it belongs
        // to.
        params.putString(USER_CURRENT_TIME, Utils.formatISODateTime(Calendar.getInstance().getTime(), Utils.getMemberTimeZone(getContext())));
        params.putString(USER_TIME_ZONE, Utils.getMemberTimeZone(getContext()).getID());

        String restPath = PRACTICE_PROVIDERS_PATH + practiceEncryptedId;
        // This check comes last: with no account key, all the parameters above are built but
        // nothing is sent, and unlike the practice check nothing is logged.
        if (accountKey != null) {
            requestData(Utils.getOnlineCareBaseUrl(getActivity()), restPath, RestClientService.GET, accountKey, deviceToken, params);
        }
    }

}
