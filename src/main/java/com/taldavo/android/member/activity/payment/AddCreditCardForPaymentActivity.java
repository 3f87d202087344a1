/*
 * Hosts the add-credit-card form and turns its submission into a payment update request. The card
 * list from the launching intent is passed to AddCreditCardFragment, which calls
 * sendUpdatedBillingRequest back. That method builds a CreatePaymentRequest and adds a headless
 * UpdateMemberPaymentResponderFragment to send it. The responder reports through
 * onUpdatedMemberPayment, which returns the new payment method to the caller with RESULT_OK and
 * finishes. On failure it calls onUpdatedMemberPaymentError, which shows a suspended or declined
 * alert and keeps the form open.
 */
package com.taldavo.android.member.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreatePaymentRequest;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.fragment.UpdateMemberPaymentResponderFragment;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;

public class AddCreditCardForPaymentActivity extends BaseApplicationFragmentActivity
    implements UpdateMemberPaymentResponderFragment.OnUpdatedMemberPaymentListener,
    AddCreditCardFragment.CreditCardListener {

  /**
   * Card list read from the launching intent and forwarded to the form fragment.
   */
  private ArrayList<CreditCard> creditCards;

  private static final String PAYMENT_METHOD = "paymentMethod";
  private static final String CREDIT_CARD = "creditCard";

  /**
   * A suspended card gets a message formatted with the CSR phone number from the installation
   * configuration; any other failure gets the generic declined message. OK clears the card number
   * field so the number can be entered again.
   */
  private void invalidCreditCardAlert(boolean suspended) {
    CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
    if (suspended) {
      params.buildOneButtonDialog(
          Utils.formatString(getBaseContext(),
              getBaseContext().getString(R.string.credit_card_suspended_error),
              MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()),
          R.string.misc_ok, true);
    } else {
      params.buildOneButtonDialog(R.string.credit_card_declined_error, R.string.misc_ok, true);
    }
    CustomAlertDialogFragment.showDialog(this, "creditcard_number_error", params,
        new CustomAlertDialogFragment.CustomAlertDialogListener() {
          @Override public void onPositiveClick(int id) {
            ((TextView) findViewById(R.id.creditCardNumber)).setText("");
          }

          @Override public void onNegativeClick(int id) {
            // do nothing
          }
        });
  }

  /**
   * Build the intent
   *
   * @param context The context to launch the activity from
   */
  public static Intent makeIntent(final Context context, final ArrayList<CreditCard> creditCards) {
    final Intent intent = new Intent(context, AddCreditCardForPaymentActivity.class);
    intent.putExtra(CREDIT_CARD, creditCards);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // get credit cards from intent
    creditCards = getIntent().getParcelableArrayListExtra(CREDIT_CARD);

    // The form fragment fills the content area and is added only on first creation, so a recreated
    // activity keeps the restored fragment instead of stacking a second form.
    if (savedInstanceState == null) {
      // create the fragment
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(android.R.id.content,
          AddCreditCardFragment.newInstance(creditCards));
      fragmentTransaction.commit();
    }
  }

  /**
   * The Up button behaves like back, and the super result is still returned after handling it.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The caller receives the new payment method under the paymentMethod extra.
   */
  @Override public void onUpdatedMemberPayment(PaymentMethod paymentMethod) {
    // Create result for caller that payment details have been updated
    Intent intent = new Intent();
    intent.putExtra(PAYMENT_METHOD, paymentMethod);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Only CREDIT_CARD_VALIDATION_SUSPENDED selects the suspended message. Every other reason,
   * including null, is shown as declined.
   */
  @Override public void onUpdatedMemberPaymentError(final RestClientErrorReason reason) {
    invalidCreditCardAlert(
        RestClientErrorReason.CREDIT_CARD_VALIDATION_SUSPENDED.equals(reason));
  }

  /**
   * Copies the form values into a request and adds a tagged responder fragment to send it, so each
   * call adds a new responder. expirationYear must be a numeric string, because Integer.valueOf
   * throws NumberFormatException otherwise.
   */
  @Override public void sendUpdatedBillingRequest(final CreditCard card,
      final String creditCardName,
      final String creditCardNumber, final String creditCardSecCode, final String address1,
      final String address2, final String city, final String zip, final String state,
      final String country,
      final String expirationYear, final int expirationMonth) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    CreatePaymentRequest request = new CreatePaymentRequest();
    request.setCreditCardNumber(creditCardNumber);
    request.setNameOnCard(creditCardName);
    request.setCreditCardMonth(expirationMonth);
    request.setCreditCardYear(Integer.valueOf(expirationYear));
    request.setCreditCardSecCode(creditCardSecCode);
    request.setAddress1(address1);
    request.setAddress2(address2);
    request.setCity(city);
    request.setCreditCardZip(zip);
    request.setState(state);
    request.setCountry(country);
    fragmentTransaction.add(UpdateMemberPaymentResponderFragment.newInstance(request),
        "UpdateMemberPaymentResponderFragment");
    fragmentTransaction.commit();
  }
}
