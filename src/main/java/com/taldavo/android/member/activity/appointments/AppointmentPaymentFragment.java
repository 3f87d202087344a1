/*
 * Payment step of an appointment request. newInstance packs the date, provider, reason text,
 * current payment method and card list into the fragment arguments. onCreateView reads them back
 * to draw a banner with the date, time and provider, plus the card on file. The user can pick
 * another card through AddCreditCardForPaymentActivity, and the card they choose comes back in
 * onActivityResult. The chosen PaymentMethod is the only state that changes, and
 * onSaveInstanceState keeps it across recreation. Continue checks that the card is present and not
 * expired, then asks the host activity to send the request.
 */
package com.taldavo.android.member.activity.appointments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.payment.AddCreditCardForPaymentActivity;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Allows user to pay for their appointment.
 */
public class AppointmentPaymentFragment extends TrackingFragment {

    /**
     * Request code that onActivityResult matches to recognise the add-card result.
     */
    private static final Integer ADD_APPOINTMENT_CREDIT_CARD = 2;
    private static final String PROVIDER = "provider";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String PAYMENT_REASON = "paymentReason";
    /**
     * The same key is used in the arguments, in the saved state and in the result Intent extra
     * from the add-card activity.
     */
    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String CREDIT_CARD = "creditCard";


    /**
     * Kept so that displayCreditCardOnFile can update the views again after onActivityResult,
     * outside onCreateView.
     */
    private View containerView;
    private PaymentMethod paymentMethod;
    private ArrayList<CreditCard> creditCards;

