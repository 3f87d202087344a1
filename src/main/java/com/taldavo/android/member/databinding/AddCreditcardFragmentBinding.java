/*
 * Wraps the add_creditcard_fragment layout so that its views can be reached through typed fields.
 * The inflate methods create the view tree from the layout and hand its root to bind, which looks
 * up every required view by id in a fixed order. bind passes the results to the private
 * constructor together with the ScrollView root. A binding is therefore only built when all views
 * are present. Otherwise bind throws, naming the first id it could not find. After construction
 * the fields are final, so one binding keeps pointing at the same view objects.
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

public final class AddCreditcardFragmentBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final EditText ccAddress1;

  /**
   * Label fields are declared as plain View, so the layout may use any view class for them.
   * Callers must cast before using anything type-specific.
   */
  @NonNull
  public final View ccAddress1Label;

  @NonNull
  public final EditText ccAddress2;

  @NonNull
  public final View ccAddress2Label;

  @NonNull
  public final TextView ccAddressLabel;

  @NonNull
  public final EditText ccCity;

  @NonNull
  public final View ccCityLabel;

  /**
   * This field and the other Spinner fields are bound the same way as the text fields; the binding
   * only holds the reference and sets no adapter or selection.
   */
  @NonNull
  public final Spinner ccCountryFilter;

  @NonNull
  public final View ccCountryFilterLabel;

  @NonNull
  public final TextView ccEditCreditCardLabel;

  @NonNull
  public final TextView ccInfoLabel;

  @NonNull
  public final LinearLayout ccInfoLayout;

  @NonNull
  public final Spinner ccMonthSpinner;

  @NonNull
  public final View ccMonthSpinnerLabel;

  @NonNull
  public final LinearLayout ccNewCreditCardSection;

  @NonNull
  public final EditText ccSecCode;

  @NonNull
  public final View ccSecCodeLabel;

  @NonNull
  public final Spinner ccStateFilter;

  @NonNull
  public final View ccStateFilterLabel;

  @NonNull
  public final Spinner ccYearSpinner;

  @NonNull
  public final View ccYearSpinnerLabel;

  @NonNull
  public final EditText ccZipCode;

  @NonNull
  public final View ccZipCodeLabel;

  @NonNull
  public final EditText creditCardNumber;

  @NonNull
  public final View creditCardNumberLabel;

  @NonNull
  public final EditText nameOnCreditCard;

  @NonNull
  public final View nameOnCreditCardLabel;

  @NonNull
  public final RelativeLayout paymentInfoSecCode;

  @NonNull
  public final ImageView paymentInfoSecCodeImg;

  @NonNull
  public final TextView requiredFieldText;

  /**
   * The binding stores only the CheckBox reference; its checked state is read and set on the view
   * itself.
   */
  @NonNull
  public final CheckBox sameAsHomeAddress;

  /**
   * Only bind calls this constructor, after checking that each argument is non-null. The
   * constructor itself only copies references and does no checks.
   */
  private AddCreditcardFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnContinue,
      @NonNull EditText ccAddress1, @NonNull View ccAddress1Label, @NonNull EditText ccAddress2,
      @NonNull View ccAddress2Label, @NonNull TextView ccAddressLabel, @NonNull EditText ccCity,
      @NonNull View ccCityLabel, @NonNull Spinner ccCountryFilter,
      @NonNull View ccCountryFilterLabel, @NonNull TextView ccEditCreditCardLabel,
      @NonNull TextView ccInfoLabel, @NonNull LinearLayout ccInfoLayout,
      @NonNull Spinner ccMonthSpinner, @NonNull View ccMonthSpinnerLabel,
      @NonNull LinearLayout ccNewCreditCardSection, @NonNull EditText ccSecCode,
      @NonNull View ccSecCodeLabel, @NonNull Spinner ccStateFilter,
      @NonNull View ccStateFilterLabel, @NonNull Spinner ccYearSpinner,
      @NonNull View ccYearSpinnerLabel, @NonNull EditText ccZipCode,
      @NonNull View ccZipCodeLabel, @NonNull EditText creditCardNumber,
      @NonNull View creditCardNumberLabel, @NonNull EditText nameOnCreditCard,
      @NonNull View nameOnCreditCardLabel, @NonNull RelativeLayout paymentInfoSecCode,
      @NonNull ImageView paymentInfoSecCodeImg, @NonNull TextView requiredFieldText,
      @NonNull CheckBox sameAsHomeAddress) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ccAddress1 = ccAddress1;
    this.ccAddress1Label = ccAddress1Label;
    this.ccAddress2 = ccAddress2;
    this.ccAddress2Label = ccAddress2Label;
    this.ccAddressLabel = ccAddressLabel;
    this.ccCity = ccCity;
    this.ccCityLabel = ccCityLabel;
    this.ccCountryFilter = ccCountryFilter;
    this.ccCountryFilterLabel = ccCountryFilterLabel;
    this.ccEditCreditCardLabel = ccEditCreditCardLabel;
    this.ccInfoLabel = ccInfoLabel;
    this.ccInfoLayout = ccInfoLayout;
    this.ccMonthSpinner = ccMonthSpinner;
    this.ccMonthSpinnerLabel = ccMonthSpinnerLabel;
    this.ccNewCreditCardSection = ccNewCreditCardSection;
    this.ccSecCode = ccSecCode;
    this.ccSecCodeLabel = ccSecCodeLabel;
    this.ccStateFilter = ccStateFilter;
    this.ccStateFilterLabel = ccStateFilterLabel;
    this.ccYearSpinner = ccYearSpinner;
    this.ccYearSpinnerLabel = ccYearSpinnerLabel;
    this.ccZipCode = ccZipCode;
    this.ccZipCodeLabel = ccZipCodeLabel;
    this.creditCardNumber = creditCardNumber;
    this.creditCardNumberLabel = creditCardNumberLabel;
    this.nameOnCreditCard = nameOnCreditCard;
    this.nameOnCreditCardLabel = nameOnCreditCardLabel;
    this.paymentInfoSecCode = paymentInfoSecCode;
    this.paymentInfoSecCodeImg = paymentInfoSecCodeImg;
    this.requiredFieldText = requiredFieldText;
    this.sameAsHomeAddress = sameAsHomeAddress;
  }

  /**
   * The return type is narrowed from ViewBinding's View to ScrollView, so scroll methods can be
   * called on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCreditcardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to create layout params from, so the root's
    // own layout params are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCreditcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach the root, and parent is used only to build its layout
    // params. When attachToParent is true, the root is added here, so that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.add_creditcard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required view fails at inflation time
    // rather than when a field is first used.
    return bind(root);
  }

  @NonNull
  public static AddCreditcardFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps past the return to the code after this block. At that point id still
    // holds the last id assigned, which is the id of the view that was not found.
    missingId: {
      // Lookups run in the same order as the constructor's parameters. If several views are
      // missing, only the first one in this order is reported.
      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ccAddress1;
      // findViewById casts its result to the declared type. A view with this id but of another
      // class therefore throws a ClassCastException here instead of reaching the null check.
      EditText ccAddress1 = rootView.findViewById(id);
      if (ccAddress1 == null) {
        break missingId;
      }

      // Resource ids with underscores, such as ccAddress1_label, are stored in camel-case fields.
      // The lookup itself always uses the resource id.
      id = R.id.ccAddress1_label;
      View ccAddress1Label = rootView.findViewById(id);
      if (ccAddress1Label == null) {
        break missingId;
      }

      id = R.id.ccAddress2;
      EditText ccAddress2 = rootView.findViewById(id);
      if (ccAddress2 == null) {
        break missingId;
      }

      id = R.id.ccAddress2_label;
      View ccAddress2Label = rootView.findViewById(id);
      if (ccAddress2Label == null) {
        break missingId;
      }

      // The id of a label View that is also a TextView gives it the TextView type here, unlike the
      // plain-View label fields.
      id = R.id.ccAddressLabel;
      TextView ccAddressLabel = rootView.findViewById(id);
      if (ccAddressLabel == null) {
        break missingId;
      }

      id = R.id.ccCity;
      EditText ccCity = rootView.findViewById(id);
      if (ccCity == null) {
        break missingId;
      }

      id = R.id.ccCity_label;
      View ccCityLabel = rootView.findViewById(id);
      if (ccCityLabel == null) {
        break missingId;
      }

      id = R.id.ccCountryFilter;
      Spinner ccCountryFilter = rootView.findViewById(id);
      if (ccCountryFilter == null) {
        break missingId;
      }

      id = R.id.ccCountryFilter_label;
      View ccCountryFilterLabel = rootView.findViewById(id);
      if (ccCountryFilterLabel == null) {
        break missingId;
      }

      id = R.id.ccEditCreditCardLabel;
      TextView ccEditCreditCardLabel = rootView.findViewById(id);
      if (ccEditCreditCardLabel == null) {
        break missingId;
      }

      id = R.id.ccInfoLabel;
      TextView ccInfoLabel = rootView.findViewById(id);
      if (ccInfoLabel == null) {
        break missingId;
      }

      // The LinearLayout containers are looked up like any other view. Finding them does not check
      // the views inside them, because each nested view has its own lookup.
      id = R.id.ccInfoLayout;
      LinearLayout ccInfoLayout = rootView.findViewById(id);
      if (ccInfoLayout == null) {
        break missingId;
      }

      id = R.id.ccMonthSpinner;
      Spinner ccMonthSpinner = rootView.findViewById(id);
      if (ccMonthSpinner == null) {
        break missingId;
      }

      id = R.id.ccMonthSpinner_label;
      View ccMonthSpinnerLabel = rootView.findViewById(id);
      if (ccMonthSpinnerLabel == null) {
        break missingId;
      }

      id = R.id.ccNewCreditCardSection;
      LinearLayout ccNewCreditCardSection = rootView.findViewById(id);
      if (ccNewCreditCardSection == null) {
        break missingId;
      }

      id = R.id.ccSecCode;
      EditText ccSecCode = rootView.findViewById(id);
      if (ccSecCode == null) {
        break missingId;
      }

      id = R.id.ccSecCode_label;
      View ccSecCodeLabel = rootView.findViewById(id);
      if (ccSecCodeLabel == null) {
        break missingId;
      }

      id = R.id.ccStateFilter;
      Spinner ccStateFilter = rootView.findViewById(id);
      if (ccStateFilter == null) {
        break missingId;
      }

      id = R.id.ccStateFilter_label;
      View ccStateFilterLabel = rootView.findViewById(id);
      if (ccStateFilterLabel == null) {
        break missingId;
      }

      id = R.id.ccYearSpinner;
      Spinner ccYearSpinner = rootView.findViewById(id);
      if (ccYearSpinner == null) {
        break missingId;
      }

      id = R.id.ccYearSpinner_label;
      View ccYearSpinnerLabel = rootView.findViewById(id);
      if (ccYearSpinnerLabel == null) {
        break missingId;
      }

      id = R.id.ccZipCode;
      EditText ccZipCode = rootView.findViewById(id);
      if (ccZipCode == null) {
        break missingId;
      }

      id = R.id.ccZipCode_label;
      View ccZipCodeLabel = rootView.findViewById(id);
      if (ccZipCodeLabel == null) {
        break missingId;
      }

      id = R.id.creditCardNumber;
      EditText creditCardNumber = rootView.findViewById(id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = R.id.creditCardNumber_label;
      View creditCardNumberLabel = rootView.findViewById(id);
      if (creditCardNumberLabel == null) {
        break missingId;
      }

      id = R.id.nameOnCreditCard;
      EditText nameOnCreditCard = rootView.findViewById(id);
      if (nameOnCreditCard == null) {
        break missingId;
      }

      id = R.id.nameOnCreditCard_label;
      View nameOnCreditCardLabel = rootView.findViewById(id);
      if (nameOnCreditCardLabel == null) {
        break missingId;
      }

      // The id paymentInfo_secCode maps to the field paymentInfoSecCode. Renaming one side without
      // the other breaks either this lookup or the callers.
      id = R.id.paymentInfo_secCode;
      RelativeLayout paymentInfoSecCode = rootView.findViewById(id);
      if (paymentInfoSecCode == null) {
        break missingId;
      }

      id = R.id.paymentInfo_secCode_img;
      ImageView paymentInfoSecCodeImg = rootView.findViewById(id);
      if (paymentInfoSecCodeImg == null) {
        break missingId;
      }

      id = R.id.required_field_text;
      TextView requiredFieldText = rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      // This is the last check. Once it passes, all thirty-two views plus the root are known to be
      // non-null.
      id = R.id.sameAsHomeAddress;
      CheckBox sameAsHomeAddress = rootView.findViewById(id);
      if (sameAsHomeAddress == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws a ClassCastException here, and only after all
      // lookups have succeeded.
      return new AddCreditcardFragmentBinding((ScrollView) rootView, btnContinue, ccAddress1,
          ccAddress1Label, ccAddress2, ccAddress2Label, ccAddressLabel, ccCity, ccCityLabel,
          ccCountryFilter, ccCountryFilterLabel, ccEditCreditCardLabel, ccInfoLabel, ccInfoLayout,
          ccMonthSpinner, ccMonthSpinnerLabel, ccNewCreditCardSection, ccSecCode, ccSecCodeLabel,
          ccStateFilter, ccStateFilterLabel, ccYearSpinner, ccYearSpinnerLabel, ccZipCode,
          ccZipCodeLabel, creditCardNumber, creditCardNumberLabel, nameOnCreditCard,
          nameOnCreditCardLabel, paymentInfoSecCode, paymentInfoSecCodeImg, requiredFieldText,
          sameAsHomeAddress);
    }
    // getResourceName returns the full package:type/entry name. A layout without sameAsHomeAddress
    // therefore gives a message ending in id/sameAsHomeAddress.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a checked exception, and this
    // class does not catch it. The exception goes to whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
