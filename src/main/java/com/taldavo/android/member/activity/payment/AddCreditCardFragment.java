/*
 * Collects a credit card's details and billing address and, when every check passes, hands them to
 * the hosting activity through CreditCardListener. The card list arrives in the newInstance
 * arguments and is read back in onCreate. onCreateView inflates the layout, caches the views and
 * wires the clicks; onActivityCreated then builds the expiry spinners, the focus-loss validators
 * and the country/state helper, so the helper exists only after that step. Each validator writes
 * its error onto a field and its label, and validateCreditCard runs them all on Continue, then
 * either sends the values or points at the first failing item. A checkbox copies the member's
 * stored home address into the billing fields and locks them.
 */
package com.taldavo.android.member.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.engagement.SecurityCodesActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CountryStateSpinnerHelper;
import com.taldavo.android.member.util.CountryStateSpinnerHelper.OnCountryStateSelectedListener;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomSpinnerAdapter;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides interface for adding a credit card.
 */
public class AddCreditCardFragment extends TrackingFragment implements OnCountryStateSelectedListener {

   /**
    * Callbacks to be invoked when Credit card information is updated.
    */
   public interface CreditCardListener {

      /**
       * Callback method to send updated credit card billing details.
       *
       * @param creditCard         The selected credit card.
       * @param nameOnCard         Name on credit card.
       * @param creditCardNumber   Credit card number.
       * @param securityCode       CVV number.
       * @param address1           Address1.
       * @param address2           Address2.
       * @param city               City name.
       * @param zipcode            Zipcode
       * @param stateCode          State code.
       * @param countryCode        Country code.
       * @param expYear            Expiration year.
       * @param expMonth           Expiration month.
       */
      void sendUpdatedBillingRequest(CreditCard creditCard,
                                     String nameOnCard,
                                     String creditCardNumber,
                                     String securityCode,
                                     String address1,
                                     String address2,
                                     String city,
                                     String zipcode,
                                     String stateCode,
                                     String countryCode,
                                     String expYear,
                                     int expMonth);
   }

   /**
    * Tag passed to LogUtil when the stored member info is missing.
    */
   private static final String LOG_TAG = AddCreditCardFragment.class.getName();

   /**
    * Argument key shared by newInstance, which stores the card list, and onCreate, which reads it
    * back.
    */
   private static final String CREDIT_CARD = "creditCard";
   /**
    * Fragment tag for the dialog shown when expiry is the first failing item found by
    * validateCreditCard.
    */
   private static final String INVALID_EXP_DIALOG_TAG = "invalidExpirationDateDialog";
   /**
    * Tag for the state dialog; the country dialog in validateCreditCard reuses this same tag.
    */
   private static final String STATE_ERROR_DIALOG_TAG = "StateErrorDialog";
   /**
    * Layout inflated in onCreateView. The validators look their views up from it again instead of
    * using the cached fields below, so it must be set before any validator runs.
    */
   private View rootView;
   private EditText ccNameEditText;
   private EditText ccNumberTextView;
   private EditText ccZipTextView;
   private EditText ccSecCodeEditText;
   private CheckBox checkBoxForAddressCopy;
   private EditText address1EditText;
   private EditText address2EditText;
   private EditText cityEditText;
   private Spinner ccCountrySpinner;
   private Spinner ccStateSpinner;
   private Button btnContinue;
   private View ccNameEditTextLabel;
   private View ccNumberTextViewLabel;
   private View ccSecCodeEditTextLabel;
   private View address1EditTextLabel;
   private View address2EditTextLabel;
   private View cityEditTextLabel;
   private View ccExpiryMonthSpinnerLabel;
   private View ccExpiryYearSpinnerLabel;
   private View addressCountrySpinnerLabel;
   private View addressStateSpinnerLabel;
   private View ccZipTextViewLabel;
   /**
    * Created in generateCCCountryStateSpinner during onActivityCreated and null until then; state
    * and country validation, the address copy and onCountrySelected all read codes through it.
    */
   protected CountryStateSpinnerHelper countryStateSpinnerHelper;

