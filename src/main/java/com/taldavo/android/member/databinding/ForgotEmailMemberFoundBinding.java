/*
 * Wraps an inflated forgot_email_member_found layout, whose root is a ScrollView, and holds typed
 * references to two buttons and three text views inside it. Callers get an instance either from
 * inflate, which builds the view tree from the layout resource and hands it to bind, or from bind
 * on a tree they already have. bind looks up each child by id in a fixed order, then either
 * returns an instance with every field set or throws. Once an instance exists, all its public
 * fields are non-null, and it keeps no other state.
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

public final class ForgotEmailMemberFoundBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button forgotPwCancelBtn;

  @NonNull
  public final Button forgotPwLoginBtn;

  @NonNull
  public final TextView forgotPwMemberFoundCsrNumberText;

  @NonNull
  public final TextView forgotPwMemberFoundCsrText;

  @NonNull
  public final TextView forgotPwMemberFoundHeader;

  /**
   * Private, so the only way in is bind, which calls this only after all five lookups have
   * succeeded.
   */
  private ForgotEmailMemberFoundBinding(@NonNull ScrollView rootView,
      @NonNull Button forgotPwCancelBtn, @NonNull Button forgotPwLoginBtn,
      @NonNull TextView forgotPwMemberFoundCsrNumberText,
      @NonNull TextView forgotPwMemberFoundCsrText,
      @NonNull TextView forgotPwMemberFoundHeader) {
    this.rootView = rootView;
    this.forgotPwCancelBtn = forgotPwCancelBtn;
    this.forgotPwLoginBtn = forgotPwLoginBtn;
    this.forgotPwMemberFoundCsrNumberText = forgotPwMemberFoundCsrNumberText;
    this.forgotPwMemberFoundCsrText = forgotPwMemberFoundCsrText;
    this.forgotPwMemberFoundHeader = forgotPwMemberFoundHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotEmailMemberFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotEmailMemberFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it without adding the view; attaching is done by hand below. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.forgot_email_member_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotEmailMemberFoundBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is declared outside the labeled block so that its last value survives the break. For
    // example, if the cancel button is found but the login button is not, id still holds
    // R.id.forgot_pw_login_btn when control reaches the message below.
    missingId: {
      id = R.id.forgot_pw_cancel_btn;
      Button forgotPwCancelBtn = rootView.findViewById(id);
      if (forgotPwCancelBtn == null) {
        break missingId;
      }

      id = R.id.forgot_pw_login_btn;
      Button forgotPwLoginBtn = rootView.findViewById(id);
      if (forgotPwLoginBtn == null) {
        break missingId;
      }

      id = R.id.forgot_pw_member_found_csr_number_text;
      TextView forgotPwMemberFoundCsrNumberText = rootView.findViewById(id);
      if (forgotPwMemberFoundCsrNumberText == null) {
        break missingId;
      }

      id = R.id.forgot_pw_member_found_csr_text;
      TextView forgotPwMemberFoundCsrText = rootView.findViewById(id);
      if (forgotPwMemberFoundCsrText == null) {
        break missingId;
      }

      id = R.id.forgot_pw_member_found_header;
      TextView forgotPwMemberFoundHeader = rootView.findViewById(id);
      if (forgotPwMemberFoundHeader == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; otherwise this cast throws ClassCastException even
      // when all five children were found.
      return new ForgotEmailMemberFoundBinding((ScrollView) rootView, forgotPwCancelBtn,
          forgotPwLoginBtn, forgotPwMemberFoundCsrNumberText, forgotPwMemberFoundCsrText,
          forgotPwMemberFoundHeader);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // "id/forgot_pw_login_btn" for the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
