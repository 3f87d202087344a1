/*
 * Wraps the forgot_password_reset_success layout, whose root is a ScrollView, exposing one button
 * and two text views as typed fields. inflate creates the view tree from the layout and passes it
 * to bind; bind alone serves a tree that already exists. bind finds each child by id in a fixed
 * order and either returns an instance with all three fields non-null or throws, naming the first
 * id that was absent.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ForgotPasswordResetSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button forgotPasswordCheckEmailButton;

  @NonNull
  public final TextView forgotPasswordInstructions;

  @NonNull
  public final TextView forgotPasswordNeedAssistance;

  /**
   * Only bind reaches this constructor, and only after every lookup has returned a non-null view.
   */
  private ForgotPasswordResetSuccessBinding(@NonNull ScrollView rootView,
      @NonNull Button forgotPasswordCheckEmailButton,
      @NonNull TextView forgotPasswordInstructions,
      @NonNull TextView forgotPasswordNeedAssistance) {
    this.rootView = rootView;
    this.forgotPasswordCheckEmailButton = forgotPasswordCheckEmailButton;
    this.forgotPasswordInstructions = forgotPasswordInstructions;
    this.forgotPasswordNeedAssistance = forgotPasswordNeedAssistance;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; it is attached separately, so it
    // must be non-null when attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.forgot_password_reset_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordResetSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups run button, then instructions, then need-assistance text. If the instructions view
    // is missing, the last lookup is skipped and the message names
    // R.id.forgotPassword_instructions, whatever the state of the third view.
    missingId: {
      id = R.id.forgotPassword_checkEmailButton;
      Button forgotPasswordCheckEmailButton = rootView.findViewById(id);
      if (forgotPasswordCheckEmailButton == null) {
        break missingId;
      }

      id = R.id.forgotPassword_instructions;
      TextView forgotPasswordInstructions = rootView.findViewById(id);
      if (forgotPasswordInstructions == null) {
        break missingId;
      }

      id = R.id.forgotPassword_need_assistance;
      TextView forgotPasswordNeedAssistance = rootView.findViewById(id);
      if (forgotPasswordNeedAssistance == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all three children
      // have been found.
      return new ForgotPasswordResetSuccessBinding((ScrollView) rootView,
          forgotPasswordCheckEmailButton, forgotPasswordInstructions, forgotPasswordNeedAssistance);
    }
    // The message uses the resource entry name rather than the raw integer id, so it ends in
    // something like "id/forgotPassword_instructions".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
