/*
 * Wraps the root of the name_search_practice_list_item layout in a binding whose single public
 * field is that same root LinearLayout. The layout has no child views to look up by id, so bind
 * has no missing-view path. It only rejects a null view and casts the root.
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

/**
 * @noinspection ALL
 */
public final class NameSearchPracticeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself; bind passes one view into both constructor slots.
   */
  @NonNull
  public final LinearLayout practiceLayout;

  private NameSearchPracticeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout practiceLayout) {
    this.rootView = rootView;
    this.practiceLayout = practiceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameSearchPracticeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameSearchPracticeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching; a non-null parent still supplies layout
    // parameters, and attaching is done below only when asked.
    View root = inflater.inflate(R.layout.name_search_practice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameSearchPracticeListItemBinding bind(@NonNull View rootView) {
    // With no required children, this explicit null check is the only validation of the argument.
    // The message names the parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout practiceLayout = (LinearLayout) rootView;

    return new NameSearchPracticeListItemBinding((LinearLayout) rootView, practiceLayout);
  }
}
