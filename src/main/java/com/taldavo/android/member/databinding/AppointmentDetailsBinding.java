/*
 * Binds the appointment_details layout, whose root is a FrameLayout that is also exposed as
 * appointmentDetailContent, so the layout needs no child IDs. inflate creates the root and bind
 * wraps it.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class AppointmentDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root: bind passes the root twice, once for getRoot and once for this
   * field.
   */
  @NonNull
  public final FrameLayout appointmentDetailContent;

  private AppointmentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appointmentDetailContent) {
    this.rootView = rootView;
    this.appointmentDetailContent = appointmentDetailContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appointment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentDetailsBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; a non-null root that is not a FrameLayout fails at the
    // cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout appointmentDetailContent = (FrameLayout) rootView;

    return new AppointmentDetailsBinding((FrameLayout) rootView, appointmentDetailContent);
  }
}
