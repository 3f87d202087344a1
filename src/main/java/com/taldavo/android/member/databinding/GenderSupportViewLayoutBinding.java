/*
 * A view binding for a layout whose root is a LinearLayout and which exposes no child views. bind
 * wraps a root that is already inflated, and getRoot hands that root back.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GenderSupportViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GenderSupportViewLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderSupportViewLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException naming the parameter. A root that is not a LinearLayout fails the cast
    // with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new GenderSupportViewLayoutBinding((LinearLayout) rootView);
  }
}
