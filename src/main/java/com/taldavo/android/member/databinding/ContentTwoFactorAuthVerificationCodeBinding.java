/*
 * Binds a ScrollView-rooted layout with sixteen child views: six EditTexts for code digits, a
 * Switch, resend and verify Buttons, five TextViews, a Space and a plain background View. The
 * inflate overloads only inflate the layout and pass it to bind. bind resolves all sixteen in a
 * fixed order and builds the binding only if every one is present. Because the digits are separate
 * fields, reading the whole code means reading codeDigit1 through codeDigit6 in turn.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ContentTwoFactorAuthVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is typed as View, so whatever widget carries the background id is accepted without
   * a cast.
   */
  @NonNull
  public final View background;

  /**
   * Each of the six digit fields is its own EditText, and their numbers follow the ids code_digit1
   * to code_digit6.
   */
  @NonNull
  public final EditText codeDigit1;

  @NonNull
  public final EditText codeDigit2;

  @NonNull
  public final EditText codeDigit3;

  @NonNull
  public final EditText codeDigit4;

  @NonNull
  public final EditText codeDigit5;

  @NonNull
  public final EditText codeDigit6;

  @NonNull
  public final TextView errorVerificationCode;

  /**
   * This is the framework android.widget.Switch, so the view under this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Switch rememberDeviceSwitch;

  @NonNull
  public final TextView rememberThisDevice;

  @NonNull
  public final TextView rememberThisDeviceDescription;

  @NonNull
  public final Button resendVerificationCode;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleMessageVerificationCode;

  @NonNull
  public final TextView twoAuthMessageRates;

  @NonNull
  public final Button verifyCodeButton;

  private ContentTwoFactorAuthVerificationCodeBinding(@NonNull ScrollView rootView,
      @NonNull View background, @NonNull EditText codeDigit1, @NonNull EditText codeDigit2,
      @NonNull EditText codeDigit3, @NonNull EditText codeDigit4, @NonNull EditText codeDigit5,
      @NonNull EditText codeDigit6, @NonNull TextView errorVerificationCode,
      @NonNull Switch rememberDeviceSwitch, @NonNull TextView rememberThisDevice,
      @NonNull TextView rememberThisDeviceDescription, @NonNull Button resendVerificationCode,
      @NonNull Space spacer, @NonNull TextView titleMessageVerificationCode,
      @NonNull TextView twoAuthMessageRates, @NonNull Button verifyCodeButton) {
    this.rootView = rootView;
    this.background = background;
    this.codeDigit1 = codeDigit1;
    this.codeDigit2 = codeDigit2;
    this.codeDigit3 = codeDigit3;
    this.codeDigit4 = codeDigit4;
    this.codeDigit5 = codeDigit5;
    this.codeDigit6 = codeDigit6;
    this.errorVerificationCode = errorVerificationCode;
    this.rememberDeviceSwitch = rememberDeviceSwitch;
    this.rememberThisDevice = rememberThisDevice;
    this.rememberThisDeviceDescription = rememberThisDeviceDescription;
    this.resendVerificationCode = resendVerificationCode;
    this.spacer = spacer;
    this.titleMessageVerificationCode = titleMessageVerificationCode;
    this.twoAuthMessageRates = twoAuthMessageRates;
    this.verifyCodeButton = verifyCodeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTwoFactorAuthVerificationCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTwoFactorAuthVerificationCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that its LayoutParams type applies to the ScrollView root, even though
    // attaching waits for the addView below.
    View root = inflater.inflate(R.layout.content_two_factor_auth_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTwoFactorAuthVerificationCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.background;
      // No cast is applied here, so the only failure for this field is a missing id.
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Digits are looked up in order from 1 to 6. If, say, code_digit3 and code_digit5 are both
      // absent, id is left at code_digit3 and the message names only that one.
      id = R.id.code_digit1;
      EditText codeDigit1 = (EditText) rootView.findViewById(id);
      if (codeDigit1 == null) {
        break missingId;
      }

      id = R.id.code_digit2;
      EditText codeDigit2 = (EditText) rootView.findViewById(id);
      if (codeDigit2 == null) {
        break missingId;
      }

      id = R.id.code_digit3;
      EditText codeDigit3 = (EditText) rootView.findViewById(id);
      if (codeDigit3 == null) {
        break missingId;
      }

      id = R.id.code_digit4;
      EditText codeDigit4 = (EditText) rootView.findViewById(id);
      if (codeDigit4 == null) {
        break missingId;
      }

      id = R.id.code_digit5;
      EditText codeDigit5 = (EditText) rootView.findViewById(id);
      if (codeDigit5 == null) {
        break missingId;
      }

      id = R.id.code_digit6;
      EditText codeDigit6 = (EditText) rootView.findViewById(id);
      if (codeDigit6 == null) {
        break missingId;
      }

      id = R.id.error_verification_code;
      TextView errorVerificationCode = (TextView) rootView.findViewById(id);
      if (errorVerificationCode == null) {
        break missingId;
      }

      id = R.id.remember_device_switch;
      // The cast throws ClassCastException if the view under this id is a switch class that does
      // not extend android.widget.Switch.
      Switch rememberDeviceSwitch = (Switch) rootView.findViewById(id);
      if (rememberDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.remember_this_device;
      TextView rememberThisDevice = (TextView) rootView.findViewById(id);
      if (rememberThisDevice == null) {
        break missingId;
      }

      id = R.id.remember_this_device_description;
      TextView rememberThisDeviceDescription = (TextView) rootView.findViewById(id);
      if (rememberThisDeviceDescription == null) {
        break missingId;
      }

      id = R.id.resend_verification_code;
      Button resendVerificationCode = (Button) rootView.findViewById(id);
      if (resendVerificationCode == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_message_verification_code;
      TextView titleMessageVerificationCode = (TextView) rootView.findViewById(id);
      if (titleMessageVerificationCode == null) {
        break missingId;
      }

      id = R.id.two_auth_message_rates;
      TextView twoAuthMessageRates = (TextView) rootView.findViewById(id);
      if (twoAuthMessageRates == null) {
        break missingId;
      }

      id = R.id.verify_code_button;
      Button verifyCodeButton = (Button) rootView.findViewById(id);
      if (verifyCodeButton == null) {
        break missingId;
      }

      // Seventeen arguments are passed: the ScrollView root plus the sixteen children, in the
      // constructor's parameter order, which here matches the lookup order.
      return new ContentTwoFactorAuthVerificationCodeBinding((ScrollView) rootView, background,
          codeDigit1, codeDigit2, codeDigit3, codeDigit4, codeDigit5, codeDigit6,
          errorVerificationCode, rememberDeviceSwitch, rememberThisDevice,
          rememberThisDeviceDescription, resendVerificationCode, spacer,
          titleMessageVerificationCode, twoAuthMessageRates, verifyCodeButton);
    }
    // Only the first missing view is reported. After it is restored, bind can still fail on a
    // later id, so all sixteen must exist in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
