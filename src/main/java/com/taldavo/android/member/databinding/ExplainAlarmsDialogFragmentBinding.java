/*
 * Wraps the alarm-explanation dialog layout, exposing its LinearLayout root, the explanation text,
 * two panel layouts, an OK button and a separator. inflate creates the tree from the layout and
 * delegates to bind, which finds all five children before building the instance. If any child is
 * absent, bind throws and names that child's id.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ExplainAlarmsDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmExplanation;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final Button okButton;

  /**
   * Declared as plain View, so any view class placed at the separator id passes the lookup; the
   * other fields need the matching widget or layout type.
   */
  @NonNull
  public final View separator;

  private ExplainAlarmsDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmExplanation, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout contentPanel, @NonNull Button okButton, @NonNull View separator) {
    this.rootView = rootView;
    this.alarmExplanation = alarmExplanation;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.okButton = okButton;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; layout parameters come from the caller's later placement.
   */
  @NonNull
  public static ExplainAlarmsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplainAlarmsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method gets the dialog's root LinearLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.explain_alarms_dialog_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplainAlarmsDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.alarm_explanation;
      TextView alarmExplanation = rootView.findViewById(id);
      if (alarmExplanation == null) {
        break missingId;
      }

      // buttonPanel and contentPanel use camel-case resource names, so their R.id constants keep
      // that spelling.
      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // Checked last, so the separator is reported only after the other four lookups have
      // succeeded.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ExplainAlarmsDialogFragmentBinding((LinearLayout) rootView, alarmExplanation,
          buttonPanel, contentPanel, okButton, separator);
    }
    // Example: without the OK button, three lookups pass, id is R.id.ok_button at the break, and
    // the message ends with "id/ok_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
