/*
 * Binds the practice_filter_fragment tree to final fields: a RelativeLayout root with a TextView
 * and an ExpandableListView. inflate builds the tree and passes it to bind. bind looks up both ids
 * in order and throws a NullPointerException naming the first missing one.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PracticeFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allServicesTextview;

  /**
   * The view with filter_list_view must be an ExpandableListView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ExpandableListView filterListView;

  private PracticeFilterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allServicesTextview, @NonNull ExpandableListView filterListView) {
    this.rootView = rootView;
    this.allServicesTextview = allServicesTextview;
    this.filterListView = filterListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.practice_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeFilterFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still naming that view, so the error after the block
    // reports it. If all_services_textview is missing, filter_list_view is never looked up.
    missingId: {
      id = R.id.all_services_textview;
      TextView allServicesTextview = rootView.findViewById(id);
      if (allServicesTextview == null) {
        break missingId;
      }

      id = R.id.filter_list_view;
      ExpandableListView filterListView = rootView.findViewById(id);
      if (filterListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PracticeFilterFragmentBinding((RelativeLayout) rootView, allServicesTextview,
          filterListView);
    }
    // Only a break reaches here, so id is the first unresolved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
