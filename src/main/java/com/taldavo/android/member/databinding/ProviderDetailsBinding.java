/*
 * Wraps the provider_details layout, whose FrameLayout root is the only bound view and is exposed
 * both through getRoot() and as providerDetailsContent. inflate builds the view and passes it to
 * bind, which checks for null and casts without any ID lookups.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout providerDetailsContent;

  private ProviderDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout providerDetailsContent) {
    this.rootView = rootView;
    this.providerDetailsContent = providerDetailsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below attaches it, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.provider_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderDetailsBinding bind(@NonNull View rootView) {
    // This check is explicit because @NonNull is not enforced at run time, and a null would
    // otherwise pass the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout providerDetailsContent = (FrameLayout) rootView;

    return new ProviderDetailsBinding((FrameLayout) rootView, providerDetailsContent);
  }
}
