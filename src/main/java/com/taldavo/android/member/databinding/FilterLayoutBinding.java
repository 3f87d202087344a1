/*
 * Wraps the filter_layout view tree, holding its ConstraintLayout root and two buttons found by
 * id. The inflate overloads build the view tree and pass its root to bind. bind does the lookups
 * and either builds the binding or throws, naming the missing view.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * A view binding class for the layout resource R.layout.filter_layout
 */
public final class FilterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button to clear filter selection
   */
  @NonNull
  public final Button clearFilterButton;

  @NonNull
  public final Button filterSelectionButton;

  private FilterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button clearFilterButton, @NonNull Button filterSelectionButton) {
    this.rootView = rootView;
    this.clearFilterButton = clearFilterButton;
    this.filterSelectionButton = filterSelectionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the view is added afterwards, so the binding wraps the inflated
    // root rather than the parent. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error path below, and only a fully found
    // set reaches the return. Example: if clear_filter_button is absent, filter_selection_button
    // is never looked up.
    missingId: {
      id = R.id.clear_filter_button;
      Button clearFilterButton = rootView.findViewById(id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.filter_selection_button;
      Button filterSelectionButton = rootView.findViewById(id);
      if (filterSelectionButton == null) {
        break missingId;
      }

      return new FilterLayoutBinding((ConstraintLayout) rootView, clearFilterButton,
          filterSelectionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