   /**
    * Card entries from the fragment arguments; a typed number must resolve to one of them through
    * EngagementUtils.getCreditCardByNumber for the number and security code checks to pass.
    */
   ArrayList<CreditCard> creditCards;

   /**
    * Writes the trimmed text back into the field, so stray spaces are dropped both for validation
    * and for the value sent later. It differs from address2Valid only in its views and in the
    * final flag passed to Utils.validateAddress.
    */
   private boolean address1Valid() {
      EditText address1EditText = (EditText) rootView.findViewById(R.id.ccAddress1);
      View address1EditTextLabel = rootView.findViewById(R.id.ccAddress1_label);
      address1EditText.setText(address1EditText.getText().toString().trim());
      Context c = getActivity();
      boolean valid;
      valid = Utils.validateAddress(c, address1EditText, address1EditTextLabel, R.string.enrollment_validation_address, true);

      return valid;
   }

   /**
    * Same trimming and validation as address1Valid, applied to the second address line with the
    * final flag set to false.
    */
   private boolean address2Valid() {
      EditText address2EditText = (EditText) rootView.findViewById(R.id.ccAddress2);
      View address2EditTextLabel = rootView.findViewById(R.id.ccAddress2_label);
      address2EditText.setText(address2EditText.getText().toString().trim());
      Context c = getActivity();
      boolean valid;
      valid = Utils.validateAddress(c, address2EditText, address2EditTextLabel, R.string.enrollment_validation_address, false);

      return valid;
   }

   /**
    * Reads the month by position, where 0 is the prompt and 1 the first month, and reads the year
    * as the spinner's string item, which is the prompt text when no year is picked. The pair goes
    * to Utils.isCreditCardExpired, and its result is inverted.
    */
   private boolean ccExpValid() {

      Spinner ccMonthSpinner = (Spinner) rootView.findViewById(R.id.ccMonthSpinner);
      int selectedMonth = ccMonthSpinner.getSelectedItemPosition();

      Spinner ccYearSpinner = (Spinner) rootView.findViewById(R.id.ccYearSpinner);
      String selectedYear = (String) ccYearSpinner.getSelectedItem();

      boolean invalid = Utils.isCreditCardExpired(selectedYear, selectedMonth);
      return !invalid;

   }

   /**
    * Trims the name in place before Utils.validateNameOnCreditCard, which gets the label as well
    * as the field so the error can mark both.
    */
   private boolean ccNameValid() {
      EditText nameOnCreditCard = (EditText) rootView.findViewById(R.id.nameOnCreditCard);
      View nameOnCreditCardLabel = rootView.findViewById(R.id.nameOnCreditCard_label);
      nameOnCreditCard.setText(nameOnCreditCard.getText().toString().trim());
      Context c = getActivity();
      boolean valid = Utils.validateNameOnCreditCard(c, nameOnCreditCard, nameOnCreditCardLabel, R.string.cc_validation_name);
      return valid;
   }

   /**
    * An empty number fails with the number error. Otherwise the number must resolve to an entry of
    * creditCards, and the error is set or cleared to match, so a later passing check removes an
    * earlier error.
    */
   private boolean ccNumValid() {
      EditText creditCardNumberEditText = (EditText) rootView.findViewById(R.id.creditCardNumber);
      View creditCardNumberLabel = rootView.findViewById(R.id.creditCardNumber_label);

      boolean isValid = true;
      if (creditCardNumberEditText.getText() == null || creditCardNumberEditText.getText().length() == 0) {
         isValid = false;
         Utils.setError(creditCardNumberEditText, creditCardNumberLabel, getString(R.string.credit_card_number_error), false);
      } else {
         CreditCard card = EngagementUtils.getCreditCardByNumber(creditCards, creditCardNumberEditText.getText().toString());
         if (card == null) {
            isValid = false;
         }

         if (!isValid) {
            Utils.setError(creditCardNumberEditText, creditCardNumberLabel, getString(R.string.credit_card_number_error), false);
         } else {
            Utils.clearError(creditCardNumberEditText, creditCardNumberLabel);
         }
      }
      return isValid;
   }

