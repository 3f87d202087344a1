/*
 * Binds the get-started banner layout, a LinearLayout root holding one TextView under
 * visit_modality_rx_notice. inflate builds the tree from the layout resource, optionally attaches
 * it to a parent, and then calls bind. bind looks up that single view by id and returns a binding
 * holding it and the root, or throws a NullPointerException naming the id when it is absent.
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

public final class GetStartedRxBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView visitModalityRxNotice;

  private GetStartedRxBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView visitModalityRxNotice) {
    this.rootView = rootView;
    this.visitModalityRxNotice = visitModalityRxNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStartedRxBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStartedRxBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below does any attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.get_started_rx_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStartedRxBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With a single lookup, id can hold no other value when the block is left, but the labelled
    // form keeps the same failure path as the bindings that check many views.
    missingId: {
      id = R.id.visit_modality_rx_notice;
      TextView visitModalityRxNotice = (TextView) rootView.findViewById(id);
      if (visitModalityRxNotice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GetStartedRxBannerBinding((LinearLayout) rootView, visitModalityRxNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
