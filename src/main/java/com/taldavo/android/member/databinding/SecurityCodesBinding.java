/*
 * Wraps the security_codes layout so callers get typed handles to its header text and its image
 * without searching for them. Either inflate overload builds the view tree and passes it to bind,
 * which finds both child views by ID, throws if either is absent, and stores them with the
 * LinearLayout root. bind can also be called directly on a tree that was inflated some other way.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SecurityCodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView securityCodesHeader;

  @NonNull
  public final ImageView securityCodesImg;

  private SecurityCodesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView securityCodesHeader, @NonNull ImageView securityCodesImg) {
    this.rootView = rootView;
    this.securityCodesHeader = securityCodesHeader;
    this.securityCodesImg = securityCodesImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the inflater use parent only for layout parameters, and attaching
    // happens in a separate step below; so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.security_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCodesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so breaking out leaves id naming the view that was missing, and
    // the first absent view in this order is the one reported.
    missingId: {
      id = R.id.security_codes_header;
      TextView securityCodesHeader = rootView.findViewById(id);
      if (securityCodesHeader == null) {
        break missingId;
      }

      id = R.id.security_codes_img;
      ImageView securityCodesImg = rootView.findViewById(id);
      if (securityCodesImg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have passed.
      return new SecurityCodesBinding((LinearLayout) rootView, securityCodesHeader,
          securityCodesImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
