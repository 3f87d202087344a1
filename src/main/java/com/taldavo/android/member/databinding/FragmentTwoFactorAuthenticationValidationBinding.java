/*
 * Binds the two-factor validation screen, a CoordinatorLayout root that contains one included
 * verification-code layout, exposed as its own nested binding. inflate builds the tree and passes
 * the root to bind. bind finds the include by id and binds it through
 * ContentTwoFactorAuthVerificationCodeBinding, or throws a NullPointerException naming the id when
 * the include is absent.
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

public final class FragmentTwoFactorAuthenticationValidationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding of the included layout, so callers reach its views through this object
   * instead of looking them up on the root.
   */
  @NonNull
  public final ContentTwoFactorAuthVerificationCodeBinding verificationCodeLayout;

  private FragmentTwoFactorAuthenticationValidationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentTwoFactorAuthVerificationCodeBinding verificationCodeLayout) {
    this.rootView = rootView;
    this.verificationCodeLayout = verificationCodeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoFactorAuthenticationValidationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoFactorAuthenticationValidationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_two_factor_authentication_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoFactorAuthenticationValidationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.verification_code_layout;
      // This is the only lookup, so a break always leaves id at R.id.verification_code_layout.
      View verificationCodeLayout = rootView.findViewById(id);
      if (verificationCodeLayout == null) {
        break missingId;
      }
      ContentTwoFactorAuthVerificationCodeBinding binding_verificationCodeLayout = ContentTwoFactorAuthVerificationCodeBinding.bind(verificationCodeLayout);

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentTwoFactorAuthenticationValidationBinding((CoordinatorLayout) rootView,
          binding_verificationCodeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
