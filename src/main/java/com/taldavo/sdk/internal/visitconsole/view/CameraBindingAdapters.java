/*
 * Data-binding adapter that enables the camera button and sets its accessibility description from
 * the active camera type.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.util.Log;
import android.view.View;

import androidx.databinding.BindingAdapter;

import com.taldavo.sdk.R;

/**
 * {@link BindingAdapter}s for the camera state of a video conference
 */
public class CameraBindingAdapters {

    private static final String TAG = "com.taldavo.sdk.internal.visitconsole.view.g";

    @SuppressWarnings("unused")
    @BindingAdapter(value = {"cameraType", "cameraEnabled"}, requireAll = true)
    public static void setCameraType(View view, int cameraType, boolean cameraEnabled) {
        view.setEnabled(cameraEnabled);
        // Types 1, 2 and 3 select the front, rear and other camera strings; any other type leaves
        // this at 0.
        int contentDescription = 0;
        switch (cameraType) {
            case 1: // front camera
                contentDescription = R.string.awsdk_visit_front_camera_activated_wcag;
                break;
            case 2: // rear camera
                contentDescription = R.string.awsdk_visit_rear_camera_activated_wcag;
                break;
            case 3: // other camera
                contentDescription = R.string.awsdk_visit_other_camera_activated_wcag;
                break;
            default:
                break;
        }
        // A description is set only when a string was found and the view is enabled; otherwise it
        // is cleared. For example, type 2 with cameraEnabled false leaves no description.
        if (contentDescription != 0 && view.isEnabled()) {
            view.setContentDescription(view.getContext().getString(contentDescription));
        } else {
            view.setContentDescription(null);
        }

        Log.i(TAG, "setCameraType contentDescription=" + view.getContentDescription());
    }

}
