/*
 * Binds a ScrollView-rooted layout holding a Button, two TextViews, a FloatingLabelTextInput and a
 * nested disclaimer subtree. bind finds each view by id in order. The disclaimer view is not
 * stored directly but wrapped by ContentDisclaimerBinding.bind, so the field gives typed access to
 * its nested Buttons and ImageView. A missing view at either level stops bind with a
 * NullPointerException that names its id.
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
import com.taldavo.android.member.widget.FloatingLabelTextInput;

public final class ContentTwoFactorAuthSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ContentDisclaimerBinding contentDisclaimerFullAuth;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleMessage;

  @NonNull
  public final FloatingLabelTextInput twoAuthPhoneNumber;

  private ContentTwoFactorAuthSetupBinding(@NonNull ScrollView rootView,
      @NonNull ContentDisclaimerBinding contentDisclaimerFullAuth,
      @NonNull Button sendCodeButton, @NonNull TextView textView, @NonNull TextView titleMessage,
      @NonNull FloatingLabelTextInput twoAuthPhoneNumber) {
    this.rootView = rootView;
    this.contentDisclaimerFullAuth = contentDisclaimerFullAuth;
    this.sendCodeButton = sendCodeButton;
    this.textView = textView;
    this.titleMessage = titleMessage;
    this.twoAuthPhoneNumber = twoAuthPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTwoFactorAuthSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTwoFactorAuthSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_two_factor_auth_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTwoFactorAuthSetupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content_disclaimer_full_auth;
      // This is kept as a plain View because it is the root of the nested subtree. Its concrete
      // type is checked by the cast inside ContentDisclaimerBinding.bind.
      View contentDisclaimerFullAuth = rootView.findViewById(id);
      if (contentDisclaimerFullAuth == null) {
        break missingId;
      }
      // The disclaimer is bound before the remaining lookups. If it lacks one of its own children,
      // the nested bind throws with that child's id, even when views checked later here are also
      // missing.
      ContentDisclaimerBinding binding_contentDisclaimerFullAuth = ContentDisclaimerBinding.bind(contentDisclaimerFullAuth);

      id = R.id.send_code_button;
      Button sendCodeButton = (Button) rootView.findViewById(id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = (TextView) rootView.findViewById(id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.two_auth_phone_number;
      // The cast requires the view with id two_auth_phone_number to be a FloatingLabelTextInput or
      // a subclass of it.
      FloatingLabelTextInput twoAuthPhoneNumber = (FloatingLabelTextInput) rootView.findViewById(id);
      if (twoAuthPhoneNumber == null) {
        break missingId;
      }

      // The stored field is the nested binding, not the raw view. The disclaimer root stays
      // reachable through contentDisclaimerFullAuth.getRoot().
      return new ContentTwoFactorAuthSetupBinding((ScrollView) rootView,
          binding_contentDisclaimerFullAuth, sendCodeButton, textView, titleMessage,
          twoAuthPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
