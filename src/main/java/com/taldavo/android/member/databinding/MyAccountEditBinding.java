/*
 * Holds direct references to every view of the my_account_edit layout, so screen code can reach
 * each field, label and button without searching the view tree again. Instances come only from the
 * static inflate and bind methods, because the constructor is private. inflate builds the view
 * tree from the layout resource, attaches it to a parent if asked, and then passes the root to
 * bind. bind looks up each required id under the root in a fixed order and wraps two nested
 * sub-layouts in their own binding types. It returns a fully populated binding, or throws an
 * exception that names the first id it could not find. Every field is final and set once, so the
 * references held here never change after construction.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Implements ViewBinding so generic code can call getRoot to get the top-level view without
 * knowing this layout's fields.
 */
public final class MyAccountEditBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as a ScrollView because bind casts it; getRoot returns it, and
   * it is the same object as myAccountEditScrollview.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id anywhere under the root, not necessarily as a direct child, because findViewById
   * searches all descendants.
   */
  @NonNull
  public final RelativeLayout innerLayout;

  @NonNull
  public final TextView myAccountEdiDobLabel;

  @NonNull
  public final EditText myAccountEditAddress1;

  /**
   * The fields ending in LabelWcag are typed as plain View, so any widget type in the layout fits
   * them. Code that needs text or other widget-specific calls must cast them itself.
   */
  @NonNull
  public final View myAccountEditAddress1LabelWcag;

  @NonNull
  public final EditText myAccountEditAddress2;

  @NonNull
  public final View myAccountEditAddress2LabelWcag;

  /**
   * Country selection widget; adapters and selection listeners are not set here and must be
   * attached by the code that uses this binding.
   */
  @NonNull
  public final Spinner myAccountEditAddressCountryFilter;

  @NonNull
  public final View myAccountEditAddressCountryFilterLabel;

  @NonNull
  public final TextView myAccountEditAddressLabel;

  @NonNull
  public final LinearLayout myAccountEditAddressLayout;

  /**
   * State selection widget; like the country spinner, it arrives with no adapter or listener
   * attached.
   */
  @NonNull
  public final Spinner myAccountEditAddressStateFilter;

  @NonNull
  public final View myAccountEditAddressStateFilterrLabel;

  /**
   * Held as a plain View, so only generic View calls such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View myAccountEditBottomSpace;

  @NonNull
  public final EditText myAccountEditCity;

  @NonNull
  public final View myAccountEditCityLabelWcag;

  /**
   * The password fields are ordinary EditText references; this class applies no input type or
   * masking, so any such setting comes from the layout XML.
   */
  @NonNull
  public final EditText myAccountEditConfirmNewPassword;

  @NonNull
  public final View myAccountEditConfirmNewPasswordLabelWcag;

  @NonNull
  public final EditText myAccountEditCurrentPassword;

  @NonNull
  public final View myAccountEditCurrentPasswordLabelWcag;

  @NonNull
  public final EditText myAccountEditDob;

  @NonNull
  public final View myAccountEditDobLabelWcag;

  @NonNull
  public final LinearLayout myAccountEditDobLayout;

  @NonNull
  public final EditText myAccountEditEmail;

  @NonNull
  public final TextView myAccountEditEmailLabel;

  @NonNull
  public final View myAccountEditEmailLabelWcag;

  @NonNull
  public final LinearLayout myAccountEditEmailLayout;

  @NonNull
  public final EditText myAccountEditFirstName;

  @NonNull
  public final View myAccountEditFirstNameLabelWcag;

  /**
   * A nested binding rather than a raw view. bind creates it from the view with id
   * my_account_edit_gender_layout, so the widgets inside that sub-layout are reached through this
   * object's own fields.
   */
  @NonNull
  public final GenderSupportEditLayoutBinding myAccountEditGenderLayout;

  @NonNull
  public final EditText myAccountEditGovernmentId;

  @NonNull
  public final TextView myAccountEditGovernmentIdLabel;

  @NonNull
  public final View myAccountEditGovernmentIdLabelWcag;

  @NonNull
  public final LinearLayout myAccountEditGovernmentIdLayout;

  @NonNull
  public final EditText myAccountEditLastName;

  @NonNull
  public final View myAccountEditLastNameLabelWcag;

  @NonNull
  public final EditText myAccountEditMiddleInitial;

  @NonNull
  public final View myAccountEditMiddleInitialLabelWcag;

  @NonNull
  public final EditText myAccountEditNewPassword;

  @NonNull
  public final View myAccountEditNewPasswordLabelWcag;

  @NonNull
  public final TextView myAccountEditPasswordChangeLabel;

  /**
   * A nested binding built by bind from the view with id my_account_edit_password_hints; the hint
   * views inside it are reached through this object.
   */
  @NonNull
  public final PasswordHintsBinding myAccountEditPasswordHints;

  @NonNull
  public final LinearLayout myAccountEditPasswordLayout;

  @NonNull
  public final EditText myAccountEditPhone;

  @NonNull
  public final TextView myAccountEditPhoneLabel;

  @NonNull
  public final View myAccountEditPhoneLabelWcag;

  @NonNull
  public final LinearLayout myAccountEditPhoneLayout;

  /**
   * Save button reference; no click listener is attached here, so the caller must set one after
   * binding.
   */
  @NonNull
  public final Button myAccountEditSaveButton;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it always equals the object
   * getRoot returns.
   */
  @NonNull
  public final ScrollView myAccountEditScrollview;

  @NonNull
  public final EditText myAccountEditZipCode;

  @NonNull
  public final View myAccountEditZipCodeLabelWcag;

  @NonNull
  public final TextView myAccountNameLabel;

  @NonNull
  public final LinearLayout myAccountNameLayout;

  /**
   * Last view bind looks up; it is checked only after every earlier id has been found.
   */
  @NonNull
  public final TextView requiredFieldText;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view. That is what
   * makes the NonNull annotations on all fields hold. Because many parameters share the type View
   * or EditText, adding a view means updating the field, this parameter list, the assignment below
   * and the call in bind together, in the same position.
   */
  private MyAccountEditBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout innerLayout,
      @NonNull TextView myAccountEdiDobLabel, @NonNull EditText myAccountEditAddress1,
      @NonNull View myAccountEditAddress1LabelWcag, @NonNull EditText myAccountEditAddress2,
      @NonNull View myAccountEditAddress2LabelWcag,
      @NonNull Spinner myAccountEditAddressCountryFilter,
      @NonNull View myAccountEditAddressCountryFilterLabel,
      @NonNull TextView myAccountEditAddressLabel, @NonNull LinearLayout myAccountEditAddressLayout,
      @NonNull Spinner myAccountEditAddressStateFilter,
      @NonNull View myAccountEditAddressStateFilterrLabel, @NonNull View myAccountEditBottomSpace,
      @NonNull EditText myAccountEditCity, @NonNull View myAccountEditCityLabelWcag,
      @NonNull EditText myAccountEditConfirmNewPassword,
      @NonNull View myAccountEditConfirmNewPasswordLabelWcag,
      @NonNull EditText myAccountEditCurrentPassword,
      @NonNull View myAccountEditCurrentPasswordLabelWcag, @NonNull EditText myAccountEditDob,
      @NonNull View myAccountEditDobLabelWcag, @NonNull LinearLayout myAccountEditDobLayout,
      @NonNull EditText myAccountEditEmail, @NonNull TextView myAccountEditEmailLabel,
      @NonNull View myAccountEditEmailLabelWcag, @NonNull LinearLayout myAccountEditEmailLayout,
      @NonNull EditText myAccountEditFirstName, @NonNull View myAccountEditFirstNameLabelWcag,
      @NonNull GenderSupportEditLayoutBinding myAccountEditGenderLayout,
      @NonNull EditText myAccountEditGovernmentId,
      @NonNull TextView myAccountEditGovernmentIdLabel,
      @NonNull View myAccountEditGovernmentIdLabelWcag,
      @NonNull LinearLayout myAccountEditGovernmentIdLayout,
      @NonNull EditText myAccountEditLastName, @NonNull View myAccountEditLastNameLabelWcag,
      @NonNull EditText myAccountEditMiddleInitial,
      @NonNull View myAccountEditMiddleInitialLabelWcag,
      @NonNull EditText myAccountEditNewPassword,
      @NonNull View myAccountEditNewPasswordLabelWcag,
      @NonNull TextView myAccountEditPasswordChangeLabel,
      @NonNull PasswordHintsBinding myAccountEditPasswordHints,
      @NonNull LinearLayout myAccountEditPasswordLayout, @NonNull EditText myAccountEditPhone,
      @NonNull TextView myAccountEditPhoneLabel, @NonNull View myAccountEditPhoneLabelWcag,
      @NonNull LinearLayout myAccountEditPhoneLayout, @NonNull Button myAccountEditSaveButton,
      @NonNull ScrollView myAccountEditScrollview, @NonNull EditText myAccountEditZipCode,
      @NonNull View myAccountEditZipCodeLabelWcag, @NonNull TextView myAccountNameLabel,
      @NonNull LinearLayout myAccountNameLayout, @NonNull TextView requiredFieldText) {
    // Plain one-to-one assignments. Swapping two same-typed parameters would compile and silently
    // point fields at the wrong widgets.
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.myAccountEdiDobLabel = myAccountEdiDobLabel;
    this.myAccountEditAddress1 = myAccountEditAddress1;
    this.myAccountEditAddress1LabelWcag = myAccountEditAddress1LabelWcag;
    this.myAccountEditAddress2 = myAccountEditAddress2;
    this.myAccountEditAddress2LabelWcag = myAccountEditAddress2LabelWcag;
    this.myAccountEditAddressCountryFilter = myAccountEditAddressCountryFilter;
    this.myAccountEditAddressCountryFilterLabel = myAccountEditAddressCountryFilterLabel;
    this.myAccountEditAddressLabel = myAccountEditAddressLabel;
    this.myAccountEditAddressLayout = myAccountEditAddressLayout;
    this.myAccountEditAddressStateFilter = myAccountEditAddressStateFilter;
    this.myAccountEditAddressStateFilterrLabel = myAccountEditAddressStateFilterrLabel;
    this.myAccountEditBottomSpace = myAccountEditBottomSpace;
    this.myAccountEditCity = myAccountEditCity;
    this.myAccountEditCityLabelWcag = myAccountEditCityLabelWcag;
    this.myAccountEditConfirmNewPassword = myAccountEditConfirmNewPassword;
    this.myAccountEditConfirmNewPasswordLabelWcag = myAccountEditConfirmNewPasswordLabelWcag;
    this.myAccountEditCurrentPassword = myAccountEditCurrentPassword;
    this.myAccountEditCurrentPasswordLabelWcag = myAccountEditCurrentPasswordLabelWcag;
    this.myAccountEditDob = myAccountEditDob;
    this.myAccountEditDobLabelWcag = myAccountEditDobLabelWcag;
    this.myAccountEditDobLayout = myAccountEditDobLayout;
    this.myAccountEditEmail = myAccountEditEmail;
    this.myAccountEditEmailLabel = myAccountEditEmailLabel;
    this.myAccountEditEmailLabelWcag = myAccountEditEmailLabelWcag;
    this.myAccountEditEmailLayout = myAccountEditEmailLayout;
    this.myAccountEditFirstName = myAccountEditFirstName;
    this.myAccountEditFirstNameLabelWcag = myAccountEditFirstNameLabelWcag;
    this.myAccountEditGenderLayout = myAccountEditGenderLayout;
    this.myAccountEditGovernmentId = myAccountEditGovernmentId;
    this.myAccountEditGovernmentIdLabel = myAccountEditGovernmentIdLabel;
    this.myAccountEditGovernmentIdLabelWcag = myAccountEditGovernmentIdLabelWcag;
    this.myAccountEditGovernmentIdLayout = myAccountEditGovernmentIdLayout;
    this.myAccountEditLastName = myAccountEditLastName;
    this.myAccountEditLastNameLabelWcag = myAccountEditLastNameLabelWcag;
    this.myAccountEditMiddleInitial = myAccountEditMiddleInitial;
    this.myAccountEditMiddleInitialLabelWcag = myAccountEditMiddleInitialLabelWcag;
    this.myAccountEditNewPassword = myAccountEditNewPassword;
    this.myAccountEditNewPasswordLabelWcag = myAccountEditNewPasswordLabelWcag;
    this.myAccountEditPasswordChangeLabel = myAccountEditPasswordChangeLabel;
    this.myAccountEditPasswordHints = myAccountEditPasswordHints;
    this.myAccountEditPasswordLayout = myAccountEditPasswordLayout;
    this.myAccountEditPhone = myAccountEditPhone;
    this.myAccountEditPhoneLabel = myAccountEditPhoneLabel;
    this.myAccountEditPhoneLabelWcag = myAccountEditPhoneLabelWcag;
    this.myAccountEditPhoneLayout = myAccountEditPhoneLayout;
    this.myAccountEditSaveButton = myAccountEditSaveButton;
    this.myAccountEditScrollview = myAccountEditScrollview;
    this.myAccountEditZipCode = myAccountEditZipCode;
    this.myAccountEditZipCodeLabelWcag = myAccountEditZipCodeLabelWcag;
    this.myAccountNameLabel = myAccountNameLabel;
    this.myAccountNameLayout = myAccountNameLayout;
    this.requiredFieldText = requiredFieldText;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, narrowed to ScrollView so callers can use
   * scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored reference and does no lookup, so it costs nothing to call repeatedly.
    return rootView;
  }

  /**
   * Convenience overload with no parent. With a null parent, LayoutInflater has no container to
   * build layout params from, so the root's layout_width and layout_height attributes from the XML
   * are not applied until the view is added somewhere.
   */
  @NonNull
  public static MyAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the new tree is returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * Main inflation entry point. When attachToParent is true, parent must be non-null, because
   * addView is called on it directly. When attachToParent is false, parent is used only to supply
   * layout params for the root.
   */
  @NonNull
  public static MyAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that it returns the layout's own root rather than the
    // parent. With true, LayoutInflater would return the parent, and bind would then cast and
    // search the wrong view.
    View root = inflater.inflate(R.layout.my_account_edit, parent, false);
    // Attaching is done by hand after inflation, which keeps the returned root pointing at the
    // layout's ScrollView either way.
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws for a missing id, the partially
      // useful tree stays attached to the parent.
      parent.addView(root);
    }
    // All lookups and validation happen in bind; inflate adds none of its own.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView whose subtree contains every required id. A
   * missing id ends in a NullPointerException naming it. A root of another type ends in a
   * ClassCastException at the cast further down, unless an earlier lookup has already failed.
   */
  @NonNull
  public static MyAccountEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported after the block.
    int id;
    // Labeled block used as a single failure exit. The success path returns from inside it, so
    // control reaches the code after the block only through a break, that is, only when some view
    // was missing.
    missingId: {
      // Lookups run strictly in this order and stop at the first miss. For example, if both
      // my_account_edit_address2 and my_account_edit_city are absent, the exception names address2
      // because it is checked earlier.
      id = R.id.innerLayout;
      // findViewById is generic, so this assignment casts the result. A view of a different class
      // under this id throws a ClassCastException here instead of taking the missing-id path.
      RelativeLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      // Each id is stored in id before the lookup, so after a break, id still holds exactly the id
      // that failed.
      id = R.id.myAccount_edi_dob_label;
      TextView myAccountEdiDobLabel = rootView.findViewById(id);
      if (myAccountEdiDobLabel == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address1;
      EditText myAccountEditAddress1 = rootView.findViewById(id);
      if (myAccountEditAddress1 == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address1_label_wcag;
      View myAccountEditAddress1LabelWcag = rootView.findViewById(id);
      if (myAccountEditAddress1LabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address2;
      EditText myAccountEditAddress2 = rootView.findViewById(id);
      if (myAccountEditAddress2 == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address2_label_wcag;
      View myAccountEditAddress2LabelWcag = rootView.findViewById(id);
      if (myAccountEditAddress2LabelWcag == null) {
        break missingId;
      }

      // Spinner assignment casts like the others; a non-Spinner view carrying this id would raise
      // a ClassCastException rather than a missing-view error.
      id = R.id.my_account_edit_address_country_filter;
      Spinner myAccountEditAddressCountryFilter = rootView.findViewById(id);
      if (myAccountEditAddressCountryFilter == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address_country_filter_label;
      View myAccountEditAddressCountryFilterLabel = rootView.findViewById(id);
      if (myAccountEditAddressCountryFilterLabel == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address_label;
      TextView myAccountEditAddressLabel = rootView.findViewById(id);
      if (myAccountEditAddressLabel == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address_layout;
      LinearLayout myAccountEditAddressLayout = rootView.findViewById(id);
      if (myAccountEditAddressLayout == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address_state_filter;
      Spinner myAccountEditAddressStateFilter = rootView.findViewById(id);
      if (myAccountEditAddressStateFilter == null) {
        break missingId;
      }

      id = R.id.my_account_edit_address_state_filterr_label;
      View myAccountEditAddressStateFilterrLabel = rootView.findViewById(id);
      if (myAccountEditAddressStateFilterrLabel == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id is accepted and only its presence is
      // checked.
      id = R.id.my_account_edit_bottom_space;
      View myAccountEditBottomSpace = rootView.findViewById(id);
      if (myAccountEditBottomSpace == null) {
        break missingId;
      }

      id = R.id.my_account_edit_city;
      EditText myAccountEditCity = rootView.findViewById(id);
      if (myAccountEditCity == null) {
        break missingId;
      }

      id = R.id.my_account_edit_city_label_wcag;
      View myAccountEditCityLabelWcag = rootView.findViewById(id);
      if (myAccountEditCityLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_confirm_new_password;
      EditText myAccountEditConfirmNewPassword = rootView.findViewById(id);
      if (myAccountEditConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.my_account_edit_confirm_new_password_label_wcag;
      View myAccountEditConfirmNewPasswordLabelWcag = rootView.findViewById(id);
      if (myAccountEditConfirmNewPasswordLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_current_password;
      EditText myAccountEditCurrentPassword = rootView.findViewById(id);
      if (myAccountEditCurrentPassword == null) {
        break missingId;
      }

      id = R.id.my_account_edit_current_password_label_wcag;
      View myAccountEditCurrentPasswordLabelWcag = rootView.findViewById(id);
      if (myAccountEditCurrentPasswordLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_dob;
      EditText myAccountEditDob = rootView.findViewById(id);
      if (myAccountEditDob == null) {
        break missingId;
      }

      id = R.id.my_account_edit_dob_label_wcag;
      View myAccountEditDobLabelWcag = rootView.findViewById(id);
      if (myAccountEditDobLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_dob_layout;
      LinearLayout myAccountEditDobLayout = rootView.findViewById(id);
      if (myAccountEditDobLayout == null) {
        break missingId;
      }

      id = R.id.my_account_edit_email;
      EditText myAccountEditEmail = rootView.findViewById(id);
      if (myAccountEditEmail == null) {
        break missingId;
      }

      id = R.id.my_account_edit_email_label;
      TextView myAccountEditEmailLabel = rootView.findViewById(id);
      if (myAccountEditEmailLabel == null) {
        break missingId;
      }

      id = R.id.my_account_edit_email_label_wcag;
      View myAccountEditEmailLabelWcag = rootView.findViewById(id);
      if (myAccountEditEmailLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_email_layout;
      LinearLayout myAccountEditEmailLayout = rootView.findViewById(id);
      if (myAccountEditEmailLayout == null) {
        break missingId;
      }

      id = R.id.my_account_edit_first_name;
      EditText myAccountEditFirstName = rootView.findViewById(id);
      if (myAccountEditFirstName == null) {
        break missingId;
      }

      id = R.id.my_account_edit_first_name_label_wcag;
      View myAccountEditFirstNameLabelWcag = rootView.findViewById(id);
      if (myAccountEditFirstNameLabelWcag == null) {
        break missingId;
      }

      // Looked up as a plain View because it is only handed to the nested binding, not stored
      // directly.
      id = R.id.my_account_edit_gender_layout;
      View myAccountEditGenderLayout = rootView.findViewById(id);
      if (myAccountEditGenderLayout == null) {
        break missingId;
      }
      // The nested bind call does its own lookups inside this sub-view. Anything it throws passes
      // straight out of this method, since no catch surrounds it, and not through the missingId
      // exit.
      GenderSupportEditLayoutBinding binding_myAccountEditGenderLayout = GenderSupportEditLayoutBinding.bind(myAccountEditGenderLayout);

      id = R.id.my_account_edit_governmentId;
      EditText myAccountEditGovernmentId = rootView.findViewById(id);
      if (myAccountEditGovernmentId == null) {
        break missingId;
      }

      id = R.id.my_account_edit_governmentId_label;
      TextView myAccountEditGovernmentIdLabel = rootView.findViewById(id);
      if (myAccountEditGovernmentIdLabel == null) {
        break missingId;
      }

      id = R.id.my_account_edit_governmentId_label_wcag;
      View myAccountEditGovernmentIdLabelWcag = rootView.findViewById(id);
      if (myAccountEditGovernmentIdLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_governmentId_layout;
      LinearLayout myAccountEditGovernmentIdLayout = rootView.findViewById(id);
      if (myAccountEditGovernmentIdLayout == null) {
        break missingId;
      }

      id = R.id.my_account_edit_last_name;
      EditText myAccountEditLastName = rootView.findViewById(id);
      if (myAccountEditLastName == null) {
        break missingId;
      }

      id = R.id.my_account_edit_last_name_label_wcag;
      View myAccountEditLastNameLabelWcag = rootView.findViewById(id);
      if (myAccountEditLastNameLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_middle_initial;
      EditText myAccountEditMiddleInitial = rootView.findViewById(id);
      if (myAccountEditMiddleInitial == null) {
        break missingId;
      }

      id = R.id.my_account_edit_middle_initial_label_wcag;
      View myAccountEditMiddleInitialLabelWcag = rootView.findViewById(id);
      if (myAccountEditMiddleInitialLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_new_password;
      EditText myAccountEditNewPassword = rootView.findViewById(id);
      if (myAccountEditNewPassword == null) {
        break missingId;
      }

      id = R.id.my_account_edit_new_password_label_wcag;
      View myAccountEditNewPasswordLabelWcag = rootView.findViewById(id);
      if (myAccountEditNewPasswordLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_password_change_label;
      TextView myAccountEditPasswordChangeLabel = rootView.findViewById(id);
      if (myAccountEditPasswordChangeLabel == null) {
        break missingId;
      }

      // Same pattern as the gender layout: found as a plain View, then wrapped in its own binding.
      id = R.id.my_account_edit_password_hints;
      View myAccountEditPasswordHints = rootView.findViewById(id);
      if (myAccountEditPasswordHints == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly. The id variable still names the
      // hints view, but the message built below is never reached in that case.
      PasswordHintsBinding binding_myAccountEditPasswordHints = PasswordHintsBinding.bind(myAccountEditPasswordHints);

      id = R.id.my_account_edit_password_layout;
      LinearLayout myAccountEditPasswordLayout = rootView.findViewById(id);
      if (myAccountEditPasswordLayout == null) {
        break missingId;
      }

      id = R.id.my_account_edit_phone;
      EditText myAccountEditPhone = rootView.findViewById(id);
      if (myAccountEditPhone == null) {
        break missingId;
      }

      id = R.id.my_account_edit_phone_label;
      TextView myAccountEditPhoneLabel = rootView.findViewById(id);
      if (myAccountEditPhoneLabel == null) {
        break missingId;
      }

      id = R.id.my_account_edit_phone_label_wcag;
      View myAccountEditPhoneLabelWcag = rootView.findViewById(id);
      if (myAccountEditPhoneLabelWcag == null) {
        break missingId;
      }

      id = R.id.my_account_edit_phone_layout;
      LinearLayout myAccountEditPhoneLayout = rootView.findViewById(id);
      if (myAccountEditPhoneLayout == null) {
        break missingId;
      }

      // Button assignment casts; a view of another class with this id would throw a
      // ClassCastException here.
      id = R.id.my_account_edit_saveButton;
      Button myAccountEditSaveButton = rootView.findViewById(id);
      if (myAccountEditSaveButton == null) {
        break missingId;
      }

      // No lookup and no null check, since rootView is NonNull. If the root is not a ScrollView,
      // this cast throws before the zip code and later ids are checked, so a root of the wrong
      // type that also lacks the zip code field fails with ClassCastException rather than a
      // missing-id message.
      ScrollView myAccountEditScrollview = (ScrollView) rootView;

      id = R.id.my_account_edit_zip_code;
      EditText myAccountEditZipCode = rootView.findViewById(id);
      if (myAccountEditZipCode == null) {
        break missingId;
      }

      id = R.id.my_account_edit_zip_code_label_wcag;
      View myAccountEditZipCodeLabelWcag = rootView.findViewById(id);
      if (myAccountEditZipCodeLabelWcag == null) {
        break missingId;
      }

      // Two ids in this block use a myAccount prefix while most use my_account; each lookup must
      // match the id exactly as it is declared in the layout.
      id = R.id.myAccount_name_label;
      TextView myAccountNameLabel = rootView.findViewById(id);
      if (myAccountNameLabel == null) {
        break missingId;
      }

      id = R.id.my_account_name_layout;
      LinearLayout myAccountNameLayout = rootView.findViewById(id);
      if (myAccountNameLayout == null) {
        break missingId;
      }

      // Final lookup. Reaching the return below proves every required view, and both nested
      // bindings, were found.
      id = R.id.required_field_text;
      TextView requiredFieldText = rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      // Casts rootView again for the root field. The argument order must match the constructor's
      // parameter order exactly, because many neighbouring arguments share a type and a swap would
      // still compile.
      return new MyAccountEditBinding((ScrollView) rootView, innerLayout, myAccountEdiDobLabel,
          myAccountEditAddress1, myAccountEditAddress1LabelWcag, myAccountEditAddress2,
          myAccountEditAddress2LabelWcag, myAccountEditAddressCountryFilter,
          myAccountEditAddressCountryFilterLabel, myAccountEditAddressLabel,
          myAccountEditAddressLayout, myAccountEditAddressStateFilter,
          myAccountEditAddressStateFilterrLabel, myAccountEditBottomSpace, myAccountEditCity,
          myAccountEditCityLabelWcag, myAccountEditConfirmNewPassword,
          myAccountEditConfirmNewPasswordLabelWcag, myAccountEditCurrentPassword,
          myAccountEditCurrentPasswordLabelWcag, myAccountEditDob, myAccountEditDobLabelWcag,
          myAccountEditDobLayout, myAccountEditEmail, myAccountEditEmailLabel,
          myAccountEditEmailLabelWcag, myAccountEditEmailLayout, myAccountEditFirstName,
          myAccountEditFirstNameLabelWcag, binding_myAccountEditGenderLayout,
          myAccountEditGovernmentId, myAccountEditGovernmentIdLabel,
          myAccountEditGovernmentIdLabelWcag, myAccountEditGovernmentIdLayout,
          myAccountEditLastName, myAccountEditLastNameLabelWcag, myAccountEditMiddleInitial,
          myAccountEditMiddleInitialLabelWcag, myAccountEditNewPassword,
          myAccountEditNewPasswordLabelWcag, myAccountEditPasswordChangeLabel,
          binding_myAccountEditPasswordHints, myAccountEditPasswordLayout, myAccountEditPhone,
          myAccountEditPhoneLabel, myAccountEditPhoneLabelWcag, myAccountEditPhoneLayout,
          myAccountEditSaveButton, myAccountEditScrollview, myAccountEditZipCode,
          myAccountEditZipCodeLabelWcag, myAccountNameLabel, myAccountNameLayout, requiredFieldText);
    }
    // Reached only after a break. id holds the failing resource id, and getResourceName turns it
    // into the full package:type/entry form, for example a name ending in id/my_account_edit_city
    // when the city field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resolved resource name, so the
    // failing id can be read straight from the error without consulting the R class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
