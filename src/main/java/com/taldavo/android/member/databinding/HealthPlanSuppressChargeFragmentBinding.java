/*
 * Wraps the health_plan_suppress_charge_fragment layout, whose root must be a ScrollView, and
 * exposes its button and two text views as fields. inflate builds the tree and delegates to bind,
 * which looks up the three ids in order and throws a NullPointerException naming the first one
 * absent, so callers get either a complete binding or an exception.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class HealthPlanSuppressChargeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView suppressChargeBody;

  @NonNull
  public final TextView suppressChargeHeader;

  private HealthPlanSuppressChargeFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull TextView suppressChargeBody, @NonNull TextView suppressChargeHeader) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.suppressChargeBody = suppressChargeBody;
    this.suppressChargeHeader = suppressChargeHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthPlanSuppressChargeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthPlanSuppressChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated ScrollView rather than parent; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.health_plan_suppress_charge_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthPlanSuppressChargeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.suppressChargeBody;
      TextView suppressChargeBody = rootView.findViewById(id);
      if (suppressChargeBody == null) {
        break missingId;
      }

      id = R.id.suppressChargeHeader;
      TextView suppressChargeHeader = rootView.findViewById(id);
      if (suppressChargeHeader == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing id is reported first,
      // and a non-ScrollView root that has every id fails here with ClassCastException.
      return new HealthPlanSuppressChargeFragmentBinding((ScrollView) rootView, btnOk,
          suppressChargeBody, suppressChargeHeader);
    }
    // id still holds the lookup that failed; for example, if btnOk is absent, the message names
    // btnOk and the two text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
