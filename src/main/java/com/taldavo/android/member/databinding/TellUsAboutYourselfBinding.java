/*
 * Gives typed access to the views of the tell_us_about_yourself layout, whose root must be a
 * ScrollView. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated tree to bind. Both paths end in bind, which looks each view up by id, wraps the
 * password_hints view in its own PasswordHintsBinding, and passes everything to the private
 * constructor. The resulting object holds references only: its public final fields point at views
 * owned by the inflated tree, so reading or changing a field's widget acts on the live screen. If
 * any looked-up view is absent, bind throws rather than returning a partly filled binding.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * Instances can only come from bind, because the constructor is private. No field is reassigned
 * after construction, so a binding stays valid for as long as its view tree is in use.
 */
public final class TellUsAboutYourselfBinding implements ViewBinding {
  /**
   * This is the same object as tellUsAboutYourselfScrollview, because bind uses the root itself
   * for that field instead of a lookup. It is private and reached through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as FrameLayout, so the layout must put a FrameLayout or a subclass under
   * health_plan_fragment. Any other widget class fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout healthPlanFragment;

  /**
   * This is a nested binding built from the view with id password_hints, not a raw view. The hint
   * widgets are therefore reached through this object's own fields, not through fields of this
   * class.
   */
  @NonNull
  public final PasswordHintsBinding passwordHints;

  @NonNull
  public final TextView requiredFieldText;

  /**
   * EditText fields expose the live widget. Reading getText() returns whatever is typed at that
   * moment, and the binding keeps no copy of the text.
   */
  @NonNull
  public final EditText tellUsAboutYourselfAddress1;

  /**
   * Every field ending in Label is typed as plain View, so bind only checks that it is present,
   * never what widget it is. Code that wants to set label text must cast it first.
   */
  @NonNull
  public final View tellUsAboutYourselfAddress1Label;

  @NonNull
  public final EditText tellUsAboutYourselfAddress2;

  @NonNull
  public final View tellUsAboutYourselfAddress2Label;

  /**
   * This is one of four Spinner fields. The address country/state pair sits here and a separate
   * location country/state pair further down, each under its own ids, so the two pairs are
   * independent widgets with independent selections.
   */
  @NonNull
  public final Spinner tellUsAboutYourselfAddressCountryFilter;

  @NonNull
  public final View tellUsAboutYourselfAddressCountryFilterLabel;

  /**
   * This is a container, not an input. Children added to or removed from it at run time are not
   * reflected in any field here, since every field is fixed at bind time.
   */
  @NonNull
  public final LinearLayout tellUsAboutYourselfAddressForm;

  @NonNull
  public final TextView tellUsAboutYourselfAddressFormHeader;

  @NonNull
  public final Spinner tellUsAboutYourselfAddressStateFilter;

  @NonNull
  public final View tellUsAboutYourselfAddressStateFilterLabel;

  /**
   * Only the presence of this ImageView is checked. bind sets no image, leaving whatever drawable
   * the layout defines.
   */
  @NonNull
  public final ImageView tellUsAboutYourselfBanner;

  /**
   * This is the only field declared as Button. Click handling is not attached here and has to be
   * set by whoever owns the binding.
   */
  @NonNull
  public final Button tellUsAboutYourselfBtnDone;

  @NonNull
  public final CheckBox tellUsAboutYourselfCheckboxTOU;

  /**
   * This TextView and the CheckBox above are distinct objects found under distinct ids. Changing
   * one does not change the other.
   */
  @NonNull
  public final TextView tellUsAboutYourselfCheckboxText;

  @NonNull
  public final EditText tellUsAboutYourselfCity;

  @NonNull
  public final View tellUsAboutYourselfCityLabel;

  @NonNull
  public final EditText tellUsAboutYourselfDob;

  @NonNull
  public final View tellUsAboutYourselfDobLabel;

  /**
   * The email field and its re-entry field are two unrelated EditText objects in this class.
   * Nothing here compares them, so any matching check must be done by the caller.
   */
  @NonNull
  public final EditText tellUsAboutYourselfEmail;

  @NonNull
  public final LinearLayout tellUsAboutYourselfEmailForm;

  @NonNull
  public final View tellUsAboutYourselfEmailLabel;

  @NonNull
  public final EditText tellUsAboutYourselfEmailReentry;

  @NonNull
  public final View tellUsAboutYourselfEmailReentryLabel;

  @NonNull
  public final EditText tellUsAboutYourselfFirstName;

  @NonNull
  public final View tellUsAboutYourselfFirstNameLabel;

