/*
 * Base fragment that checks runtime permissions once its activity is created and reports the
 * outcome to subclasses. Subclasses list permissions in getRequiredPermissions and implement
 * onPermissionsGranted and onPermissionsDenied. checkPermissions calls onPermissionsGranted at
 * once when nothing is needed or everything is already granted; otherwise it requests the missing
 * permissions, first showing a rationale dialog when fine location needs one.
 * onRequestPermissionsResult records the first refused permission, and that denial is delivered
 * later from onResume, not from the result callback.
 */
package com.taldavo.android.member.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionHelperFragment extends Fragment {
    private static final String TAG = PermissionHelperFragment.class.getName();
    /**
     * Request code that marks results belonging to this helper; results with other codes go to the
     * superclass.
     */
    private static final int REQUEST_PERMISSIONS = 10;
    /**
     * Holds the first permission refused in the latest request, or null. It stays set across
     * resumes until clearDeniedPermission runs or a new result resets it.
     */
    private String deniedPermission;

    /**
     * Overloads the framework requestPermissions(String[], int) by converting the list to an
     * array. A null or empty list issues no request.
     */
    private void requestPermissions(List<String> unGrantedPermissions) {
        if (unGrantedPermissions == null || unGrantedPermissions.isEmpty()) {
            return;
        }
        requestPermissions(unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]), REQUEST_PERMISSIONS);
    }

    protected void checkPermissions() {
        String[] permissions = getRequiredPermissions();
        if (permissions == null || permissions.length == 0) {
            onPermissionsGranted();
            return;
        }

        final List<String> permissionsDenied = new ArrayList<>(permissions.length);
        boolean showRationale = false;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e(TAG, "Check permission " + permission + " PERMISSION_DENIED");
                permissionsDenied.add(permission);
                // Only fine location can trigger the rationale; other missing permissions are
                // requested directly even if a rationale would apply to them.
                showRationale = showRationale || (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && shouldShowRequestPermissionRationale(permission));
            }
        }

        if (permissionsDenied.isEmpty()) {
            onPermissionsGranted();
        } else if (showRationale) {
            CustomAlertDialogBuilderParams builder = new CustomAlertDialogBuilderParams();
            builder.buildOneButtonDialog(R.string.location_permission_rationale, R.string.misc_ok, true);
            CustomAlertDialogFragment.showDialog(this, "permission_rationale_dialog", builder, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int id) {
                    // Tapping OK launches the system request for every missing permission, not
                    // only location.
                    requestPermissions(permissionsDenied);
                }

                // Declining the rationale requests nothing, so neither onPermissionsGranted nor
                // onPermissionsDenied is called.
                @Override
                public void onNegativeClick(int id) {

                }
            });
        } else {
            requestPermissions(permissionsDenied);
        }

    }

    protected void clearDeniedPermission() {
        deniedPermission = null;
    }

    protected String getDeniedPermission() {
        return deniedPermission;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult");
        if (requestCode == REQUEST_PERMISSIONS) {
            // Reset before scanning so that a grant now clears a denial left from an earlier
            // request.
            deniedPermission = null;
            if (grantResults != null && grantResults.length > 0) {
                // The scan stops at the first non-granted entry: for permissions [A, B] and
                // results [GRANTED, DENIED], deniedPermission becomes B. The bounds check skips
                // results that have no matching name.
                for (int idx = 0; idx < grantResults.length; ++idx) {
                    if (grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
                        // Permission wasn't granted
                        if (idx < permissions.length) {
                            deniedPermission = permissions[idx];
                            LogUtil.e(TAG, "onRequestPermissionsResult - permission denied" + deniedPermission);
                            break;
                        }
                    }
                }
            } else {
                // If request is cancelled, the result arrays are empty.
                if (permissions.length > 0) {
                    // Empty results are treated as a refusal of the first requested permission.
                    deniedPermission = permissions[0];
                    LogUtil.e(TAG, "onRequestPermissionsResult - permission denied" + deniedPermission);
                }
            }
            // A grant is reported immediately, while a denial is reported only in onResume.
            if (deniedPermission == null) {
                LogUtil.d(TAG, "onRequestPermissionsResult - all granted");
                onPermissionsGranted();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deniedPermission != null) {
            // Runs on every resume while a denial is recorded, so a subclass that never calls
            // clearDeniedPermission is notified again each time.
            onPermissionsDenied(deniedPermission);
        }
    }

    protected String[] getRequiredPermissions() {
        // The default of null means no permissions are needed, which makes checkPermissions report
        // a grant immediately.
        return null;
    }

    protected abstract void onPermissionsGranted();

    protected abstract void onPermissionsDenied(String deniedPermission);

}
