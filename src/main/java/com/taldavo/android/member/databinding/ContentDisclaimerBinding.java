/*
 * Binds a layout whose ConstraintLayout root holds two Buttons and an ImageView. Besides the
 * inflate path, ContentTwoFactorAuthSetupBinding also calls bind on a subtree it has already
 * inflated, so the same checks apply to that nested copy.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ContentDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button privacyPolicy;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final Button termsOfUse;

  private ContentDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button privacyPolicy, @NonNull ImageView separator, @NonNull Button termsOfUse) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.separator = separator;
    this.termsOfUse = termsOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDisclaimerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // When this runs on a subtree inside a larger layout, findViewById searches only rootView and
    // the views below it, so views with these ids elsewhere in the outer layout are not picked up.
    missingId: {
      id = R.id.privacy_policy;
      Button privacyPolicy = (Button) rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = (ImageView) rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      Button termsOfUse = (Button) rootView.findViewById(id);
      if (termsOfUse == null) {
        break missingId;
      }

      // Any view passed to bind, including the nested one from the setup layout, must be a
      // ConstraintLayout. Otherwise this cast throws ClassCastException instead of the
      // missing-view message.
      return new ContentDisclaimerBinding((ConstraintLayout) rootView, privacyPolicy, separator,
          termsOfUse);
    }
    // For a nested bind, this exception passes out of the outer bind unchanged and names the inner
    // id, such as terms_of_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
