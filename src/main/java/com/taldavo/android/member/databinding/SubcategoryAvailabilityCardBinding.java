/*
 * Wraps the subcategory availability card: a ConstraintLayout root, also exposed as
 * cardViewLayout, that holds a subcategory name, an availability text and a calendar icon. inflate
 * builds the card and passes it to bind. bind requires all three children and stops at the first
 * missing one, throwing NullPointerException with that view's resource name. A returned binding
 * therefore has no null fields.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SubcategoryAvailabilityCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allAvailableAppointmentTextView;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final ConstraintLayout cardViewLayout;

  @NonNull
  public final TextView practiceSubcategoryName;

  private SubcategoryAvailabilityCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allAvailableAppointmentTextView, @NonNull ImageView calendarIcon,
      @NonNull ConstraintLayout cardViewLayout, @NonNull TextView practiceSubcategoryName) {
    this.rootView = rootView;
    this.allAvailableAppointmentTextView = allAvailableAppointmentTextView;
    this.calendarIcon = calendarIcon;
    this.cardViewLayout = cardViewLayout;
    this.practiceSubcategoryName = practiceSubcategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryAvailabilityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryAvailabilityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params; addView attaches it when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.subcategory_availability_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryAvailabilityCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is the availability text, the icon, then the name. If both the icon and the
    // name are missing, id stops at calendar_icon and only that id is reported.
    missingId: {
      id = R.id.all_available_appointment_text_view;
      TextView allAvailableAppointmentTextView = rootView.findViewById(id);
      if (allAvailableAppointmentTextView == null) {
        break missingId;
      }

      id = R.id.calendar_icon;
      ImageView calendarIcon = rootView.findViewById(id);
      if (calendarIcon == null) {
        break missingId;
      }

      // cardViewLayout is not looked up; it is the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException before the name lookup, and
      // cardViewLayout and getRoot() return one object.
      ConstraintLayout cardViewLayout = (ConstraintLayout) rootView;

      id = R.id.practice_subcategory_name;
      TextView practiceSubcategoryName = rootView.findViewById(id);
      if (practiceSubcategoryName == null) {
        break missingId;
      }

      return new SubcategoryAvailabilityCardBinding((ConstraintLayout) rootView,
          allAvailableAppointmentTextView, calendarIcon, cardViewLayout, practiceSubcategoryName);
    }
    // The failing id is turned into its full resource name, and the method throws instead of
    // building a binding with a null child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