  /**
   * Each government-id group exposes the same five pieces: a RelativeLayout container, a
   * LinearLayout, an ImageView, a label View and an EditText. The optional group and the required
   * group are separate views.
   */
  @NonNull
  public final RelativeLayout tellUsAboutYourselfGovernmentIdOptional;

  /**
   * Despite its name, this field is a LinearLayout. The editable field of this group is
   * tellUsAboutYourselfGovernmentIdOptionalText.
   */
  @NonNull
  public final LinearLayout tellUsAboutYourselfGovernmentIdOptionalEditText;

  @NonNull
  public final ImageView tellUsAboutYourselfGovernmentIdOptionalImg;

  @NonNull
  public final View tellUsAboutYourselfGovernmentIdOptionalLabel;

  @NonNull
  public final EditText tellUsAboutYourselfGovernmentIdOptionalText;

  @NonNull
  public final RelativeLayout tellUsAboutYourselfGovernmentIdRequired;

  /**
   * This field is also a LinearLayout despite the EditText in its name. The typed value lives in
   * tellUsAboutYourselfGovernmentIdRequiredText.
   */
  @NonNull
  public final LinearLayout tellUsAboutYourselfGovernmentIdRequiredEditText;

  @NonNull
  public final ImageView tellUsAboutYourselfGovernmentIdRequiredImg;

  @NonNull
  public final View tellUsAboutYourselfGovernmentIdRequiredLabel;

  @NonNull
  public final EditText tellUsAboutYourselfGovernmentIdRequiredText;

  /**
   * The group_keys id holds a LinearLayout, while group_keys_layout below holds a RelativeLayout.
   * The two ids differ only by suffix, so they are easy to mix up when editing the layout.
   */
  @NonNull
  public final LinearLayout tellUsAboutYourselfGroupKeys;

  @NonNull
  public final RelativeLayout tellUsAboutYourselfGroupKeysLayout;

  @NonNull
  public final ImageView tellUsAboutYourselfImageGroupKey;

  @NonNull
  public final ImageView tellUsAboutYourselfImageTOU;

  @NonNull
  public final EditText tellUsAboutYourselfLastName;

  @NonNull
  public final View tellUsAboutYourselfLastNameLabel;

  /**
   * This is the location country spinner, distinct from the address country spinner above. Both
   * are required by bind whether or not they are shown.
   */
  @NonNull
  public final Spinner tellUsAboutYourselfLocationCountryViewFilter;

  @NonNull
  public final View tellUsAboutYourselfLocationCountryViewFilterLabel;

  @NonNull
  public final TextView tellUsAboutYourselfLocationHeader;

  @NonNull
  public final LinearLayout tellUsAboutYourselfLocationLayout;

  @NonNull
  public final Spinner tellUsAboutYourselfLocationStateViewFilter;

  @NonNull
  public final View tellUsAboutYourselfLocationStateViewFilterLabel;

  @NonNull
  public final EditText tellUsAboutYourselfMiddleInitial;

  @NonNull
  public final View tellUsAboutYourselfMiddleInitialLabel;

  @NonNull
  public final LinearLayout tellUsAboutYourselfOptionalForm;

  @NonNull
  public final TextView tellUsAboutYourselfOptionalHeader;

  /**
   * This is a plain EditText. The password hint views belong to the separate passwordHints
   * binding, not to this field.
   */
  @NonNull
  public final EditText tellUsAboutYourselfPassword;

  @NonNull
  public final View tellUsAboutYourselfPasswordLabel;

  @NonNull
  public final EditText tellUsAboutYourselfPhoneNumber;

  @NonNull
  public final View tellUsAboutYourselfPhoneNumberLabel;

  @NonNull
  public final LinearLayout tellUsAboutYourselfRequiredForm;

