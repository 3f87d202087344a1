/*
 * Drives an appointment request as a chain of responder fragments, added without views, whose
 * callbacks arrive on this activity. On first creation, onCreate adds one that fetches the
 * practice's modalities. onAvailableModalities keeps the non-phone ones, then either fetches
 * dependents or builds a member-only Dependents, and both paths show RequestAppointmentFragment.
 * That form hands its choices to updateAppointmentRequest, which stores them. For practices that
 * require payment, it then fetches the payment method and then credit cards to show
 * AppointmentPaymentFragment; otherwise it sends the request at once. On completion, a
 * confirmation fragment replaces the form and the result code tells the caller how the flow ended.
 */
package com.taldavo.android.member.activity.appointments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.fragment.AvailableModalitiesResponderFragment;
import com.taldavo.android.member.fragment.GetCreditCardsResponderFragment;
import com.taldavo.android.member.fragment.GetMemberPaymentResponderFragment;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.RequestAppointmentResponderFragment;
import com.taldavo.android.member.tracking.EventTracker;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Allows the Member to request an appointment based on the selected practice, provider, and various other details.
 */
public class RequestAppointmentActivity extends BaseApplicationFragmentActivity implements
        RequestAppointmentFragment.AppointmentRequestListener, MemberDependentResponderFragment.OnExistingDependentListener,
        AvailableModalitiesResponderFragment.OnAvailableModalitiesListener, RequestAppointmentResponderFragment.OnRequestAppointmentListener,
        GetMemberPaymentResponderFragment.OnMemberPaymentRetrievedListener, GetCreditCardsResponderFragment.OnCreditCardsRetrievedListener {

    /**
     * Extra keys for the parcelled practice and the optional provider.
     */
    private static final String PRACTICE = "practice";
    private static final String PROVIDER = "provider";

    public static final int REQUEST_CODE_APPOINTMENT_STATUS = 100;
    /**
     * Both codes sit above RESULT_FIRST_USER, which is 1: confirmed is 5 and payment is 6. Neither
     * can be confused with RESULT_FIRST_USER, which onActivityResult passes up.
     */
    public static final int RESULT_CODE_APPOINTMENT_CONFIRMED = Activity.RESULT_FIRST_USER + 4;
    public static final int RESULT_CODE_APPOINTMENT_PAYMENT = RESULT_CODE_APPOINTMENT_CONFIRMED + 1;
    /**
     * The date travels as an ISO string in the member's time zone, not as a Calendar.
     */
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String BY_PROVIDER = "byProvider";

    private static final String DEPENDENT = "dependent";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String MINUTES_REMINDER = "minutesReminder";
    private static final String SELECTED_MODALITY = "selectedModality";
    private static final String PAYMENT_METHOD = "paymentMethod";

    private Practice practice;
    private Provider provider;
    protected static final String LOG_TAG = RequestAppointmentActivity.class.getName();

    /**
     * Requested time, set to the member's time zone. It is null when the extra is missing, blank
     * or unparseable, and it is passed on as is to the form, payment and request fragments.
     */
    private Calendar appointmentDate;

    /**
     * Set by onAvailablePaymentMethod before credit cards are fetched, and saved across
     * recreation.
     */
    private PaymentMethod paymentMethod;

    // field to collect the data for the appointment request
    private Modality selectedModality;
    /**
     * Set by updateAppointmentRequest and saved in onSaveInstanceState. It is null when saved
     * state held no dependent.
     */
    private Dependent dependent;
    private String phoneNumber;

    /**
     * Only the non-phone modalities. This list is not saved across recreation.
     */
    private ArrayList<Modality> availableModalities;
    /**
     * Defaults to 0 until updateAppointmentRequest sets it.
     */
    private int minutesBeforeReminder;

    /**
     * Read from the intent on every creation and forwarded unchanged to the request responder.
     */
    private boolean byProvider;

    /**
     * Builds an intent for this activity
     *
     * @param context         The context.
     * @param practice        The practice whose details to show.
     * @param provider        The provider whose details to show (optional).
     * @param appointmentDate The requested appointment date/time (optional).
     * @param byProvider      If true, the user selected a specific provider.
     * @return the intent
     */
    public static Intent makeIntent(Context context, Practice practice, Provider provider, Calendar appointmentDate, boolean byProvider) {
        Intent i = new Intent(context, RequestAppointmentActivity.class);
        i.putExtra(PRACTICE, practice);
        i.putExtra(PROVIDER, provider);
        // A null date leaves the extra out, so onCreate finds it blank and keeps appointmentDate
        // null.
        if (appointmentDate != null) {
            i.putExtra(APPOINTMENT_DATE, Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(context)));
        }
        i.putExtra(BY_PROVIDER, byProvider);

        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this window gets focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(false); // hide the home button
        Intent intent = getIntent();

        practice = intent.getParcelableExtra(PRACTICE);
        provider = intent.getParcelableExtra(PROVIDER);
        byProvider = intent.getBooleanExtra(BY_PROVIDER, false);
        // parse the appointment date
        String isoDateTime = intent.getStringExtra(APPOINTMENT_DATE);
        // setTime fixes the instant first. setTimeZone then keeps that instant but makes the
        // calendar's fields read in the member's zone, so 14:00 UTC reads 09:00 in a UTC−5 zone.
        if (!Utils.isBlank(isoDateTime)) {
            Date date = Utils.parseISODateTime(isoDateTime);
            if (date != null) {
                appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(date);
                appointmentDate.setTimeZone(Utils.getMemberTimeZone(this));
            }
        }

        // The fetch starts only on first creation. After recreation the fragment manager restores
        // added fragments, and the request fields come back from the bundle.
        if (savedInstanceState == null) {

            // fetch available modalities
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(AvailableModalitiesResponderFragment.newInstance(practice), "AvailableModalitiesResponderFragment");
            t.commit();

        } else {
            dependent = savedInstanceState.getParcelable(DEPENDENT);
            phoneNumber = savedInstanceState.getString(PHONE_NUMBER);
            minutesBeforeReminder = savedInstanceState.getInt(MINUTES_REMINDER);
            selectedModality = savedInstanceState.getParcelable(SELECTED_MODALITY);
            paymentMethod = savedInstanceState.getParcelable(PAYMENT_METHOD);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // A null dependent is skipped. The other values are written even when null or 0, and they
        // read back the same way.
        if (dependent != null)
            bundle.putParcelable(DEPENDENT, dependent);
        bundle.putString(PHONE_NUMBER, phoneNumber);
        bundle.putInt(MINUTES_REMINDER, minutesBeforeReminder);
        bundle.putParcelable(SELECTED_MODALITY, selectedModality);
        bundle.putParcelable(PAYMENT_METHOD, paymentMethod);
        // super is called after the fields are written into the bundle it receives.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onAvailableModalities(List<Modality> modalities) {
        // Phone modalities are dropped, so a list of three with one phone entry leaves two. A
        // fresh list replaces any earlier one.
        this.availableModalities = new ArrayList<>();
        for (Modality modality : modalities) {
            if (!modality.isPhone())
                availableModalities.add(modality);
        }

        Member member = MemberAppData.getInstance().getMemberInfo();
        // Dependents are fetched only when the member's dependents section is shown. Otherwise
        // there is nothing to pick or add.
        if (member.isShowDependentsSection()) {
            // get the list of existing dependents
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(MemberDependentResponderFragment.newInstance(), "ExistingDependentResponderFragment");
            t.commit();

        } else {
            // skip retrieving dependents since we can't add/select one anyway
            Dependents dependents = new Dependents();
            dependents.setCanAddDependents(false);
            dependents.setMember(new Dependent(member));

            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            // The form goes into android.R.id.content, the activity's root view, because this
            // activity sets no layout of its own.
            t.add(android.R.id.content, RequestAppointmentFragment.newInstance(practice, provider, availableModalities, appointmentDate, dependents));
            t.commit();

        }

    }

    @Override
    public void onExistingDependentsRetrieved(Dependents dependents) {
        // Same form as the member-only path, but with the fetched dependents.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(android.R.id.content, RequestAppointmentFragment.newInstance(practice, provider, availableModalities, appointmentDate, dependents));
        t.commit();

    }

    @Override
    public void sendAppointmentRequest() {

        // The tracking type is "cnt" when the practice requires payment for scheduled visits and
        // "bok" otherwise. When the tracker collection is null, nothing is tracked.
        String eventTrackingType = practice.isPaymentRequiredForScheduledVisits() ? "cnt" : "bok";
        EventTrackerCollection trackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (trackerCollection != null) {
            trackerCollection.trackStartVisitBookOrStart(eventTrackingType);
        }

        LogUtil.d(LOG_TAG, "request appoint modality=" + selectedModality);

        // sends the actual request
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // The responder receives every stored request field. appointmentDate may be null, and
        // minutesBeforeReminder is 0 if it was never set.
        t.add(RequestAppointmentResponderFragment.newInstance(practice, provider, dependent, phoneNumber, appointmentDate, minutesBeforeReminder, byProvider, selectedModality), RequestAppointmentResponderFragment.TAG);
        t.commit();

    }

    @Override
    public void onAvailablePaymentMethod(PaymentMethod paymentMethod) {
        // The method must be stored before the cards are fetched, because onCreditCardsRetrieved
        // reads it to build the payment screen.
        this.paymentMethod = paymentMethod;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(GetCreditCardsResponderFragment.newInstance(), GetCreditCardsResponderFragment.TAG);
        transaction.commit();
    }

    @Override
    public void onAvailablePaymentMethodError() {
        // On a failed payment-method fetch, only a one-button OK dialog is shown and the form
        // stays in place.
        CustomAlertDialogBuilderParams customAlertDialogBuilderParams = new CustomAlertDialogBuilderParams();
        customAlertDialogBuilderParams.buildOneButtonDialog(R.string.payment_information_error_text, R.string.misc_ok, false);
        CustomAlertDialogFragment.showDialog(this, "payment_information_error_text", customAlertDialogBuilderParams, null);
    }

    @Override
    public void onCreditCardsRetrieved(ArrayList<CreditCard> creditCards) {
        String paymentRequiredForScheduledVisitsText = practice.getPaymentRequiredForScheduledVisitsText();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AppointmentPaymentFragment fragment = AppointmentPaymentFragment.newInstance(appointmentDate, provider, paymentMethod, paymentRequiredForScheduledVisitsText, creditCards);
        // replace plus addToBackStack lets back pop the payment screen and restore the form.
        // RESULT_CODE_APPOINTMENT_PAYMENT is set at this point, in case the flow ends here.
        transaction.replace(android.R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        setResult(RESULT_CODE_APPOINTMENT_PAYMENT);
    }

    @Override
    public void onCreditCardsRetrievedError() {
        // Same dialog and tag as the payment-method error, so both failures look the same to the
        // member.
        CustomAlertDialogBuilderParams customAlertDialogBuilderParams = new CustomAlertDialogBuilderParams();
        customAlertDialogBuilderParams.buildOneButtonDialog(R.string.payment_information_error_text, R.string.misc_ok, false);
        CustomAlertDialogFragment.showDialog(this, "payment_information_error_text", customAlertDialogBuilderParams, null);
    }

    @Override
    public void updateAppointmentRequest(Dependent dependent, Modality modality, String phoneNumber, int minutesBefore) {
        // The fields are set before either branch, because the payment path and
        // sendAppointmentRequest both read them later.
        this.dependent = dependent;
        this.phoneNumber = phoneNumber;
        this.selectedModality = modality;
        this.minutesBeforeReminder = minutesBefore;

        // Payment-required practices first fetch the member's payment method. Otherwise the
        // request is sent straight away.
        if (practice.isPaymentRequiredForScheduledVisits()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(GetMemberPaymentResponderFragment.newInstance(), GetMemberPaymentResponderFragment.TAG);
            transaction.commit();
        } else {
            sendAppointmentRequest();
        }

    }

    @Override
    public void onAppointmentRequestComplete() {
        // track the appointment
        EventTracker tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null) {
            // The scheduled appointment is tracked with the dependent the request was made for,
            // which may be null.
            tracker.trackAppointmentScheduled(dependent);
        }

        AppointmentConfirmedFragment fragment = AppointmentConfirmedFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The confirmation replaces the content without being added to the back stack.
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();

        // This overrides any earlier RESULT_CODE_APPOINTMENT_PAYMENT, so the caller sees
        // confirmed.
        setResult(RESULT_CODE_APPOINTMENT_CONFIRMED);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_FIRST_USER from a started activity is handled: it is passed on to this
        // activity's caller and the activity closes. Other results reach only super.
        if (resultCode == RESULT_FIRST_USER) {
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }
}
