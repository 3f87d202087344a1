/*
 * Binds the forgot_password_improved layout, whose root is a ScrollView, to typed fields for a
 * FloatingLabelTextInput and a submit Button. inflate builds the tree from the layout and passes
 * it to bind; bind can also be used on a tree inflated elsewhere. bind finds both children by id,
 * the email field first, and either returns an instance with both fields set or throws, naming the
 * first id it could not find.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

public final class ForgotPasswordImprovedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FloatingLabelTextInput forgotPwEmail;

  @NonNull
  public final Button forgotPwSubmitBtn;

  private ForgotPasswordImprovedBinding(@NonNull ScrollView rootView,
      @NonNull FloatingLabelTextInput forgotPwEmail, @NonNull Button forgotPwSubmitBtn) {
    this.rootView = rootView;
    this.forgotPwEmail = forgotPwEmail;
    this.forgotPwSubmitBtn = forgotPwSubmitBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordImprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordImprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so a true attachToParent with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.forgot_password_improved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordImprovedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The checks run in order. If the email input is missing, the submit button is never looked
    // up, and the error names R.id.forgot_pw_email even when both views are absent.
    missingId: {
      id = R.id.forgot_pw_email;
      // The result is cast to FloatingLabelTextInput at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of reaching the missing-view path.
      FloatingLabelTextInput forgotPwEmail = rootView.findViewById(id);
      if (forgotPwEmail == null) {
        break missingId;
      }

      id = R.id.forgot_pw_submit_btn;
      Button forgotPwSubmitBtn = rootView.findViewById(id);
      if (forgotPwSubmitBtn == null) {
        break missingId;
      }

      // Requires the root view itself to be a ScrollView; any other root class throws
      // ClassCastException here.
      return new ForgotPasswordImprovedBinding((ScrollView) rootView, forgotPwEmail,
          forgotPwSubmitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
