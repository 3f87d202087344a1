/*
 * Wraps the medical history content layout, whose root is a CheckableRelativeLayout, and exposes
 * that root alongside its check image and name text. inflate builds the layout and passes the root
 * to bind. bind looks up the two children by id and throws naming the first one missing.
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

public final class MedicalHistoryContentBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a lookup.
   */
  @NonNull
  public final CheckableRelativeLayout chooseWhoInfoSection;

  @NonNull
  public final ImageView medicalHistoryCheck;

  @NonNull
  public final TextView medicalHistoryName;

  private MedicalHistoryContentBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckableRelativeLayout chooseWhoInfoSection,
      @NonNull ImageView medicalHistoryCheck, @NonNull TextView medicalHistoryName) {
    this.rootView = rootView;
    this.chooseWhoInfoSection = chooseWhoInfoSection;
    this.medicalHistoryCheck = medicalHistoryCheck;
    this.medicalHistoryName = medicalHistoryName;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, which bind needs; a true flag
    // is handled by the explicit addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.medical_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalHistoryContentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; id keeps the first one that is missing.
    int id;
    missingId: {
      // The root doubles as this view, so the cast comes before any lookup, and a root of another
      // type fails with ClassCastException before any id is checked.
      CheckableRelativeLayout chooseWhoInfoSection = (CheckableRelativeLayout) rootView;

      id = R.id.medical_history_check;
      ImageView medicalHistoryCheck = rootView.findViewById(id);
      if (medicalHistoryCheck == null) {
        break missingId;
      }

      id = R.id.medical_history_name;
      TextView medicalHistoryName = rootView.findViewById(id);
      if (medicalHistoryName == null) {
        // If the check image was found but the name text is missing, id holds
        // R.id.medical_history_name when control reaches the throw.
        break missingId;
      }

      return new MedicalHistoryContentBinding((CheckableRelativeLayout) rootView,
          chooseWhoInfoSection, medicalHistoryCheck, medicalHistoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
