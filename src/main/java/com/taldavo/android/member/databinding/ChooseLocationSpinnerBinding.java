/*
 * Wraps a layout whose root is a single TextView, exposing that view both as the binding root and
 * as text1. inflate creates the view and passes it to bind, which casts it and builds the binding,
 * so the two fields refer to the same object.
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

public final class ChooseLocationSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ChooseLocationSpinnerBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLocationSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLocationSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToParent false lets the parent supply layout
    // parameters, and attaching is done separately below. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.choose_location_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLocationSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ChooseLocationSpinnerBinding((TextView) rootView, text1);
  }
}
