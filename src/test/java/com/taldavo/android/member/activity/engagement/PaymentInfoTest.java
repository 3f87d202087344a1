/*
 * These tests drive the payment screen for a video visit with Dr. Park, whose practice charges 59.
 * open creates the visit and the provider info over the backend and starts PaymentInfoActivity.
 * addCard fills the card form, which VisitEndTest uses too. The first test has an unknown coupon
 * refused and SAVE10 bring the cost to $49.00. It then stores a card, hands its result back,
 * continues to the device check, and reads the stored card's last digits from the server. The
 * second leaves the expiry spinners at position 0 and expects the expiry message, with no payment
 * method stored.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying for a visit that costs something: a coupon lowers the cost and a card is stored for it;
 * nothing is charged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class PaymentInfoTest {

    /**
     * One Gson instance parses every backend answer in these tests.
     */
    private final Gson gson = new Gson();
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    /**
     * Field initializers run in declaration order, so support already exists when its driver is
     * read here.
     */
    private final AppDriver driver = support.driver;

    /** The payment screen as the intake opens it for a visit with Dr. Park, whose practice charges 59. */
    private PaymentInfoActivity open() throws Exception {
        // The visit is posted for prov-3, Dr. Park, and the same provider's details are fetched
        // for the intent.
        EngagementInfo engagement = gson.fromJson(support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-3", "modality", "VIDEO"),
                EngagementInfo.class);
        ProviderInfo provider = gson.fromJson(support.get("/restws/mem/entities/provider/prov-3", support.memberAuthorization()), ProviderInfo.class);
        // The screen is started through the driver, so the driver tracks it for visibleTexts and
        // next.
        return (PaymentInfoActivity) driver.startActivity(PaymentInfoActivity.makeIntent(driver.app, engagement, provider, null, false, null));
    }

    /** Opens the card form from the payment screen and fills it as the member does, with the home address (also for VisitEndTest). */
    static AddCreditCardActivity addCard(AppDriver driver, PaymentInfoActivity payment, int month, int year) throws Exception {
        // month and year are spinner positions, not calendar values. The second test's 0 and 0
        // produce the missing-expiry message.
        payment.findViewById(R.id.addCreditCard).performClick();
        AddCreditCardActivity add = driver.next(AddCreditCardActivity.class);
        driver.runUntil(() -> add.findViewById(R.id.creditCardNumber) != null);
        ((EditText) add.findViewById(R.id.nameOnCreditCard)).setText("Alex Morgan");
        ((EditText) add.findViewById(R.id.creditCardNumber)).setText("4111111111111111");
        ((EditText) add.findViewById(R.id.ccSecCode)).setText("123");
        // The home-address switch fills the billing address instead of typing it.
        add.findViewById(R.id.sameAsHomeAddress).performClick();
        ((Spinner) add.findViewById(R.id.ccMonthSpinner)).setSelection(month);
        ((Spinner) add.findViewById(R.id.ccYearSpinner)).setSelection(year);
        // Continue submits the form. Callers wait for the result themselves.
        add.findViewById(R.id.btnContinue).performClick();
        return add;
    }

    @Test
    public void aCouponLowersTheCostAndTheCardIsStoredForTheVisit() throws Exception {
        // Camera and microphone are granted, since continuing leads to the device check.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        PaymentInfoActivity payment = open();
        // The coupon field appears once the screen has loaded the visit's cost.
        driver.runUntil(() -> payment.findViewById(R.id.couponTextField) != null);
        assertTrue(driver.visibleTexts().contains(payment.getString(R.string.add_credit_card)));
        assertFalse(driver.visibleTexts().contains("Coupon applied"));
        // a code the server does not know is refused as such
        ((EditText) payment.findViewById(R.id.couponTextField)).setText("NOPE");
        payment.findViewById(R.id.btnApplyCoupon).performClick();
        // The unknown code "NOPE" is refused with the invalid-coupon text, and that dialog is
        // dismissed before the next try.
        driver.runUntil(() -> driver.visibleTexts().contains("This coupon is not valid. Please check the code and try again."));
        ((androidx.fragment.app.DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("invalid_coupon"))
                .getDialog().findViewById(R.id.button1).performClick();
        ((EditText) payment.findViewById(R.id.couponTextField)).setText("SAVE10");
        payment.findViewById(R.id.btnApplyCoupon).performClick();
        // 59 less SAVE10's 10 is 49, shown as a text ending in "$49.00".
        driver.runUntil(() -> driver.visibleTexts().stream().anyMatch(text -> text.endsWith("$49.00")));
        assertTrue(driver.visibleTexts().contains("Coupon applied"));

        // Positions 4 and 3 pick an expiry that the form accepts.
        AddCreditCardActivity add = addCard(driver, payment, 4, 3);
        driver.runUntil(add::isFinishing);
        // The card form has finished back into the payment screen, so the driver is pointed at it
        // again.
        driver.current = payment;
        // Robolectric does not deliver results between activities, so the card form's result is
        // handed to the payment screen by hand.
        shadowOf(payment).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // "Visa - 1111" is the stored card shown by its last four digits.
        driver.runUntil(() -> driver.visibleTexts().contains("Visa - 1111"));

        payment.findViewById(R.id.btnContinue).performClick();
        // the visit goes on to the device check before the waiting room
        driver.runUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("IntakeTechCheckFragment") != null);
        JsonObject stored = JsonParser.parseString(support.get("/restws/api/member/mem-1/payment", support.memberAuthorization())).getAsJsonObject();
        // The server holds the card as the member's payment method, with last digits 1111.
        assertEquals("1111", stored.getAsJsonObject("paymentMethod").get("lastDigits").getAsString());
    }

    @Test
    public void aCardWithoutItsExpiryDateIsNotSent() throws Exception {
        PaymentInfoActivity payment = open();
        driver.runUntil(() -> payment.findViewById(R.id.addCreditCard) != null);
        // Positions 0 and 0 leave both expiry spinners unset.
        AddCreditCardActivity add = addCard(driver, payment, 0, 0);
        driver.runUntil(() -> driver.visibleTexts().contains(add.getString(R.string.credit_card_expDate_info)));
        // The server still reports NO_PAYMENT_METHOD, so the card was never sent.
        assertTrue(support.get("/restws/api/member/mem-1/payment", support.memberAuthorization()).contains("NO_PAYMENT_METHOD"));
    }
}
