/*
 * Shows the member's payment card and lets them add another. The payment method starts from the
 * fragment arguments. It is replaced by the saved state after recreation, or by the result of
 * AddCreditCardForPaymentActivity after a card is added, and it is saved again in
 * onSaveInstanceState. displayCreditCardOnFile draws the current value in one of three states: no
 * card, an expired card, or a valid card showing its type and last digits.
 */
package com.taldavo.android.member.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.payment.AddCreditCardForPaymentActivity;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;

/**
 * <p>
 * Fragment showing the member's card on file (or that it expired), with a link to add a card.
 * </p>
 */
public class PaymentInformationFragment extends TrackingFragment {

    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String CREDIT_CARDS = "creditCards";
    /**
     * This request code lets onActivityResult recognise the result of the add-card screen.
     */
    private static final int ADD_CREDIT_CARD = 1;

    private PaymentMethod paymentMethod;
    /**
     * The inflated root is kept so displayCreditCardOnFile can look up its views again when it
     * runs from onActivityResult.
     */
    private View containerView;

    public static PaymentInformationFragment newInstance(final PaymentMethod paymentMethod, final ArrayList<CreditCard> creditCards) {
        final PaymentInformationFragment fragment = new PaymentInformationFragment();
        final Bundle args = new Bundle();
        args.putParcelable(PAYMENT_METHOD, paymentMethod);
        args.putParcelableArrayList(CREDIT_CARDS, creditCards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (null == container) {
            return null;
        }
        containerView = inflater.inflate(R.layout.payment_information_fragment, container, false);
        // Saved state takes priority over the arguments. The arguments still hold the card from
        // launch, while a card added since then exists only in the field that onSaveInstanceState
        // stored.
        paymentMethod = savedInstanceState != null ? savedInstanceState.getParcelable(PAYMENT_METHOD)
                : getArguments().getParcelable(PAYMENT_METHOD);
        // The card list is read only from the arguments and is not changed here; it is handed as
        // it is to the add-card screen.
        final ArrayList<CreditCard> creditCards = getArguments().getParcelableArrayList(CREDIT_CARDS);
        containerView.findViewById(R.id.addCreditCard).setOnClickListener(v -> startActivityForResult(
                AddCreditCardForPaymentActivity.makeIntent(getActivity(), creditCards), ADD_CREDIT_CARD));
        displayCreditCardOnFile();
        return containerView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable(PAYMENT_METHOD, paymentMethod);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The result must be OK and must carry an intent, and the new method is read under the
        // same key used for the arguments. A cancelled add leaves the shown card as it was.
        if (requestCode == ADD_CREDIT_CARD && resultCode == Activity.RESULT_OK && intent != null) {
            paymentMethod = intent.getParcelableExtra(PAYMENT_METHOD);
            displayCreditCardOnFile();
        }
    }

    private void displayCreditCardOnFile() {
        final View ccLayout = containerView.findViewById(R.id.credit_card_layout);
        final TextView creditCardExpired = containerView.findViewById(R.id.creditCardExpired);
        final TextView addCard = containerView.findViewById(R.id.addCreditCard);
        // A missing method, or one without last digits, counts as no card: both card views are
        // hidden and the add link keeps the text from its layout.
        if (paymentMethod == null || paymentMethod.getLastDigits() == null) {
            ccLayout.setVisibility(View.GONE);
            creditCardExpired.setVisibility(View.GONE);
        } else if (paymentMethod.getExpired()) {
            creditCardExpired.setText(Utils.formatString(getContext(), getString(R.string.credit_card_expired_text), paymentMethod.getLastDigits()));
            creditCardExpired.setVisibility(View.VISIBLE);
            ccLayout.setVisibility(View.GONE);
        } else {
            // For a valid card of type T ending in 1234, the row reads "T - 1234" with the image
            // chosen for T, and the link changes to the use-a-different-card text.
            ccLayout.setVisibility(View.VISIBLE);
            ((TextView) containerView.findViewById(R.id.ccText)).setText(paymentMethod.getType() + " - " + paymentMethod.getLastDigits());
            ((ImageView) containerView.findViewById(R.id.ccImage)).setImageResource(EngagementUtils.getCreditCardImageByName(paymentMethod.getType()));
            creditCardExpired.setVisibility(View.GONE);
            addCard.setText(R.string.use_different_credit_card_text);
        }
    }
}
