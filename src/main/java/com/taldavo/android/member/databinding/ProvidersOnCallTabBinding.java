/*
 * Binds the on-call tab layout: a ViewStub, a ListView and two divider views under a LinearLayout
 * root. Inflation leads to bind, which resolves the four views in order and throws with the name
 * of the first id it cannot find. A returned binding therefore has every field set.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProvidersOnCallTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the ViewStub itself; once the stub is inflated it is replaced in the hierarchy, and
   * this field still points at the detached stub rather than the inflated content.
   */
  @NonNull
  public final ViewStub empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final View providersBottomDivider;

  @NonNull
  public final View providersTopDivider;

  private ProvidersOnCallTabBinding(@NonNull LinearLayout rootView, @NonNull ViewStub empty,
      @NonNull ListView list, @NonNull View providersBottomDivider, @NonNull View providersTopDivider) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.providersBottomDivider = providersBottomDivider;
    this.providersTopDivider = providersTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvidersOnCallTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvidersOnCallTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.providers_on_call_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvidersOnCallTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The first two ids come from android.R rather than the app's R, so the layout must declare
      // them as @android:id/empty and @android:id/list.
      id = android.R.id.empty;
      ViewStub empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.providers_bottom_divider;
      View providersBottomDivider = rootView.findViewById(id);
      if (providersBottomDivider == null) {
        break missingId;
      }

      id = R.id.providers_top_divider;
      View providersTopDivider = rootView.findViewById(id);
      if (providersTopDivider == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, even when all four
      // children are present.
      return new ProvidersOnCallTabBinding((LinearLayout) rootView, empty, list,
          providersBottomDivider, providersTopDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
