/*
 * Binds the update_health_plan layout, rooted in a ScrollView, to typed references for a
 * container, a text view, a button and a form section. inflate builds the tree and calls bind.
 * bind looks up four children by id and throws on the first one missing.
 * tellUsAboutYourselfScrollview is not looked up: it is the root itself, so it and getRoot return
 * the same object.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class UpdateHealthPlanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A FrameLayout found by id. This class puts nothing into it; filling it is left to callers.
   */
  @NonNull
  public final FrameLayout healthPlanFragment;

  @NonNull
  public final TextView requiredFieldText;

  /**
   * Always the same instance as the private root, since bind fills it from rootView.
   */
  @NonNull
  public final ScrollView tellUsAboutYourselfScrollview;

  @NonNull
  public final Button updateHealthPlanBtnDone;

  @NonNull
  public final LinearLayout updateHealthPlanForm;

  /**
   * Private so instances come only from bind, which has checked every child before calling.
   */
  private UpdateHealthPlanBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout healthPlanFragment, @NonNull TextView requiredFieldText,
      @NonNull ScrollView tellUsAboutYourselfScrollview, @NonNull Button updateHealthPlanBtnDone,
      @NonNull LinearLayout updateHealthPlanForm) {
    this.rootView = rootView;
    this.healthPlanFragment = healthPlanFragment;
    this.requiredFieldText = requiredFieldText;
    this.tellUsAboutYourselfScrollview = tellUsAboutYourselfScrollview;
    this.updateHealthPlanBtnDone = updateHealthPlanBtnDone;
    this.updateHealthPlanForm = updateHealthPlanForm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHealthPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout params and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHealthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so inflate returns the ScrollView root rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.update_health_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateHealthPlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Each step stores its id before looking it up, so a break leaves id pointing at the first
    // view that was not found.
    missingId: {
      id = R.id.health_plan_fragment;
      FrameLayout healthPlanFragment = rootView.findViewById(id);
      if (healthPlanFragment == null) {
        break missingId;
      }

      id = R.id.required_field_text;
      TextView requiredFieldText = rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a ScrollView therefore throws
      // ClassCastException before update_health_plan_btnDone and update_health_plan_form are
      // checked.
      ScrollView tellUsAboutYourselfScrollview = (ScrollView) rootView;

      id = R.id.update_health_plan_btnDone;
      Button updateHealthPlanBtnDone = rootView.findViewById(id);
      if (updateHealthPlanBtnDone == null) {
        break missingId;
      }

      id = R.id.update_health_plan_form;
      LinearLayout updateHealthPlanForm = rootView.findViewById(id);
      if (updateHealthPlanForm == null) {
        break missingId;
      }

      // The root appears twice in effect, once as the private root and once as
      // tellUsAboutYourselfScrollview; both refer to one view.
      return new UpdateHealthPlanBinding((ScrollView) rootView, healthPlanFragment,
          requiredFieldText, tellUsAboutYourselfScrollview, updateHealthPlanBtnDone,
          updateHealthPlanForm);
    }
    // Builds the message from the full package:type/entry resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