  /**
   * This field is not looked up by id. bind assigns the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ScrollView tellUsAboutYourselfScrollview;

  @NonNull
  public final RelativeLayout tellUsAboutYourselfTouLayout;

  @NonNull
  public final EditText tellUsAboutYourselfZipCode;

  @NonNull
  public final View tellUsAboutYourselfZipCodeLabel;

  /**
   * The constructor stores each argument unchanged and performs no checks, relying on bind to pass
   * only non-null views. Many neighbouring parameters share a type (View, EditText), so a swap in
   * bind's argument order would still compile; that order must match this parameter list exactly.
   */
  private TellUsAboutYourselfBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout healthPlanFragment, @NonNull PasswordHintsBinding passwordHints,
      @NonNull TextView requiredFieldText, @NonNull EditText tellUsAboutYourselfAddress1,
      @NonNull View tellUsAboutYourselfAddress1Label, @NonNull EditText tellUsAboutYourselfAddress2,
      @NonNull View tellUsAboutYourselfAddress2Label,
      @NonNull Spinner tellUsAboutYourselfAddressCountryFilter,
      @NonNull View tellUsAboutYourselfAddressCountryFilterLabel,
      @NonNull LinearLayout tellUsAboutYourselfAddressForm,
      @NonNull TextView tellUsAboutYourselfAddressFormHeader,
      @NonNull Spinner tellUsAboutYourselfAddressStateFilter,
      @NonNull View tellUsAboutYourselfAddressStateFilterLabel,
      @NonNull ImageView tellUsAboutYourselfBanner, @NonNull Button tellUsAboutYourselfBtnDone,
      @NonNull CheckBox tellUsAboutYourselfCheckboxTOU,
      @NonNull TextView tellUsAboutYourselfCheckboxText, @NonNull EditText tellUsAboutYourselfCity,
      @NonNull View tellUsAboutYourselfCityLabel, @NonNull EditText tellUsAboutYourselfDob,
      @NonNull View tellUsAboutYourselfDobLabel, @NonNull EditText tellUsAboutYourselfEmail,
      @NonNull LinearLayout tellUsAboutYourselfEmailForm,
      @NonNull View tellUsAboutYourselfEmailLabel,
      @NonNull EditText tellUsAboutYourselfEmailReentry,
      @NonNull View tellUsAboutYourselfEmailReentryLabel,
      @NonNull EditText tellUsAboutYourselfFirstName,
      @NonNull View tellUsAboutYourselfFirstNameLabel,
      @NonNull RelativeLayout tellUsAboutYourselfGovernmentIdOptional,
      @NonNull LinearLayout tellUsAboutYourselfGovernmentIdOptionalEditText,
      @NonNull ImageView tellUsAboutYourselfGovernmentIdOptionalImg,
      @NonNull View tellUsAboutYourselfGovernmentIdOptionalLabel,
      @NonNull EditText tellUsAboutYourselfGovernmentIdOptionalText,
      @NonNull RelativeLayout tellUsAboutYourselfGovernmentIdRequired,
      @NonNull LinearLayout tellUsAboutYourselfGovernmentIdRequiredEditText,
      @NonNull ImageView tellUsAboutYourselfGovernmentIdRequiredImg,
      @NonNull View tellUsAboutYourselfGovernmentIdRequiredLabel,
      @NonNull EditText tellUsAboutYourselfGovernmentIdRequiredText,
      @NonNull LinearLayout tellUsAboutYourselfGroupKeys,
      @NonNull RelativeLayout tellUsAboutYourselfGroupKeysLayout,
      @NonNull ImageView tellUsAboutYourselfImageGroupKey,
      @NonNull ImageView tellUsAboutYourselfImageTOU, @NonNull EditText tellUsAboutYourselfLastName,
      @NonNull View tellUsAboutYourselfLastNameLabel,
      @NonNull Spinner tellUsAboutYourselfLocationCountryViewFilter,
      @NonNull View tellUsAboutYourselfLocationCountryViewFilterLabel,
      @NonNull TextView tellUsAboutYourselfLocationHeader,
      @NonNull LinearLayout tellUsAboutYourselfLocationLayout,
      @NonNull Spinner tellUsAboutYourselfLocationStateViewFilter,
      @NonNull View tellUsAboutYourselfLocationStateViewFilterLabel,
      @NonNull EditText tellUsAboutYourselfMiddleInitial,
      @NonNull View tellUsAboutYourselfMiddleInitialLabel,
      @NonNull LinearLayout tellUsAboutYourselfOptionalForm,
      @NonNull TextView tellUsAboutYourselfOptionalHeader,
      @NonNull EditText tellUsAboutYourselfPassword, @NonNull View tellUsAboutYourselfPasswordLabel,
      @NonNull EditText tellUsAboutYourselfPhoneNumber,
      @NonNull View tellUsAboutYourselfPhoneNumberLabel,
      @NonNull LinearLayout tellUsAboutYourselfRequiredForm,
      @NonNull ScrollView tellUsAboutYourselfScrollview,
      @NonNull RelativeLayout tellUsAboutYourselfTouLayout,
      @NonNull EditText tellUsAboutYourselfZipCode, @NonNull View tellUsAboutYourselfZipCodeLabel) {
    // When called from bind, this receives the same object as tellUsAboutYourselfScrollview below.
    this.rootView = rootView;
    this.healthPlanFragment = healthPlanFragment;
    // The nested binding object is stored here, not the password_hints view. That view is still
    // available through the nested binding's own root.
    this.passwordHints = passwordHints;
    this.requiredFieldText = requiredFieldText;
    this.tellUsAboutYourselfAddress1 = tellUsAboutYourselfAddress1;
    this.tellUsAboutYourselfAddress1Label = tellUsAboutYourselfAddress1Label;
    this.tellUsAboutYourselfAddress2 = tellUsAboutYourselfAddress2;
    this.tellUsAboutYourselfAddress2Label = tellUsAboutYourselfAddress2Label;
    this.tellUsAboutYourselfAddressCountryFilter = tellUsAboutYourselfAddressCountryFilter;
    this.tellUsAboutYourselfAddressCountryFilterLabel = tellUsAboutYourselfAddressCountryFilterLabel;
    this.tellUsAboutYourselfAddressForm = tellUsAboutYourselfAddressForm;
    this.tellUsAboutYourselfAddressFormHeader = tellUsAboutYourselfAddressFormHeader;
    this.tellUsAboutYourselfAddressStateFilter = tellUsAboutYourselfAddressStateFilter;
    this.tellUsAboutYourselfAddressStateFilterLabel = tellUsAboutYourselfAddressStateFilterLabel;
    this.tellUsAboutYourselfBanner = tellUsAboutYourselfBanner;
    this.tellUsAboutYourselfBtnDone = tellUsAboutYourselfBtnDone;
    this.tellUsAboutYourselfCheckboxTOU = tellUsAboutYourselfCheckboxTOU;
    this.tellUsAboutYourselfCheckboxText = tellUsAboutYourselfCheckboxText;
    this.tellUsAboutYourselfCity = tellUsAboutYourselfCity;
    this.tellUsAboutYourselfCityLabel = tellUsAboutYourselfCityLabel;
    this.tellUsAboutYourselfDob = tellUsAboutYourselfDob;
    this.tellUsAboutYourselfDobLabel = tellUsAboutYourselfDobLabel;
    this.tellUsAboutYourselfEmail = tellUsAboutYourselfEmail;
    this.tellUsAboutYourselfEmailForm = tellUsAboutYourselfEmailForm;
    this.tellUsAboutYourselfEmailLabel = tellUsAboutYourselfEmailLabel;
    this.tellUsAboutYourselfEmailReentry = tellUsAboutYourselfEmailReentry;
    this.tellUsAboutYourselfEmailReentryLabel = tellUsAboutYourselfEmailReentryLabel;
    this.tellUsAboutYourselfFirstName = tellUsAboutYourselfFirstName;
    this.tellUsAboutYourselfFirstNameLabel = tellUsAboutYourselfFirstNameLabel;
    this.tellUsAboutYourselfGovernmentIdOptional = tellUsAboutYourselfGovernmentIdOptional;
    this.tellUsAboutYourselfGovernmentIdOptionalEditText = tellUsAboutYourselfGovernmentIdOptionalEditText;
    this.tellUsAboutYourselfGovernmentIdOptionalImg = tellUsAboutYourselfGovernmentIdOptionalImg;
    this.tellUsAboutYourselfGovernmentIdOptionalLabel = tellUsAboutYourselfGovernmentIdOptionalLabel;
    this.tellUsAboutYourselfGovernmentIdOptionalText = tellUsAboutYourselfGovernmentIdOptionalText;
    this.tellUsAboutYourselfGovernmentIdRequired = tellUsAboutYourselfGovernmentIdRequired;
    this.tellUsAboutYourselfGovernmentIdRequiredEditText = tellUsAboutYourselfGovernmentIdRequiredEditText;
    this.tellUsAboutYourselfGovernmentIdRequiredImg = tellUsAboutYourselfGovernmentIdRequiredImg;
    this.tellUsAboutYourselfGovernmentIdRequiredLabel = tellUsAboutYourselfGovernmentIdRequiredLabel;
    this.tellUsAboutYourselfGovernmentIdRequiredText = tellUsAboutYourselfGovernmentIdRequiredText;
    this.tellUsAboutYourselfGroupKeys = tellUsAboutYourselfGroupKeys;
    this.tellUsAboutYourselfGroupKeysLayout = tellUsAboutYourselfGroupKeysLayout;
    this.tellUsAboutYourselfImageGroupKey = tellUsAboutYourselfImageGroupKey;
    this.tellUsAboutYourselfImageTOU = tellUsAboutYourselfImageTOU;
    this.tellUsAboutYourselfLastName = tellUsAboutYourselfLastName;
    this.tellUsAboutYourselfLastNameLabel = tellUsAboutYourselfLastNameLabel;
    this.tellUsAboutYourselfLocationCountryViewFilter = tellUsAboutYourselfLocationCountryViewFilter;
    this.tellUsAboutYourselfLocationCountryViewFilterLabel = tellUsAboutYourselfLocationCountryViewFilterLabel;
    this.tellUsAboutYourselfLocationHeader = tellUsAboutYourselfLocationHeader;
    this.tellUsAboutYourselfLocationLayout = tellUsAboutYourselfLocationLayout;
    this.tellUsAboutYourselfLocationStateViewFilter = tellUsAboutYourselfLocationStateViewFilter;
    this.tellUsAboutYourselfLocationStateViewFilterLabel = tellUsAboutYourselfLocationStateViewFilterLabel;
    this.tellUsAboutYourselfMiddleInitial = tellUsAboutYourselfMiddleInitial;
    this.tellUsAboutYourselfMiddleInitialLabel = tellUsAboutYourselfMiddleInitialLabel;
    this.tellUsAboutYourselfOptionalForm = tellUsAboutYourselfOptionalForm;
    this.tellUsAboutYourselfOptionalHeader = tellUsAboutYourselfOptionalHeader;
    this.tellUsAboutYourselfPassword = tellUsAboutYourselfPassword;
    this.tellUsAboutYourselfPasswordLabel = tellUsAboutYourselfPasswordLabel;
    this.tellUsAboutYourselfPhoneNumber = tellUsAboutYourselfPhoneNumber;
    this.tellUsAboutYourselfPhoneNumberLabel = tellUsAboutYourselfPhoneNumberLabel;
    this.tellUsAboutYourselfRequiredForm = tellUsAboutYourselfRequiredForm;
    this.tellUsAboutYourselfScrollview = tellUsAboutYourselfScrollview;
    this.tellUsAboutYourselfTouLayout = tellUsAboutYourselfTouLayout;
    this.tellUsAboutYourselfZipCode = tellUsAboutYourselfZipCode;
    this.tellUsAboutYourselfZipCodeLabel = tellUsAboutYourselfZipCodeLabel;
  }

  /**
   * Java allows the return type to narrow from ViewBinding's View to ScrollView as a covariant
   * override, so callers get ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   * The caller must place getRoot() into the view hierarchy itself.
   */
  @NonNull
  public static TellUsAboutYourselfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the precondition of the three-argument form
    // holds.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static TellUsAboutYourselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here. The inflater then uses parent only
    // to build the root's layout params, and the returned view is the new root itself. With true,
    // the inflater would return parent, and bind would run on the wrong view.
    View root = inflater.inflate(R.layout.tell_us_about_yourself, parent, false);
    // Attaching happens before bind. If bind then throws, the newly inflated root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView containing all the ids below, whether it was
   * inflated here or elsewhere. findViewById searches the root and its descendants, so views may
   * be nested at any depth. Each call returns a new binding, and two calls on one tree give two
   * bindings over the same views.
   */
  @NonNull
  public static TellUsAboutYourselfBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Every failed check uses break missingId to leave this block. Success returns from inside it,
    // so reaching the code after the block always means a lookup failed. The label shares its name
    // with the String declared after the block, which Java allows because labels and variables are
    // separate namespaces.
    missingId: {
      // id is set before each findViewById call, so at any break it names the lookup that just
      // failed. Lookups run in this fixed order, so only the first missing view is reported. For
      // example, if required_field_text and tell_us_about_yourself_city are both absent, the
      // message names required_field_text.
      id = R.id.health_plan_fragment;
      // findViewById is generic, so the declared type of the local acts as the widget-type check.
      // A view of another class under this id throws ClassCastException here instead of reaching
      // the null test.
      FrameLayout healthPlanFragment = rootView.findViewById(id);
      if (healthPlanFragment == null) {
        break missingId;
      }

      id = R.id.password_hints;
      // This is fetched as plain View because PasswordHintsBinding.bind takes a View.
      View passwordHints = rootView.findViewById(id);
      if (passwordHints == null) {
        break missingId;
      }
      // The null test runs first so that a missing password_hints is reported with its own id. Any
      // exception thrown inside the nested bind leaves this method unchanged, since nothing here
      // catches it.
      PasswordHintsBinding passwordHints_ = PasswordHintsBinding.bind(passwordHints);

      id = R.id.required_field_text;
      TextView requiredFieldText = rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address1;
      EditText tellUsAboutYourselfAddress1 = rootView.findViewById(id);
      if (tellUsAboutYourselfAddress1 == null) {
        break missingId;
      }

      // A label lookup only tests for null. Because the local is typed View, no ClassCastException
      // can occur for it.
      id = R.id.tell_us_about_yourself_address1_label;
      View tellUsAboutYourselfAddress1Label = rootView.findViewById(id);
      if (tellUsAboutYourselfAddress1Label == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address2;
      EditText tellUsAboutYourselfAddress2 = rootView.findViewById(id);
      if (tellUsAboutYourselfAddress2 == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address2_label;
      View tellUsAboutYourselfAddress2Label = rootView.findViewById(id);
      if (tellUsAboutYourselfAddress2Label == null) {
        break missingId;
      }

      // findViewById ignores visibility, so a spinner set to GONE in the layout is still found.
      // Each of the four spinner ids must exist even when that spinner is never shown.
      id = R.id.tell_us_about_yourself_address_country_filter;
      Spinner tellUsAboutYourselfAddressCountryFilter = rootView.findViewById(id);
      if (tellUsAboutYourselfAddressCountryFilter == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address_country_filter_label;
      View tellUsAboutYourselfAddressCountryFilterLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfAddressCountryFilterLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address_form;
      LinearLayout tellUsAboutYourselfAddressForm = rootView.findViewById(id);
      if (tellUsAboutYourselfAddressForm == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address_form_header;
      TextView tellUsAboutYourselfAddressFormHeader = rootView.findViewById(id);
      if (tellUsAboutYourselfAddressFormHeader == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address_state_filter;
      Spinner tellUsAboutYourselfAddressStateFilter = rootView.findViewById(id);
      if (tellUsAboutYourselfAddressStateFilter == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_address_state_filter_label;
      View tellUsAboutYourselfAddressStateFilterLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfAddressStateFilterLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_banner;
      ImageView tellUsAboutYourselfBanner = rootView.findViewById(id);
      if (tellUsAboutYourselfBanner == null) {
        break missingId;
      }

      // Resource ids here mix underscores and camel case (btnDone, checkbox_TOU, governmentId,
      // phoneNumber). The R.id names must match the layout exactly, case included.
      id = R.id.tell_us_about_yourself_btnDone;
      Button tellUsAboutYourselfBtnDone = rootView.findViewById(id);
      if (tellUsAboutYourselfBtnDone == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_checkbox_TOU;
      CheckBox tellUsAboutYourselfCheckboxTOU = rootView.findViewById(id);
      if (tellUsAboutYourselfCheckboxTOU == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_checkbox_text;
      TextView tellUsAboutYourselfCheckboxText = rootView.findViewById(id);
      if (tellUsAboutYourselfCheckboxText == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_city;
      EditText tellUsAboutYourselfCity = rootView.findViewById(id);
      if (tellUsAboutYourselfCity == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_city_label;
      View tellUsAboutYourselfCityLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfCityLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_dob;
      EditText tellUsAboutYourselfDob = rootView.findViewById(id);
      if (tellUsAboutYourselfDob == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_dob_label;
      View tellUsAboutYourselfDobLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfDobLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_email;
      EditText tellUsAboutYourselfEmail = rootView.findViewById(id);
      if (tellUsAboutYourselfEmail == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_email_form;
      LinearLayout tellUsAboutYourselfEmailForm = rootView.findViewById(id);
      if (tellUsAboutYourselfEmailForm == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_email_label;
      View tellUsAboutYourselfEmailLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfEmailLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_email_reentry;
      EditText tellUsAboutYourselfEmailReentry = rootView.findViewById(id);
      if (tellUsAboutYourselfEmailReentry == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_email_reentry_label;
      View tellUsAboutYourselfEmailReentryLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfEmailReentryLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_first_name;
      EditText tellUsAboutYourselfFirstName = rootView.findViewById(id);
      if (tellUsAboutYourselfFirstName == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_first_name_label;
      View tellUsAboutYourselfFirstNameLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfFirstNameLabel == null) {
        break missingId;
      }

      // Both government-id groups are looked up unconditionally. A layout that leaves out either
      // group fails bind even if the screen never displays it.
      id = R.id.tell_us_about_yourself_governmentId_optional;
      RelativeLayout tellUsAboutYourselfGovernmentIdOptional = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdOptional == null) {
        break missingId;
      }

      // The id ends in editText, but the local is a LinearLayout. An actual EditText under this id
      // would throw ClassCastException, since EditText is not a LinearLayout.
      id = R.id.tell_us_about_yourself_governmentId_optional_editText;
      LinearLayout tellUsAboutYourselfGovernmentIdOptionalEditText = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdOptionalEditText == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_optional_img;
      ImageView tellUsAboutYourselfGovernmentIdOptionalImg = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdOptionalImg == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_optional_label;
      View tellUsAboutYourselfGovernmentIdOptionalLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdOptionalLabel == null) {
        break missingId;
      }

      // The editable government-id field of the optional group comes from the _text id, not the
      // _editText one.
      id = R.id.tell_us_about_yourself_governmentId_optional_text;
      EditText tellUsAboutYourselfGovernmentIdOptionalText = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdOptionalText == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_required;
      RelativeLayout tellUsAboutYourselfGovernmentIdRequired = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdRequired == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_required_editText;
      LinearLayout tellUsAboutYourselfGovernmentIdRequiredEditText = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdRequiredEditText == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_required_img;
      ImageView tellUsAboutYourselfGovernmentIdRequiredImg = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdRequiredImg == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_required_label;
      View tellUsAboutYourselfGovernmentIdRequiredLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdRequiredLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_governmentId_required_text;
      EditText tellUsAboutYourselfGovernmentIdRequiredText = rootView.findViewById(id);
      if (tellUsAboutYourselfGovernmentIdRequiredText == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_group_keys;
      LinearLayout tellUsAboutYourselfGroupKeys = rootView.findViewById(id);
      if (tellUsAboutYourselfGroupKeys == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_group_keys_layout;
      RelativeLayout tellUsAboutYourselfGroupKeysLayout = rootView.findViewById(id);
      if (tellUsAboutYourselfGroupKeysLayout == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_image_group_key;
      ImageView tellUsAboutYourselfImageGroupKey = rootView.findViewById(id);
      if (tellUsAboutYourselfImageGroupKey == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_image_TOU;
      ImageView tellUsAboutYourselfImageTOU = rootView.findViewById(id);
      if (tellUsAboutYourselfImageTOU == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_last_name;
      EditText tellUsAboutYourselfLastName = rootView.findViewById(id);
      if (tellUsAboutYourselfLastName == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_last_name_label;
      View tellUsAboutYourselfLastNameLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfLastNameLabel == null) {
        break missingId;
      }

      // The location spinners are separate from the address spinners, with distinct ids. A
      // selection change in one pair has no effect on the other through this class.
      id = R.id.tell_us_about_yourself_location_country_view_filter;
      Spinner tellUsAboutYourselfLocationCountryViewFilter = rootView.findViewById(id);
      if (tellUsAboutYourselfLocationCountryViewFilter == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_location_country_view_filter_label;
      View tellUsAboutYourselfLocationCountryViewFilterLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfLocationCountryViewFilterLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_location_header;
      TextView tellUsAboutYourselfLocationHeader = rootView.findViewById(id);
      if (tellUsAboutYourselfLocationHeader == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_location_layout;
      LinearLayout tellUsAboutYourselfLocationLayout = rootView.findViewById(id);
      if (tellUsAboutYourselfLocationLayout == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_location_state_view_filter;
      Spinner tellUsAboutYourselfLocationStateViewFilter = rootView.findViewById(id);
      if (tellUsAboutYourselfLocationStateViewFilter == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_location_state_view_filter_label;
      View tellUsAboutYourselfLocationStateViewFilterLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfLocationStateViewFilterLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_middle_initial;
      EditText tellUsAboutYourselfMiddleInitial = rootView.findViewById(id);
      if (tellUsAboutYourselfMiddleInitial == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_middle_initial_label;
      View tellUsAboutYourselfMiddleInitialLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfMiddleInitialLabel == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_optional_form;
      LinearLayout tellUsAboutYourselfOptionalForm = rootView.findViewById(id);
      if (tellUsAboutYourselfOptionalForm == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_optional_header;
      TextView tellUsAboutYourselfOptionalHeader = rootView.findViewById(id);
      if (tellUsAboutYourselfOptionalHeader == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_password;
      EditText tellUsAboutYourselfPassword = rootView.findViewById(id);
      if (tellUsAboutYourselfPassword == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_password_label;
      View tellUsAboutYourselfPasswordLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfPasswordLabel == null) {
        break missingId;
      }

      // The ids for the phone field use camel case (phoneNumber), unlike most ids in this method.
      id = R.id.tell_us_about_yourself_phoneNumber;
      EditText tellUsAboutYourselfPhoneNumber = rootView.findViewById(id);
      if (tellUsAboutYourselfPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_phoneNumber_label;
      View tellUsAboutYourselfPhoneNumberLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfPhoneNumberLabel == null) {
        break missingId;
      }

      // This is the last id lookup before the root cast. The remaining lookups resume after the
      // cast.
      id = R.id.tell_us_about_yourself_required_form;
      LinearLayout tellUsAboutYourselfRequiredForm = rootView.findViewById(id);
      if (tellUsAboutYourselfRequiredForm == null) {
        break missingId;
      }

      // There is no lookup and no null test here: the root itself serves as this field. The cast
      // throws ClassCastException when the root is not a ScrollView. id is left at the previous
      // value, but no break can happen before the next assignment to id.
      ScrollView tellUsAboutYourselfScrollview = (ScrollView) rootView;

      id = R.id.tell_us_about_yourself_tou_layout;
      RelativeLayout tellUsAboutYourselfTouLayout = rootView.findViewById(id);
      if (tellUsAboutYourselfTouLayout == null) {
        break missingId;
      }

      id = R.id.tell_us_about_yourself_zip_code;
      EditText tellUsAboutYourselfZipCode = rootView.findViewById(id);
      if (tellUsAboutYourselfZipCode == null) {
        break missingId;
      }

      // This is the final check. Passing it means every required view was found with a compatible
      // type.
      id = R.id.tell_us_about_yourself_zip_code_label;
      View tellUsAboutYourselfZipCodeLabel = rootView.findViewById(id);
      if (tellUsAboutYourselfZipCodeLabel == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. It is the same object as
      // tellUsAboutYourselfScrollview, so getRoot and that field are interchangeable. The argument
      // order must follow the constructor's parameter order one to one.
      return new TellUsAboutYourselfBinding((ScrollView) rootView, healthPlanFragment,
          passwordHints_, requiredFieldText, tellUsAboutYourselfAddress1,
          tellUsAboutYourselfAddress1Label, tellUsAboutYourselfAddress2,
          tellUsAboutYourselfAddress2Label, tellUsAboutYourselfAddressCountryFilter,
          tellUsAboutYourselfAddressCountryFilterLabel, tellUsAboutYourselfAddressForm,
          tellUsAboutYourselfAddressFormHeader, tellUsAboutYourselfAddressStateFilter,
          tellUsAboutYourselfAddressStateFilterLabel, tellUsAboutYourselfBanner,
          tellUsAboutYourselfBtnDone, tellUsAboutYourselfCheckboxTOU,
          tellUsAboutYourselfCheckboxText, tellUsAboutYourselfCity, tellUsAboutYourselfCityLabel,
          tellUsAboutYourselfDob, tellUsAboutYourselfDobLabel, tellUsAboutYourselfEmail,
          tellUsAboutYourselfEmailForm, tellUsAboutYourselfEmailLabel, tellUsAboutYourselfEmailReentry,
          tellUsAboutYourselfEmailReentryLabel, tellUsAboutYourselfFirstName,
          tellUsAboutYourselfFirstNameLabel, tellUsAboutYourselfGovernmentIdOptional,
          tellUsAboutYourselfGovernmentIdOptionalEditText, tellUsAboutYourselfGovernmentIdOptionalImg,
          tellUsAboutYourselfGovernmentIdOptionalLabel, tellUsAboutYourselfGovernmentIdOptionalText,
          tellUsAboutYourselfGovernmentIdRequired, tellUsAboutYourselfGovernmentIdRequiredEditText,
          tellUsAboutYourselfGovernmentIdRequiredImg, tellUsAboutYourselfGovernmentIdRequiredLabel,
          tellUsAboutYourselfGovernmentIdRequiredText, tellUsAboutYourselfGroupKeys,
          tellUsAboutYourselfGroupKeysLayout, tellUsAboutYourselfImageGroupKey,
          tellUsAboutYourselfImageTOU, tellUsAboutYourselfLastName, tellUsAboutYourselfLastNameLabel,
          tellUsAboutYourselfLocationCountryViewFilter,
          tellUsAboutYourselfLocationCountryViewFilterLabel, tellUsAboutYourselfLocationHeader,
          tellUsAboutYourselfLocationLayout, tellUsAboutYourselfLocationStateViewFilter,
          tellUsAboutYourselfLocationStateViewFilterLabel, tellUsAboutYourselfMiddleInitial,
          tellUsAboutYourselfMiddleInitialLabel, tellUsAboutYourselfOptionalForm,
          tellUsAboutYourselfOptionalHeader, tellUsAboutYourselfPassword,
          tellUsAboutYourselfPasswordLabel, tellUsAboutYourselfPhoneNumber,
          tellUsAboutYourselfPhoneNumberLabel, tellUsAboutYourselfRequiredForm,
          tellUsAboutYourselfScrollview, tellUsAboutYourselfTouLayout, tellUsAboutYourselfZipCode,
          tellUsAboutYourselfZipCodeLabel);
    }
    // Reached only through a break, so id holds the failing lookup. getResourceName turns it into
    // a full name of the form package:id/entry. For example, a missing zip code field yields a
    // name ending in :id/tell_us_about_yourself_zip_code.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. The message is the
    // fixed prefix followed by the full resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
