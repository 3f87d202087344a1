/*
 * Binds the views of the appt_ready_check_device_for_visit layout, an image, two texts, a
 * container and two buttons under a ScrollView root, to typed final fields. The inflate overloads
 * inflate the layout and hand the root to bind, which can also be called directly on a root
 * inflated elsewhere. bind looks up the six children in a fixed order and throws a
 * NullPointerException naming the first missing ID. Only when every lookup succeeds does it build
 * the binding through the private constructor.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Provides direct access to all the views within appt_ready_check_device_for_visit.
 */
public final class ApptReadyCheckDeviceForVisitBinding implements ViewBinding {
    /**
     * The backing {@link ScrollView}.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The {@code check_device_for_visit_image} from {@code appt_ready_check_device_for_visit}.
     */
    @NonNull
    public final ImageView checkDeviceForVisitImage;

    /**
     * The {@code check_device_for_visit_info_text} from {@code appt_ready_check_device_for_visit}.
     */
    @NonNull
    public final TextView checkDeviceForVisitInfoText;

    /**
     * The {@code check_device_for_visit_layout} from {@code appt_ready_check_device_for_visit}.
     */
    @NonNull
    public final LinearLayout checkDeviceForVisitLayout;

    /**
     * The {@code check_device_for_visit_text} from {@code appt_ready_check_device_for_visit}.
     */
    @NonNull
    public final TextView checkDeviceForVisitText;

    /**
     * The {@code no_btn} from {@code appt_ready_check_device_for_visit}.
     */
    @NonNull
    public final Button noBtn;

    /**
     * The {@code yes_btn} from {@code appt_ready_check_device_for_visit}.
     */
    @NonNull
    public final Button yesBtn;

    /**
     * Only bind calls this, once all six lookups have returned non-null views.
     */
    private ApptReadyCheckDeviceForVisitBinding(@NonNull ScrollView rootView, @NonNull ImageView checkDeviceForVisitImage, @NonNull TextView checkDeviceForVisitInfoText, @NonNull LinearLayout checkDeviceForVisitLayout, @NonNull TextView checkDeviceForVisitText, @NonNull Button noBtn, @NonNull Button yesBtn) {
        this.rootView = rootView;
        this.checkDeviceForVisitImage = checkDeviceForVisitImage;
        this.checkDeviceForVisitInfoText = checkDeviceForVisitInfoText;
        this.checkDeviceForVisitLayout = checkDeviceForVisitLayout;
        this.checkDeviceForVisitText = checkDeviceForVisitText;
        this.noBtn = noBtn;
        this.yesBtn = yesBtn;
    }

    /**
     * Returns the same ScrollView that bind received and cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ApptReadyCheckDeviceForVisitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout params and, only when attachToParent is true, as the target of
     * addView, so it must be non-null in that case.
     */
    @NonNull
    public static ApptReadyCheckDeviceForVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false, so the inflater returns the inflated ScrollView rather than the parent,
        // and attaching is left to the addView call below.
        View root = inflater.inflate(R.layout.appt_ready_check_device_for_visit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ScrollView at the top of this layout, since the return casts it after
     * the six children are found.
     */
    @NonNull
    public static ApptReadyCheckDeviceForVisitBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order, and each first stores its ID in id, so a break leaves
        // id naming the view that was not found.
        missingId: {
            id = R.id.check_device_for_visit_image;
            ImageView checkDeviceForVisitImage = (ImageView) rootView.findViewById(id);
            if (checkDeviceForVisitImage == null) {
                break missingId;
            }

            id = R.id.check_device_for_visit_info_text;
            TextView checkDeviceForVisitInfoText = (TextView) rootView.findViewById(id);
            if (checkDeviceForVisitInfoText == null) {
                break missingId;
            }

            id = R.id.check_device_for_visit_layout;
            LinearLayout checkDeviceForVisitLayout = (LinearLayout) rootView.findViewById(id);
            if (checkDeviceForVisitLayout == null) {
                break missingId;
            }

            id = R.id.check_device_for_visit_text;
            TextView checkDeviceForVisitText = (TextView) rootView.findViewById(id);
            if (checkDeviceForVisitText == null) {
                break missingId;
            }

            // Example: if no_btn is absent, the first four lookups succeed, this one returns null,
            // and the break skips the yes_btn lookup, so the message names no_btn even if yes_btn
            // is absent too.
            id = R.id.no_btn;
            Button noBtn = (Button) rootView.findViewById(id);
            if (noBtn == null) {
                break missingId;
            }

            id = R.id.yes_btn;
            Button yesBtn = (Button) rootView.findViewById(id);
            if (yesBtn == null) {
                break missingId;
            }

            // Reached only when all six children were found; a root of another class fails here
            // with ClassCastException instead of the missing-view error.
            return new ApptReadyCheckDeviceForVisitBinding((ScrollView) rootView, checkDeviceForVisitImage, checkDeviceForVisitInfoText, checkDeviceForVisitLayout, checkDeviceForVisitText, noBtn, yesBtn);
        }
        // Runs only after a break; getResourceName turns the integer ID into its resource name so
        // the exception message shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
