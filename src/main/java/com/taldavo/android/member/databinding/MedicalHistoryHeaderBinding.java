/*
 * Binds the medical history header layout, a LinearLayout holding a header text and a subheader
 * text. inflate creates it and hands the root to bind, which returns both texts or throws naming
 * the first one not found.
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

public final class MedicalHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView medicalHistoryHeader;

  @NonNull
  public final TextView medicalHistorySubheader;

  private MedicalHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView medicalHistoryHeader, @NonNull TextView medicalHistorySubheader) {
    this.rootView = rootView;
    this.medicalHistoryHeader = medicalHistoryHeader;
    this.medicalHistorySubheader = medicalHistorySubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; the parent is still passed
    // so it can supply layout params.
    View root = inflater.inflate(R.layout.medical_history_header, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalHistoryHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; id keeps the first one that is missing.
    int id;
    missingId: {
      id = R.id.medical_history_header;
      TextView medicalHistoryHeader = rootView.findViewById(id);
      if (medicalHistoryHeader == null) {
        break missingId;
      }

      id = R.id.medical_history_subheader;
      TextView medicalHistorySubheader = rootView.findViewById(id);
      if (medicalHistorySubheader == null) {
        // With the header found and the subheader absent, id is R.id.medical_history_subheader
        // here and the message names that resource.
        break missingId;
      }

      // The LinearLayout cast is reached only with both texts present.
      return new MedicalHistoryHeaderBinding((LinearLayout) rootView, medicalHistoryHeader,
          medicalHistorySubheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
