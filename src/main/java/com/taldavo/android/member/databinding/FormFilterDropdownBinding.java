/*
 * Wraps the form_filter_dropdown layout, whose root view is itself a TextView, and exposes that
 * same TextView both as the root and as text1. inflate builds the view from the layout and passes
 * it to bind, which does no child lookups, only a null check and casts.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class FormFilterDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private FormFilterDropdownBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFilterDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFilterDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added by hand
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.form_filter_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFilterDropdownBinding bind(@NonNull View rootView) {
    // Rejects null up front with the message "rootView", instead of letting the casts below pass a
    // null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same object, so text1 == getRoot(). A root that is not a TextView
    // throws ClassCastException.
    return new FormFilterDropdownBinding((TextView) rootView, (TextView) rootView);
  }
}
