/*
 * Binds the access_not_enabled layout to its heading and subheading text views. inflate builds the
 * tree and bind resolves both ids, throwing a NullPointerException that names the first id it
 * cannot find.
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

public final class AccessNotEnabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessNotEnabledHeadingTxt;

  @NonNull
  public final TextView accessNotEnabledSubheadingTxt;

  private AccessNotEnabledBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accessNotEnabledHeadingTxt,
      @NonNull TextView accessNotEnabledSubheadingTxt) {
    this.rootView = rootView;
    this.accessNotEnabledHeadingTxt = accessNotEnabledHeadingTxt;
    this.accessNotEnabledSubheadingTxt = accessNotEnabledSubheadingTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessNotEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessNotEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. A caller passing attachToParent true with a null
    // parent gets a NullPointerException from addView.
    View root = inflater.inflate(R.layout.access_not_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessNotEnabledBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run heading first, then subheading. If both are missing, the error names the heading
    // id, because the block exits at the first miss.
    missingId: {
      id = R.id.access_not_enabled_heading_txt;
      TextView accessNotEnabledHeadingTxt = rootView.findViewById(id);
      if (accessNotEnabledHeadingTxt == null) {
        break missingId;
      }

      id = R.id.access_not_enabled_subheading_txt;
      TextView accessNotEnabledSubheadingTxt = rootView.findViewById(id);
      if (accessNotEnabledSubheadingTxt == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise the cast fails.
      return new AccessNotEnabledBinding((LinearLayout) rootView, accessNotEnabledHeadingTxt,
          accessNotEnabledSubheadingTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
