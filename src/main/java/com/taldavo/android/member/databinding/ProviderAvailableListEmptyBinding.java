/*
 * Wraps the provider_available_list_empty layout, whose root is a ProviderListEmptyView and the
 * only bound view. inflate builds it and bind casts it, so getRoot() and
 * providersAvailableListEmpty return the same object. There are no child lookups, so the only
 * failures are a null root or a root of another type.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.ProviderListEmptyView;

public final class ProviderAvailableListEmptyBinding implements ViewBinding {
  @NonNull
  private final ProviderListEmptyView rootView;

  @NonNull
  public final ProviderListEmptyView providersAvailableListEmpty;

  private ProviderAvailableListEmptyBinding(@NonNull ProviderListEmptyView rootView,
      @NonNull ProviderListEmptyView providersAvailableListEmpty) {
    this.rootView = rootView;
    this.providersAvailableListEmpty = providersAvailableListEmpty;
  }

  @Override
  @NonNull
  public ProviderListEmptyView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderAvailableListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderAvailableListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.provider_available_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderAvailableListEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ProviderListEmptyView.
    ProviderListEmptyView providersAvailableListEmpty = (ProviderListEmptyView) rootView;

    return new ProviderAvailableListEmptyBinding((ProviderListEmptyView) rootView,
        providersAvailableListEmpty);
  }
}
