/*
 * Collects a new credit card for an engagement. It is launched through makeIntent with an
 * EngagementInfo extra and shows an AddCreditCardFragment built from that info's cards. When that
 * fragment submits card details, an UpdateBillingResponderFragment is added to send the billing
 * update. That responder reports success, which finishes with RESULT_OK, or an error, which shows
 * a dialog.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.payment.AddCreditCardFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.UpdateBillingResponderFragment;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;

public class AddCreditCardActivity extends BaseApplicationFragmentActivity implements
        UpdateBillingResponderFragment.OnUpdatedBillingListener, AddCreditCardFragment.CreditCardListener {

    /**
     * Extra key that makeIntent writes and onCreate reads back.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private EngagementInfo engagementInfo;

    /**
     * A suspended card gets a message formatted with the CSR phone number from the installation
     * configuration; any other failure gets the fixed declined text. Both are one-button dialogs
     * under the same tag.
     */
    private void invalidCreditCardAlert(boolean suspended) {
        CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
        if (suspended) {
            builderParams.buildOneButtonDialog(Utils.formatString(getBaseContext(),
                    getBaseContext().getString(R.string.credit_card_suspended_error),
                    MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()),
                    R.string.misc_ok, true);
        } else {
            builderParams.buildOneButtonDialog(R.string.credit_card_declined_error,
                    R.string.misc_ok, true);
        }
        CustomAlertDialogFragment.showDialog(this, "credit_card_declined_error", builderParams,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int buttonDialog) {
                        // After OK, the card number field is emptied and focused so the number can
                        // be typed again.
                        TextView ccNumberField = (TextView) findViewById(R.id.creditCardNumber);
                        ccNumberField.setText("");
                        ccNumberField.requestFocus();
                    }

                    @Override
                    public void onNegativeClick(int buttonDialog) { }
                });
    }

    public static Intent makeIntent(final Context context, final EngagementInfo engagementInfo) {
        Intent mIntent = new Intent(context, AddCreditCardActivity.class);
        mIntent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        engagementInfo = intent.getParcelableExtra(ENGAGEMENT_INFO);

        // The card fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a second copy. The
        // engagementInfo read above is dereferenced here.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(android.R.id.content,
                    AddCreditCardFragment.newInstance(engagementInfo.getCreditCards()));

            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up is treated as Back; the call still falls through to super, whose result is returned
        // for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //---------------------------------------------------------------------
    // Request for Update Billing

    @Override
    public void onUpdatedBilling(final EngagementInfo engagementInfo) {

        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        // If no tracker collection exists, the payment-added event is skipped but the result is
        // still returned.
        if (null != eventTrackerCollection) {
            eventTrackerCollection.trackStartVisitPaymentAdded();
        }

        Intent returnIntent = new Intent();
        // The result carries the launching intent's extras, so the caller reads back the
        // EngagementInfo it passed in, under the same key.
        returnIntent.putExtras(getIntent().getExtras());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onUpdatedBillingError(final RestClientErrorReason errorReason) {

        // Only the CREDIT_CARD_VALIDATION_SUSPENDED reason selects the suspended message; every
        // other reason, null included, gets the declined one.
        invalidCreditCardAlert(RestClientErrorReason.CREDIT_CARD_VALIDATION_SUSPENDED.equals(errorReason));
    }

    //---------------------------------------------------------------------
    // CreditCardListener methods

    @Override
    public void sendUpdatedBillingRequest(CreditCard creditCard, String nameOnCard,
                                          String creditCardNumber, String securityCode, String address1,
                                          String address2, String city, String zipcode, String stateCode,
                                          String countryCode, String expYear, int expMonth) {


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        String TAG = "UpdateBillingResponderFragment";
        // The responder is added without a container, under a tag, and takes the card fields in
        // its own order, with number and expiry before the name. Each request adds another
        // responder.
        transaction.add(UpdateBillingResponderFragment
                        .newInstance(engagementInfo, creditCard, creditCardNumber, expMonth, expYear,
                                zipcode, securityCode, address1, address2,
                                city, stateCode, countryCode, nameOnCard), TAG);
        transaction.commit();
    }
}