    /**
     * Returns the host activity as the listener when it implements AppointmentRequestListener, and
     * null otherwise.
     */
    private RequestAppointmentFragment.AppointmentRequestListener getActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof RequestAppointmentFragment.AppointmentRequestListener) {
            return (RequestAppointmentFragment.AppointmentRequestListener) activity;
        }
        return null;
    }

    /**
     * Builds the text date + "at" + time and shrinks the middle part to 0.8 size in normal style.
     * For example, if the date text is 10 characters and the "at" text is 4, both spans cover
     * indices 10 to 14. Only the time is formatted in the member's time zone.
     */
    private void setupTopBanner(final View view, Calendar appointmentDate, Provider provider) {
        Date dateTime = appointmentDate.getTime();
        String formatStringDate = getString(R.string.appointment_details_startDate_banner);
        String str = Utils.formatMessage(getContext(), formatStringDate, dateTime);
        // Upper case first letter
        String dateStr = str.substring(0, 1).toUpperCase() + str.substring(1);
        String formatStringTime = getString(R.string.appointment_details_startTime);
        String timeStr = Utils.formatMessageTimeZone(getContext(), Utils.getMemberTimeZone(getContext()), formatStringTime, dateTime);
        String atStr = getString(R.string.request_appointment_banner_at);
        String dateAndTimeStr = dateStr + atStr + timeStr;
        SpannableString ss = new SpannableString(dateAndTimeStr);
        int startIndex = dateStr.length();
        int endIndex = startIndex + atStr.length();
        StyleSpan style = new StyleSpan(Typeface.NORMAL);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        ss.setSpan(style, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView date = view.findViewById(R.id.request_appointment_date);
        TextView provName = view.findViewById(R.id.request_appointment_provider);
        date.setText(ss);
        // Shows the provider as "full name, specialty", formatted with the app's supported locale.
        provName.setText(String.format(Utils.getSupportedLocale(getContext()), "%s, %s", provider.fullName(), provider.getSpecialty()));
    }

    /**
     * Everything goes into the arguments Bundle so that it survives the fragment being recreated.
     * Calendar is stored as Serializable, and the others as Parcelables or a string.
     */
    public static AppointmentPaymentFragment newInstance(Calendar appointmentDate,
                                                         Provider provider,
                                                         PaymentMethod paymentMethod,
                                                         String summaryText,
                                                         ArrayList<CreditCard> creditCards) {
        AppointmentPaymentFragment fragment = new AppointmentPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(PROVIDER, provider);
        args.putParcelableArrayList(CREDIT_CARD, creditCards);
        args.putParcelable(PAYMENT_METHOD, paymentMethod);
        args.putSerializable(APPOINTMENT_DATE, appointmentDate);
        args.putString(PAYMENT_REASON, summaryText);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.request_appointment_payment, container, false);

        Bundle args = getArguments();
        Provider provider = args.getParcelable(PROVIDER);
        Calendar appointmentDate = (Calendar) args.getSerializable(APPOINTMENT_DATE);
        String summaryText = args.getString(PAYMENT_REASON);
        creditCards = args.getParcelableArrayList(CREDIT_CARD);
        // Saved state wins over the arguments, so a card picked through onActivityResult is not
        // replaced by the original card when the fragment is recreated.
        if (savedInstanceState != null) { // Pull payment method out of instance state if present
            paymentMethod = savedInstanceState.getParcelable(PAYMENT_METHOD);
        } else {
            paymentMethod = args.getParcelable(PAYMENT_METHOD);
        }

        setupTopBanner(containerView, appointmentDate, provider);
        ((TextView) containerView.findViewById(R.id.appointment_payment_reason_textview)).setText(summaryText);

        TextView addCardText = containerView.findViewById(R.id.addCreditCard);
        addCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current card list to the add-card screen. The card the user chooses
                // comes back to onActivityResult under ADD_APPOINTMENT_CREDIT_CARD.
                Intent intent = AddCreditCardForPaymentActivity.makeIntent(getContext(), creditCards);
                startActivityForResult(intent, ADD_APPOINTMENT_CREDIT_CARD);
            }
        });

        Button btnContinue = containerView.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAppointment();
            }
        });

        // Draws the card from the arguments or the saved state right away, before the user
        // interacts.
        displayCreditCardOnFile();

        getActivity().setTitle(getString(R.string.appointment_request_payment_title));

        return containerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PAYMENT_METHOD, paymentMethod);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Acts only on an OK result for this request code. A cancelled add-card screen leaves the
        // current payment method unchanged.
        if (requestCode == ADD_APPOINTMENT_CREDIT_CARD && responseCode == Activity.RESULT_OK) {
            paymentMethod = intent.getParcelableExtra(PAYMENT_METHOD);
            displayCreditCardOnFile();
        }
    }

    /**
     * Does nothing when there is no payment method, so the layout keeps its inflated defaults. An
     * expired card shows only the expired message with its last digits. A valid card shows "type -
     * last digits" with its brand image, hides the expired message and relabels the add link as a
     * different-card option.
     */
    private void displayCreditCardOnFile() {
        if (paymentMethod != null) {
            LinearLayout ccLayout = containerView.findViewById(R.id.credit_card_layout);
            TextView creditCardExpired = containerView.findViewById(R.id.creditCardExpired);
            if (paymentMethod.getExpired()) {
                creditCardExpired.setText(Utils.formatString(getContext(), getString(R.string.credit_card_expired_text), paymentMethod.getLastDigits()));
                creditCardExpired.setVisibility(View.VISIBLE);
                ccLayout.setVisibility(View.GONE);
            } else {
                ccLayout.setVisibility(View.VISIBLE);
                ((TextView) containerView.findViewById(R.id.ccText)).setText(paymentMethod.getType() + " - " + paymentMethod.getLastDigits());
                ((ImageView) containerView.findViewById(R.id.ccImage)).setImageResource(EngagementUtils.getCreditCardImageByName(paymentMethod.getType()));
                creditCardExpired.setVisibility(View.GONE);
                TextView addCard = containerView.findViewById(R.id.addCreditCard);
                addCard.setText(R.string.use_different_credit_card_text);
            }
        }
    }

    /**
     * The missing-card check comes before the expiry check, because getExpired would be called on
     * null. A valid card skips the error dialog and goes straight to the host listener.
     */
    private void requestAppointment() {
        String invalidPaymentAlert = null;
        if (paymentMethod == null) {
            invalidPaymentAlert = getString(R.string.appointment_request_credit_card_missing_error);
        } else if (paymentMethod.getExpired()) {
            invalidPaymentAlert = getString(R.string.appointment_request_credit_card_expired_error);
        }

        if (invalidPaymentAlert != null) {
            CustomAlertDialogBuilderParams errorDialogParams = new CustomAlertDialogBuilderParams();
            // A one-button OK dialog. Its listener ignores both clicks, so closing it just leaves
            // the user on this screen to fix the card.
            errorDialogParams.buildOneButtonDialog(invalidPaymentAlert, R.string.misc_ok, false);
            CustomAlertDialogFragment.showDialog(this, "add a credit card", errorDialogParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int requestCode) { /* Not needed */ }

                @Override
                public void onNegativeClick(int requestCode) { /* Not needed */ }
            });
        } else {
            // Hands the actual request to the host activity, which must implement
            // AppointmentRequestListener.
            getActivityListener().sendAppointmentRequest();
        }
    }

}
