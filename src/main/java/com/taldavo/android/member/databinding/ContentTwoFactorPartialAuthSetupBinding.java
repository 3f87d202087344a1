/*
 * Holds typed references to the views of the two-factor partial-auth setup layout, whose root is a
 * ScrollView. The static inflate overloads build the view tree from
 * R.layout.content_two_factor_partial_auth_setup and pass its root to bind. bind looks up each
 * required child by id and either returns a filled binding or throws, naming the first id it could
 * not find. Callers keep the returned object and reach the views through its final fields, with
 * getRoot giving the top view to hand to a container.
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

public final class ContentTwoFactorPartialAuthSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Binding for the nested disclaimer layout, built by ContentDisclaimerBinding.bind from the view
   * found under content_disclaimer_partial_auth; anything that call throws passes straight out of
   * bind.
   */
  @NonNull
  public final ContentDisclaimerBinding contentDisclaimerPartialAuth;

  @NonNull
  public final Button sendCodeButtonPartialAuth;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleMessagePartialSetup;

  private ContentTwoFactorPartialAuthSetupBinding(@NonNull ScrollView rootView,
      @NonNull ContentDisclaimerBinding contentDisclaimerPartialAuth,
      @NonNull Button sendCodeButtonPartialAuth, @NonNull TextView textView,
      @NonNull TextView titleMessagePartialSetup) {
    this.rootView = rootView;
    this.contentDisclaimerPartialAuth = contentDisclaimerPartialAuth;
    this.sendCodeButtonPartialAuth = sendCodeButtonPartialAuth;
    this.textView = textView;
    this.titleMessagePartialSetup = titleMessagePartialSetup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTwoFactorPartialAuthSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the inflater only uses parent for layout parameters,
   * then adds the root itself when asked; passing true with a null parent fails at parent.addView.
   */
  @NonNull
  public static ContentTwoFactorPartialAuthSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_two_factor_partial_auth_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTwoFactorPartialAuthSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to id before searching, so a break leaves id holding the first
    // missing one, which the code after the block turns into its resource name; for example a
    // layout lacking textView stops there and reports that name.
    missingId: {
      id = R.id.content_disclaimer_partial_auth;
      View contentDisclaimerPartialAuth = rootView.findViewById(id);
      if (contentDisclaimerPartialAuth == null) {
        break missingId;
      }
      ContentDisclaimerBinding binding_contentDisclaimerPartialAuth = ContentDisclaimerBinding.bind(contentDisclaimerPartialAuth);

      id = R.id.send_code_button_partial_auth;
      Button sendCodeButtonPartialAuth = rootView.findViewById(id);
      if (sendCodeButtonPartialAuth == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_message_partial_setup;
      TextView titleMessagePartialSetup = rootView.findViewById(id);
      if (titleMessagePartialSetup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the view passed in is not a ScrollView.
      return new ContentTwoFactorPartialAuthSetupBinding((ScrollView) rootView,
          binding_contentDisclaimerPartialAuth, sendCodeButtonPartialAuth, textView,
          titleMessagePartialSetup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
