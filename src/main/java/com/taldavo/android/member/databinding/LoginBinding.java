/*
 * Binds the login screen layout: a ScrollView root with eleven child views, namely six Buttons,
 * two CheckBoxes, an ImageView and two FloatingLabelTextInput fields. Screens get an instance
 * through inflate, or through bind on a view they have already inflated. They then reach each
 * widget through its public final field instead of repeating id lookups. bind resolves the eleven
 * ids in alphabetical order and throws on the first one it cannot find, so a binding is either
 * built with every field set or not built at all.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button loginAccessibility;

  @NonNull
  public final CheckBox loginBiometricSetup;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button loginByBiometric;

  @NonNull
  public final Button loginForgotPassword;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final Button loginNeedHelp;

  @NonNull
  public final FloatingLabelTextInput loginPasswordInput;

  @NonNull
  public final CheckBox loginRememberMe;

  @NonNull
  public final Button loginSignup;

  @NonNull
  public final FloatingLabelTextInput loginUsernameInput;

  private LoginBinding(@NonNull ScrollView rootView, @NonNull Button loginAccessibility,
      @NonNull CheckBox loginBiometricSetup, @NonNull Button loginBtn,
      @NonNull Button loginByBiometric, @NonNull Button loginForgotPassword,
      @NonNull ImageView loginLogo, @NonNull Button loginNeedHelp,
      @NonNull FloatingLabelTextInput loginPasswordInput, @NonNull CheckBox loginRememberMe,
      @NonNull Button loginSignup, @NonNull FloatingLabelTextInput loginUsernameInput) {
    this.rootView = rootView;
    this.loginAccessibility = loginAccessibility;
    this.loginBiometricSetup = loginBiometricSetup;
    this.loginBtn = loginBtn;
    this.loginByBiometric = loginByBiometric;
    this.loginForgotPassword = loginForgotPassword;
    this.loginLogo = loginLogo;
    this.loginNeedHelp = loginNeedHelp;
    this.loginPasswordInput = loginPasswordInput;
    this.loginRememberMe = loginRememberMe;
    this.loginSignup = loginSignup;
    this.loginUsernameInput = loginUsernameInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so any layout_
    // attributes on it are ignored until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login, parent, false);
    // When attachToParent is true the parent must be non-null. addView is called only after
    // inflation, so the root is attached exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.login_accessibility;
      // findViewById searches the root and all its descendants. The type of the variable fixes the
      // expected class, so a view with this id but of another class raises ClassCastException
      // rather than a break.
      Button loginAccessibility = rootView.findViewById(id);
      if (loginAccessibility == null) {
        break missingId;
      }

      id = R.id.login_biometric_setup;
      CheckBox loginBiometricSetup = rootView.findViewById(id);
      if (loginBiometricSetup == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_by_biometric;
      Button loginByBiometric = rootView.findViewById(id);
      if (loginByBiometric == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      Button loginForgotPassword = rootView.findViewById(id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_need_help;
      Button loginNeedHelp = rootView.findViewById(id);
      if (loginNeedHelp == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      // The custom input is resolved the same way as the platform widgets, so the view with this
      // id must be a FloatingLabelTextInput.
      FloatingLabelTextInput loginPasswordInput = rootView.findViewById(id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_remember_me;
      CheckBox loginRememberMe = rootView.findViewById(id);
      if (loginRememberMe == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order. If both login_btn and login_signup are missing, the
      // message names login_btn, because the block is left at the first failure.
      id = R.id.login_signup;
      Button loginSignup = rootView.findViewById(id);
      if (loginSignup == null) {
        break missingId;
      }

      // This id is last in the order, so it is reported only when every other view was found.
      id = R.id.login_username_input;
      FloatingLabelTextInput loginUsernameInput = rootView.findViewById(id);
      if (loginUsernameInput == null) {
        break missingId;
      }

      // The root cast to ScrollView runs only after all eleven lookups succeed. A root of another
      // type throws ClassCastException here.
      return new LoginBinding((ScrollView) rootView, loginAccessibility, loginBiometricSetup,
          loginBtn, loginByBiometric, loginForgotPassword, loginLogo, loginNeedHelp,
          loginPasswordInput, loginRememberMe, loginSignup, loginUsernameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
