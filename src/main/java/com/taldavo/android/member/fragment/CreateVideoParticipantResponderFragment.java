/*
 * Creates a guest video participant for a video invitation, using anonymous credentials taken from
 * string resources instead of a member login. Camera and microphone are declared as required
 * permissions. When either is denied, a one-button dialog offers to open this app's system
 * settings page. sendRequest POSTs the invitation id, email and name only when the id is
 * non-empty. handleRestClientResult unwraps a 201 body into a VideoParticipant, passes 400 and 403
 * bodies that parse as a RestClientError to the error callback, and routes everything else to
 * handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.participant.VideoParticipant;
import com.taldavo.android.member.entities.participant.VideoParticipantWrapper;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * This fragment is used to request creation of a Guest {@link VideoParticipant} for the provided
 * video invitation id.  Upon success, the <code>Listener</code> gets called with the {@link VideoParticipant}.
 */
public class CreateVideoParticipantResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = CreateVideoParticipantResponderFragment.class.getName();
    /**
     * Key for the invitation id in the arguments only; the request itself sends it under ID.
     */
    private static final String VIDEO_INIVITE_ID = "VIDEO_INIVITE_ID";
    private static final String EMAIL = "email";
    private static final String NAME = "name";
    private static final String PARTICIPANT_PATH = "/restws/api/videoParticipant/"; //$NON-NLS-1$
    private static final String ID = "id";

    /**
     * Returned by getRequiredPermissions. onPermissionsDenied has dialog text for each of these
     * two.
     */
    private static final String[] REQUIRED_PERMISSIONS = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };

    public interface OnVideoParticipantCreatedListener {
        /**
         * Receives both the unwrapped participant and the raw response body it came from.
         */
        void onVideoParticipantCreated(VideoParticipant videoParticipant, String jsonResponse);
        void onVideoParticipantCreatedError(RestClientError olcError);
    }

    /**
     * email and name are stored as given and sent without any checks; only the invitation id
     * decides whether a request is made.
     */
    public static CreateVideoParticipantResponderFragment newInstance(String videoInviteId, String email, String name) {
        CreateVideoParticipantResponderFragment f = new CreateVideoParticipantResponderFragment();
        Bundle b = new Bundle();
        b.putString(VIDEO_INIVITE_ID, videoInviteId);
        b.putString(EMAIL, email);
        b.putString(NAME, name);
        f.setArguments(b);
        return f;
    }

    public OnVideoParticipantCreatedListener getListener() {
            // Throws ClassCastException for an activity that does not implement the listener, and
            // returns null while detached.
            return (OnVideoParticipantCreatedListener) getActivity();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public void handleRestClientResult(int statusCode, String responseBodyString) {
        // A 201 with a null body is not treated as success; it goes to handleRestClientError
        // instead.
        if(statusCode == 201 && responseBodyString != null) {
            Gson gson = new Gson();
            LogUtil.i(getTag(), "Received video participant");
            // The response wraps the participant, so the listener gets the inner object from
            // getVideoParticipant.
            VideoParticipantWrapper videoParticipantWrapper = gson.fromJson(responseBodyString, VideoParticipantWrapper.class);
            getListener().onVideoParticipantCreated(videoParticipantWrapper.getVideoParticipant(), responseBodyString);
        } else if ((statusCode == 400 || statusCode == 403) && responseBodyString != null) {
            Gson gson = new Gson();
            RestClientError error = null;
            try {
                error = gson.fromJson(responseBodyString, RestClientError.class);
            } catch (JsonParseException e) {
                // body is not a JSON error; handled as a generic error below
            }
            // Any error object that parsed is passed on as it is, without checking for an OLC
            // error inside it.
            if(error != null) {
                getListener().onVideoParticipantCreatedError(error);
            } else {
                //something else probably caused this bad request
                handleRestClientError(statusCode, responseBodyString);
            }
        } else {
            handleRestClientError(statusCode, responseBodyString);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call makes a host activity without the listener fail as
        // soon as it is created.
        getListener();
    }

    @Override
    protected void onPermissionsDenied(String permission) {
        final Activity activity = getActivity();
        // The dialog below needs a live activity, so nothing is shown if it is gone or finishing.
        if (activity == null || activity.isFinishing()) { return; }

        String title = null;
        String message = null;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.camera_permission_denied_title);
            message = getString(R.string.camera_permission_denied_text);
        }
        else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.audio_permission_denied_title);
            message = getString(R.string.audio_permission_denied_text);
        }
        // A permission other than camera or audio leaves message null, so no dialog appears for
        // it.
        if (message != null) {
            // build the dialog
            final CustomAlertDialogBuilderParams dialogParams = new CustomAlertDialogBuilderParams();
            dialogParams.buildOneButtonDialog(message, R.string.permissions_settings_button, true);
            if (title != null) {
                dialogParams.setTitleText(title);
            }
            CustomAlertDialogFragment.showDialog(CreateVideoParticipantResponderFragment.this, "permissions_denied_dialog", dialogParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override public void onPositiveClick(int resultCode) {
                    try {
                        // try to launch this application's settings page directly
                        final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        // fallback to all applications settings page
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }
                    // Runs after either settings launch, so the denial is cleared before the user
                    // returns.
                    clearDeniedPermission();
                }
                // Dismissing with the negative button leaves the denied state untouched.
                @Override public void onNegativeClick(int resultCode) {}
            });
        }
    }

    @Override
    public void sendRequest() {
        Bundle args = getArguments();
        String videoInviteId = args.getString(VIDEO_INIVITE_ID);
        String email = args.getString(EMAIL);
        String name = args.getString(NAME);
        // Anonymous credentials from resources stand in for the account key and auth token,
        // because the guest has no member session.
        String accountKey = getString(R.string.online_care_anon_user);
        String authToken = getString(R.string.online_care_anon_password);
        //add the query parameters for the request
        Bundle data = new Bundle();
        // TextUtils.isEmpty treats null and the empty string the same, so both skip the request.
        if(!TextUtils.isEmpty(videoInviteId)) {
            data.putString(ID, videoInviteId);
            data.putString(EMAIL, email);
            data.putString(NAME, name);
            // only fire the request if there is an video invitation id provided
            requestData(Utils.getOnlineCareBaseUrl(getActivity()), PARTICIPANT_PATH, RestClientService.POST, accountKey, authToken, data);
        } else {
            // In this case neither listener callback is called, so the caller gets no result.
            LogUtil.i(LOG_TAG, "Request not sent, since video invitation id either null or empty");
        }
    }
}
