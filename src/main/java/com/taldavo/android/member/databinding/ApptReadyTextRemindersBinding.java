/*
 * Captures the eight views of the appt_ready_text_reminders layout under a ScrollView root: two
 * buttons, a phone number input with its container, and the image, info text, layout and title of
 * the reminders section. The inflate overloads create the hierarchy and always finish in bind,
 * which checks every child in turn and throws on the first one absent. Callers use the fields
 * directly, e.g. reading the entered number from phoneNumberText, and reach the root through
 * getRoot.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ApptReadyTextRemindersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button noThanksBtn;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  /**
   * The only input field in the binding; bind requires the view under phone_number_text to be an
   * EditText.
   */
  @NonNull
  public final EditText phoneNumberText;

  @NonNull
  public final ImageView textRemindersImage;

  @NonNull
  public final TextView textRemindersInfoText;

  @NonNull
  public final LinearLayout textRemindersLayout;

  @NonNull
  public final TextView textRemindersTitleText;

  private ApptReadyTextRemindersBinding(@NonNull ScrollView rootView, @NonNull Button continueBtn,
      @NonNull Button noThanksBtn, @NonNull LinearLayout phoneNumberLayout,
      @NonNull EditText phoneNumberText, @NonNull ImageView textRemindersImage,
      @NonNull TextView textRemindersInfoText, @NonNull LinearLayout textRemindersLayout,
      @NonNull TextView textRemindersTitleText) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.noThanksBtn = noThanksBtn;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberText = phoneNumberText;
    this.textRemindersImage = textRemindersImage;
    this.textRemindersInfoText = textRemindersInfoText;
    this.textRemindersLayout = textRemindersLayout;
    this.textRemindersTitleText = textRemindersTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApptReadyTextRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApptReadyTextRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without adding it;
    // adding happens only in the branch below.
    View root = inflater.inflate(R.layout.appt_ready_text_reminders, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApptReadyTextRemindersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // continue_btn is the same id constant the technical-checks binding uses; findViewById
      // searches only this root's subtree, so the two layouts stay separate.
      id = R.id.continue_btn;
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.no_thanks_btn;
      Button noThanksBtn = rootView.findViewById(id);
      if (noThanksBtn == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      LinearLayout phoneNumberLayout = rootView.findViewById(id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      // Assigning the found view casts it, so a different widget type under this id throws
      // ClassCastException instead of the missing-view error.
      EditText phoneNumberText = rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.text_reminders_image;
      ImageView textRemindersImage = rootView.findViewById(id);
      if (textRemindersImage == null) {
        break missingId;
      }

      id = R.id.text_reminders_info_text;
      TextView textRemindersInfoText = rootView.findViewById(id);
      if (textRemindersInfoText == null) {
        break missingId;
      }

      id = R.id.text_reminders_layout;
      LinearLayout textRemindersLayout = rootView.findViewById(id);
      if (textRemindersLayout == null) {
        break missingId;
      }

      id = R.id.text_reminders_title_text;
      TextView textRemindersTitleText = rootView.findViewById(id);
      if (textRemindersTitleText == null) {
        break missingId;
      }

      // All eight lookups passed; the root must still be a ScrollView or this cast throws.
      return new ApptReadyTextRemindersBinding((ScrollView) rootView, continueBtn, noThanksBtn,
          phoneNumberLayout, phoneNumberText, textRemindersImage, textRemindersInfoText,
          textRemindersLayout, textRemindersTitleText);
    }
    // Only the first missing id is named, since every failed check leaves the block at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
