/*
 * Binds the login help layout, whose LinearLayout root contains two Buttons, and hands out typed
 * references to them. Both inflate overloads route through bind, which resolves the buttons by id
 * in a fixed order and throws if either is missing, so a constructed instance never holds a null
 * view.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class LoginAssistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginAssistanceForgotEmail;

  @NonNull
  public final Button loginAssistanceForgotPassword;

  private LoginAssistanceBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginAssistanceForgotEmail, @NonNull Button loginAssistanceForgotPassword) {
    this.rootView = rootView;
    this.loginAssistanceForgotEmail = loginAssistanceForgotEmail;
    this.loginAssistanceForgotPassword = loginAssistanceForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. The parent, if any,
    // only supplies layout params, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.login_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAssistanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The email button is checked first, so if both buttons are absent the exception names
      // login_assistance_forgot_email.
      id = R.id.login_assistance_forgot_email;
      Button loginAssistanceForgotEmail = rootView.findViewById(id);
      if (loginAssistanceForgotEmail == null) {
        break missingId;
      }

      id = R.id.login_assistance_forgot_password;
      Button loginAssistanceForgotPassword = rootView.findViewById(id);
      if (loginAssistanceForgotPassword == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top-level view
      // is another type.
      return new LoginAssistanceBinding((LinearLayout) rootView, loginAssistanceForgotEmail,
          loginAssistanceForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
