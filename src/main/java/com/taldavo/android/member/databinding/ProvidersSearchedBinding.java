/*
 * Binds the searched-providers layout, which holds a ListView under the platform list id and a
 * no-results TextView, both under a LinearLayout root. bind looks up both in order and throws with
 * the missing id's resource name, so a returned binding has both fields set.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProvidersSearchedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView providersSearchedNoneFound;

  private ProvidersSearchedBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextView providersSearchedNoneFound) {
    this.rootView = rootView;
    this.list = list;
    this.providersSearchedNoneFound = providersSearchedNoneFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvidersSearchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvidersSearchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent only on request; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.providers_searched, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvidersSearchedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Platform id from android.R, so the layout must declare the list as @android:id/list; if it
      // is absent, the no-results lookup is never reached.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.providers_searched_none_found;
      TextView providersSearchedNoneFound = rootView.findViewById(id);
      if (providersSearchedNoneFound == null) {
        break missingId;
      }

      // Casts the root, so the layout's top element must be a LinearLayout.
      return new ProvidersSearchedBinding((LinearLayout) rootView, list,
          providersSearchedNoneFound);
    }
    // Converts the stored id into its package:type/entry name, so the message names whichever of
    // the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
