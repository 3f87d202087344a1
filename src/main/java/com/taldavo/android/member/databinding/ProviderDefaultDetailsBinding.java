/*
 * Binds the provider_default_details layout, a RelativeLayout holding a background image and two
 * text views for the case where no provider is selected. inflate creates the tree and passes its
 * root to bind, which looks up the three children by ID in turn and either returns the holder or
 * throws naming the first missing ID.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderDefaultDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultProviderDetailsBackground;

  @NonNull
  public final TextView noProviderSelectedText1;

  @NonNull
  public final TextView noProviderSelectedText2;

  private ProviderDefaultDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultProviderDetailsBackground,
      @NonNull TextView noProviderSelectedText1, @NonNull TextView noProviderSelectedText2) {
    this.rootView = rootView;
    this.defaultProviderDetailsBackground = defaultProviderDetailsBackground;
    this.noProviderSelectedText1 = noProviderSelectedText1;
    this.noProviderSelectedText2 = noProviderSelectedText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderDefaultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderDefaultDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind gets the layout root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.provider_default_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderDefaultDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // id is set before each search, so it names whichever view broke out; with the background
    // present but no_provider_selected_text1 absent, the message names no_provider_selected_text1
    // and text2 is never searched.
    missingId: {
      id = R.id.default_provider_details_background;
      ImageView defaultProviderDetailsBackground = rootView.findViewById(id);
      if (defaultProviderDetailsBackground == null) {
        break missingId;
      }

      id = R.id.no_provider_selected_text1;
      TextView noProviderSelectedText1 = rootView.findViewById(id);
      if (noProviderSelectedText1 == null) {
        break missingId;
      }

      id = R.id.no_provider_selected_text2;
      TextView noProviderSelectedText2 = rootView.findViewById(id);
      if (noProviderSelectedText2 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the child checks and throws ClassCastException on any
      // other root type.
      return new ProviderDefaultDetailsBinding((RelativeLayout) rootView,
          defaultProviderDetailsBackground, noProviderSelectedText1, noProviderSelectedText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
