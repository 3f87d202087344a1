/*
 * Wraps the show-appointments layout, whose root is a DrawerLayout, and exposes the drawer plus
 * three optional containers. inflate builds the view tree and passes it to bind. bind looks up
 * each container by id but does not check for null. Any container the inflated layout lacks stays
 * null, so callers must test the nullable fields before using them.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ShowAppointmentsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @Nullable
  public final FrameLayout appointmentDetails;

  @NonNull
  public final DrawerLayout drawerLayout;

  @Nullable
  public final FrameLayout fragmentContent;

  @Nullable
  public final LinearLayout noAppointmentDetails;

  private ShowAppointmentsBinding(@NonNull DrawerLayout rootView,
      @Nullable FrameLayout appointmentDetails, @NonNull DrawerLayout drawerLayout,
      @Nullable FrameLayout fragmentContent, @Nullable LinearLayout noAppointmentDetails) {
    this.rootView = rootView;
    this.appointmentDetails = appointmentDetails;
    this.drawerLayout = drawerLayout;
    this.fragmentContent = fragmentContent;
    this.noAppointmentDetails = noAppointmentDetails;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached by addView below when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.show_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowAppointmentsBinding bind(@NonNull View rootView) {
    int id;
    // findViewById returns null when the id is absent, and bind passes that null straight into the
    // binding instead of throwing.
    id = R.id.appointment_details;
    FrameLayout appointmentDetails = rootView.findViewById(id);

    // drawerLayout is the root itself, not a looked-up child, so drawerLayout and getRoot() return
    // the same object; a root of any other type fails here with ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    id = R.id.fragment_content;
    FrameLayout fragmentContent = rootView.findViewById(id);

    id = R.id.no_appointment_details;
    LinearLayout noAppointmentDetails = rootView.findViewById(id);

    return new ShowAppointmentsBinding((DrawerLayout) rootView, appointmentDetails, drawerLayout,
        fragmentContent, noAppointmentDetails);
  }
}
