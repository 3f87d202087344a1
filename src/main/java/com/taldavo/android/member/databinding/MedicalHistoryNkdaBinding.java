/*
 * Binds the medical history nkda layout, a ConstraintLayout with a Guideline, a yes and a no
 * ToggleButton and a text view. inflate creates the layout and passes its root to bind. bind looks
 * the four views up by id and returns them together, or throws naming the first absent one.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class MedicalHistoryNkdaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is bound like any other view, so a layout without R.id.guideline makes bind
   * throw even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ToggleButton nkdaNoButton;

  @NonNull
  public final TextView nkdaSelectAllergiesText;

  @NonNull
  public final ToggleButton nkdaYesButton;

  private MedicalHistoryNkdaBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ToggleButton nkdaNoButton, @NonNull TextView nkdaSelectAllergiesText,
      @NonNull ToggleButton nkdaYesButton) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.nkdaNoButton = nkdaNoButton;
    this.nkdaSelectAllergiesText = nkdaSelectAllergiesText;
    this.nkdaYesButton = nkdaYesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalHistoryNkdaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalHistoryNkdaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's ConstraintLayout root, not the
    // parent.
    View root = inflater.inflate(R.layout.medical_history_nkda, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalHistoryNkdaBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; id keeps the first one that is missing.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.nkda_no_button;
      ToggleButton nkdaNoButton = rootView.findViewById(id);
      if (nkdaNoButton == null) {
        // With both ToggleButtons missing, the message names nkda_no_button, since it is looked up
        // before nkda_yes_button.
        break missingId;
      }

      id = R.id.nkda_select_allergies_text;
      TextView nkdaSelectAllergiesText = rootView.findViewById(id);
      if (nkdaSelectAllergiesText == null) {
        break missingId;
      }

      id = R.id.nkda_yes_button;
      ToggleButton nkdaYesButton = rootView.findViewById(id);
      if (nkdaYesButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups.
      return new MedicalHistoryNkdaBinding((ConstraintLayout) rootView, guideline, nkdaNoButton,
          nkdaSelectAllergiesText, nkdaYesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
