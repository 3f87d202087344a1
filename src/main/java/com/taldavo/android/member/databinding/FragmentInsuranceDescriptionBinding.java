/*
 * Wraps the fragment_insurance_description layout, a ScrollView root holding a single TextView, as
 * a typed field. inflate builds the tree from the layout resource and passes it to bind; bind can
 * also be called on a tree that already exists. bind makes one lookup by id and either returns an
 * instance with the text view set or throws, naming that id.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class FragmentInsuranceDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView insuranceDescriptionTextView;

  /**
   * Private, so an instance exists only after bind has found the text view.
   */
  private FragmentInsuranceDescriptionBinding(@NonNull ScrollView rootView,
      @NonNull TextView insuranceDescriptionTextView) {
    this.rootView = rootView;
    this.insuranceDescriptionTextView = insuranceDescriptionTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsuranceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so parent must be non-null when attachToParent
    // is true; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_insurance_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // With only one lookup, the only possible failure id is R.id.insurance_description_text_view.
    // The labeled block keeps the same shape as the multi-view bindings.
    missingId: {
      id = R.id.insurance_description_text_view;
      TextView insuranceDescriptionTextView = rootView.findViewById(id);
      if (insuranceDescriptionTextView == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, even when the text view
      // was found.
      return new FragmentInsuranceDescriptionBinding((ScrollView) rootView,
          insuranceDescriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
