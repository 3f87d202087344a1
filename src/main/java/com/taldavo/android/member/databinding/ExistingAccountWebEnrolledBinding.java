/*
 * Wraps the web-enrolled existing-account layout: a LinearLayout root with cancel and login
 * buttons and four text views. The fields and steps match the mobile-enrolled binding, but every
 * id and the layout resource are the web_enrolled ones. inflate creates the tree and delegates to
 * bind. bind either returns an instance holding all six views or throws, naming the first id it
 * could not find.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ExistingAccountWebEnrolledBinding implements ViewBinding {
  /**
   * getRoot returns this reference, which is the view given to bind after its cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button webEnrolledCancelBtn;

  @NonNull
  public final TextView webEnrolledCsrNumberText;

  @NonNull
  public final TextView webEnrolledCsrTxt;

  @NonNull
  public final TextView webEnrolledHeader;

  @NonNull
  public final Button webEnrolledLoginBtn;

  @NonNull
  public final TextView webEnrolledSubHeader;

  private ExistingAccountWebEnrolledBinding(@NonNull LinearLayout rootView,
      @NonNull Button webEnrolledCancelBtn, @NonNull TextView webEnrolledCsrNumberText,
      @NonNull TextView webEnrolledCsrTxt, @NonNull TextView webEnrolledHeader,
      @NonNull Button webEnrolledLoginBtn, @NonNull TextView webEnrolledSubHeader) {
    this.rootView = rootView;
    this.webEnrolledCancelBtn = webEnrolledCancelBtn;
    this.webEnrolledCsrNumberText = webEnrolledCsrNumberText;
    this.webEnrolledCsrTxt = webEnrolledCsrTxt;
    this.webEnrolledHeader = webEnrolledHeader;
    this.webEnrolledLoginBtn = webEnrolledLoginBtn;
    this.webEnrolledSubHeader = webEnrolledSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ExistingAccountWebEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExistingAccountWebEnrolledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself, which is what
    // bind expects; a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.existing_account_web_enrolled, parent, false);
    // Throws NullPointerException if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExistingAccountWebEnrolledBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Order matters only for the error: the first null lookup in this list decides which id is
      // reported.
      id = R.id.web_enrolled_cancel_btn;
      Button webEnrolledCancelBtn = rootView.findViewById(id);
      if (webEnrolledCancelBtn == null) {
        break missingId;
      }

      id = R.id.web_enrolled_csr_number_text;
      TextView webEnrolledCsrNumberText = rootView.findViewById(id);
      if (webEnrolledCsrNumberText == null) {
        break missingId;
      }

      id = R.id.web_enrolled_csr_txt;
      TextView webEnrolledCsrTxt = rootView.findViewById(id);
      if (webEnrolledCsrTxt == null) {
        break missingId;
      }

      id = R.id.web_enrolled_header;
      TextView webEnrolledHeader = rootView.findViewById(id);
      if (webEnrolledHeader == null) {
        break missingId;
      }

      id = R.id.web_enrolled_login_btn;
      Button webEnrolledLoginBtn = rootView.findViewById(id);
      if (webEnrolledLoginBtn == null) {
        break missingId;
      }

      id = R.id.web_enrolled_sub_header;
      TextView webEnrolledSubHeader = rootView.findViewById(id);
      if (webEnrolledSubHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ExistingAccountWebEnrolledBinding((LinearLayout) rootView, webEnrolledCancelBtn,
          webEnrolledCsrNumberText, webEnrolledCsrTxt, webEnrolledHeader, webEnrolledLoginBtn,
          webEnrolledSubHeader);
    }
    // Example: with every view present except the login button, five lookups pass and id is
    // R.id.web_enrolled_login_btn when the loop breaks, so the message ends with
    // "id/web_enrolled_login_btn". getResourceName itself throws Resources.NotFoundException if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
