/*
 * Wraps the complete_enrollment layout, whose root is a ScrollView, in one object with a typed
 * reference to each required child view. Either inflate overload builds the view tree and passes
 * its root to bind. A caller that already has the inflated tree can call bind directly. bind looks
 * up every child by ID in a fixed order and hands them all to the private constructor. The
 * password_hints child is wrapped in its own PasswordHintsBinding. If a looked-up view is absent,
 * bind throws instead of returning a partial object, so every field of a returned instance is set.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class CompleteEnrollmentBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, which casts it to ScrollView; once the lookups before that cast
   * succeed, a root of another type fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox completeEnrollmentCheckboxTOU;

  @NonNull
  public final TextView completeEnrollmentCheckboxText;

  @NonNull
  public final EditText completeEnrollmentConfirmEmail;

  /**
   * The label fields are typed as plain View, so a caller must cast before using anything beyond
   * View's own methods.
   */
  @NonNull
  public final View completeEnrollmentConfirmEmailLabel;

  @NonNull
  public final TextView completeEnrollmentDob;

  @NonNull
  public final Button completeEnrollmentDoneBtn;

  @NonNull
  public final EditText completeEnrollmentEmail;

  @NonNull
  public final LinearLayout completeEnrollmentEmailForm;

  @NonNull
  public final View completeEnrollmentEmailLabel;

  @NonNull
  public final TextView completeEnrollmentFullname;

  @NonNull
  public final EditText completeEnrollmentGovernmentId;

  @NonNull
  public final ImageView completeEnrollmentGovernmentIdImg;

  @NonNull
  public final View completeEnrollmentGovernmentIdLabel;

  @NonNull
  public final RelativeLayout completeEnrollmentGovernmentIdLayout;

  @NonNull
  public final LinearLayout completeEnrollmentGovernmentIdTextLayout;

  @NonNull
  public final LinearLayout completeEnrollmentGroupCodeSection;

  @NonNull
  public final LinearLayout completeEnrollmentGroupKeys;

  @NonNull
  public final RelativeLayout completeEnrollmentGroupKeysLayout;

  @NonNull
  public final LinearLayout completeEnrollmentHeader;

  @NonNull
  public final ImageView completeEnrollmentImageGroupKey;

  @NonNull
  public final ImageView completeEnrollmentImageTOU;

  @NonNull
  public final Spinner completeEnrollmentLocationCountryViewFilter;

  @NonNull
  public final Spinner completeEnrollmentLocationStateViewFilter;

  @NonNull
  public final EditText completeEnrollmentPassword;

  @NonNull
  public final View completeEnrollmentPasswordLabel;

  @NonNull
  public final EditText completeEnrollmentPhone;

  @NonNull
  public final LinearLayout completeEnrollmentPhoneLayout;

  @NonNull
  public final View completeEnrollmentPhoneNumberLabel;

  /**
   * Not found by ID: bind stores the root itself here, so this field and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView completeEnrollmentScrollview;

  @NonNull
  public final RelativeLayout completeEnrollmentTouLayout;

  /**
   * A nested binding rather than a view, built by passing the view found under R.id.password_hints
   * to PasswordHintsBinding.bind.
   */
  @NonNull
  public final PasswordHintsBinding passwordHints;

  @NonNull
  public final TextView requiredFieldText;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned a non-null view; the constructor itself just stores its arguments and checks none of
   * them.
   */
  private CompleteEnrollmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox completeEnrollmentCheckboxTOU,
      @NonNull TextView completeEnrollmentCheckboxText,
      @NonNull EditText completeEnrollmentConfirmEmail,
      @NonNull View completeEnrollmentConfirmEmailLabel, @NonNull TextView completeEnrollmentDob,
      @NonNull Button completeEnrollmentDoneBtn, @NonNull EditText completeEnrollmentEmail,
      @NonNull LinearLayout completeEnrollmentEmailForm,
      @NonNull View completeEnrollmentEmailLabel, @NonNull TextView completeEnrollmentFullname,
      @NonNull EditText completeEnrollmentGovernmentId,
      @NonNull ImageView completeEnrollmentGovernmentIdImg,
      @NonNull View completeEnrollmentGovernmentIdLabel,
      @NonNull RelativeLayout completeEnrollmentGovernmentIdLayout,
      @NonNull LinearLayout completeEnrollmentGovernmentIdTextLayout,
      @NonNull LinearLayout completeEnrollmentGroupCodeSection,
      @NonNull LinearLayout completeEnrollmentGroupKeys,
      @NonNull RelativeLayout completeEnrollmentGroupKeysLayout,
      @NonNull LinearLayout completeEnrollmentHeader,
      @NonNull ImageView completeEnrollmentImageGroupKey,
      @NonNull ImageView completeEnrollmentImageTOU,
      @NonNull Spinner completeEnrollmentLocationCountryViewFilter,
      @NonNull Spinner completeEnrollmentLocationStateViewFilter,
      @NonNull EditText completeEnrollmentPassword,
      @NonNull View completeEnrollmentPasswordLabel, @NonNull EditText completeEnrollmentPhone,
      @NonNull LinearLayout completeEnrollmentPhoneLayout,
      @NonNull View completeEnrollmentPhoneNumberLabel,
      @NonNull ScrollView completeEnrollmentScrollview,
      @NonNull RelativeLayout completeEnrollmentTouLayout,
      @NonNull PasswordHintsBinding passwordHints, @NonNull TextView requiredFieldText) {
    this.rootView = rootView;
    this.completeEnrollmentCheckboxTOU = completeEnrollmentCheckboxTOU;
    this.completeEnrollmentCheckboxText = completeEnrollmentCheckboxText;
    this.completeEnrollmentConfirmEmail = completeEnrollmentConfirmEmail;
    this.completeEnrollmentConfirmEmailLabel = completeEnrollmentConfirmEmailLabel;
    this.completeEnrollmentDob = completeEnrollmentDob;
    this.completeEnrollmentDoneBtn = completeEnrollmentDoneBtn;
    this.completeEnrollmentEmail = completeEnrollmentEmail;
    this.completeEnrollmentEmailForm = completeEnrollmentEmailForm;
    this.completeEnrollmentEmailLabel = completeEnrollmentEmailLabel;
    this.completeEnrollmentFullname = completeEnrollmentFullname;
    this.completeEnrollmentGovernmentId = completeEnrollmentGovernmentId;
    this.completeEnrollmentGovernmentIdImg = completeEnrollmentGovernmentIdImg;
    this.completeEnrollmentGovernmentIdLabel = completeEnrollmentGovernmentIdLabel;
    this.completeEnrollmentGovernmentIdLayout = completeEnrollmentGovernmentIdLayout;
    this.completeEnrollmentGovernmentIdTextLayout = completeEnrollmentGovernmentIdTextLayout;
    this.completeEnrollmentGroupCodeSection = completeEnrollmentGroupCodeSection;
    this.completeEnrollmentGroupKeys = completeEnrollmentGroupKeys;
    this.completeEnrollmentGroupKeysLayout = completeEnrollmentGroupKeysLayout;
    this.completeEnrollmentHeader = completeEnrollmentHeader;
    this.completeEnrollmentImageGroupKey = completeEnrollmentImageGroupKey;
    this.completeEnrollmentImageTOU = completeEnrollmentImageTOU;
    this.completeEnrollmentLocationCountryViewFilter = completeEnrollmentLocationCountryViewFilter;
    this.completeEnrollmentLocationStateViewFilter = completeEnrollmentLocationStateViewFilter;
    this.completeEnrollmentPassword = completeEnrollmentPassword;
    this.completeEnrollmentPasswordLabel = completeEnrollmentPasswordLabel;
    this.completeEnrollmentPhone = completeEnrollmentPhone;
    this.completeEnrollmentPhoneLayout = completeEnrollmentPhoneLayout;
    this.completeEnrollmentPhoneNumberLabel = completeEnrollmentPhoneNumberLabel;
    this.completeEnrollmentScrollview = completeEnrollmentScrollview;
    this.completeEnrollmentTouLayout = completeEnrollmentTouLayout;
    this.passwordHints = passwordHints;
    this.requiredFieldText = requiredFieldText;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so adding getRoot() to a hierarchy is left to the
   * caller.
   */
  @NonNull
  public static CompleteEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view; when false, parent may be null and is only handed to the inflater.
   */
  @NonNull
  public static CompleteEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent;
    // parent is still passed so its layout parameters are applied to that root, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.complete_enrollment, parent, false);
    // Attaching happens before bind, so if a required view is missing the root is already in
    // parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a ScrollView that contains every
   * required ID, or this throws.
   */
  @NonNull
  public static CompleteEnrollmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each break leaves this block and falls through to the throw below; only a full pass reaches
    // the return. Lookups run in a fixed order, so when several views are missing the error names
    // the first in that order.
    missingId: {
      id = R.id.complete_enrollment_checkbox_TOU;
      // findViewById searches rootView and all its descendants and returns null when no view has
      // the ID; assigning to the declared type means a view of an incompatible class raises
      // ClassCastException instead.
      CheckBox completeEnrollmentCheckboxTOU = rootView.findViewById(id);
      // A null result triggers the break; the same set-id, look-up, check pattern repeats for
      // every ID below.
      if (completeEnrollmentCheckboxTOU == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_checkbox_text;
      TextView completeEnrollmentCheckboxText = rootView.findViewById(id);
      if (completeEnrollmentCheckboxText == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_confirm_email;
      EditText completeEnrollmentConfirmEmail = rootView.findViewById(id);
      if (completeEnrollmentConfirmEmail == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_confirm_email_label;
      View completeEnrollmentConfirmEmailLabel = rootView.findViewById(id);
      if (completeEnrollmentConfirmEmailLabel == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_dob;
      TextView completeEnrollmentDob = rootView.findViewById(id);
      if (completeEnrollmentDob == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_done_btn;
      Button completeEnrollmentDoneBtn = rootView.findViewById(id);
      if (completeEnrollmentDoneBtn == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_email;
      EditText completeEnrollmentEmail = rootView.findViewById(id);
      if (completeEnrollmentEmail == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_emailForm;
      LinearLayout completeEnrollmentEmailForm = rootView.findViewById(id);
      if (completeEnrollmentEmailForm == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_email_label;
      View completeEnrollmentEmailLabel = rootView.findViewById(id);
      if (completeEnrollmentEmailLabel == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_fullname;
      TextView completeEnrollmentFullname = rootView.findViewById(id);
      if (completeEnrollmentFullname == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_governmentId;
      EditText completeEnrollmentGovernmentId = rootView.findViewById(id);
      if (completeEnrollmentGovernmentId == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_governmentId_img;
      ImageView completeEnrollmentGovernmentIdImg = rootView.findViewById(id);
      if (completeEnrollmentGovernmentIdImg == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_governmentId_label;
      View completeEnrollmentGovernmentIdLabel = rootView.findViewById(id);
      if (completeEnrollmentGovernmentIdLabel == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_governmentId_layout;
      RelativeLayout completeEnrollmentGovernmentIdLayout = rootView.findViewById(id);
      if (completeEnrollmentGovernmentIdLayout == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_governmentId_text_layout;
      LinearLayout completeEnrollmentGovernmentIdTextLayout = rootView.findViewById(id);
      if (completeEnrollmentGovernmentIdTextLayout == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_group_code_section;
      LinearLayout completeEnrollmentGroupCodeSection = rootView.findViewById(id);
      if (completeEnrollmentGroupCodeSection == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_group_keys;
      LinearLayout completeEnrollmentGroupKeys = rootView.findViewById(id);
      if (completeEnrollmentGroupKeys == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_group_keys_layout;
      RelativeLayout completeEnrollmentGroupKeysLayout = rootView.findViewById(id);
      if (completeEnrollmentGroupKeysLayout == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_header;
      LinearLayout completeEnrollmentHeader = rootView.findViewById(id);
      if (completeEnrollmentHeader == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_image_group_key;
      ImageView completeEnrollmentImageGroupKey = rootView.findViewById(id);
      if (completeEnrollmentImageGroupKey == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_image_TOU;
      ImageView completeEnrollmentImageTOU = rootView.findViewById(id);
      if (completeEnrollmentImageTOU == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_location_country_view_filter;
      Spinner completeEnrollmentLocationCountryViewFilter = rootView.findViewById(id);
      if (completeEnrollmentLocationCountryViewFilter == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_location_state_view_filter;
      Spinner completeEnrollmentLocationStateViewFilter = rootView.findViewById(id);
      if (completeEnrollmentLocationStateViewFilter == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_password;
      EditText completeEnrollmentPassword = rootView.findViewById(id);
      if (completeEnrollmentPassword == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_password_label;
      View completeEnrollmentPasswordLabel = rootView.findViewById(id);
      if (completeEnrollmentPasswordLabel == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_phone;
      EditText completeEnrollmentPhone = rootView.findViewById(id);
      if (completeEnrollmentPhone == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_phone_layout;
      LinearLayout completeEnrollmentPhoneLayout = rootView.findViewById(id);
      if (completeEnrollmentPhoneLayout == null) {
        break missingId;
      }

      id = R.id.complete_enrollment_phoneNumber_label;
      View completeEnrollmentPhoneNumberLabel = rootView.findViewById(id);
      if (completeEnrollmentPhoneNumberLabel == null) {
        break missingId;
      }

      // The ScrollView field is the root itself, so there is no lookup or null check here.
      ScrollView completeEnrollmentScrollview = (ScrollView) rootView;

      id = R.id.complete_enrollment_tou_layout;
      RelativeLayout completeEnrollmentTouLayout = rootView.findViewById(id);
      if (completeEnrollmentTouLayout == null) {
        break missingId;
      }

      id = R.id.password_hints;
      // Looked up as a plain View, since it is only handed on to PasswordHintsBinding.bind to
      // build the nested binding.
      View passwordHints = rootView.findViewById(id);
      if (passwordHints == null) {
        break missingId;
      }
      // The nested binding is built before required_field_text is looked up, so it is created even
      // when that later lookup fails and bind throws.
      PasswordHintsBinding binding_passwordHints = PasswordHintsBinding.bind(passwordHints);

      id = R.id.required_field_text;
      TextView requiredFieldText = rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter list exactly: many neighbouring parameters share a type, such as the View labels
      // and the EditText fields, so a swap would still compile.
      return new CompleteEnrollmentBinding((ScrollView) rootView, completeEnrollmentCheckboxTOU,
          completeEnrollmentCheckboxText, completeEnrollmentConfirmEmail,
          completeEnrollmentConfirmEmailLabel, completeEnrollmentDob, completeEnrollmentDoneBtn,
          completeEnrollmentEmail, completeEnrollmentEmailForm, completeEnrollmentEmailLabel,
          completeEnrollmentFullname, completeEnrollmentGovernmentId,
          completeEnrollmentGovernmentIdImg, completeEnrollmentGovernmentIdLabel,
          completeEnrollmentGovernmentIdLayout, completeEnrollmentGovernmentIdTextLayout,
          completeEnrollmentGroupCodeSection, completeEnrollmentGroupKeys,
          completeEnrollmentGroupKeysLayout, completeEnrollmentHeader,
          completeEnrollmentImageGroupKey, completeEnrollmentImageTOU,
          completeEnrollmentLocationCountryViewFilter, completeEnrollmentLocationStateViewFilter,
          completeEnrollmentPassword, completeEnrollmentPasswordLabel, completeEnrollmentPhone,
          completeEnrollmentPhoneLayout, completeEnrollmentPhoneNumberLabel,
          completeEnrollmentScrollview, completeEnrollmentTouLayout, binding_passwordHints,
          requiredFieldText);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message
    // names the missing view; for example, if only the phone field is absent, id still holds
    // R.id.complete_enrollment_phone here.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException also propagates out of both inflate overloads, since they return
    // bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
