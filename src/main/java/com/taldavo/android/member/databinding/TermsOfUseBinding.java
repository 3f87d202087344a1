/*
 * Wraps the terms of use layout, whose ScrollView root holds a LinearLayout of disclaimers; bind
 * finds that one view by id and throws with the id's resource name if it is missing.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TermsOfUseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout termsOfUseDisclaimers;

  private TermsOfUseBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout termsOfUseDisclaimers) {
    this.rootView = rootView;
    this.termsOfUseDisclaimers = termsOfUseDisclaimers;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.terms_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfUseBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree under the root, not only its direct children.
    LinearLayout termsOfUseDisclaimers = (LinearLayout) rootView.findViewById(R.id.terms_of_use_disclaimers);
    if (termsOfUseDisclaimers == null) {
      // The numeric id is converted to its resource name, so the exception message names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(R.id.terms_of_use_disclaimers);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the layout root is not a ScrollView.
    return new TermsOfUseBinding((ScrollView) rootView, termsOfUseDisclaimers);
  }
}
