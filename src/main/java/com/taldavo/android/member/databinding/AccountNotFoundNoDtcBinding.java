/*
 * Binds the account_not_found_no_dtc layout, whose only required view is the CSR phone text view.
 * bind throws if that view is missing or if the root is not a LinearLayout.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class AccountNotFoundNoDtcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNotFoundNoDtcCsrPhone;

  private AccountNotFoundNoDtcBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNotFoundNoDtcCsrPhone) {
    this.rootView = rootView;
    this.accountNotFoundNoDtcCsrPhone = accountNotFoundNoDtcCsrPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotFoundNoDtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotFoundNoDtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is done separately so that bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.account_not_found_no_dtc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotFoundNoDtcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup the block can exit only for the phone view, so a failure always names
    // account_not_found_no_dtc_csr_phone.
    missingId: {
      id = R.id.account_not_found_no_dtc_csr_phone;
      TextView accountNotFoundNoDtcCsrPhone = rootView.findViewById(id);
      if (accountNotFoundNoDtcCsrPhone == null) {
        break missingId;
      }

      return new AccountNotFoundNoDtcBinding((LinearLayout) rootView, accountNotFoundNoDtcCsrPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
