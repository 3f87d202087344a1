/*
 * Binds the views of the appt_ready_check_for_appointment_readiness layout under a ScrollView
 * root, including a nested AppointmentsMenuItemBinding for an included appointments_menu_item
 * layout. The inflate overloads inflate the layout and call bind, and bind can also take a root
 * inflated elsewhere. bind finds each child in a fixed order, delegating the included layout to
 * AppointmentsMenuItemBinding.bind, and throws a NullPointerException naming the first missing ID.
 * Because of that delegation, a missing view inside the included layout is reported by the nested
 * bind before this one finishes its own checks.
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
 * Provides direct access to all the views within appt_ready_check_for_appointment_readiness.
 */
public final class ApptReadyCheckForAppointmentReadinessBinding implements ViewBinding {
    /**
     * The backing {@link ScrollView}.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The LinearLayout found under R.id.appointment_details; bind checks it first.
     */
    @NonNull
    public final LinearLayout appointmentDetails;

    /**
     * The {@code appointment_image} from {@code appt_ready_check_for_appointment_readiness}.
     */
    @NonNull
    public final ImageView appointmentImage;

    /**
     * The {@code appointment_readiness_check} from {@code appt_ready_check_for_appointment_readiness}.
     */
    @NonNull
    public final LinearLayout appointmentReadinessCheck;

    /**
     * The {@code continue_btn} from {@code appt_ready_check_for_appointment_readiness}.
     */
    @NonNull
    public final Button continueBtn;

    /**
     * The {@code get_ready_info_text} from {@code appt_ready_check_for_appointment_readiness}.
     */
    @NonNull
    public final TextView getReadyInfoText;

    /**
     * Not a raw view but the nested binding built from the view at
     * R.id.included_appointment_layout, so callers reach its children through fields such as
     * includedAppointmentLayout.appointmentsMenuItemWhen.
     */
    @NonNull
    public final AppointmentsMenuItemBinding includedAppointmentLayout;

    /**
     * The {@code remind_later_btn} from {@code appt_ready_check_for_appointment_readiness}.
     */
    @NonNull
    public final Button remindLaterBtn;

    /**
     * The {@code view_details_btn} from {@code appt_ready_check_for_appointment_readiness}.
     */
    @NonNull
    public final Button viewDetailsBtn;

    /**
     * Only bind calls this; the nested binding has already checked its own five children before it
     * is passed here.
     */
    private ApptReadyCheckForAppointmentReadinessBinding(@NonNull ScrollView rootView, @NonNull LinearLayout appointmentDetails, @NonNull ImageView appointmentImage, @NonNull LinearLayout appointmentReadinessCheck, @NonNull Button continueBtn, @NonNull TextView getReadyInfoText, @NonNull AppointmentsMenuItemBinding includedAppointmentLayout, @NonNull Button remindLaterBtn, @NonNull Button viewDetailsBtn) {
        this.rootView = rootView;
        this.appointmentDetails = appointmentDetails;
        this.appointmentImage = appointmentImage;
        this.appointmentReadinessCheck = appointmentReadinessCheck;
        this.continueBtn = continueBtn;
        this.getReadyInfoText = getReadyInfoText;
        this.includedAppointmentLayout = includedAppointmentLayout;
        this.remindLaterBtn = remindLaterBtn;
        this.viewDetailsBtn = viewDetailsBtn;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ApptReadyCheckForAppointmentReadinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApptReadyCheckForAppointmentReadinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false, so the inflater returns the inflated ScrollView rather than the parent,
        // and parent, which must be non-null when attachToParent is true, serves only for layout
        // params and the addView below.
        View root = inflater.inflate(R.layout.appt_ready_check_for_appointment_readiness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ScrollView at the top of this layout, since the return casts it; the
     * included layout's root is found beneath it.
     */
    @NonNull
    public static ApptReadyCheckForAppointmentReadinessBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appointment_details;
            LinearLayout appointmentDetails = (LinearLayout) rootView.findViewById(id);
            if (appointmentDetails == null) {
                break missingId;
            }

            id = R.id.appointment_image;
            ImageView appointmentImage = (ImageView) rootView.findViewById(id);
            if (appointmentImage == null) {
                break missingId;
            }

            id = R.id.appointment_readiness_check;
            LinearLayout appointmentReadinessCheck = (LinearLayout) rootView.findViewById(id);
            if (appointmentReadinessCheck == null) {
                break missingId;
            }

            id = R.id.continue_btn;
            Button continueBtn = (Button) rootView.findViewById(id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.get_ready_info_text;
            TextView getReadyInfoText = (TextView) rootView.findViewById(id);
            if (getReadyInfoText == null) {
                break missingId;
            }

            // The included layout is found by the ID the outer layout gives it, and that ID is
            // what a failed lookup here reports.
            id = R.id.included_appointment_layout;
            // Looked up as a plain View with no cast, because the class check is left to the
            // nested bind, which casts it to LinearLayout.
            View includedAppointmentLayout = rootView.findViewById(id);
            if (includedAppointmentLayout == null) {
                break missingId;
            }
            // The nested bind searches only beneath the included root and runs its own five
            // lookups; if one fails, it throws its own NullPointerException naming the inner ID,
            // so control never returns here and the remind_later_btn and view_details_btn checks
            // are skipped.
            AppointmentsMenuItemBinding binding_includedAppointmentLayout = AppointmentsMenuItemBinding.bind(includedAppointmentLayout);

            id = R.id.remind_later_btn;
            Button remindLaterBtn = (Button) rootView.findViewById(id);
            if (remindLaterBtn == null) {
                break missingId;
            }

            id = R.id.view_details_btn;
            Button viewDetailsBtn = (Button) rootView.findViewById(id);
            if (viewDetailsBtn == null) {
                break missingId;
            }

            // Reached only when all seven direct lookups and the nested bind have succeeded; the
            // nested binding, not the raw included view, goes into the constructor.
            return new ApptReadyCheckForAppointmentReadinessBinding((ScrollView) rootView, appointmentDetails, appointmentImage, appointmentReadinessCheck, continueBtn, getReadyInfoText, binding_includedAppointmentLayout, remindLaterBtn, viewDetailsBtn);
        }
        // Reached only through a break in this method, so it names an outer ID, never one from the
        // included layout, whose failures are thrown from the nested bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
