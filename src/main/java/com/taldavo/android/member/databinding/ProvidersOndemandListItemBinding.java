/*
 * Binds the on-demand list item layout. It resolves a name TextView and a second TextView carrying
 * the platform text1 id, both under a LinearLayout root. Inflation goes through bind, which throws
 * with the missing id's resource name instead of returning a partial binding.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProvidersOndemandListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView practiceProvidersListItemOndemandName;

  @NonNull
  public final TextView text1;

  private ProvidersOndemandListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView practiceProvidersListItemOndemandName, @NonNull TextView text1) {
    this.rootView = rootView;
    this.practiceProvidersListItemOndemandName = practiceProvidersListItemOndemandName;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvidersOndemandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvidersOndemandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to the parent only when asked; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.providers_ondemand_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvidersOndemandListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the name view is missing, id keeps its value and the message names it; text1 is then
    // never looked up.
    missingId: {
      id = R.id.practice_providers_list_item_ondemand_name;
      TextView practiceProvidersListItemOndemandName = rootView.findViewById(id);
      if (practiceProvidersListItemOndemandName == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Casts the root, so the layout's top element must be a LinearLayout.
      return new ProvidersOndemandListItemBinding((LinearLayout) rootView,
          practiceProvidersListItemOndemandName, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
