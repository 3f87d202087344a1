/*
 * Wraps a LinearLayout inflated from R.layout.date_picker that holds two DatePicker widgets, one
 * found under date_picker_calendar and one under date_picker_spinner. inflate creates the tree and
 * passes its root to bind, which returns a binding only when both pickers are found and otherwise
 * throws naming the missing id.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePickerCalendar;

  @NonNull
  public final DatePicker datePickerSpinner;

  private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePickerCalendar,
      @NonNull DatePicker datePickerSpinner) {
    this.rootView = rootView;
    this.datePickerCalendar = datePickerCalendar;
    this.datePickerSpinner = datePickerSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so attaching happens here only when attachToParent
   * is true, which requires a non-null parent.
   */
  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The calendar picker is checked before the spinner, so if both are absent the error names
    // date_picker_calendar.
    missingId: {
      id = R.id.date_picker_calendar;
      DatePicker datePickerCalendar = rootView.findViewById(id);
      if (datePickerCalendar == null) {
        break missingId;
      }

      id = R.id.date_picker_spinner;
      DatePicker datePickerSpinner = rootView.findViewById(id);
      if (datePickerSpinner == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when bind is handed a root of another
      // type.
      return new DatePickerBinding((LinearLayout) rootView, datePickerCalendar, datePickerSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
