/*
 * Opens the payment-information screen for one payment method and a list of cards. makeIntent
 * packs both into extras, and on a fresh start onCreate unpacks them into a
 * PaymentInformationFragment placed in the settings container, next to a headless
 * MemberUpdatesPollingResponderFragment. When the activity is recreated, the restored fragments
 * are kept, so the extras are read only the first time.
 */
package com.taldavo.android.member.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;

import java.util.ArrayList;

/**
 * <p>
 * Activity to display the member's card on file, from which another card can be added.
 * </p>
 */
public class PaymentInformationActivity extends BaseApplicationFragmentActivity {

    /**
     * These extra keys are shared by makeIntent and onCreate, and must match for the extras to be
     * found.
     */
    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String CREDIT_CARDS = "creditCards";

    /**
     * Both values travel in the Intent as Parcelables, so the caller's objects are not shared with
     * the new activity.
     */
    public static Intent makeIntent(final Context context, final PaymentMethod paymentMethod, final ArrayList<CreditCard> creditCards) {
        final Intent intent = new Intent(context, PaymentInformationActivity.class);
        intent.putExtra(PAYMENT_METHOD, paymentMethod);
        intent.putParcelableArrayListExtra(CREDIT_CARDS, creditCards);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.settings_content);
        // A recreated activity already has the fragment, whose arguments and saved state carry the
        // data, so the extras are used only here.
        if (null == savedInstanceState) {
            final PaymentMethod paymentMethod = getIntent().getParcelableExtra(PAYMENT_METHOD);
            final ArrayList<CreditCard> creditCards = getIntent().getParcelableArrayListExtra(CREDIT_CARDS);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, PaymentInformationFragment.newInstance(paymentMethod, creditCards));
            ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow acts as back, and the item is still handed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