   /**
    * Clears the security code error first, so only the outcome of this run is shown. If the number
    * field is empty, the number error is set and card stays null; if it has text, the number error
    * is cleared even when the lookup finds no card.
    */
   private boolean ccSecCodeValid(EditText editText) {

      CreditCard card = null;
      EditText creditCardNumberEditText = (EditText) rootView.findViewById(R.id.creditCardNumber);
      View creditCardNumberLabel = rootView.findViewById(R.id.creditCardNumber_label);
      String secCode = editText.getText().toString().trim();
      View ccSecCode_label = rootView.findViewById(R.id.ccSecCode_label);
      Utils.clearError(editText, ccSecCode_label);

      if (creditCardNumberEditText.getText() == null || creditCardNumberEditText.getText().length() == 0) {
         Utils.setError(creditCardNumberEditText, creditCardNumberLabel, getString(R.string.credit_card_number_error), false);
      } else {
         card = EngagementUtils.getCreditCardByNumber(creditCards, creditCardNumberEditText.getText().toString());
         Utils.clearError(creditCardNumberEditText, creditCardNumberLabel);
      }

      // With a card, the code length must equal its CVV length. For a card whose CVV length is 3,
      // "1234" fails with the message formatted with the card name and 3, while "123" passes.
      // Without a card, the generic security code error is set.
      if (card != null) {
         int secCodeLength = card.getCvvLength();
         if (secCode.length() != secCodeLength) {
            Context c = getContext();
            String errorMsg = getString(R.string.credit_card_secCode_type_error);
            Utils.setError(editText, ccSecCode_label, String.format(Utils.getSupportedLocale(c), errorMsg, card.getName(), secCodeLength),
                  false);
            return false;
         }
      } else {
         Utils.setError(editText, ccSecCode_label, getString(R.string.credit_card_secCode_error), false);
         return false;
      }

      return true;
   }

   /**
    * Delegates to Utils.validateZipCode with the field, its label and the zip error text.
    */
   private boolean ccZipCodeValid() {

      EditText ccZipCode = (EditText) rootView.findViewById(R.id.ccZipCode);
      View ccZipCode_label = rootView.findViewById(R.id.ccZipCode_label);

      Context c = getContext();
      return Utils.validateZipCode(c, ccZipCode, ccZipCode_label, R.string.credit_card_zipCode_error);
   }

   /**
    * Trims the city in place, then requires text through Utils.validateHasText; unlike the address
    * checks, the label is not passed.
    */
   private boolean cityValid() {
      EditText city = (EditText) rootView.findViewById(R.id.ccCity);
      city.setText(city.getText().toString().trim());
      Context c = getActivity();
      return Utils.validateHasText(c, city, R.string.enrollment_validation_city, 1);
   }

   /**
    * The country counts as valid only when the helper reports a non-null, non-empty country code.
    */
   private boolean countryValid() {
      return !TextUtils.isEmpty(countryStateSpinnerHelper.getCountryCode());
   }

   /**
    * Passes this fragment as the listener, so onCountrySelected and onStateSelected run when the
    * spinners change; the false flag is passed as is.
    */
   private void generateCCCountryStateSpinner() {
      countryStateSpinnerHelper = new CountryStateSpinnerHelper(getActivity(), ccCountrySpinner, ccStateSpinner, false, this);
   }

   /**
    * Position 0 holds the prompt, followed by the month names of the supported locale in calendar
    * order, so January is 1 and December is 12. These are the positions that ccExpValid and
    * validateCreditCard read.
    */
   private void generateCCMonthSpinner() {

      DateFormatSymbols symbols = new DateFormatSymbols(Utils.getSupportedLocale(getContext()));
      String[] months = symbols.getMonths();
      CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity());

