/*
 * Gives direct access to the views of the visit_modality_item layout, whose root is a
 * CheckableRelativeLayout. inflate creates the tree detached, adds it to the parent only when
 * asked, and passes it to bind. bind looks up the check image and the name text by id and reuses
 * the root as the info section. The first missing id is reported in a NullPointerException.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.CheckableRelativeLayout;

public final class VisitModalityItemBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final ImageView visitModalityCheck;

  /**
   * Holds the root itself rather than a separate child, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final CheckableRelativeLayout visitModalityInfoSection;

  @NonNull
  public final TextView visitModalityName;

  private VisitModalityItemBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull ImageView visitModalityCheck,
      @NonNull CheckableRelativeLayout visitModalityInfoSection,
      @NonNull TextView visitModalityName) {
    this.rootView = rootView;
    this.visitModalityCheck = visitModalityCheck;
    this.visitModalityInfoSection = visitModalityInfoSection;
    this.visitModalityName = visitModalityName;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitModalityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitModalityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root itself, which bind needs. The
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.visit_modality_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitModalityItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // The check image is looked up before the name, so if both are absent the message names
    // visit_modality_check.
    missingId: {
      id = R.id.visit_modality_check;
      ImageView visitModalityCheck = rootView.findViewById(id);
      if (visitModalityCheck == null) {
        break missingId;
      }

      // Not found by id. The cast throws ClassCastException if rootView is not a
      // CheckableRelativeLayout, for example when bind is given a child of the item instead of its
      // root.
      CheckableRelativeLayout visitModalityInfoSection = (CheckableRelativeLayout) rootView;

      id = R.id.visit_modality_name;
      TextView visitModalityName = rootView.findViewById(id);
      if (visitModalityName == null) {
        break missingId;
      }

      return new VisitModalityItemBinding((CheckableRelativeLayout) rootView, visitModalityCheck,
          visitModalityInfoSection, visitModalityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
