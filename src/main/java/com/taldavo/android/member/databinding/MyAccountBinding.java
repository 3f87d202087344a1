/*
 * Holds typed references to the views of the my_account layout: a scroll view with label and value
 * rows, dividers, an edit button and an embedded gender layout. inflate builds the tree from
 * R.layout.my_account, can attach it to a parent, and passes the root to bind. bind looks up each
 * required view by id in a fixed order and wraps the gender sub-tree in its own
 * GenderSupportViewLayoutBinding. It calls the private constructor only after every lookup
 * succeeds, and an absent id ends in a NullPointerException that names it.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate, and every field is final.
 */
public final class MyAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the view it receives to ScrollView, so the layout root
   * must be a ScrollView or binding throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Dividers are plain View references. The address, email, governmentId, name, password and
   * username rows each have one, while the dob and phone rows have none.
   */
  @NonNull
  public final View myAccountAddressDivider;

  @NonNull
  public final TextView myAccountAddressLabel;

  @NonNull
  public final TextView myAccountAddressText;

  @NonNull
  public final TextView myAccountDobLabel;

  @NonNull
  public final TextView myAccountDobText;

  @NonNull
  public final Button myAccountEditButton;

  @NonNull
  public final View myAccountEmailDivider;

  @NonNull
  public final TextView myAccountEmailLabel;

  @NonNull
  public final TextView myAccountEmailText;

  @NonNull
  public final View myAccountGovernmentIdDivider;

  @NonNull
  public final TextView myAccountGovernmentIdLabel;

  @NonNull
  public final TextView myAccountGovernmentIdText;

  @NonNull
  public final View myAccountNameDivider;

  @NonNull
  public final TextView myAccountNameLabel;

  @NonNull
  public final TextView myAccountNameText;

  @NonNull
  public final View myAccountPasswordDivider;

  @NonNull
  public final TextView myAccountPasswordLabel;

  @NonNull
  public final TextView myAccountPasswordText;

  @NonNull
  public final TextView myAccountPhoneLabel;

  @NonNull
  public final TextView myAccountPhoneText;

  /**
   * Looked up by my_account_section, which is spelled with underscores unlike the myAccount_ ids
   * of the rows; renaming either id in the layout must be matched in bind.
   */
  @NonNull
  public final LinearLayout myAccountSection;

  @NonNull
  public final View myAccountUsernameDivider;

  @NonNull
  public final TextView myAccountUsernameLabel;

  @NonNull
  public final TextView myAccountUsernameText;

  /**
   * A nested binding rather than a View: bind finds the included root by id and hands it to
   * GenderSupportViewLayoutBinding.bind, so the gender views are reached through this object.
   */
  @NonNull
  public final GenderSupportViewLayoutBinding myAccountViewGenderLayout;

  /**
   * Only stores views that bind has already found. Many parameters share the type TextView, so
   * reordering arguments in bind would still compile but would put views in the wrong fields.
   */
  private MyAccountBinding(@NonNull ScrollView rootView, @NonNull View myAccountAddressDivider,
      @NonNull TextView myAccountAddressLabel, @NonNull TextView myAccountAddressText,
      @NonNull TextView myAccountDobLabel, @NonNull TextView myAccountDobText,
      @NonNull Button myAccountEditButton, @NonNull View myAccountEmailDivider,
      @NonNull TextView myAccountEmailLabel, @NonNull TextView myAccountEmailText,
      @NonNull View myAccountGovernmentIdDivider, @NonNull TextView myAccountGovernmentIdLabel,
      @NonNull TextView myAccountGovernmentIdText, @NonNull View myAccountNameDivider,
      @NonNull TextView myAccountNameLabel, @NonNull TextView myAccountNameText,
      @NonNull View myAccountPasswordDivider, @NonNull TextView myAccountPasswordLabel,
      @NonNull TextView myAccountPasswordText, @NonNull TextView myAccountPhoneLabel,
      @NonNull TextView myAccountPhoneText, @NonNull LinearLayout myAccountSection,
      @NonNull View myAccountUsernameDivider, @NonNull TextView myAccountUsernameLabel,
      @NonNull TextView myAccountUsernameText,
      @NonNull GenderSupportViewLayoutBinding myAccountViewGenderLayout) {
    this.rootView = rootView;
    this.myAccountAddressDivider = myAccountAddressDivider;
    this.myAccountAddressLabel = myAccountAddressLabel;
    this.myAccountAddressText = myAccountAddressText;
    this.myAccountDobLabel = myAccountDobLabel;
    this.myAccountDobText = myAccountDobText;
    this.myAccountEditButton = myAccountEditButton;
    this.myAccountEmailDivider = myAccountEmailDivider;
    this.myAccountEmailLabel = myAccountEmailLabel;
    this.myAccountEmailText = myAccountEmailText;
    this.myAccountGovernmentIdDivider = myAccountGovernmentIdDivider;
    this.myAccountGovernmentIdLabel = myAccountGovernmentIdLabel;
    this.myAccountGovernmentIdText = myAccountGovernmentIdText;
    this.myAccountNameDivider = myAccountNameDivider;
    this.myAccountNameLabel = myAccountNameLabel;
    this.myAccountNameText = myAccountNameText;
    this.myAccountPasswordDivider = myAccountPasswordDivider;
    this.myAccountPasswordLabel = myAccountPasswordLabel;
    this.myAccountPasswordText = myAccountPasswordText;
    this.myAccountPhoneLabel = myAccountPhoneLabel;
    this.myAccountPhoneText = myAccountPhoneText;
    this.myAccountSection = myAccountSection;
    this.myAccountUsernameDivider = myAccountUsernameDivider;
    this.myAccountUsernameLabel = myAccountUsernameLabel;
    this.myAccountUsernameText = myAccountUsernameText;
    this.myAccountViewGenderLayout = myAccountViewGenderLayout;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root without a cast; it
   * is the same object bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container.
   */
  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately, so root is the layout's own root and not the
    // parent; a non-null parent still lets the inflater derive the root's layout parameters from
    // it.
    View root = inflater.inflate(R.layout.my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Also binds trees inflated elsewhere, as long as rootView is a my_account root. Each
   * findViewById result is cast to the local's declared type, so a view with the right id but the
   * wrong class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static MyAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it holds the id that failed;
      // for example, if the address views exist but the dob label does not, id is
      // myAccount_dob_label on exit.
      id = R.id.myAccount_address_divider;
      View myAccountAddressDivider = rootView.findViewById(id);
      if (myAccountAddressDivider == null) {
        break missingId;
      }

      id = R.id.myAccount_address_label;
      TextView myAccountAddressLabel = rootView.findViewById(id);
      if (myAccountAddressLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_address_text;
      TextView myAccountAddressText = rootView.findViewById(id);
      if (myAccountAddressText == null) {
        break missingId;
      }

      id = R.id.myAccount_dob_label;
      TextView myAccountDobLabel = rootView.findViewById(id);
      if (myAccountDobLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_dob_text;
      TextView myAccountDobText = rootView.findViewById(id);
      if (myAccountDobText == null) {
        break missingId;
      }

      id = R.id.myAccount_editButton;
      // The edit control must be a Button or a subclass, or the assignment's cast fails.
      Button myAccountEditButton = rootView.findViewById(id);
      if (myAccountEditButton == null) {
        break missingId;
      }

      id = R.id.myAccount_email_divider;
      View myAccountEmailDivider = rootView.findViewById(id);
      if (myAccountEmailDivider == null) {
        break missingId;
      }

      id = R.id.myAccount_email_label;
      TextView myAccountEmailLabel = rootView.findViewById(id);
      if (myAccountEmailLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_email_text;
      TextView myAccountEmailText = rootView.findViewById(id);
      if (myAccountEmailText == null) {
        break missingId;
      }

      id = R.id.myAccount_governmentId_divider;
      View myAccountGovernmentIdDivider = rootView.findViewById(id);
      if (myAccountGovernmentIdDivider == null) {
        break missingId;
      }

      id = R.id.myAccount_governmentId_label;
      TextView myAccountGovernmentIdLabel = rootView.findViewById(id);
      if (myAccountGovernmentIdLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_governmentId_text;
      TextView myAccountGovernmentIdText = rootView.findViewById(id);
      if (myAccountGovernmentIdText == null) {
        break missingId;
      }

      id = R.id.myAccount_name_divider;
      View myAccountNameDivider = rootView.findViewById(id);
      if (myAccountNameDivider == null) {
        break missingId;
      }

      id = R.id.myAccount_name_label;
      TextView myAccountNameLabel = rootView.findViewById(id);
      if (myAccountNameLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_name_text;
      TextView myAccountNameText = rootView.findViewById(id);
      if (myAccountNameText == null) {
        break missingId;
      }

      id = R.id.myAccount_password_divider;
      View myAccountPasswordDivider = rootView.findViewById(id);
      if (myAccountPasswordDivider == null) {
        break missingId;
      }

      id = R.id.myAccount_password_label;
      TextView myAccountPasswordLabel = rootView.findViewById(id);
      if (myAccountPasswordLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_password_text;
      TextView myAccountPasswordText = rootView.findViewById(id);
      if (myAccountPasswordText == null) {
        break missingId;
      }

      id = R.id.myAccount_phone_label;
      TextView myAccountPhoneLabel = rootView.findViewById(id);
      if (myAccountPhoneLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_phone_text;
      TextView myAccountPhoneText = rootView.findViewById(id);
      if (myAccountPhoneText == null) {
        break missingId;
      }

      id = R.id.my_account_section;
      LinearLayout myAccountSection = rootView.findViewById(id);
      if (myAccountSection == null) {
        break missingId;
      }

      id = R.id.myAccount_username_divider;
      View myAccountUsernameDivider = rootView.findViewById(id);
      if (myAccountUsernameDivider == null) {
        break missingId;
      }

      id = R.id.myAccount_username_label;
      TextView myAccountUsernameLabel = rootView.findViewById(id);
      if (myAccountUsernameLabel == null) {
        break missingId;
      }

      id = R.id.myAccount_username_text;
      TextView myAccountUsernameText = rootView.findViewById(id);
      if (myAccountUsernameText == null) {
        break missingId;
      }

      // Found as a plain View because it is the root of an included layout, and that root, not
      // rootView, is what the nested bind receives.
      id = R.id.my_account_view_gender_layout;
      View myAccountViewGenderLayout = rootView.findViewById(id);
      if (myAccountViewGenderLayout == null) {
        break missingId;
      }
      GenderSupportViewLayoutBinding binding_myAccountViewGenderLayout = GenderSupportViewLayoutBinding.bind(myAccountViewGenderLayout);

      // Reached only when all 24 lookups succeeded.
      return new MyAccountBinding((ScrollView) rootView, myAccountAddressDivider,
          myAccountAddressLabel, myAccountAddressText, myAccountDobLabel, myAccountDobText,
          myAccountEditButton, myAccountEmailDivider, myAccountEmailLabel, myAccountEmailText,
          myAccountGovernmentIdDivider, myAccountGovernmentIdLabel, myAccountGovernmentIdText,
          myAccountNameDivider, myAccountNameLabel, myAccountNameText, myAccountPasswordDivider,
          myAccountPasswordLabel, myAccountPasswordText, myAccountPhoneLabel, myAccountPhoneText,
          myAccountSection, myAccountUsernameDivider, myAccountUsernameLabel, myAccountUsernameText,
          binding_myAccountViewGenderLayout);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so both bind and inflate pass this exception on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
