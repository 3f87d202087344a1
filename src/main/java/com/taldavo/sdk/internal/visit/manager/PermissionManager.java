package com.taldavo.sdk.internal.visit.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.livedata.PermissionStatusLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for checking runtime permissions granted by user, and tracking their status.
 */
public class PermissionManager {
    /**
     * tag for logging
     */
    private static final String TAG = "com.taldavo.sdk.internal.d.g.c";

    private Map<String, PermissionStatusLiveData> permissions = new HashMap<>();

    /**
     * Constructor
     */
    public PermissionManager() {
        addPermission(Manifest.permission.CAMERA, R.string.awsdk_camera_permission_rationale_text, R.string.awsdk_camera_permission_denied_text);
        addPermission(Manifest.permission.RECORD_AUDIO, R.string.awsdk_audio_permission_rationale_text, R.string.awsdk_audio_permission_denied_text);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addPermission(Manifest.permission.READ_PHONE_STATE, R.string.awsdk_phone_permission_rationale_text, R.string.awsdk_phone_permission_denied_text);
        }
    }

    private void addPermission(@NonNull String name, @StringRes int rationale, @StringRes int denied) {
        PermissionStatusLiveData liveData = PermissionStatusLiveData.create(
                name, rationale, denied);
        permissions.put(name, liveData);
    }

    public boolean allGranted() {
        boolean allGranted = true;
        for (PermissionStatusLiveData liveData : permissions.values()) {
            // status 100: granted
            if (liveData.getStatus() != 100) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    /**
     * Observes the status of every permission.
     */
    public void observe(LifecycleOwner owner, Observer<Bundle> observer) {
        for (PermissionStatusLiveData liveData : permissions.values()) {
            if (liveData != null) {
                liveData.observe(owner, observer);
            }
        }
    }

    /**
     * Checks the permissions one at a time and requests the first one that is not granted
     * and may still be asked for. Nothing is requested if all are granted or already decided.
     **/
    public void checkPermissions(Activity activity) {
        String request = null;
        Logger.debug("PERMISSIONS", TAG, "checkPermissions");
        String rationale = null;
        if (permissions.isEmpty()) {
            return;
        }
        for (PermissionStatusLiveData liveData : permissions.values()) {
            rationale = liveData.getRationale();
            Logger.debug("PERMISSIONS", TAG, rationale + ": checking permission");
            if (ContextCompat.checkSelfPermission(activity, rationale) == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("PERMISSIONS", TAG, rationale + ": granted");
                liveData.setRequesting();
                continue;
            }

            Logger.debug("PERMISSIONS", TAG, rationale + ": NOT granted");
            // DENIED; status 102: rationale was shown
            if (liveData.getStatus() != 102) {
                Logger.debug("PERMISSIONS", TAG, rationale + ": rationale was not shown");
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, rationale)) {
                    // Previously denied by the user
                    liveData.setDenied();
                    break;
                }
                Logger.debug("PERMISSIONS", TAG, rationale + ": Ask user");
                liveData.setAlertShown(true);
                request = rationale;
                break;
            } else {
                Logger.debug("PERMISSIONS", TAG, rationale + ": rationale was shown");
                // Once the alert has been shown, the answer is taken as final
                if (liveData.isAlertShown()) {
                    Logger.debug("PERMISSIONS", TAG, rationale + ": Yes. it was denied");
                    liveData.setGranted();
                    break;
                } else {
                    liveData.setAlertShown(true);
                    request = rationale;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(request)) {
            // only ask for one, then wait for a callback; the others will get asked then
            String[] tryToGetOne = {request};
            Logger.debug("PERMISSIONS", TAG, request + ": asking for permission");
            ActivityCompat.requestPermissions(activity, tryToGetOne, 10);
        }
    }

    /**
     * Handle Android permission-check results.
     *
     * @param permissions array of permissions
     * @param grantResults array of grant statuses (0=allowed, -1=denied)
     */
    public void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (i < permissions.length) {
                PermissionStatusLiveData liveData = this.permissions.get(permissions[i]);
                if (liveData == null) {
                    Logger.warn("PERMISSIONS", TAG, "PermissionLiveData is null.");
                    continue;
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    liveData.setRequesting();
                } else {
                    liveData.setDenied();
                }
            }
        }
    }


}
