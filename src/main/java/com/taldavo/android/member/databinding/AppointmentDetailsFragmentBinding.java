/*
 * Binds the views of the appointment_details_fragment layout to typed final fields, so callers
 * reach each view without repeated lookups. Callers either use one of the two inflate overloads,
 * which both finish by calling bind, or pass an already inflated root straight to bind. bind looks
 * up each of the 22 required child views in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that ID. Only when every lookup succeeds does
 * it call the private constructor. An instance holds nothing but these view references and the
 * ScrollView root returned by getRoot.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Provides direct access to all the views within appointment_details_fragment.
 */
public final class AppointmentDetailsFragmentBinding implements ViewBinding {
    /**
     * The backing {@link ScrollView}.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The ImageView found under R.id.appointment_detail_visit_modality_image; like every public
     * view field here, it is assigned once in the constructor and is non-null once bind has
     * returned.
     */
    @NonNull
    public final ImageView appointmentDetailVisitModalityImage;

    /**
     * The RelativeLayout found under R.id.appointment_detail_visit_modality_layout; bind casts the
     * looked-up view to RelativeLayout, so a view of another class at that ID fails with
     * ClassCastException rather than with the missing-view error.
     */
    @NonNull
    public final RelativeLayout appointmentDetailVisitModalityLayout;

    /**
     * The TextView found under R.id.appointment_detail_visit_modality_text.
     */
    @NonNull
    public final TextView appointmentDetailVisitModalityText;

    /**
     * The {@code appointment_details_btnCancelAppointment} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final Button appointmentDetailsBtnCancelAppointment;

    /**
     * The {@code appointment_details_btnStartVisit} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final Button appointmentDetailsBtnStartVisit;

    /**
     * The {@code appointment_details_cancelAppointment_text} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsCancelAppointmentText;

    /**
     * The {@code appointment_details_csr} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsCsr;

    /**
     * The {@code appointment_details_early_text} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsEarlyText;

    /**
     * The {@code appointment_details_edit_phone_number} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final Button appointmentDetailsEditPhoneNumber;

    /**
     * The {@code appointment_details_forDependent} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsForDependent;

    /**
     * The {@code appointment_details_header} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final LinearLayout appointmentDetailsHeader;

    /**
     * The {@code appointment_details_header_greeting} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsHeaderGreeting;

    /**
     * The {@code appointment_details_header_text} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsHeaderText;

    /**
     * The {@code appointment_details_phone_number_layout} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final LinearLayout appointmentDetailsPhoneNumberLayout;

    /**
     * The {@code appointment_details_phone_number_text} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsPhoneNumberText;

    /**
     * The {@code appointment_details_provider_image} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final ImageView appointmentDetailsProviderImage;

    /**
     * The LinearLayout found under R.id.appointment_details_provider_image_wrapper; it is a
     * separate lookup from the ImageView field appointmentDetailsProviderImage, which bind checks
     * just before it.
     */
    @NonNull
    public final LinearLayout appointmentDetailsProviderImageWrapper;

    /**
     * The TextView found under R.id.appointment_details_questions.
     */
    @NonNull
    public final TextView appointmentDetailsQuestions;

    /**
     * The {@code appointment_details_startDate} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsStartDate;

    /**
     * The {@code appointment_details_startTime} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsStartTime;

    /**
     * The {@code appointment_details_with} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsWith;

    /**
     * The {@code appointment_details_with_specialty} from {@code appointment_details_fragment}.
     */
    @NonNull
    public final TextView appointmentDetailsWithSpecialty;

