/*
 * Binds a row layout whose RelativeLayout root holds a TextView, two EditText fields and an
 * ImageView, and gives callers typed, non-null references to each of them. Callers either inflate
 * the layout with one of the two inflate methods or pass an already inflated view to bind. Both
 * routes end in bind, which looks every child up by id and throws as soon as one is absent. The
 * root is exposed through getRoot and also through the public listItemAppointment field, so both
 * always refer to the same object.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ListItemAppointmentTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root once for this field and once for the private
   * field, and makes no child lookup for it.
   */
  @NonNull
  public final RelativeLayout listItemAppointment;

  @NonNull
  public final TextView listItemAppointmentAt;

  @NonNull
  public final EditText listItemAppointmentDate;

  @NonNull
  public final EditText listItemAppointmentTime;

  @NonNull
  public final ImageView listItemAppointmentTimeRemoveTime;

  private ListItemAppointmentTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listItemAppointment, @NonNull TextView listItemAppointmentAt,
      @NonNull EditText listItemAppointmentDate, @NonNull EditText listItemAppointmentTime,
      @NonNull ImageView listItemAppointmentTimeRemoveTime) {
    this.rootView = rootView;
    this.listItemAppointment = listItemAppointment;
    this.listItemAppointmentAt = listItemAppointmentAt;
    this.listItemAppointmentDate = listItemAppointmentDate;
    this.listItemAppointmentTime = listItemAppointmentTime;
    this.listItemAppointmentTimeRemoveTime = listItemAppointmentTimeRemoveTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always deferred. When attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_appointment_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAppointmentTimeBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException if the layout root is not a RelativeLayout, and it runs
    // before any child lookup.
    RelativeLayout listItemAppointment = (RelativeLayout) rootView;

    // Breaks out with the id of the first missing view.
    int id;
    // Returning from inside this block is the only way out without throwing; leaving it by break
    // always leads to the exception below.
    missingId: {
      id = R.id.list_item_appointment_at;
      TextView listItemAppointmentAt = rootView.findViewById(id);
      if (listItemAppointmentAt == null) {
        break missingId;
      }

      id = R.id.list_item_appointment_date;
      EditText listItemAppointmentDate = rootView.findViewById(id);
      if (listItemAppointmentDate == null) {
        break missingId;
      }

      id = R.id.list_item_appointment_time;
      EditText listItemAppointmentTime = rootView.findViewById(id);
      if (listItemAppointmentTime == null) {
        break missingId;
      }

      id = R.id.list_item_appointment_time_removeTime;
      ImageView listItemAppointmentTimeRemoveTime = rootView.findViewById(id);
      if (listItemAppointmentTimeRemoveTime == null) {
        break missingId;
      }

      return new ListItemAppointmentTimeBinding((RelativeLayout) rootView, listItemAppointment,
          listItemAppointmentAt, listItemAppointmentDate, listItemAppointmentTime,
          listItemAppointmentTimeRemoveTime);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if the
    // date field is the first missing view, the message names the list_item_appointment_date
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
