/*
 * Wraps the edi_health_plan_error_best_effort layout, rooted in a LinearLayout, in a holder
 * exposing its continue button and title text view. Inflating always ends in bind, which resolves
 * the button first and then the title. bind returns the holder only when both are found. Otherwise
 * it throws a NullPointerException carrying the resource name of whichever id failed first, so a
 * broken layout fails at creation rather than on first use of a field.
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

public final class EdiHealthPlanErrorBestEffortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button healthPlanErrorContinueBtn;

  @NonNull
  public final TextView healthPlanErrorTitleTxt;

  private EdiHealthPlanErrorBestEffortBinding(@NonNull LinearLayout rootView,
      @NonNull Button healthPlanErrorContinueBtn, @NonNull TextView healthPlanErrorTitleTxt) {
    this.rootView = rootView;
    this.healthPlanErrorContinueBtn = healthPlanErrorContinueBtn;
    this.healthPlanErrorTitleTxt = healthPlanErrorTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdiHealthPlanErrorBestEffortBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a detached root with no parent layout params, suitable for a dialog or
    // a later manual addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdiHealthPlanErrorBestEffortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself. Attaching
    // happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edi_health_plan_error_best_effort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdiHealthPlanErrorBestEffortBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.health_plan_error_continue_btn;
      // The continue button is checked before the title. If both are missing, the exception names
      // health_plan_error_continue_btn.
      Button healthPlanErrorContinueBtn = rootView.findViewById(id);
      if (healthPlanErrorContinueBtn == null) {
        break missingId;
      }

      id = R.id.health_plan_error_titleTxt;
      TextView healthPlanErrorTitleTxt = rootView.findViewById(id);
      if (healthPlanErrorTitleTxt == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException for any other root type,
      // even when both children were found.
      return new EdiHealthPlanErrorBestEffortBinding((LinearLayout) rootView,
          healthPlanErrorContinueBtn, healthPlanErrorTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