    /**
     * Private so that instances come only from bind, which has already rejected every null
     * argument; the parameter order matches both the order of the lookups in bind and the argument
     * list it passes at the end.
     */
    private AppointmentDetailsFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView appointmentDetailVisitModalityImage, @NonNull RelativeLayout appointmentDetailVisitModalityLayout, @NonNull TextView appointmentDetailVisitModalityText, @NonNull Button appointmentDetailsBtnCancelAppointment, @NonNull Button appointmentDetailsBtnStartVisit, @NonNull TextView appointmentDetailsCancelAppointmentText, @NonNull TextView appointmentDetailsCsr, @NonNull TextView appointmentDetailsEarlyText, @NonNull Button appointmentDetailsEditPhoneNumber, @NonNull TextView appointmentDetailsForDependent, @NonNull LinearLayout appointmentDetailsHeader, @NonNull TextView appointmentDetailsHeaderGreeting, @NonNull TextView appointmentDetailsHeaderText, @NonNull LinearLayout appointmentDetailsPhoneNumberLayout, @NonNull TextView appointmentDetailsPhoneNumberText, @NonNull ImageView appointmentDetailsProviderImage, @NonNull LinearLayout appointmentDetailsProviderImageWrapper, @NonNull TextView appointmentDetailsQuestions, @NonNull TextView appointmentDetailsStartDate, @NonNull TextView appointmentDetailsStartTime, @NonNull TextView appointmentDetailsWith, @NonNull TextView appointmentDetailsWithSpecialty) {
        // Every field is final and set exactly once here, so a binding never changes which views
        // it refers to.
        this.rootView = rootView;
        this.appointmentDetailVisitModalityImage = appointmentDetailVisitModalityImage;
        this.appointmentDetailVisitModalityLayout = appointmentDetailVisitModalityLayout;
        this.appointmentDetailVisitModalityText = appointmentDetailVisitModalityText;
        this.appointmentDetailsBtnCancelAppointment = appointmentDetailsBtnCancelAppointment;
        this.appointmentDetailsBtnStartVisit = appointmentDetailsBtnStartVisit;
        this.appointmentDetailsCancelAppointmentText = appointmentDetailsCancelAppointmentText;
        this.appointmentDetailsCsr = appointmentDetailsCsr;
        this.appointmentDetailsEarlyText = appointmentDetailsEarlyText;
        this.appointmentDetailsEditPhoneNumber = appointmentDetailsEditPhoneNumber;
        this.appointmentDetailsForDependent = appointmentDetailsForDependent;
        this.appointmentDetailsHeader = appointmentDetailsHeader;
        this.appointmentDetailsHeaderGreeting = appointmentDetailsHeaderGreeting;
        this.appointmentDetailsHeaderText = appointmentDetailsHeaderText;
        this.appointmentDetailsPhoneNumberLayout = appointmentDetailsPhoneNumberLayout;
        this.appointmentDetailsPhoneNumberText = appointmentDetailsPhoneNumberText;
        this.appointmentDetailsProviderImage = appointmentDetailsProviderImage;
        this.appointmentDetailsProviderImageWrapper = appointmentDetailsProviderImageWrapper;
        this.appointmentDetailsQuestions = appointmentDetailsQuestions;
        this.appointmentDetailsStartDate = appointmentDetailsStartDate;
        this.appointmentDetailsStartTime = appointmentDetailsStartTime;
        this.appointmentDetailsWith = appointmentDetailsWith;
        this.appointmentDetailsWithSpecialty = appointmentDetailsWithSpecialty;
    }

    /**
     * Satisfies ViewBinding with a covariant ScrollView return type, so callers get the root
     * without a cast; it is the same view that was handed to bind.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Overload for when no parent is known: it delegates with a null parent and attachToParent
     * false, so the returned root is left without a parent.
     */
    @NonNull
    public static AppointmentDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step; parent may be null only when attachToParent is false,
     * because with true the method calls parent.addView.
     */
    @NonNull
    public static AppointmentDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but always false lets the inflater use parent to build the root's
        // layout params, while the inflater still returns the inflated root itself rather than the
        // parent, which is the view bind must receive.
        View root = inflater.inflate(R.layout.appointment_details_fragment, parent, false);
        // attachToParent only decides whether addView runs; it does not change which view bind
        // receives.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a child ID is missing the exception is thrown with
        // the root already attached to parent.
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere, for example by a fragment, and maps its children onto the
     * fields; rootView must itself be the ScrollView at the top of this layout, since the
     * constructor call casts it.
     */
    @NonNull
    public static AppointmentDetailsFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed, letting the code after the block name it.
        int id;
        // A labeled block used as a forward jump: each null check breaks out to the error path,
        // and the only normal exit is the return at the end, so leaving the block any other way
        // always means a view is missing.
        missingId: {
            // Each step assigns id before calling findViewById with it; if the order were
            // reversed, the error message would report the previous ID, which was found.
            id = R.id.appointment_detail_visit_modality_image;
            // findViewById searches rootView and its descendants; the cast assumes the layout
            // declares this ID on an ImageView.
            ImageView appointmentDetailVisitModalityImage = (ImageView) rootView.findViewById(id);
            if (appointmentDetailVisitModalityImage == null) {
                break missingId;
            }

            id = R.id.appointment_detail_visit_modality_layout;
            RelativeLayout appointmentDetailVisitModalityLayout = (RelativeLayout) rootView.findViewById(id);
            if (appointmentDetailVisitModalityLayout == null) {
                break missingId;
            }

            id = R.id.appointment_detail_visit_modality_text;
            TextView appointmentDetailVisitModalityText = (TextView) rootView.findViewById(id);
            if (appointmentDetailVisitModalityText == null) {
                break missingId;
            }

            // Buttons are cast to Button, so this ID must belong to a Button or one of its
            // subclasses in the layout.
            id = R.id.appointment_details_btnCancelAppointment;
            Button appointmentDetailsBtnCancelAppointment = (Button) rootView.findViewById(id);
            if (appointmentDetailsBtnCancelAppointment == null) {
                break missingId;
            }

            id = R.id.appointment_details_btnStartVisit;
            Button appointmentDetailsBtnStartVisit = (Button) rootView.findViewById(id);
            if (appointmentDetailsBtnStartVisit == null) {
                break missingId;
            }

            id = R.id.appointment_details_cancelAppointment_text;
            TextView appointmentDetailsCancelAppointmentText = (TextView) rootView.findViewById(id);
            if (appointmentDetailsCancelAppointmentText == null) {
                break missingId;
            }

            id = R.id.appointment_details_csr;
            TextView appointmentDetailsCsr = (TextView) rootView.findViewById(id);
            if (appointmentDetailsCsr == null) {
                break missingId;
            }

            id = R.id.appointment_details_early_text;
            TextView appointmentDetailsEarlyText = (TextView) rootView.findViewById(id);
            if (appointmentDetailsEarlyText == null) {
                break missingId;
            }

            id = R.id.appointment_details_edit_phone_number;
            Button appointmentDetailsEditPhoneNumber = (Button) rootView.findViewById(id);
            if (appointmentDetailsEditPhoneNumber == null) {
                break missingId;
            }

            id = R.id.appointment_details_forDependent;
            TextView appointmentDetailsForDependent = (TextView) rootView.findViewById(id);
            if (appointmentDetailsForDependent == null) {
                break missingId;
            }

            id = R.id.appointment_details_header;
            LinearLayout appointmentDetailsHeader = (LinearLayout) rootView.findViewById(id);
            if (appointmentDetailsHeader == null) {
                break missingId;
            }

            id = R.id.appointment_details_header_greeting;
            TextView appointmentDetailsHeaderGreeting = (TextView) rootView.findViewById(id);
            if (appointmentDetailsHeaderGreeting == null) {
                break missingId;
            }

            id = R.id.appointment_details_header_text;
            TextView appointmentDetailsHeaderText = (TextView) rootView.findViewById(id);
            if (appointmentDetailsHeaderText == null) {
                break missingId;
            }

            id = R.id.appointment_details_phone_number_layout;
            LinearLayout appointmentDetailsPhoneNumberLayout = (LinearLayout) rootView.findViewById(id);
            if (appointmentDetailsPhoneNumberLayout == null) {
                break missingId;
            }

            id = R.id.appointment_details_phone_number_text;
            TextView appointmentDetailsPhoneNumberText = (TextView) rootView.findViewById(id);
            if (appointmentDetailsPhoneNumberText == null) {
                break missingId;
            }

            id = R.id.appointment_details_provider_image;
            ImageView appointmentDetailsProviderImage = (ImageView) rootView.findViewById(id);
            if (appointmentDetailsProviderImage == null) {
                break missingId;
            }

            id = R.id.appointment_details_provider_image_wrapper;
            LinearLayout appointmentDetailsProviderImageWrapper = (LinearLayout) rootView.findViewById(id);
            if (appointmentDetailsProviderImageWrapper == null) {
                break missingId;
            }

            id = R.id.appointment_details_questions;
            TextView appointmentDetailsQuestions = (TextView) rootView.findViewById(id);
            if (appointmentDetailsQuestions == null) {
                break missingId;
            }

            id = R.id.appointment_details_startDate;
            TextView appointmentDetailsStartDate = (TextView) rootView.findViewById(id);
            if (appointmentDetailsStartDate == null) {
                break missingId;
            }

            // Example: if the layout lacks appointment_details_startTime, the 19 lookups before
            // this one succeed, id becomes R.id.appointment_details_startTime, findViewById
            // returns null, and the break skips the last two lookups and the return, so the
            // exception names that ID.
            id = R.id.appointment_details_startTime;
            TextView appointmentDetailsStartTime = (TextView) rootView.findViewById(id);
            if (appointmentDetailsStartTime == null) {
                break missingId;
            }

            id = R.id.appointment_details_with;
            TextView appointmentDetailsWith = (TextView) rootView.findViewById(id);
            if (appointmentDetailsWith == null) {
                break missingId;
            }

            // Last check; only one missing view is ever reported, even when several are absent,
            // because the first null ends the search.
            id = R.id.appointment_details_with_specialty;
            TextView appointmentDetailsWithSpecialty = (TextView) rootView.findViewById(id);
            if (appointmentDetailsWithSpecialty == null) {
                break missingId;
            }

            // Reached only after all 22 lookups returned views; the cast of rootView to ScrollView
            // happens here, after the children, so a root of the wrong class fails with
            // ClassCastException only when every child ID resolved.
            return new AppointmentDetailsFragmentBinding((ScrollView) rootView, appointmentDetailVisitModalityImage, appointmentDetailVisitModalityLayout, appointmentDetailVisitModalityText, appointmentDetailsBtnCancelAppointment, appointmentDetailsBtnStartVisit, appointmentDetailsCancelAppointmentText, appointmentDetailsCsr, appointmentDetailsEarlyText, appointmentDetailsEditPhoneNumber, appointmentDetailsForDependent, appointmentDetailsHeader, appointmentDetailsHeaderGreeting, appointmentDetailsHeaderText, appointmentDetailsPhoneNumberLayout, appointmentDetailsPhoneNumberText, appointmentDetailsProviderImage, appointmentDetailsProviderImageWrapper, appointmentDetailsQuestions, appointmentDetailsStartDate, appointmentDetailsStartTime, appointmentDetailsWith, appointmentDetailsWithSpecialty);
        }
        // Runs only after a break; getResourceName turns the integer ID into its full resource
        // name so the message is readable, and this local may share the label's name because Java
        // keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, for example ending in
        // id/appointment_details_csr when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
