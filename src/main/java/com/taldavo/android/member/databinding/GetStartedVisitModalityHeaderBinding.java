/*
 * Wraps a layout whose only view, a TextView, is both the root and the visit modality selection
 * text, and exposes it through ViewBinding. Both inflate overloads end in bind, which casts the
 * view and builds the holder.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

import java.util.Objects;

public final class GetStartedVisitModalityHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView visitModalitySelectionText;

  private GetStartedVisitModalityHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView visitModalitySelectionText) {
    this.rootView = rootView;
    this.visitModalitySelectionText = visitModalitySelectionText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStartedVisitModalityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStartedVisitModalityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // waits for addView below, so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.get_started_visit_modality_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStartedVisitModalityHeaderBinding bind(@NonNull View rootView) {
    // The root view itself is the selection text view.
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not a TextView throws ClassCastException here, and the same object then fills
    // both fields.
    TextView visitModalitySelectionText = (TextView) rootView;

    return new GetStartedVisitModalityHeaderBinding((TextView) rootView, visitModalitySelectionText);
  }
}
