/*
 * Wraps the mobile-enrolled existing-account layout so callers reach its root LinearLayout and six
 * child views as typed final fields instead of repeating lookups. inflate builds the view tree
 * from the layout and passes it to bind, and bind can also be called on a tree built elsewhere.
 * bind finds every child before the private constructor runs, so a finished instance holds all six
 * views, and a tree lacking any one of them ends in an exception instead of a partial binding.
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

public final class ExistingAccountMobileEnrolledBinding implements ViewBinding {
  /**
   * getRoot returns this reference: the same view object that was handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mobileEnrolledCancelBtn;

  @NonNull
  public final TextView mobileEnrolledCsrNumberText;

  @NonNull
  public final TextView mobileEnrolledCsrTxt;

  @NonNull
  public final TextView mobileEnrolledHeader;

  @NonNull
  public final Button mobileEnrolledLoginBtn;

  @NonNull
  public final TextView mobileEnrolledSubHeader;

  private ExistingAccountMobileEnrolledBinding(@NonNull LinearLayout rootView,
      @NonNull Button mobileEnrolledCancelBtn, @NonNull TextView mobileEnrolledCsrNumberText,
      @NonNull TextView mobileEnrolledCsrTxt, @NonNull TextView mobileEnrolledHeader,
      @NonNull Button mobileEnrolledLoginBtn, @NonNull TextView mobileEnrolledSubHeader) {
    this.rootView = rootView;
    this.mobileEnrolledCancelBtn = mobileEnrolledCancelBtn;
    this.mobileEnrolledCsrNumberText = mobileEnrolledCsrNumberText;
    this.mobileEnrolledCsrTxt = mobileEnrolledCsrTxt;
    this.mobileEnrolledHeader = mobileEnrolledHeader;
    this.mobileEnrolledLoginBtn = mobileEnrolledLoginBtn;
    this.mobileEnrolledSubHeader = mobileEnrolledSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ExistingAccountMobileEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExistingAccountMobileEnrolledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; parent is used only for layout parameters, and attaching is done below with
    // addView.
    View root = inflater.inflate(R.layout.existing_account_mobile_enrolled, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExistingAccountMobileEnrolledBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the first one
      // in this sequence. Each assignment also needs the found view to be of the declared widget
      // type.
      id = R.id.mobile_enrolled_cancel_btn;
      Button mobileEnrolledCancelBtn = rootView.findViewById(id);
      if (mobileEnrolledCancelBtn == null) {
        break missingId;
      }

      id = R.id.mobile_enrolled_csr_number_text;
      TextView mobileEnrolledCsrNumberText = rootView.findViewById(id);
      if (mobileEnrolledCsrNumberText == null) {
        break missingId;
      }

      id = R.id.mobile_enrolled_csr_txt;
      TextView mobileEnrolledCsrTxt = rootView.findViewById(id);
      if (mobileEnrolledCsrTxt == null) {
        break missingId;
      }

      id = R.id.mobile_enrolled_header;
      TextView mobileEnrolledHeader = rootView.findViewById(id);
      if (mobileEnrolledHeader == null) {
        break missingId;
      }

      id = R.id.mobile_enrolled_login_btn;
      Button mobileEnrolledLoginBtn = rootView.findViewById(id);
      if (mobileEnrolledLoginBtn == null) {
        break missingId;
      }

      id = R.id.mobile_enrolled_sub_header;
      TextView mobileEnrolledSubHeader = rootView.findViewById(id);
      if (mobileEnrolledSubHeader == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException after all
      // six lookups have succeeded.
      return new ExistingAccountMobileEnrolledBinding((LinearLayout) rootView,
          mobileEnrolledCancelBtn, mobileEnrolledCsrNumberText, mobileEnrolledCsrTxt,
          mobileEnrolledHeader, mobileEnrolledLoginBtn, mobileEnrolledSubHeader);
    }
    // Only a break reaches this line, so id still holds the lookup that returned null. Example: if
    // only the header is absent, the first three lookups pass, id becomes
    // R.id.mobile_enrolled_header, and the message ends with "id/mobile_enrolled_header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
