/*
 * Wraps the edit_phone_number layout, rooted in a ScrollView, in a holder for its inner layout,
 * heading text, phone-number input, input label and save button. The inflate overloads build the
 * tree and delegate to bind. bind resolves the five ids in declaration order and stops at the
 * first one that is absent, reporting it by resource name. Only when all five resolve does it cast
 * the root and construct the holder. That makes every public field non-null for the holder's whole
 * lifetime.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class EditPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout editPhoneNumberLayout;

  @NonNull
  public final TextView editPhoneNumberText;

  @NonNull
  public final EditText phoneNumber;

  /**
   * The label is held as a plain View, so any subtype-specific call needs a cast by the caller.
   */
  @NonNull
  public final View phoneNumberEditTextLabel;

  @NonNull
  public final Button savePhoneNumber;

  private EditPhoneNumberBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout editPhoneNumberLayout, @NonNull TextView editPhoneNumberText,
      @NonNull EditText phoneNumber, @NonNull View phoneNumberEditTextLabel,
      @NonNull Button savePhoneNumber) {
    this.rootView = rootView;
    this.editPhoneNumberLayout = editPhoneNumberLayout;
    this.editPhoneNumberText = editPhoneNumberText;
    this.phoneNumber = phoneNumber;
    this.phoneNumberEditTextLabel = phoneNumberEditTextLabel;
    this.savePhoneNumber = savePhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent here only supplies layout params. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.edit_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPhoneNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent id wins. For example, if
      // edit_phone_number_text and save_phone_number are both missing, id still holds
      // R.id.edit_phone_number_text at the break, and the message names that one.
      id = R.id.edit_phone_number_layout;
      LinearLayout editPhoneNumberLayout = rootView.findViewById(id);
      if (editPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.edit_phone_number_text;
      TextView editPhoneNumberText = rootView.findViewById(id);
      if (editPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_editText_label;
      View phoneNumberEditTextLabel = rootView.findViewById(id);
      if (phoneNumberEditTextLabel == null) {
        break missingId;
      }

      id = R.id.save_phone_number;
      Button savePhoneNumber = rootView.findViewById(id);
      if (savePhoneNumber == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is given a tree with another root
      // type.
      return new EditPhoneNumberBinding((ScrollView) rootView, editPhoneNumberLayout,
          editPhoneNumberText, phoneNumber, phoneNumberEditTextLabel, savePhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
