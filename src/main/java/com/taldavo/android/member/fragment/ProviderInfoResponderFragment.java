/*
 * Fetches one provider's details through a GET whose path ends with the provider's encrypted ID.
 * The appointment date is added as a parameter only when the schedule flag is set and a date is
 * present. A 200 with a body is parsed into ProviderInfo and passed to the activity through a
 * cast. Other results go to the shared error handler. showProgressDialog reads the showProgress
 * flag that newInstance stored.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * Fetches a provider's details, with the provider's schedule on a date when asked, and hands them to the
 * activity, an {@link OnProviderInfoUpdatedListener}.
 */
public class ProviderInfoResponderFragment extends RestClientResponderFragment {

    private static final String PROVIDER_PATH = "/restws/mem/entities/provider/";
    private static final String PROVIDER = "provider";
    private static final String SHOW_SCHEDULE_INFO = "showScheduleInfo";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    /**
     * The caller chooses per instance whether a progress dialog appears; see showProgressDialog.
     */
    private static final String SHOW_PROGRESS = "showProgress";

    public interface OnProviderInfoUpdatedListener {
        void onProviderInfoUpdated(ProviderInfo providerInfo);
    }

    public static ProviderInfoResponderFragment newInstance(final Provider provider, final boolean showScheduleInfo,
            final String appointmentDate, final boolean showProgress) {
        final ProviderInfoResponderFragment fragment = new ProviderInfoResponderFragment();
        final Bundle args = new Bundle();
        args.putParcelable(PROVIDER, provider);
        args.putBoolean(SHOW_SCHEDULE_INFO, showScheduleInfo);
        args.putString(APPOINTMENT_DATE, appointmentDate);
        args.putBoolean(SHOW_PROGRESS, showProgress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void sendRequest() {
        final Bundle args = getArguments();
        // The provider argument and its ID must be non-null, because the path is built from
        // provider.getId().getEncryptedId().
        final Provider provider = args.getParcelable(PROVIDER);
        final MemberAppData appData = MemberAppData.getInstance();
        final Bundle params = new Bundle();
        final String appointmentDate = args.getString(APPOINTMENT_DATE);
        // Both conditions are needed. If showScheduleInfo is true but the date is null, or the
        // date is set but the flag is false, no appointmentDate is sent.
        if (args.getBoolean(SHOW_SCHEDULE_INFO) && !TextUtils.isEmpty(appointmentDate)) {
            params.putString(APPOINTMENT_DATE, appointmentDate);
        }
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), PROVIDER_PATH + provider.getId().getEncryptedId(), RestClientService.GET,
                appData.getAccountKey(), appData.getDeviceToken(), params);
    }

    @Override
    public void handleRestClientResult(final int httpStatus, final String response) {
        // HTTP_OK is 200, so this is the same test the sibling fragments write as a literal.
        if (httpStatus == HttpURLConnection.HTTP_OK && response != null) {
            final ProviderInfo providerInfo = new Gson().fromJson(response, ProviderInfo.class);
            ((OnProviderInfoUpdatedListener) getActivity()).onProviderInfoUpdated(providerInfo);
        } else {
            handleRestClientError(httpStatus, response);
        }
    }

    @Override
    public boolean showProgressDialog() {
        // Bundle.getBoolean returns false when the key is absent, so missing arguments mean no
        // dialog.
        return getArguments().getBoolean(SHOW_PROGRESS);
    }
}
