/*
 * Fetches the installation configuration with credentials from string resources, stores it in the
 * shared MemberAppData singleton, then tells the host activity it was refreshed. sendRequest
 * issues the GET, and handleRestClientResult parses the body, saves it and calls
 * OnInstallationConfigUpdatedListener, while failures go to the inherited error handler. When that
 * error dialog is dismissed, onErrorDialogDismissed tears down the CustomIndeterminate dialog and
 * restarts the app at SplashActivity.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import java.net.HttpURLConnection;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Handles Installation Configuration requests
 * Note: dismissing the error dialog of this fragment destroys the {@link com.taldavo.android.member.util.CustomIndeterminate} dialog
 */
public class InstallationConfigurationResponderFragment extends RestClientResponderFragment {

    private static final String INSTALLATION_CONFIGURATION_PATH    =
            "/restws/anon/entities/installationConfig";

    /**
     * @return an installation configuration responder fragment
     */
    public static InstallationConfigurationResponderFragment newInstance () {
        // No arguments are needed, because the path and credentials are fixed.
        return new InstallationConfigurationResponderFragment();
    }

    /**
     * the listener type associated with the call
     */
    public interface OnInstallationConfigUpdatedListener {

        /**
         * called to indicate that the installation config in the cached member info has been refreshed.
         */
        void onInstallationConfigUpdated ();

    }

    /**
     * @return the listener associated with this fragment
     */
    public OnInstallationConfigUpdatedListener getListener () {
        return (OnInstallationConfigUpdatedListener) getActivity();
    }

    @Override
    public void onActivityCreated (final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast result is discarded; it only makes a host activity that lacks the listener
        // interface fail with ClassCastException when the activity is created.
        getListener();
    }

    @Override
    public void sendRequest () {
        final String accountKey = getString(R.string.online_care_anon_user);
        final String deviceToken = getString(R.string.online_care_anon_password);

        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, INSTALLATION_CONFIGURATION_PATH, RestClientService.GET, accountKey,
                deviceToken, null);
    }

    @Override
    public void handleRestClientResult (final int statusCode, final String content) {
        // A 200 with a null body counts as a failure.
        if (statusCode == HttpURLConnection.HTTP_OK && content != null) {
            final InstallationConfiguration installationConfiguration = new Gson().fromJson(content,
                    InstallationConfiguration.class);
            final MemberAppData appData = MemberAppData.getInstance();
            
            // The configuration is saved before the callback so that a listener reading
            // MemberAppData sees the new value.
            appData.setInstallationConfiguration(installationConfiguration);
            
            getListener().onInstallationConfigUpdated();
        } else {
            handleRestClientError(statusCode, content);
        }
    }

    @Override
    public void onErrorDialogDismissed () {
        final FragmentActivity activity = getActivity();
        // A detached fragment has no activity to build the intent from, so in that case nothing is
        // torn down or restarted.
        if ( activity != null ) {
            CustomIndeterminate.destroyInstance("InstallationConfigurationResponderFragment error dialog dismissed");
            // restart the app on the splash screen
            startActivity(SplashActivity.makeIntent(activity, false));
        }
    }
}
