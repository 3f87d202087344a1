/*
 * Binds the practices layout, a RelativeLayout holding a filter button, a TabLayout and a
 * ViewPager. inflate creates the tree and hands its root to bind, which finds each child by ID and
 * fails with the name of the first missing one; the resulting object just holds these references
 * for callers.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.google.android.material.tabs.TabLayout;

public final class PracticesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  private PracticesBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton filterButton,
      @NonNull TabLayout tabs, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view not found. For
    // example, if the filter button exists but tabs does not, the block exits with id equal to
    // R.id.tabs and the exception names that resource. Lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.filter_button;
      ImageButton filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new PracticesBinding((RelativeLayout) rootView, filterButton, tabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
