package com.taldavo.android.member.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * A helper for fragments that respond to starting a Vidyo engagement. Video engagements require the
 * camera and audio permissions (see {@link #getRequiredPermissions()}). Call {@link #sendRequest()}
 * and listen for the callback {@link OnStartVidyoEngagementListener}.
 * On success, the
 * {@link OnStartVidyoEngagementListener#onStartVidyoEngagement(EngagementInfo, EngagementStartedData)} callback is called.
 * Errors that end the engagement flow are reported through
 * {@link OnStartVidyoEngagementListener#onStartVidyoEngagementError(EngagementInfo, RestClientErrorReason)}.
 */
public class StartVidyoEngagementResponderFragment extends RestClientResponderFragment {
    private static final String START_ENGAGEMENT_PATH = "/startEngagement";
    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";

    // optional parameters used when starting a Vidyo engagement
    private static final String PEXIP = "PEXIP";
    private static final String SHARE_HEALTH_SUMMARY = "shareHealthSummary";
    private static final String IS_OTHER_PROVIDERS_AVAILABLE = "isOtherProvidersAvailable";
    private static final String INVITE_EMAILS = "inviteEmails";
    private static final String MATCHMAKER_CONVERSATION = "matchmakerConversation";
    private static final String PROVIDER_ID = "providerId";
    private static final String FIRST_AVAIL_SEARCH_START_TM = "firstAvailSearchStartTm";
    private static final String FIRST_AVAIL_SEARCH_END_TM = "firstAvailSearchEndTm";
    private static final String FIRST_AVAIL_PROV_ASK_COUNT = "firstAvailProvAskCount";
    private static final String FIRST_AVAIL_PROVIDER_SEARCH_TYPE = "providerSearchType";
    private static final String PREFERRED_VENDOR = "preferredVendor";

    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String SHOW_PROGRESS_DIALOG = "showProgressDialog";

    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    protected static final String LOG_TAG = StartVidyoEngagementResponderFragment.class.getName();

    OnStartVidyoEngagementListener listener;
    private boolean showProgressDialog;

    /**
     * Static initializer for this {@link Fragment}
     *
     * @param engagementInfo    {@link EngagementInfo} bean to start the vidyo engagement
     * @param showProgressDialog whether a progress dialog should display
     * @return an initialized {@link StartVidyoEngagementResponderFragment} instance
     */
    public static StartVidyoEngagementResponderFragment newInstance(final EngagementInfo engagementInfo, final boolean showProgressDialog) {
        final StartVidyoEngagementResponderFragment fragment = new StartVidyoEngagementResponderFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        bundle.putBoolean(SHOW_PROGRESS_DIALOG, showProgressDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mark any invitation emails as sent if we included them in our request.
     */
    private void trackAnyGuestEmailsSent(final EngagementInfo engagementInfo) {
        if (null != engagementInfo) {
            final List<String> emails = engagementInfo.getInviteEmails();
            if (null != emails && !emails.isEmpty()) {
                //Track that invitations were sent
                MemberAppData.getInstance().getEventTrackerCollection().trackInvitationEmailSent();
            }
        }
    }

    public OnStartVidyoEngagementListener getListener() {
        return (OnStartVidyoEngagementListener) getActivity();
    }

    @Override
    protected String[] getRequiredPermissions() {
        final Bundle bundle = getArguments();
        final EngagementInfo engagementInfo = bundle.getParcelable(ENGAGEMENT_INFO);

        if (engagementInfo != null && Modality.isVideoModality(engagementInfo.getModality())) {
            return REQUIRED_PERMISSIONS;
        } else {
            return null; // no permissions required
        }
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String response) {
        final Bundle bundle = getArguments();
        final EngagementInfo engagementInfo = bundle.getParcelable(ENGAGEMENT_INFO);

        if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            getListener().onStartVidyoEngagement(engagementInfo, null);
        } else if (statusCode == HttpURLConnection.HTTP_OK) {
            trackAnyGuestEmailsSent(engagementInfo);

            final Gson gsonParser = new Gson();
            final EngagementStartedData data = gsonParser.fromJson(response, EngagementStartedData.class);

            getListener().onStartVidyoEngagement(engagementInfo, data);

        } else if ((statusCode == HttpURLConnection.HTTP_BAD_REQUEST) && (response != null)) {
            // could be a credit card error
            // check for a restClientError
            final Gson gsonParser = new Gson();
            final RestClientError errorObj = gsonParser.fromJson(response, RestClientError.class);
            if (errorObj != null) {
                final RestClientErrorReason errorReason = errorObj.getOlcError();
                if ((RestClientErrorReason.CREDIT_CARD_DECLINED_ERROR == errorReason)
                        || (RestClientErrorReason.CREDIT_CARD_VALIDATION_ERROR == errorReason)
                        || (RestClientErrorReason.CREDIT_CARD_RESIDENCY_CHECK_FAILED == errorReason)) {
                    // credit card error notify the member
                    getListener().onStartVidyoEngagementError(engagementInfo, errorReason);
                } else if ((RestClientErrorReason.ENG_GENERIC_FAILURE == errorReason) && (errorObj.getMessage().contains("DeclinedBillingTransactionException"))) {
                    // a declined billing transaction is reported as a declined credit card
                    getListener().onStartVidyoEngagementError(engagementInfo, RestClientErrorReason.CREDIT_CARD_DECLINED_ERROR);
                } else if (RestClientErrorReason.PROVIDER_OFFLINE == errorReason) {
                    getListener().onStartVidyoEngagementError(engagementInfo, errorReason);
                } else {
                    handleRestClientError(statusCode, response);
                }
            } else {
                handleRestClientError(statusCode, response);
            }
        } else if ((statusCode == HttpURLConnection.HTTP_GONE) && (response != null)) {
            // gone but why.. check for restClientError for reason
            final Gson gsonParser = new Gson();
            final RestClientError errorObj = gsonParser.fromJson(response, RestClientError.class);
            if (errorObj != null) {
                final RestClientErrorReason errorReason = errorObj.getOlcError();
                if ((RestClientErrorReason.ENG_EXPIRED == errorReason)
                        || (RestClientErrorReason.ENG_INVALID_DISPOSITION == errorReason)
                        || (RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE == errorReason)) {
                    // notify the member
                    getListener().onStartVidyoEngagementError(engagementInfo, errorReason);
                } else {
                    handleRestClientError(statusCode, response);
                }
            } else {
                handleRestClientError(statusCode, response);
            }

        } else if ((statusCode == HttpURLConnection.HTTP_CONFLICT) && (response != null)) {
            // could be provider has gone offline, started an appointment, etc..
            final Gson gsonParser = new Gson();
            final RestClientError errorObj = gsonParser.fromJson(response, RestClientError.class);
            if (errorObj != null) {
                final RestClientErrorReason errorReason = errorObj.getOlcError();
                if ((RestClientErrorReason.PROVIDER_BUSY == errorReason)
                        || (RestClientErrorReason.PROVIDER_NOT_AVAILABLE == errorReason)
                        || RestClientErrorReason.PROVIDER_OFFLINE == errorReason
                        || RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE == errorReason
                        || RestClientErrorReason.WAITING_ROOM_ACCESS_DENIED == errorReason
                        || RestClientErrorReason.ENG_USER_ALREADY_ACTIVE == errorReason) {
                    // notify the member
                    getListener().onStartVidyoEngagementError(engagementInfo, errorReason);
                } else {
                    handleRestClientError(statusCode, response);
                }
            } else {
                handleRestClientError(statusCode, response);
            }
        } else {
            // all other errors
            handleRestClientError(statusCode, response);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // verify that our container implements the proper callback used for this fragment
        getListener();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // read whether a progress dialog should be shown
        if (bundle != null) {
            showProgressDialog = bundle.getBoolean(SHOW_PROGRESS_DIALOG);
        }
    }

    @Override
    protected void onPermissionsDenied(final String permission) {
        CustomAlertDialogBuilderParams alertDialogBuilderParams = null;
        String title = null;
        String message = null;
        final Activity activity = getActivity();

        if (activity != null && !activity.isFinishing()) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                title = getString(R.string.camera_permission_denied_title);
                message = getString(R.string.camera_permission_denied_text);
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                title = getString(R.string.audio_permission_denied_title);
                message = getString(R.string.audio_permission_denied_text);
            }

            if (message != null) {
                alertDialogBuilderParams = new CustomAlertDialogBuilderParams();
                alertDialogBuilderParams.buildOneButtonDialog(message,
                        R.string.permissions_settings_button, true);

                if (title != null) {
                    alertDialogBuilderParams.setTitleText(title);
                }

                CustomAlertDialogFragment.showDialog(StartVidyoEngagementResponderFragment.this, "permissions_denied_dialog",
                        alertDialogBuilderParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                            @Override
                            public void onPositiveClick(int which) {
                                //start the settings intent after the user clicks "ok"
                                Intent settingsIntent;
                                try {
                                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                                    settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                    startActivity(settingsIntent);
                                } catch (ActivityNotFoundException e) {
                                    // fall back to the general application settings screen
                                    settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(settingsIntent);
                                }

                                // remove the denied permission from our list
                                clearDeniedPermission();
                            }

                            @Override
                            public void onNegativeClick(int which) {
                            }
                        });
            }
        }
    }

    @Override
    public void sendRequest() {
        final Bundle bundle = getArguments();
        final EngagementInfo engagementInfo = bundle.getParcelable(ENGAGEMENT_INFO);

        // get member info
        final MemberAppData mad = MemberAppData.getInstance();
        final String accountKey = mad.getAccountKey();
        final String deviceToken = mad.getDeviceToken();

        final String engagementId = engagementInfo.getEngagementId().getEncryptedId();
        final List<String> emails = engagementInfo.getInviteEmails();
        String[] emailsAsArray = null;
        if (emails != null) {
            emailsAsArray = new String[emails.size()];
            if (!emails.isEmpty()) {
                emailsAsArray = emails.toArray(emailsAsArray);
            }
        }

        // build up our URL
        final String urlPath = VIDYO_ENGAGEMENT_PATH + engagementId + START_ENGAGEMENT_PATH;
        // build up the parameters
        final Bundle params = new Bundle();

        // determine if member shares healthDetails
        params.putBoolean(SHARE_HEALTH_SUMMARY, engagementInfo.isShareHealthSummary());
        // determine if other providers are available
        params.putBoolean(IS_OTHER_PROVIDERS_AVAILABLE, engagementInfo.isOtherProvidersAvailable());
        // emails of invited guests
        params.putStringArray(INVITE_EMAILS, emailsAsArray);
        // determine if MatchMaker is being used...
        params.putBoolean(MATCHMAKER_CONVERSATION, engagementInfo.isMatchmakerConversation());
        // determine if we have a locationAddress
        final Address geoLocationAddress = mad.getGeoLocationAddress();
        final Map<String, String> states = Utils.getStates();
        if (geoLocationAddress != null) {
            final String state = states.get(geoLocationAddress.getAdminArea());
            if (state != null) {
                // only set geoLocation if state is valid
                params.putString("locationAddress1", Utils.getGeoLocationAddress1(geoLocationAddress));
                params.putString("locationAddress2", Utils.getGeoLocationAddress2(geoLocationAddress));
                params.putString("locationCity", geoLocationAddress.getLocality());
                params.putString("locationAddressState", state);
                params.putString("locationZipCode", geoLocationAddress.getPostalCode());
                params.putString("locationAddressCountry", geoLocationAddress.getCountryCode());
            }
        }

        // in the first available flow, send the chosen provider
        final boolean isPreferredProviderAvailable = engagementInfo.isFirstAvailableFlow();

        if (isPreferredProviderAvailable) {
            params.putString(PROVIDER_ID, engagementInfo.getProvider().getId().getEncryptedId());
        }
        // logic for providerSearch parameters
        if (engagementInfo.getFirstAvailSearchStartTm() != null) {
            params.putString(FIRST_AVAIL_SEARCH_START_TM, engagementInfo.getFirstAvailSearchStartTm());
            params.putString(FIRST_AVAIL_SEARCH_END_TM, engagementInfo.getFirstAvailSearchEndTm());
            if (engagementInfo.getFirstAvailProvAskCount() != null) {
                params.putLong(FIRST_AVAIL_PROV_ASK_COUNT, engagementInfo.getFirstAvailProvAskCount());
            }
            params.putString(FIRST_AVAIL_PROVIDER_SEARCH_TYPE, engagementInfo.getProviderSearchType());
        }

        if (engagementInfo.getPracticeId() != null) {
            params.putString("practiceId", engagementInfo.getPracticeId().getEncryptedId());
        }

        params.putString(PREFERRED_VENDOR, PEXIP);

        requestData(Utils.getOnlineCareBaseUrl(getActivity()), urlPath, RestClientService.PUT, accountKey, deviceToken, params);
    }

    @Override
    public boolean showProgressDialog() {
        return showProgressDialog;
    }


    /**
     * This callback is used for success and failure, and the {@link EngagementStartedData} bean
     * contains everything this callback needs to tie together. Please view the bean to see what is
     * needed.
     */
    public interface OnStartVidyoEngagementListener {
        /**
         * Start engagement successful, this bean is needed to tie everything together
         *
         * @param engagementInfo       {@link EngagementInfo}
         * @param engagementStartedObj {@link EngagementStartedData}
         */
        void onStartVidyoEngagement(EngagementInfo engagementInfo, EngagementStartedData engagementStartedObj);

        /**
         * Callback used for errors that cause the engagement flow to end
         *
         * @param engagementInfo {@link EngagementInfo}
         * @param restClientErrorReason {@link RestClientErrorReason}
         */
        void onStartVidyoEngagementError(EngagementInfo engagementInfo, @NonNull RestClientErrorReason restClientErrorReason);
    }
}
