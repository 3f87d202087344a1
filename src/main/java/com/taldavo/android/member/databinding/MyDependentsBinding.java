/*
 * Binds the my_dependents layout, whose root is itself the only bound view. bind casts the root to
 * FrameLayout and stores it both as the root and as myDependentsContent, so the two fields are the
 * same object. No child lookups are made, so bind cannot fail for a missing id, only for a null or
 * non-FrameLayout root.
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

public final class MyDependentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout myDependentsContent;

  private MyDependentsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout myDependentsContent) {
    this.rootView = rootView;
    this.myDependentsContent = myDependentsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDependentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDependentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_dependents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDependentsBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no id lookup would otherwise fail on a null root. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout myDependentsContent = (FrameLayout) rootView;

    return new MyDependentsBinding((FrameLayout) rootView, myDependentsContent);
  }
}
