/*
 * Inflates the subcategory availability list item layout and wraps its LinearLayout root in a
 * ViewBinding that exposes only that root, because no child views are bound.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SubcategoryAvailabilityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SubcategoryAvailabilityListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryAvailabilityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryAvailabilityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards, so parent only
    // supplies layout parameters here; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.subcategory_availability_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryAvailabilityListItemBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail with a message naming rootView, instead of
    // failing later in the cast or the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new SubcategoryAvailabilityListItemBinding((LinearLayout) rootView);
  }
}
