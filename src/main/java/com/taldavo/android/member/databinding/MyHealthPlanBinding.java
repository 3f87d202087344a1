/*
 * Binds the my_health_plan layout, whose FrameLayout root is the only bound view. That root is
 * kept both as the root and as myHealthPlanContent, so the two fields refer to the same object.
 * inflate resolves layout parameters against an optional parent, attaches only on request, then
 * calls bind.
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

public final class MyHealthPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout myHealthPlanContent;

  private MyHealthPlanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout myHealthPlanContent) {
    this.rootView = rootView;
    this.myHealthPlanContent = myHealthPlanContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyHealthPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyHealthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_health_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyHealthPlanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a FrameLayout. There are no
    // child lookups that could fail.
    FrameLayout myHealthPlanContent = (FrameLayout) rootView;

    return new MyHealthPlanBinding((FrameLayout) rootView, myHealthPlanContent);
  }
}
