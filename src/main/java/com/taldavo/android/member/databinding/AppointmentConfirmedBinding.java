/*
 * Gives typed access to the seven named child views of the appointment_confirmed layout, whose
 * root is a RelativeLayout. inflate builds the layout and defers to bind, which finds each ID in a
 * fixed order. bind stops at the first absent ID and throws a NullPointerException naming it;
 * otherwise it passes all the views to the private constructor. A returned binding therefore has
 * every field non-null, and its fields never change afterwards.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class AppointmentConfirmedBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so inflating or binding a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button requestAppointmentConfirmationClose;

  @NonNull
  public final TextView requestAppointmentConfirmationHeader;

  @NonNull
  public final TextView requestAppointmentConfirmationText;

  /**
   * bind casts the view found under request_appointment_date to ImageView, so the layout must keep
   * an ImageView under that ID.
   */
  @NonNull
  public final ImageView requestAppointmentDate;

  @NonNull
  public final FrameLayout requestAppointmentHeader;

  @NonNull
  public final TextView requestAppointmentViewFromCalendar;

  private AppointmentConfirmedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull Button requestAppointmentConfirmationClose,
      @NonNull TextView requestAppointmentConfirmationHeader,
      @NonNull TextView requestAppointmentConfirmationText,
      @NonNull ImageView requestAppointmentDate, @NonNull FrameLayout requestAppointmentHeader,
      @NonNull TextView requestAppointmentViewFromCalendar) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.requestAppointmentConfirmationClose = requestAppointmentConfirmationClose;
    this.requestAppointmentConfirmationHeader = requestAppointmentConfirmationHeader;
    this.requestAppointmentConfirmationText = requestAppointmentConfirmationText;
    this.requestAppointmentDate = requestAppointmentDate;
    this.requestAppointmentHeader = requestAppointmentHeader;
    this.requestAppointmentViewFromCalendar = requestAppointmentViewFromCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout root for bind; the parent only
    // supplies layout params, and attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.appointment_confirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentConfirmedBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error after the labeled block can name it. For example,
    // if only request_appointment_date is absent, the first four lookups pass, id stays at that
    // ID, and the last two lookups are skipped.
    int id;
    missingId: {
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.request_appointment_confirmation_close;
      // Each cast in this block assumes the view's type in the layout; a view of a different type
      // throws ClassCastException rather than the missing-view error.
      Button requestAppointmentConfirmationClose = (Button) rootView.findViewById(id);
      if (requestAppointmentConfirmationClose == null) {
        break missingId;
      }

      id = R.id.request_appointment_confirmation_header;
      TextView requestAppointmentConfirmationHeader = (TextView) rootView.findViewById(id);
      if (requestAppointmentConfirmationHeader == null) {
        break missingId;
      }

      id = R.id.request_appointment_confirmation_text;
      TextView requestAppointmentConfirmationText = (TextView) rootView.findViewById(id);
      if (requestAppointmentConfirmationText == null) {
        break missingId;
      }

      id = R.id.request_appointment_date;
      ImageView requestAppointmentDate = (ImageView) rootView.findViewById(id);
      if (requestAppointmentDate == null) {
        break missingId;
      }

      id = R.id.request_appointment_header;
      FrameLayout requestAppointmentHeader = (FrameLayout) rootView.findViewById(id);
      if (requestAppointmentHeader == null) {
        break missingId;
      }

      id = R.id.request_appointment_view_from_calendar;
      TextView requestAppointmentViewFromCalendar = (TextView) rootView.findViewById(id);
      if (requestAppointmentViewFromCalendar == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded.
      return new AppointmentConfirmedBinding((RelativeLayout) rootView, linearLayout1,
          requestAppointmentConfirmationClose, requestAppointmentConfirmationHeader,
          requestAppointmentConfirmationText, requestAppointmentDate, requestAppointmentHeader,
          requestAppointmentViewFromCalendar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
