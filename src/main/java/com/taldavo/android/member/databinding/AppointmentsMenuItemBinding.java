/*
 * Binds the five child views of the appointments_menu_item layout, whose root is a LinearLayout,
 * to typed final fields. The inflate overloads inflate the layout and then call bind, while bind
 * also accepts a root inflated elsewhere, including the root of this layout nested inside a larger
 * one. bind checks the children in a fixed order and throws a NullPointerException naming the
 * first missing ID, and builds the binding only when all five are found.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Provides direct access to all the views within appointments_menu_item.
 */
public final class AppointmentsMenuItemBinding implements ViewBinding {
    /**
     * The backing {@link LinearLayout}.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The {@code appointment_item_details} from {@code appointments_menu_item}.
     */
    @NonNull
    public final LinearLayout appointmentItemDetails;

    /**
     * The {@code appointments_menu_item_appointment_image} from {@code appointments_menu_item}.
     */
    @NonNull
    public final ImageView appointmentsMenuItemAppointmentImage;

    /**
     * The {@code appointments_menu_item_forDependent} from {@code appointments_menu_item}.
     */
    @NonNull
    public final TextView appointmentsMenuItemForDependent;

    /**
     * The {@code appointments_menu_item_when} from {@code appointments_menu_item}.
     */
    @NonNull
    public final TextView appointmentsMenuItemWhen;

    /**
     * The {@code appointments_menu_item_with} from {@code appointments_menu_item}.
     */
    @NonNull
    public final TextView appointmentsMenuItemWith;

    /**
     * Only bind calls this, after confirming that all five children are non-null; the parameter
     * order follows the lookup order in bind.
     */
    private AppointmentsMenuItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appointmentItemDetails, @NonNull ImageView appointmentsMenuItemAppointmentImage, @NonNull TextView appointmentsMenuItemForDependent, @NonNull TextView appointmentsMenuItemWhen, @NonNull TextView appointmentsMenuItemWith) {
        this.rootView = rootView;
        this.appointmentItemDetails = appointmentItemDetails;
        this.appointmentsMenuItemAppointmentImage = appointmentsMenuItemAppointmentImage;
        this.appointmentsMenuItemForDependent = appointmentsMenuItemForDependent;
        this.appointmentsMenuItemWhen = appointmentsMenuItemWhen;
        this.appointmentsMenuItemWith = appointmentsMenuItemWith;
    }

    /**
     * Returns the LinearLayout that bind received, typed so that callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppointmentsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it; with
     * false a null parent is accepted and the root stays detached.
     */
    @NonNull
    public static AppointmentsMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps the return value the inflated LinearLayout itself rather than the
        // parent, which is the view that bind and its cast need.
        View root = inflater.inflate(R.layout.appointments_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, because the return casts it; this holds when the layout is
     * inflated here and also when another binding passes in the root of an included copy of this
     * layout.
     */
    @NonNull
    public static AppointmentsMenuItemBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block with id still holding the failed ID; for
        // example, if appointments_menu_item_when is absent, the first three lookups succeed, the
        // fourth breaks, and the with lookup is never tried.
        missingId: {
            id = R.id.appointment_item_details;
            LinearLayout appointmentItemDetails = (LinearLayout) rootView.findViewById(id);
            if (appointmentItemDetails == null) {
                break missingId;
            }

            id = R.id.appointments_menu_item_appointment_image;
            ImageView appointmentsMenuItemAppointmentImage = (ImageView) rootView.findViewById(id);
            if (appointmentsMenuItemAppointmentImage == null) {
                break missingId;
            }

            id = R.id.appointments_menu_item_forDependent;
            TextView appointmentsMenuItemForDependent = (TextView) rootView.findViewById(id);
            if (appointmentsMenuItemForDependent == null) {
                break missingId;
            }

            id = R.id.appointments_menu_item_when;
            TextView appointmentsMenuItemWhen = (TextView) rootView.findViewById(id);
            if (appointmentsMenuItemWhen == null) {
                break missingId;
            }

            id = R.id.appointments_menu_item_with;
            TextView appointmentsMenuItemWith = (TextView) rootView.findViewById(id);
            if (appointmentsMenuItemWith == null) {
                break missingId;
            }

            return new AppointmentsMenuItemBinding((LinearLayout) rootView, appointmentItemDetails, appointmentsMenuItemAppointmentImage, appointmentsMenuItemForDependent, appointmentsMenuItemWhen, appointmentsMenuItemWith);
        }
        // Reached only through a break; turns the failed integer ID into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
