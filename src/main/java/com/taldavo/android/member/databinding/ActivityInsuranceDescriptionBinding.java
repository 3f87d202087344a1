/*
 * Binds the activity_insurance_description layout: a LinearLayout root holding a toolbar and a
 * FragmentContainerView for the insurance description fragment. inflate builds the view tree, and
 * bind resolves both children by id. A miss fails with a NullPointerException naming the first id
 * not found.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ActivityInsuranceDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView insuranceDescriptionFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInsuranceDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView insuranceDescriptionFragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.insuranceDescriptionFragmentContainer = insuranceDescriptionFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsuranceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuranceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so bind works on this layout's own root; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_insurance_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuranceDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The container is looked up before the toolbar, so if both are absent the message names
    // insurance_description_fragment_container.
    missingId: {
      id = R.id.insurance_description_fragment_container;
      FragmentContainerView insuranceDescriptionFragmentContainer = rootView.findViewById(id);
      if (insuranceDescriptionFragmentContainer == null) {
        break missingId;
      }

      // The lookup searches this root's whole subtree and returns the first view with this id.
      // That view must be an androidx Toolbar, or the assignment throws ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityInsuranceDescriptionBinding((LinearLayout) rootView,
          insuranceDescriptionFragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
