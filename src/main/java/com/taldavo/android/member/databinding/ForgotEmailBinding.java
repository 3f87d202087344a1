/*
 * Wraps the forgot_email view tree: a ScrollView root holding date-of-birth and last-name edit
 * texts, their accessibility label views and a find-account button. bind finds those five children
 * by id, stopping and throwing with the first missing view's resource name. The scroll view field
 * is the root itself. The inflate overloads only create the view tree and pass its root to bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * A view binding class for the layout resource R.layout.forgot_email
 */
public final class ForgotEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A required date of birth field
   */
  @NonNull
  public final EditText forgotEMailDob;

  /**
   * Accessibility label for the dob edittext
   */
  @NonNull
  public final View forgotEMailDobLabel;

  @NonNull
  public final Button forgotEMailFindAccount;

  /**
   * A required last name field
   */
  @NonNull
  public final EditText forgotEMailLastName;

  /**
   * Accessibility label for the last name edittext
   */
  @NonNull
  public final View forgotEMailLastNameLabel;

  /**
   * This is the same object as rootView, since bind fills it from the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ScrollView forgotEMailScrollview;

  private ForgotEmailBinding(@NonNull ScrollView rootView, @NonNull EditText forgotEMailDob,
      @NonNull View forgotEMailDobLabel, @NonNull Button forgotEMailFindAccount,
      @NonNull EditText forgotEMailLastName, @NonNull View forgotEMailLastNameLabel,
      @NonNull ScrollView forgotEMailScrollview) {
    this.rootView = rootView;
    this.forgotEMailDob = forgotEMailDob;
    this.forgotEMailDobLabel = forgotEMailDobLabel;
    this.forgotEMailFindAccount = forgotEMailFindAccount;
    this.forgotEMailLastName = forgotEMailLastName;
    this.forgotEMailLastNameLabel = forgotEMailLastNameLabel;
    this.forgotEMailScrollview = forgotEMailScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout root. With
    // attachToParent true it is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.forgot_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotEmailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run dob, dob label, find account, last name, last name label. A null at any of them
    // breaks here, so later views are never searched.
    missingId: {
      id = R.id.forgot_e_mail_dob;
      EditText forgotEMailDob = rootView.findViewById(id);
      if (forgotEMailDob == null) {
        break missingId;
      }

      id = R.id.forgot_e_mail_dob_label;
      View forgotEMailDobLabel = rootView.findViewById(id);
      if (forgotEMailDobLabel == null) {
        break missingId;
      }

      id = R.id.forgot_e_mail_find_account;
      Button forgotEMailFindAccount = rootView.findViewById(id);
      if (forgotEMailFindAccount == null) {
        break missingId;
      }

      id = R.id.forgot_e_mail_last_name;
      EditText forgotEMailLastName = rootView.findViewById(id);
      if (forgotEMailLastName == null) {
        break missingId;
      }

      id = R.id.forgot_e_mail_last_name_label;
      View forgotEMailLastNameLabel = rootView.findViewById(id);
      if (forgotEMailLastNameLabel == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so it can never be the missing view. A
      // root that is not a ScrollView throws ClassCastException.
      ScrollView forgotEMailScrollview = (ScrollView) rootView;

      return new ForgotEmailBinding((ScrollView) rootView, forgotEMailDob, forgotEMailDobLabel,
          forgotEMailFindAccount, forgotEMailLastName, forgotEMailLastNameLabel,
          forgotEMailScrollview);
    }
    // Example: if forgot_e_mail_find_account is absent, the dob and dob label lookups pass and the
    // message names forgot_e_mail_find_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
