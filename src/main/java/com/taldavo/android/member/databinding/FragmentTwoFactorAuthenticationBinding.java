/*
 * Binds a two-factor authentication screen whose CoordinatorLayout root holds two included
 * sub-layouts, one for full setup and one for partial setup. bind finds each included view by id
 * and hands it to the matching content binding's bind, so the returned object exposes nested
 * bindings rather than raw views. An absent include makes bind throw a NullPointerException naming
 * its id.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class FragmentTwoFactorAuthenticationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding, not a view; its own fields reach the views inside the full_auth_setup
   * include.
   */
  @NonNull
  public final ContentTwoFactorAuthSetupBinding fullAuthSetup;

  @NonNull
  public final ContentTwoFactorPartialAuthSetupBinding partialAuthSetup;

  private FragmentTwoFactorAuthenticationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentTwoFactorAuthSetupBinding fullAuthSetup,
      @NonNull ContentTwoFactorPartialAuthSetupBinding partialAuthSetup) {
    this.rootView = rootView;
    this.fullAuthSetup = fullAuthSetup;
    this.partialAuthSetup = partialAuthSetup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoFactorAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoFactorAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_two_factor_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoFactorAuthenticationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.full_auth_setup;
      // Found as a plain View and wrapped afterwards; the null check comes before
      // ContentTwoFactorAuthSetupBinding.bind so that an absent include is reported with this id.
      View fullAuthSetup = rootView.findViewById(id);
      if (fullAuthSetup == null) {
        break missingId;
      }
      ContentTwoFactorAuthSetupBinding binding_fullAuthSetup = ContentTwoFactorAuthSetupBinding.bind(fullAuthSetup);

      id = R.id.partial_auth_setup;
      View partialAuthSetup = rootView.findViewById(id);
      if (partialAuthSetup == null) {
        break missingId;
      }
      // The full setup binding already exists at this point; if partial_auth_setup is absent, that
      // object is dropped and the exception names partial_auth_setup.
      ContentTwoFactorPartialAuthSetupBinding binding_partialAuthSetup = ContentTwoFactorPartialAuthSetupBinding.bind(partialAuthSetup);

      return new FragmentTwoFactorAuthenticationBinding((CoordinatorLayout) rootView,
          binding_fullAuthSetup, binding_partialAuthSetup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