      adapter.addItem(getResources().getString(R.string.credit_card_spinner_month_prompt));
      // DateFormatSymbols.getMonths carries a thirteenth slot for calendars with thirteen months;
      // the loop leaves that last entry out, so twelve names follow the prompt.
      for (int i = 0; i < months.length - 1; i++) {
         adapter.addItem(months[i]);
      }

      final Spinner ccMonthSpinner = (Spinner) rootView.findViewById(R.id.ccMonthSpinner);
      ccMonthSpinner.setAdapter(adapter);
      ccMonthSpinner.setSelection(0);

      // Each touch event hides the soft keyboard and opens the dropdown; returning true consumes
      // the event, so the spinner's own touch handling does not run.
      ccMonthSpinner.setOnTouchListener(new OnTouchListener() {

         @Override
         public boolean onTouch(View v, MotionEvent arg1) {
            Utils.hideKeyboard(getActivity(), v);
            ccMonthSpinner.performClick();
            return true;
         }
      });

      ccMonthSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

         // Sets the label's content description to the spinner's prompt, not to the chosen month.
         @Override
         public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            ccExpiryMonthSpinnerLabel.setContentDescription(ccMonthSpinner.getPrompt());
         }

         @Override
         public void onNothingSelected(AdapterView<?> arg0) {
            // Do nothing
         }

      });

   }

   /**
    * Position 0 holds the prompt, followed by 20 consecutive four-digit years starting with the
    * current one. If the current year is Y, positions 1 to 20 hold Y through Y+19, so later expiry
    * years cannot be chosen.
    */
   private void generateCCYearSpinner() {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Utils.getSupportedLocale(getContext()));
      CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity());

      adapter.addItem(getResources().getString(R.string.credit_card_spinner_year_prompt));

      // Each pass formats the calendar's year before advancing it by one, so the first entry is
      // the current year.
      for (int i = 0; i < 20; ++i) {
         adapter.addItem(dateFormat.format(calendar.getTime()));
         calendar.add(Calendar.YEAR, 1);
      }

      final Spinner ccYearSpinner = (Spinner) rootView.findViewById(R.id.ccYearSpinner);
      ccYearSpinner.setAdapter(adapter);
      ccYearSpinner.setSelection(0);

      // On Touch method is overridden to hide keyboard, when user clicks on
      // spinner.
      ccYearSpinner.setOnTouchListener(new OnTouchListener() {

         @Override
         public boolean onTouch(View v, MotionEvent arg1) {
            Utils.hideKeyboard(getActivity(), v);
            ccYearSpinner.performClick();
            return true;
         }
      });

      // As with the month spinner, the year label's description is set to the prompt, not to the
      // chosen year.
      ccYearSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            ccExpiryYearSpinnerLabel.setContentDescription(ccYearSpinner.getPrompt());
         }

         @Override
         public void onNothingSelected(AdapterView<?> arg0) {
            // Do nothing
         }

      });

   }

   /**
    * Runs from onActivityCreated, after onCreateView has set rootView and the spinner fields that
    * these steps look up. The country/state helper is created last.
    */
   private void generateCreditCardSection() {
      generateCCMonthSpinner();
      generateCCYearSpinner();
      handleCCNumberValidation();
      handleSecurityCodeValidation();
      handleZipCodeValidation();
      generateCCCountryStateSpinner();
   }

   /**
    * Returns the hosting activity when it implements CreditCardListener, and null otherwise,
    * including when the fragment is detached. validateCreditCard calls the result directly, so the
    * host activity must implement the interface.
    */
   private CreditCardListener getActivityListener() {
      FragmentActivity a = getActivity();
      if ((a != null) && (a instanceof CreditCardListener)) {
         return (CreditCardListener) a;
      } else {
         return null;
      }
   }

   /**
    * Validates the number when the field loses focus, so errors appear as the user moves on rather
    * than on each keystroke.
    */
   private void handleCCNumberValidation() {
      final EditText creditCardNumberEditText = (EditText) rootView.findViewById(R.id.creditCardNumber);

      creditCardNumberEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
               ccNumValid();
            }
         }
      });

   }

   /**
    * Because the security code check also looks up the card number, leaving this field can set or
    * clear the number field's error too.
    */
   private void handleSecurityCodeValidation() {
      final EditText securityCodeEditText = (EditText) rootView.findViewById(R.id.ccSecCode);

      securityCodeEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
               ccSecCodeValid(securityCodeEditText);
            }
         }
      });
   }

   /**
    * The zip code is validated only when its field loses focus.
    */
   private void handleZipCodeValidation() {
      final EditText ccZipCodeEditText = (EditText) rootView.findViewById(R.id.ccZipCode);

      ccZipCodeEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
               ccZipCodeValid();
            }
         }
      });

   }

   /**
    * Decides whether the copy-home-address checkbox is offered. A missing member is logged and
    * returns false. Otherwise address1, city and zip code must be non-empty, and state and country
    * non-null.
    */
   private boolean isMemberAddressComplete() {
      Member member = MemberAppData.getInstance().getMemberInfo();
      if (member == null) {
         LogUtil.e(LOG_TAG, "Member info is null", new NullPointerException());
         return false;
      }
      return !TextUtils.isEmpty(member.getAddress1())
            && !TextUtils.isEmpty(member.getCity())
            && !TextUtils.isEmpty(member.getZipCode())
            && (member.getAddressState() != null) && (member.getCountry() != null);
   }

   /**
    * The card list travels in the argument bundle, which onCreate reads back. The fragment must
    * therefore be created here, because getArguments is null for a fragment built without
    * arguments.
    */
   public static AddCreditCardFragment newInstance(ArrayList<CreditCard> creditCards) {
      AddCreditCardFragment fragment = new AddCreditCardFragment();

      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList(CREDIT_CARD, creditCards);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Locks a field: it can't be edited or focused, a grey tint is drawn over its background, and
    * any error is cleared because the user can't correct it. Its accessibility description is then
    * refreshed.
    */
   private void setEditTextViewDisabled(EditText editText, View editTextLabel) {
      editText.setEnabled(false);
      editText.setFocusable(false);
      editText.getBackground().setColorFilter(getResources().getColor(R.color.color_grey42), PorterDuff.Mode.SRC_ATOP);
      Utils.clearError(editText, editTextLabel);

      // WCAG Configuration
      AccessibilityHelper.setViewContentDescription(editText, editTextLabel);
   }

   /**
    * Reverses setEditTextViewDisabled. Focusable in touch mode is set explicitly because
    * setFocusable(false) had also turned it off.
    */
   private void setEditTextViewEnabled(EditText editText, View editTextLabel) {
      editText.setEnabled(true);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.getBackground().setColorFilter(getResources().getColor(R.color.color_black), PorterDuff.Mode.SRC_ATOP);

      // WCAG Configuration
      AccessibilityHelper.setViewContentDescription(editText, editTextLabel);
   }

   /**
    * Opens SecurityCodesActivity, reached from the info icon beside the security code field.
    */
   private void showSecCodeInfo() {
      Intent intent = new Intent(getActivity(), SecurityCodesActivity.class);
      startActivity(intent);
   }

   /**
    * The state counts as valid only when the helper reports a non-null, non-empty state code.
    */
   private boolean stateValid() {
      return !TextUtils.isEmpty(countryStateSpinnerHelper.getStateCode());
   }

   /**
    * Checked, it copies the member's stored address into the fields and locks them: state only
    * when present, country only for multi-country installations. Unchecked, it clears and unlocks
    * the same fields. The member is used without a null check; onCreateView hides the checkbox
    * unless isMemberAddressComplete found a member with a complete address.
    */
   private void updateAddressForCreditCard() {
      MemberAppData data = MemberAppData.getInstance();
      Member member = data.getMemberInfo();
      InstallationConfiguration ic = data.getInstallationConfiguration();

      if (checkBoxForAddressCopy.isChecked()) {
         address1EditText.setText(member.getAddress1());
         setEditTextViewDisabled(address1EditText, address1EditTextLabel);

         address2EditText.setText(member.getAddress2());
         setEditTextViewDisabled(address2EditText, address2EditTextLabel);

         cityEditText.setText(member.getCity());
         setEditTextViewDisabled(cityEditText, cityEditTextLabel);

         // In single-country installations the country spinner is left as it is, both when copying
         // and when clearing.
         if (ic.isMultiCountry()) {
            countryStateSpinnerHelper.setCountry(member.getAddressCountry().getCode());
            countryStateSpinnerHelper.disableCountrySpinner();
            countryStateSpinnerHelper.setCountryFocussable(false);

         }
         if (member.getAddressState() != null) {
            countryStateSpinnerHelper.setState(member.getAddressState().getCode());
         }
         countryStateSpinnerHelper.disableStateSpinner();
         countryStateSpinnerHelper.setStateFocussable(false);

         ccZipTextView.setText(member.getZipCode());
         setEditTextViewDisabled(ccZipTextView, ccZipTextViewLabel);

      } else {
         address1EditText.setText("");
         setEditTextViewEnabled(address1EditText, address1EditTextLabel);

         address2EditText.setText("");
         setEditTextViewEnabled(address2EditText, address2EditTextLabel);

         cityEditText.setText("");
         setEditTextViewEnabled(cityEditText, cityEditTextLabel);

         if (ic.isMultiCountry()) {
            countryStateSpinnerHelper.setCountry(null);
            countryStateSpinnerHelper.enableCountrySpinner();
            countryStateSpinnerHelper.setCountryFocussable(true);
         }
         countryStateSpinnerHelper.setState(null);
         countryStateSpinnerHelper.enableStateSpinner();
         countryStateSpinnerHelper.setStateFocussable(true);
         ccZipTextView.setText("");
         setEditTextViewEnabled(ccZipTextView, ccZipTextViewLabel);
      }

   }

   /**
    * The validators run in sequence with short-circuit evaluation, so after the first failure the
    * later checks are skipped and their errors stay as they were.
    */
   private void validateCreditCard() {
      if (ccNameValid() && ccNumValid() && address1Valid() && address2Valid() && cityValid()
            && stateValid() && countryValid() && ccZipCodeValid()
            && ccSecCodeValid(ccSecCodeEditText) && ccExpValid()) {
         getActivity().getSupportFragmentManager().beginTransaction();

         String nameOnCard;
         String creditCardNum;
         String securityCode;
         String address1;
         String address2;
         String city;
         String zipCode;
         int expirySpinnerPosition;
         String selectedYear;

         // The card is looked up again from the number; ccNumValid has just confirmed that a match
         // exists.
         CreditCard creditCard = EngagementUtils.getCreditCardByNumber(creditCards,
               ccNumberTextView.getText().toString());
         creditCardNum = ccNumberTextView.getText().toString();
         Spinner ccMonthSpinner = (Spinner) rootView.findViewById(R.id.ccMonthSpinner);
         // Subtracting the prompt slot makes the month zero-based, so March at position 3 is sent
         // as 2; ccExpValid, by contrast, uses the raw position.
         expirySpinnerPosition = ccMonthSpinner.getSelectedItemPosition() - 1;

         Spinner ccYearSpinner = (Spinner) rootView.findViewById(R.id.ccYearSpinner);
         selectedYear = (String) ccYearSpinner.getSelectedItem();

         zipCode = ccZipTextView.getText().toString();
         securityCode = ccSecCodeEditText.getText().toString();

         nameOnCard = ccNameEditText.getText().toString();
         address1 = address1EditText.getText().toString();
         address2 = address2EditText.getText().toString();

         city = cityEditText.getText().toString();
         // The values are sent only when none of the number, zip and security code fields still
         // shows an error.
         if ((ccNumberTextView.getError() == null) && (ccZipTextView.getError() == null)
               && (ccSecCodeEditText.getError() == null)) {
            CreditCardListener l = getActivityListener();
            l.sendUpdatedBillingRequest(creditCard, nameOnCard,
                  creditCardNum, securityCode, address1, address2, city, zipCode,
                  countryStateSpinnerHelper.getStateCode(),
                  countryStateSpinnerHelper.getCountryCode(), selectedYear, expirySpinnerPosition);
         }

      } else {
         // After a failure the validators run again, in a different order, to choose what to act
         // on. Text fields receive focus, while expiry, state and country problems, which have no
         // editable field, are reported in a dialog. Each rerun sets or clears its errors again.
         if (!ccNameValid()) {
            ccNameEditText.requestFocus();
         } else if (!ccNumValid()) {
            ccNumberTextView.requestFocus();
         } else if (!address1Valid()) {
            address1EditText.requestFocus();
         } else if (!address2Valid()) {
            address2EditText.requestFocus();
         } else if (!cityValid()) {
            cityEditText.requestFocus();
         } else if (!ccZipCodeValid()) {
            ccZipTextView.requestFocus();
         } else if (!ccSecCodeValid(ccSecCodeEditText)) {
            ccSecCodeEditText.requestFocus();
         } else if (!ccExpValid()) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), INVALID_EXP_DIALOG_TAG,
                  R.string.credit_card_expDate_info);
         } else if (!stateValid()) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG,
                  R.string.address_state_alertdialog);
         } else if (!countryValid()) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG,
                  R.string.address_country_alertdialog);
         }
      }
   }

   /**
    * The spinners, validators and helper are built here because they need the view created in
    * onCreateView.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      generateCreditCardSection();
   }

   /**
    * When a country is chosen, it preselects the member's stored state code, read through
    * getState, and updates the country label's description. When the country code is empty, the
    * state selection is cleared instead.
    */
   @Override
   public void onCountrySelected(boolean location) {
      if (!TextUtils.isEmpty(countryStateSpinnerHelper.getCountryCode())) {
         Member member = MemberAppData.getInstance().getMemberInfo();
         if ((member != null) && (member.getState() != null)) {
            countryStateSpinnerHelper.setState(member.getState().getCode());
         }
         addressCountrySpinnerLabel.setContentDescription(ccCountrySpinner.getPrompt());
      } else {
         countryStateSpinnerHelper.clearStateSelection();
      }
   }

   /**
    * Loads the card list that newInstance stored; it must be present before the number and
    * security code checks run.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      creditCards = getArguments().getParcelableArrayList(CREDIT_CARD);
   }

   /**
    * Inflates the layout and caches the fields and their labels. The spinners and focus validators
    * are built later, in onActivityCreated.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

      // Initializing Views
      rootView = inflater.inflate(R.layout.add_creditcard_fragment, container, false);

      ccNameEditText = (EditText) rootView.findViewById(R.id.nameOnCreditCard);
      ccNumberTextView = (EditText) rootView.findViewById(R.id.creditCardNumber);
      ccZipTextView = (EditText) rootView.findViewById(R.id.ccZipCode);

      ccSecCodeEditText = (EditText) rootView.findViewById(R.id.ccSecCode);
      checkBoxForAddressCopy = (CheckBox) rootView.findViewById(R.id.sameAsHomeAddress);

      address1EditText = (EditText) rootView.findViewById(R.id.ccAddress1);
      address2EditText = (EditText) rootView.findViewById(R.id.ccAddress2);

      cityEditText = (EditText) rootView.findViewById(R.id.ccCity);
      btnContinue = (Button) rootView.findViewById(R.id.btnContinue);

      ccNameEditTextLabel = rootView.findViewById(R.id.nameOnCreditCard_label);
      ccNumberTextViewLabel = rootView.findViewById(R.id.creditCardNumber_label);
      ccSecCodeEditTextLabel = rootView.findViewById(R.id.ccSecCode_label);
      address1EditTextLabel = rootView.findViewById(R.id.ccAddress1_label);
      address2EditTextLabel = rootView.findViewById(R.id.ccAddress2_label);
      cityEditTextLabel = rootView.findViewById(R.id.ccCity_label);
      ccZipTextViewLabel = rootView.findViewById(R.id.ccZipCode_label);

      addressCountrySpinnerLabel = rootView.findViewById(R.id.ccCountryFilter_label);
      addressStateSpinnerLabel = rootView.findViewById(R.id.ccStateFilter_label);
      ccExpiryMonthSpinnerLabel = rootView.findViewById(R.id.ccMonthSpinner_label);
      ccExpiryYearSpinnerLabel = rootView.findViewById(R.id.ccYearSpinner_label);
      ccCountrySpinner = (Spinner) rootView.findViewById(R.id.ccCountryFilter);
      ccStateSpinner = (Spinner) rootView.findViewById(R.id.ccStateFilter);

      ImageView imgSecurityCode = (ImageView) rootView.findViewById(R.id.paymentInfo_secCode_img);
      // Records the info-button click with the event tracker, then opens the security code
      // explanation.
      imgSecurityCode.setOnClickListener(v -> {
         MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Credit Card Security Code");
         showSecCodeInfo();
      });
      AccessibilityHelper.applyButtonBackground(getContext(), btnContinue, R.drawable.btn_green_hi_contrast);

      // Click Listeners
      btnContinue.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            validateCreditCard();
         }
      });

      // Hiding the checkbox when the home address is incomplete keeps updateAddressForCreditCard
      // from copying missing values.
      if (!isMemberAddressComplete()) {
         checkBoxForAddressCopy.setVisibility(View.GONE);
      }

      // WCAG Configurations
      AccessibilityHelper.setViewContentDescription(checkBoxForAddressCopy, getString(R.string.payment_settings_home_address_wcag));

      // Each click applies the new checked state, either copying and locking the address or
      // clearing and unlocking it.
      checkBoxForAddressCopy.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            updateAddressForCreditCard();

         }
      });

      // Utils.setInputType configures the zip field's input type, with the context passed in.
      Utils.setInputType(getContext(), ccZipTextView);

      AccessibilityHelper.initViewContentDescription(ccNameEditText, ccNameEditTextLabel);

      AccessibilityHelper.initViewContentDescription(ccNumberTextView, ccNumberTextViewLabel);
      // Reports the number field to accessibility services as not being a password field, so its
      // content is handled like ordinary text.
      ccNumberTextView.setAccessibilityDelegate(new AccessibilityDelegate() {
         @Override
         public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setPassword(false);
         }
      });

      AccessibilityHelper.initViewContentDescription(ccSecCodeEditText, ccSecCodeEditTextLabel);
      // The same accessibility override as on the number field, applied to the security code.
      ccSecCodeEditText.setAccessibilityDelegate(new AccessibilityDelegate() {
         @Override
         public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setPassword(false);
         }
      });

      AccessibilityHelper.initViewContentDescription(address1EditText, address1EditTextLabel);
      AccessibilityHelper.initViewContentDescription(address2EditText, address2EditTextLabel);
      AccessibilityHelper.initViewContentDescription(cityEditText, cityEditTextLabel);
      AccessibilityHelper.initViewContentDescription(ccZipTextView, ccZipTextViewLabel);

      return rootView;
   }

   @Override
   public void onStateSelected(boolean location) {
      // Like the other spinners, the state label's description is set to the spinner prompt.
      addressStateSpinnerLabel.setContentDescription(ccStateSpinner.getPrompt());
   }
}
