/*
 * Wraps the activity_provider_filter layout so that its views can be reached through typed fields.
 * The inflate methods build the view tree from that layout and pass its root to bind, which looks
 * up the fragment container and the toolbar by id. The binding keeps both views together with the
 * RelativeLayout root. An instance exists only when both lookups succeed, because the constructor
 * is private and bind is the only caller.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ActivityProviderFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView filterFragmentPlaceholder;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProviderFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView filterFragmentPlaceholder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.filterFragmentPlaceholder = filterFragmentPlaceholder;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProviderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProviderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root without attaching it.
    // Attaching happens below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_provider_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProviderFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still holding the id just tried, so the exception names
    // the first missing view. For example, a layout without a toolbar reports the toolbar id.
    missingId: {
      id = R.id.filter_fragment_placeholder;
      FragmentContainerView filterFragmentPlaceholder = rootView.findViewById(id);
      if (filterFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root of any other class fails here with a ClassCastException, after both lookups have
      // passed.
      return new ActivityProviderFilterBinding((RelativeLayout) rootView,
          filterFragmentPlaceholder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
