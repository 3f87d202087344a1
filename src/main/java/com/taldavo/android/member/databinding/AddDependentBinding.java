/*
 * Holds typed references to the views of the add_dependent layout, whose root is a ScrollView, so
 * callers can reach the dependent form's fields without their own lookups. Both inflate overloads
 * build the layout and hand its root to bind. bind looks up each required child ID in turn, stops
 * at the first one not found, and throws with that ID's resource name. Only when every lookup
 * succeeds does bind pass all the views, plus a nested binding for the gender section, to the
 * private constructor. Fields are final and set once, and the class keeps no other state.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class AddDependentBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind casts whatever root it is given to ScrollView, so
   * any other root type throws ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addDependentBtn;

  @NonNull
  public final EditText addDependentDob;

  /**
   * Typed as plain View rather than a text widget, so callers get only View methods on this label
   * without casting; the other label fields are declared the same way.
   */
  @NonNull
  public final View addDependentDobLabel;

  @NonNull
  public final EditText addDependentFirstName;

  @NonNull
  public final View addDependentFirstNameLabel;

  @NonNull
  public final LinearLayout addDependentGovernmentIdEditText;

  @NonNull
  public final ImageView addDependentGovernmentIdImg;

  @NonNull
  public final View addDependentGovernmentIdLabel;

  @NonNull
  public final RelativeLayout addDependentGovernmentIdLayout;

  @NonNull
  public final EditText addDependentGovernmentIdText;

  @NonNull
  public final EditText addDependentHiddenField;

  @NonNull
  public final EditText addDependentLastName;

  @NonNull
  public final View addDependentLastNameLabel;

  @NonNull
  public final TextView addDependentLegalText;

  @NonNull
  public final EditText addDependentMiddleInitial;

  @NonNull
  public final View addDependentMiddleInitialLabel;

  @NonNull
  public final LinearLayout addDependentOptionalForm;

  @NonNull
  public final TextView addDependentOptionalHeader;

  @NonNull
  public final LinearLayout addDependentOptionalHeaderLayout;

  @NonNull
  public final LinearLayout addDependentRequiredForm;

  /**
   * The same object as rootView: bind fills it by casting the root rather than by an ID lookup, so
   * this field can never be the missing view.
   */
  @NonNull
  public final ScrollView addDependentScrollview;

  /**
   * Holds a binding object for the included gender section, not a raw View, built by
   * GenderSupportEditLayoutBinding.bind from the view found under edit_gender_layout.
   */
  @NonNull
  public final GenderSupportEditLayoutBinding editGenderLayout;

  @NonNull
  public final FrameLayout healthPlanFragment;

  @NonNull
  public final TextView requiredFieldText;

  /**
   * Private, so instances come only from bind, which has null-checked every view argument before
   * calling it.
   */
  private AddDependentBinding(@NonNull ScrollView rootView, @NonNull Button addDependentBtn,
      @NonNull EditText addDependentDob, @NonNull View addDependentDobLabel,
      @NonNull EditText addDependentFirstName, @NonNull View addDependentFirstNameLabel,
      @NonNull LinearLayout addDependentGovernmentIdEditText,
      @NonNull ImageView addDependentGovernmentIdImg, @NonNull View addDependentGovernmentIdLabel,
      @NonNull RelativeLayout addDependentGovernmentIdLayout,
      @NonNull EditText addDependentGovernmentIdText, @NonNull EditText addDependentHiddenField,
      @NonNull EditText addDependentLastName, @NonNull View addDependentLastNameLabel,
      @NonNull TextView addDependentLegalText, @NonNull EditText addDependentMiddleInitial,
      @NonNull View addDependentMiddleInitialLabel,
      @NonNull LinearLayout addDependentOptionalForm,
      @NonNull TextView addDependentOptionalHeader,
      @NonNull LinearLayout addDependentOptionalHeaderLayout,
      @NonNull LinearLayout addDependentRequiredForm, @NonNull ScrollView addDependentScrollview,
      @NonNull GenderSupportEditLayoutBinding editGenderLayout,
      @NonNull FrameLayout healthPlanFragment, @NonNull TextView requiredFieldText) {
    this.rootView = rootView;
    this.addDependentBtn = addDependentBtn;
    this.addDependentDob = addDependentDob;
    this.addDependentDobLabel = addDependentDobLabel;
    this.addDependentFirstName = addDependentFirstName;
    this.addDependentFirstNameLabel = addDependentFirstNameLabel;
    this.addDependentGovernmentIdEditText = addDependentGovernmentIdEditText;
    this.addDependentGovernmentIdImg = addDependentGovernmentIdImg;
    this.addDependentGovernmentIdLabel = addDependentGovernmentIdLabel;
    this.addDependentGovernmentIdLayout = addDependentGovernmentIdLayout;
    this.addDependentGovernmentIdText = addDependentGovernmentIdText;
    this.addDependentHiddenField = addDependentHiddenField;
    this.addDependentLastName = addDependentLastName;
    this.addDependentLastNameLabel = addDependentLastNameLabel;
    this.addDependentLegalText = addDependentLegalText;
    this.addDependentMiddleInitial = addDependentMiddleInitial;
    this.addDependentMiddleInitialLabel = addDependentMiddleInitialLabel;
    this.addDependentOptionalForm = addDependentOptionalForm;
    this.addDependentOptionalHeader = addDependentOptionalHeader;
    this.addDependentOptionalHeaderLayout = addDependentOptionalHeaderLayout;
    this.addDependentRequiredForm = addDependentRequiredForm;
    this.addDependentScrollview = addDependentScrollview;
    this.editGenderLayout = editGenderLayout;
    this.healthPlanFragment = healthPlanFragment;
    this.requiredFieldText = requiredFieldText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so no layout params are built for the root from a container and nothing is
   * attached; the caller must place getRoot() in a view tree itself.
   */
  @NonNull
  public static AddDependentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDependentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false. Attaching is done separately below, so bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.add_dependent, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDependentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the thrown message can name
    // the view that was missing.
    int id;
    // The lookups below run in a fixed order and break out of this labeled block on the first
    // null, so only the first missing ID is reported; for example, if add_dependent_btn is found
    // but add_dependent_dob is not, id is left at R.id.add_dependent_dob and none of the later
    // lookups run.
    missingId: {
      id = R.id.add_dependent_btn;
      // Each cast like this assumes the view under that ID has the stated type; a view of another
      // type throws ClassCastException here instead of the missing-view error.
      Button addDependentBtn = (Button) rootView.findViewById(id);
      if (addDependentBtn == null) {
        break missingId;
      }

      id = R.id.add_dependent_dob;
      EditText addDependentDob = (EditText) rootView.findViewById(id);
      if (addDependentDob == null) {
        break missingId;
      }

      id = R.id.add_dependent_dob_label;
      View addDependentDobLabel = rootView.findViewById(id);
      if (addDependentDobLabel == null) {
        break missingId;
      }

      id = R.id.add_dependent_first_name;
      EditText addDependentFirstName = (EditText) rootView.findViewById(id);
      if (addDependentFirstName == null) {
        break missingId;
      }

      id = R.id.add_dependent_first_name_label;
      View addDependentFirstNameLabel = rootView.findViewById(id);
      if (addDependentFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.add_dependent_governmentId_editText;
      LinearLayout addDependentGovernmentIdEditText = (LinearLayout) rootView.findViewById(id);
      if (addDependentGovernmentIdEditText == null) {
        break missingId;
      }

      id = R.id.add_dependent_governmentId_img;
      ImageView addDependentGovernmentIdImg = (ImageView) rootView.findViewById(id);
      if (addDependentGovernmentIdImg == null) {
        break missingId;
      }

      id = R.id.add_dependent_governmentId_label;
      View addDependentGovernmentIdLabel = rootView.findViewById(id);
      if (addDependentGovernmentIdLabel == null) {
        break missingId;
      }

      id = R.id.add_dependent_governmentId_layout;
      RelativeLayout addDependentGovernmentIdLayout = (RelativeLayout) rootView.findViewById(id);
      if (addDependentGovernmentIdLayout == null) {
        break missingId;
      }

      id = R.id.add_dependent_governmentId_text;
      EditText addDependentGovernmentIdText = (EditText) rootView.findViewById(id);
      if (addDependentGovernmentIdText == null) {
        break missingId;
      }

      id = R.id.add_dependent_hidden_field;
      EditText addDependentHiddenField = (EditText) rootView.findViewById(id);
      if (addDependentHiddenField == null) {
        break missingId;
      }

      id = R.id.add_dependent_last_name;
      EditText addDependentLastName = (EditText) rootView.findViewById(id);
      if (addDependentLastName == null) {
        break missingId;
      }

      id = R.id.add_dependent_last_name_label;
      View addDependentLastNameLabel = rootView.findViewById(id);
      if (addDependentLastNameLabel == null) {
        break missingId;
      }

      id = R.id.add_dependent_legal_text;
      TextView addDependentLegalText = (TextView) rootView.findViewById(id);
      if (addDependentLegalText == null) {
        break missingId;
      }

      id = R.id.add_dependent_middle_initial;
      EditText addDependentMiddleInitial = (EditText) rootView.findViewById(id);
      if (addDependentMiddleInitial == null) {
        break missingId;
      }

      id = R.id.add_dependent_middle_initial_label;
      View addDependentMiddleInitialLabel = rootView.findViewById(id);
      if (addDependentMiddleInitialLabel == null) {
        break missingId;
      }

      id = R.id.add_dependent_optional_form;
      LinearLayout addDependentOptionalForm = (LinearLayout) rootView.findViewById(id);
      if (addDependentOptionalForm == null) {
        break missingId;
      }

      id = R.id.add_dependent_optional_header;
      TextView addDependentOptionalHeader = (TextView) rootView.findViewById(id);
      if (addDependentOptionalHeader == null) {
        break missingId;
      }

      id = R.id.add_dependent_optional_header_layout;
      LinearLayout addDependentOptionalHeaderLayout = (LinearLayout) rootView.findViewById(id);
      if (addDependentOptionalHeaderLayout == null) {
        break missingId;
      }

      id = R.id.add_dependent_required_form;
      LinearLayout addDependentRequiredForm = (LinearLayout) rootView.findViewById(id);
      if (addDependentRequiredForm == null) {
        break missingId;
      }

      // No lookup or null check is done here because the root itself is reused; a root that is not
      // a ScrollView fails at this cast.
      ScrollView addDependentScrollview = (ScrollView) rootView;

      id = R.id.edit_gender_layout;
      View editGenderLayout = rootView.findViewById(id);
      if (editGenderLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null; the binding
      // it returns becomes the editGenderLayout field.
      GenderSupportEditLayoutBinding binding_editGenderLayout = GenderSupportEditLayoutBinding.bind(editGenderLayout);

      id = R.id.health_plan_fragment;
      FrameLayout healthPlanFragment = (FrameLayout) rootView.findViewById(id);
      if (healthPlanFragment == null) {
        break missingId;
      }

      id = R.id.required_field_text;
      TextView requiredFieldText = (TextView) rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; this is the sole normal exit from the labeled
      // block.
      return new AddDependentBinding((ScrollView) rootView, addDependentBtn, addDependentDob,
          addDependentDobLabel, addDependentFirstName, addDependentFirstNameLabel,
          addDependentGovernmentIdEditText, addDependentGovernmentIdImg, addDependentGovernmentIdLabel,
          addDependentGovernmentIdLayout, addDependentGovernmentIdText, addDependentHiddenField,
          addDependentLastName, addDependentLastNameLabel, addDependentLegalText,
          addDependentMiddleInitial, addDependentMiddleInitialLabel, addDependentOptionalForm,
          addDependentOptionalHeader, addDependentOptionalHeaderLayout, addDependentRequiredForm,
          addDependentScrollview, binding_editGenderLayout, healthPlanFragment, requiredFieldText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/entry
    // name ending in, for example, id/add_dependent_dob, and throws Resources.NotFoundException if
    // the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so bind never returns a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
