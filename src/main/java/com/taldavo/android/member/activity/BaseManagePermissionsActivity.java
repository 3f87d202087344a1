/*
 * Runtime permission handling for activities: requestPermissions asks only for what is missing,
 * and onRequestPermissionsResult sorts the outcome into exactly one of the abstract callbacks.
 * Subclasses act on permissionsAlreadyGranted, permissionsGranted, permissionsDenied or
 * permissionsDeniedShowRationale.
 */
package com.taldavo.android.member.activity;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that asks for runtime permissions and reports the outcome: already granted, granted,
 * denied for good, or denied with a rationale to show.
 */
public abstract class BaseManagePermissionsActivity extends BaseApplicationFragmentActivity {

    /**
     * Request code that tags this class's permission requests; the result handler ignores results
     * with any other code.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    protected abstract void permissionsAlreadyGranted();

    protected abstract void permissionsGranted();

    protected abstract void permissionsDenied(List<String> permissionsDenied);

    protected abstract void permissionsDeniedShowRationale(List<String> permissionsDeniedShowRationale);

    /**
     * Stops at the first permission that is not granted. An empty array counts as all granted.
     */
    public boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not granted yet; with none missing, permissionsAlreadyGranted is called.
     */
    public void requestPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, the system dialog is skipped and the subclass hears
        // permissionsAlreadyGranted at once, not permissionsGranted.
        if (missing.isEmpty()) {
            permissionsAlreadyGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, which Android returns when the request is cancelled, produces no
        // callback at all.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> deniedShowRationale = new ArrayList<>();
        // The loop is bounded by both arrays, so an index present in only one of them is skipped.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // When Android advises no rationale after a denial, the user has usually chosen
                // not to be asked again, so the permission goes in the list of permissions denied
                // for good.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    deniedShowRationale.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
        }
        // A denial for good takes precedence. For example, if camera is denied with a rationale
        // and location is denied without one, only permissionsDenied([location]) is called and the
        // rationale list is dropped.
        if (!denied.isEmpty()) {
            permissionsDenied(denied);
        } else if (!deniedShowRationale.isEmpty()) {
            permissionsDeniedShowRationale(deniedShowRationale);
        } else {
            permissionsGranted();
        }
    }
}
