/*
 * Drives the visit intake of StartVisitActivity under Robolectric against the backend that
 * ScreenTestSupport provides. The intake runs from a provider's "talk now" tap on home through who
 * and why, medical history, medications and vitals, and then on to an insurance review, a device
 * check or the waiting room. The helpers chain: open looks up the practice and provider names and
 * taps through home, toYourVisit takes the member row and continues, continueToMedicalHistory
 * accepts the terms and answers the pharmacy question, and continueToVitals passes the next two
 * screens. Tests then check what the screens show and, through the member's REST endpoints, what
 * was stored. Gallery and Documents serve the one file held in the static Gallery.photo, so a test
 * sets that field before it registers a provider and picks a uri.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.engagement.EngagementBuilderResource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class StartVisitIntakeTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own rule with a logged-in
     * member on wifi; no camera or audio grant is built in, so tests that reach the device check
     * or attachments grant those permissions themselves.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi();
    /**
     * Taken from the rule when the instance is built, so it is the same driver the rule sets up
     * for this test.
     */
    private final AppDriver driver = support.driver;

    /** Runs the app until the dialog of the tag shows, and taps its button (R.id.button1 positive, button2 negative). */
    private void answer(androidx.fragment.app.FragmentActivity activity, String tag, int button) throws Exception {
        // Waits until the fragment under the tag is a DialogFragment whose dialog exists and is
        // showing; a tap before then would find no dialog to click. The button is then found in
        // the dialog's own window rather than in the activity's views.
        driver.runUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing();
        });
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(button).performClick();
    }

    /** From home, the practice and the provider of the given ids, and the provider's "talk now" tap. */
    private StartVisitActivity open(String practiceId, String providerId) throws Exception {
        // The practice and the provider are fetched with the member's authorization only to get
        // the names that talkNowFromHome looks for on home.
        com.google.gson.JsonObject practice = com.google.gson.JsonParser.parseString(
                support.get("/restws/api/practice/" + practiceId, support.memberAuthorization())).getAsJsonObject();
        com.google.gson.JsonObject provider = com.google.gson.JsonParser.parseString(
                support.get("/restws/mem/entities/provider/" + providerId, support.memberAuthorization())).getAsJsonObject();
        // The practice answer may wrap the record in a "practice" object or be the record itself;
        // either shape ends here as the object that holds "name".
        practice = practice.has("practice") ? practice.getAsJsonObject("practice") : practice;
        // The provider's label is first and last name joined by one space, so "A" and "B" give "A
        // B", and it must match the text home shows.
        return support.talkNowFromHome(practice.get("name").getAsString(),
                provider.get("firstName").getAsString() + " " + provider.get("lastName").getAsString());
    }

    /**
     * The fragment filling the content view marks the intake's step; it is null before any is
     * added, and instanceof on null is false, so the waits that use it just keep polling.
     */
    private Fragment content(StartVisitActivity a) {
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The taps from "talk now" on the provider's detail through who and why to the medical history. */
    private StartVisitActivity toYourVisit(String practiceId, String providerId) throws Exception {
        StartVisitActivity visit = open(practiceId, providerId);
        // The wait includes the fragment's view, since the list and the button below are looked up
        // among the activity's views and would be missing before it exists.
        driver.runUntil(() -> content(visit) instanceof GetStartedFragment && content(visit).getView() != null);
        // Index 1 is taken because in this list index 0 is the header and index 1 the member, as
        // the dependent tests below spell out, so the visit is for the member.
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(1);
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        driver.runUntil(() -> content(visit) instanceof YourVisitFragment && content(visit).getView() != null);
        return visit;
    }

    /**
     * The common path to the medical history for a given practice and provider, used by most tests
     * that start past the who-and-why screen.
     */
    private StartVisitActivity throughYourVisit(String practiceId, String providerId) throws Exception {
        StartVisitActivity visit = toYourVisit(practiceId, providerId);
        continueToMedicalHistory(visit, providerId);
        return visit;
    }

    /** Accepts the visit's terms and goes on, with no pharmacy for now, to the medical history. */
    private void continueToMedicalHistory(StartVisitActivity visit, String providerId) throws Exception {
        ((CheckBox) visit.findViewById(R.id.your_visit_disclaimer_checkbox)).setChecked(true);
        // The terms box is checked first; continuing without it would not leave this screen.
        visit.findViewById(R.id.your_visit_continue_btn).performClick();
        // For prov-1 the pharmacy dialog is waited for and answered even if it is not yet added
        // when the tap returns; for any other provider it is answered only if it is already there,
        // otherwise the wait below goes straight on.
        if (visit.getSupportFragmentManager().findFragmentByTag("selectPharmacyDialog") != null || "prov-1".equals(providerId)) {
            // no pharmacy for now
            answer(visit, "selectPharmacyDialog", R.id.button2);
        }
        // The medical history is recognized by its fragment and its view, so the list inside it
        // can be clicked right after.
        driver.runUntil(() -> content(visit) instanceof MedicalHistoryFragment && content(visit).getView() != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theIntakeStoresHealthHistoryMedicationsAndVitals() throws Exception {
        // Camera and audio are granted because this test goes past the vitals into the device
        // check before the waiting room.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // prac-1 with prov-1 is the path most tests take; it passes through the pharmacy question
        // in continueToMedicalHistory.
        StartVisitActivity visit = throughYourVisit("prac-1", "prov-1");
        // the member adds Diabetes (the list's header, then Asthma, Diabetes...)
        shadowOf((ListView) visit.findViewById(R.id.medical_history_list)).performItemClick(2);
        // The added condition shows a No/Yes choice rather than an ON toggle label; both parts are
        // in one assert, so either failing fails the test.
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("No", "Yes")) && !driver.visibleTexts().contains("ON"));
        // The medications screen is passed as it stands, so any medications shown come from what
        // the member already had stored.
        continueToVitals(visit);
        // The units shown are Fahrenheit, pounds and mm Hg, which is why the temperature is
        // entered below as 99.1.
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("°F", "lb", "mm Hg")));
        ((EditText) visit.findViewById(R.id.vitals_temperature_text)).setText("99.1");
        // Valid vitals make the visit and move on to the device check, awaited by its fragment
        // class.
        visit.findViewById(R.id.vitals_continue_btn).performClick();
        // the visit is made and the device check before the waiting room shows
        driver.runUntil(() -> content(visit) instanceof com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckFragment);

        // reopened, the intake starts from what was stored
        JsonObject reopened = JsonParser.parseString(support.get("/restws/mem/entities/engagementbuilder/buildengagement?providerId=prov-1",
                support.memberAuthorization())).getAsJsonObject();
        // The stored condition is matched as a raw JSON substring, so the fields must come in this
        // order, name then termId then selected.
        assertTrue(reopened.get("conditions").toString().contains("{\"name\":\"Diabetes\",\"termId\":\"Diabetes\",\"selected\":true"));
        // Albuterol is not entered in this test, so it comes from the member's stored medications
        // kept through the intake.
        assertTrue(reopened.get("medications").toString().contains("Albuterol"));
        // The temperature is compared as a double within 0.001, so a stored 99.1 passes however it
        // is formatted.
        assertEquals(99.1, reopened.getAsJsonObject("vitals").get("temperature").getAsDouble(), 0.001);
    }

    /** Goes on from the medical history and the medications as they stand, to the vitals. */
    private void continueToVitals(StartVisitActivity visit) throws Exception {
        // Continues from the medical history without changing it, then from the medications as
        // listed; each wait includes the view so the next button exists.
        visit.findViewById(R.id.medical_history_continue_btn).performClick();
        driver.runUntil(() -> content(visit) instanceof MedicationsFragment && content(visit).getView() != null);
        visit.findViewById(R.id.medications_continue_btn).performClick();
        driver.runUntil(() -> content(visit) instanceof VitalsFragment && content(visit).getView() != null);
    }

    @Test
    public void aBloodPressureOutOfRangeNamesTheFieldAndItsRange() throws Exception {
        // Goes through the terms and pharmacy as usual before reaching the vitals.
        StartVisitActivity visit = throughYourVisit("prac-1", "prov-1");
        continueToVitals(visit);
        ((EditText) visit.findViewById(R.id.vitals_systolic_text)).setText("300");
        ((EditText) visit.findViewById(R.id.vitals_diastolic_text)).setText("80");
        // The error is read straight after the tap with no wait, so the check runs on the tap
        // itself.
        visit.findViewById(R.id.vitals_continue_btn).performClick();
        assertEquals("Systolic must be a whole number from 0 to 250",
                String.valueOf(((EditText) visit.findViewById(R.id.vitals_systolic_text)).getError()));
        // A refused value keeps the intake on the vitals screen.
        assertTrue(content(visit) instanceof VitalsFragment);
    }

    @Test
    public void aMedicationSearchThatFindsNothingSaysSo() throws Exception {
        StartVisitActivity visit = throughYourVisit("prac-1", "prov-1");
        // The medical history is passed by hand rather than through continueToVitals, so the test
        // stops on the medications screen.
        visit.findViewById(R.id.medical_history_continue_btn).performClick();
        driver.runUntil(() -> content(visit) instanceof MedicationsFragment && content(visit).getView() != null);
        ((EditText) visit.findViewById(R.id.medications_edit_text)).setText("Zzyzx");
        visit.findViewById(R.id.medications_search_btn).performClick();
        // Waits for the app's own not-found string rather than a literal, so the check follows
        // whatever the string resource holds.
        driver.runUntil(() -> driver.visibleTexts().contains(visit.getString(R.string.medications_not_found)));
    }

    /** Dr. Park's practice takes insurance: through the intake with nothing changed to the insurance review. */
    private StartVisitActivity toReviewInsurance() throws Exception {
        // prac-2 with prov-3 goes through the same intake, but after the vitals it leads to an
        // insurance review instead of the device check.
        StartVisitActivity visit = throughYourVisit("prac-2", "prov-3");
        continueToVitals(visit);
        visit.findViewById(R.id.vitals_continue_btn).performClick();
        // Waits for the subscriber id field as well as the fragment, since the review's views may
        // not be there when it first becomes the content.
        driver.runUntil(() -> content(visit) instanceof ReviewInsuranceFragment && visit.findViewById(R.id.health_plan_subscriber_id) != null);
        // the member's plan is shown, without the choices offered to a member who has none
        assertTrue(!visit.findViewById(R.id.review_insurance_no_insurance_check).isShown()
                && !visit.findViewById(R.id.review_insurance_skip_insurance_check).isShown());
        // Callers start on this screen with the member's current plan filled in.
        return visit;
    }

    @Test
    public void aChangedHealthPlanIsStoredBeforeTheVisitIsMade() throws Exception {
        StartVisitActivity visit = toReviewInsurance();
        ((EditText) visit.findViewById(R.id.health_plan_subscriber_id)).setText("BHP999");
        // Continuing with a changed subscriber id stores the plan and starts a cost check in its
        // own activity.
        visit.findViewById(R.id.review_insurance_btnContinue).performClick();
        // the visit costs 59 there, of which the plan's check finds Bay Health Plan pays 20: on to payment of the rest
        CostCheckBeforeEngagementActivity check = driver.next(CostCheckBeforeEngagementActivity.class);
        // The cost check finishes by itself; returnResult then passes its result back to the
        // intake, which is what moves it on to payment.
        driver.runUntil(check::isFinishing);
        driver.returnResult(visit, check);
        PaymentInfoActivity payment = driver.next(PaymentInfoActivity.class);
        JsonObject member = JsonParser.parseString(support.get("/restws/mem/entities/member/", support.memberAuthorization())).getAsJsonObject();
        // The new subscriber id is read from the member record, so the plan was stored before
        // payment opened.
        assertEquals("BHP999", member.getAsJsonObject("subscription").get("subscriberId").getAsString());
        // 59 less the 20 the plan covers leaves 39, shown as $39.00; it is polled because the
        // amount may show after the screen opens.
        driver.runUntil(() -> driver.visibleTexts().stream().anyMatch(text -> text.contains("$39.00")));
    }

    @Test
    public void learnMoreExplainsInsurance() throws Exception {
        StartVisitActivity visit = toReviewInsurance();
        // The learn-more button opens InsuranceDescriptionActivity, returned by driver.next as the
        // next activity started.
        visit.findViewById(R.id.review_insurance_learn_more_button).performClick();
        InsuranceDescriptionActivity about = driver.next(InsuranceDescriptionActivity.class);
        // contentEquals compares the shown text with the resource's CharSequence, so styled text
        // still matches by its characters alone.
        driver.runUntil(() -> driver.visibleTexts().stream().anyMatch(
                text -> text.contentEquals(about.getText(R.string.insurance_description_content_intake))));
    }

    @Test
    public void anEmptySubscriberIdShowsItsMessageAndNothingIsSent() throws Exception {
        StartVisitActivity visit = toReviewInsurance();
        ((EditText) visit.findViewById(R.id.health_plan_subscriber_id)).setText("");
        // An empty id is refused on the tap; the error is polled since it may be set after the tap
        // returns.
        visit.findViewById(R.id.review_insurance_btnContinue).performClick();
        driver.runUntil(() -> visit.getString(R.string.enrollment_validation_subscriber_id).contentEquals(
                String.valueOf(((EditText) visit.findViewById(R.id.health_plan_subscriber_id)).getError())));
        // No UpdateHealthPlanResponder fragment was added, so no plan update was started for the
        // empty id.
        assertTrue(visit.getSupportFragmentManager().findFragmentByTag("UpdateHealthPlanResponder") == null);
    }

    /** Location allowed: the screens look up the device's address without asking. */
    private void allowLocation() {
        // Granted on the application shadow, so the permissions hold for every activity started
        // after this call, including the pharmacy chooser.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** From the intake's pharmacy section: retail, searched near Boston, the second of the list chosen. */
    private void choosePharmacy(StartVisitActivity visit) throws Exception {
        com.taldavo.android.member.activity.providers.Taps.tap(visit.getWindow().getDecorView(), "Choose pharmacy");
        // driver.next gives the activity the pharmacy tap started, here the chooser.
        ChoosePharmacyActivity choose = driver.next(ChoosePharmacyActivity.class);
        driver.runUntil(() -> choose.findViewById(R.id.retailCard) != null);
        com.taldavo.android.member.activity.providers.Taps.tap(choose.getWindow().getDecorView(), "Retail pharmacies");
        // The search field only exists after the retail choice, so it is awaited before text is
        // set.
        driver.runUntil(() -> choose.findViewById(R.id.choose_pharmacy_search_text) != null);
        ((EditText) choose.findViewById(R.id.choose_pharmacy_search_text)).setText("Boston, MA");
        choose.findViewById(R.id.choose_pharmacy_searchBtn).performClick();
        // Waits for more than one row, since the second row, index 1, is picked below.
        driver.runUntil(() -> choose.findViewById(R.id.choose_pharmacy_list_view) != null
                && ((ListView) choose.findViewById(R.id.choose_pharmacy_list_view)).getCount() > 1);
        // the second pharmacy of the list: Beacon Hill Pharmacy
        shadowOf((ListView) choose.findViewById(R.id.choose_pharmacy_list_view)).performItemClick(1);
        com.taldavo.android.member.activity.providers.Taps.tap(choose.getWindow().getDecorView(), "Choose this pharmacy");
        // Choosing the pharmacy finishes the chooser with its result.
        driver.runUntil(choose::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so it is handed
        // to the intake with the intent of the request that started the chooser.
        shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivityForResult().intent, shadowOf(choose).getResultCode(),
                shadowOf(choose).getResultIntent());
    }

    @Test
    public void theSearchForARetailPharmacyLinksTheFormulariesOfTheMembersState() throws Exception {
        // Location is granted before the intake opens, so the chooser can find the member's state
        // without asking.
        allowLocation();
        // Stops on the who-and-why screen, where the pharmacy section is.
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");
        com.taldavo.android.member.activity.providers.Taps.tap(visit.getWindow().getDecorView(), "Choose pharmacy");
        ChoosePharmacyActivity choose = driver.next(ChoosePharmacyActivity.class);
        driver.runUntil(() -> choose.findViewById(R.id.retailCard) != null);
        com.taldavo.android.member.activity.providers.Taps.tap(choose.getWindow().getDecorView(), "Retail pharmacies");
        driver.runUntil(() -> choose.findViewById(R.id.choose_pharmacy_search_text) != null);
        assertTrue(driver.visibleTexts().contains("See the formularies for MA."));
        // The formularies image opens StateFormulariesActivity, whose text names the state in
        // full.
        choose.findViewById(R.id.choose_pharmacy_formularies_image).performClick();
        driver.next(StateFormulariesActivity.class);
        assertTrue(driver.visibleTexts().contains("Massachusetts limits which medicines a provider may prescribe in a telehealth visit."));
    }

    @Test
    public void aPharmacyChosenFromTheListIsSavedAsThePrimaryOne() throws Exception {
        allowLocation();
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");
        // choosePharmacy returns once the intake has received the chooser's result.
        choosePharmacy(visit);
        JsonObject member = JsonParser.parseString(support.get("/restws/mem/entities/member/", support.memberAuthorization())).getAsJsonObject();
        // ph-5 is the id stored as the member's primary pharmacy after the second row of the
        // Boston search is chosen.
        assertEquals("ph-5", member.getAsJsonObject("pharmacyInfo").get("pharmacyId").getAsString());
        // back in the intake, the visit's pharmacy is the chosen one
        driver.runUntil(() -> "Beacon Hill Pharmacy".contentEquals(((android.widget.TextView) visit.findViewById(R.id.your_visit_pharmacy_name)).getText()));
    }

    @Test
    public void aRetailPharmacyAsksForThePrimaryAddressWhichIsStored() throws Exception {
        allowLocation();
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");
        choosePharmacy(visit);
        // Waits for the chosen pharmacy to show in the intake before the reason and terms are
        // filled.
        driver.runUntil(() -> visit.findViewById(R.id.your_visit_pharmacy_name).isShown());
        ((EditText) visit.findViewById(R.id.your_visit_other_topic_text)).setText("A rash on my arm");
        ((CheckBox) visit.findViewById(R.id.your_visit_disclaimer_checkbox)).setChecked(true);
        visit.findViewById(R.id.your_visit_continue_btn).performClick();
        // this practice needs the patient's address for a retail pharmacy
        answer(visit, "NO_ADDRESS_ERROR_DIALOG_TAG", R.id.button1);
        // The address form shows inside the intake; the view is checked for null first, since it
        // may not exist yet.
        driver.runUntil(() -> visit.findViewById(R.id.shipping_address1) != null && visit.findViewById(R.id.shipping_address1).isShown());
        ((EditText) visit.findViewById(R.id.shipping_address1)).setText("");
        // The empty street is tried first and its error is read straight after the tap.
        visit.findViewById(R.id.shipping_address_continue_btn).performClick();
        // the empty street is refused with its message
        assertEquals(visit.getString(R.string.enrollment_validation_address),
                String.valueOf(((EditText) visit.findViewById(R.id.shipping_address1)).getError()));
        ((EditText) visit.findViewById(R.id.shipping_address1)).setText("22 Beacon St");
        ((EditText) visit.findViewById(R.id.shipping_city)).setText("Boston");
        ((EditText) visit.findViewById(R.id.shipping_zip)).setText("02108");
        // the first state of the list (after its hint): Massachusetts
        ((android.widget.Spinner) visit.findViewById(R.id.shipping_state)).setSelection(2);
        // One driver step runs before the continue tap, so the spinner's new selection has reached
        // the form before it is read.
        driver.step();
        visit.findViewById(R.id.shipping_address_continue_btn).performClick();
        // A full address moves the intake on to the medical history.
        driver.runUntil(() -> content(visit) instanceof MedicalHistoryFragment);
        JsonObject member = JsonParser.parseString(support.get("/restws/mem/entities/member/", support.memberAuthorization())).getAsJsonObject();
        // The street is stored on the member record as address1.
        assertEquals("22 Beacon St", member.get("address1").getAsString());
        // the visit keeps the pharmacy and the reason the member gave
        EngagementBuilderResource kept = (EngagementBuilderResource) visit.onRetainCustomNonConfigurationInstance();
        assertEquals("Beacon Hill Pharmacy", kept.getPharmacy().getName());
        assertEquals("A rash on my arm", kept.getOtherTopic());
    }

    @Test
    public void homeDeliveryShipsToTheAddressTapped() throws Exception {
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");
        com.taldavo.android.member.activity.providers.Taps.tap(visit.getWindow().getDecorView(), "Choose pharmacy");
        ChoosePharmacyActivity choose = driver.next(ChoosePharmacyActivity.class);
        android.view.View screen = choose.getWindow().getDecorView();
        // Home delivery is awaited by its text before the tap, since the chooser fills its options
        // after it opens.
        driver.runUntil(() -> com.taldavo.android.member.activity.providers.Taps.find(screen, "Home delivery") != null);
        com.taldavo.android.member.activity.providers.Taps.tap(screen, "Home delivery");
        // the home-delivery pharmacy for the member's address asks where to ship: home or another address
        driver.runUntil(() -> com.taldavo.android.member.activity.providers.Taps.find(screen, "Ship to another address") != null);
        // The home address is shown as one text with the street, then city, state and zip after a
        // newline.
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("Home address", "1 Main St\nBoston MA, 02110")));
        // The two sections are Checkable, and each tap checks one and clears the other, as the two
        // asserts below show.
        android.widget.Checkable home = choose.findViewById(R.id.shipping_address_home_section);
        android.widget.Checkable another = choose.findViewById(R.id.shipping_address_another_section);
        com.taldavo.android.member.activity.providers.Taps.tap(screen, "Ship to another address");
        assertTrue(another.isChecked() && !home.isChecked());
        com.taldavo.android.member.activity.providers.Taps.tap(screen, "Home address");
        assertTrue(home.isChecked() && !another.isChecked());
        // shipped to another address, which the member keeps as the alternate one
        com.taldavo.android.member.activity.providers.Taps.tap(screen, "Ship to another address");
        ((EditText) choose.findViewById(R.id.shipping_address1)).setText("22 Beacon St");
        ((EditText) choose.findViewById(R.id.shipping_city)).setText("Boston");
        ((EditText) choose.findViewById(R.id.shipping_zip)).setText("02108");
        ((android.widget.Spinner) choose.findViewById(R.id.shipping_state)).setSelection(2);
        // One step lets the state spinner's selection reach the form before Continue is tapped.
        driver.step();
        com.taldavo.android.member.activity.providers.Taps.tap(screen, "Continue");
        driver.runUntil(choose::isFinishing);
        JsonObject member = JsonParser.parseString(support.get("/restws/mem/entities/member/", support.memberAuthorization())).getAsJsonObject();
        // The home-delivery pharmacy, ph-6, is stored with the alternate-address flag set and the
        // typed street as the alternate address.
        assertEquals("ph-6", member.getAsJsonObject("pharmacyInfo").get("pharmacyId").getAsString());
        assertTrue(member.get("useAlternateAddress").getAsBoolean());
        assertEquals("22 Beacon St", member.get("alternateAddress1").getAsString());
    }

    /** The device's gallery: its photo, as the media store serves it to the app that picked it. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so a test can set the file before Robolectric creates the provider; Gallery and
         * Documents share it, so every uri of either serves this one file.
         */
        static java.io.File photo;
        @Override public boolean onCreate() { return true; }
        /**
         * Every uri reports image/jpeg; Documents changes only this type.
         */
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        /**
         * Answers one row with the file's display name and size whatever the uri, projection or
         * selection; the tests see that name listed and that size refused.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {
                    android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            c.addRow(new Object[] {photo.getName(), photo.length()});
            return c;
        }
        /**
         * Opens the file read-only whatever mode is asked.
         */
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(photo, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Writes are not supported: insert gives no uri, and delete and update report zero rows.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void anAttachedPhotoIsUploadedListedAndDeleted() throws Exception {
        // Camera, storage and location are granted so the intake and the picker work without
        // permission dialogs.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The photo is a short file in the app's cache dir, far under the size limit the test
        // below checks.
        Gallery.photo = new java.io.File(driver.app.getCacheDir(), "rash.jpg");
        java.nio.file.Files.write(Gallery.photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Registered under the authority media, which matches the uri picked below.
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");

        // the member picks a photo from the gallery
        android.view.ViewGroup attachments = attach(visit, "content://media/external/images/media/7");
        // One row for the one picked photo.
        assertEquals(1, attachments.getChildCount());
        assertTrue(driver.visibleTexts().contains("rash.jpg"));
        // it is among the member's documents
        assertTrue(support.get("/restws/mem/entities/healthSummary", support.memberAuthorization()).contains("\"name\":\"rash.jpg\""));

        // tapped, the photo opens; deleting it removes it on the server and from the list
        attachments.getChildAt(0).performClick();
        // Tapping the photo opens EditPhotoActivity; its Delete finishes it with RESULT_OK,
        // checked below.
        com.taldavo.android.member.activity.photo.EditPhotoActivity edit = driver.next(com.taldavo.android.member.activity.photo.EditPhotoActivity.class);
        com.taldavo.android.member.activity.providers.Taps.tap(edit.getWindow().getDecorView(), "Delete");
        driver.runUntil(edit::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The editor's result is handed to the intake by hand, matched to the request that opened
        // it.
        shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        // Polled, since the row goes only after the intake handles the delete result.
        driver.runUntil(() -> attachments.getChildCount() == 0);
    }

    /** Picks the file for the visit and waits for its upload; answers the list of attachments. */
    private android.view.ViewGroup attach(StartVisitActivity visit, String uri) throws Exception {
        // The attach tap starts a picker for a result; no picker runs, and the request is answered
        // directly with an intent carrying the uri.
        visit.findViewById(R.id.attach_text).performClick();
        shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse(uri)));
        // The uploading container going GONE marks the end of the upload wait.
        driver.runUntil(() -> visit.findViewById(R.id.attachment_uploading_container).getVisibility() == android.view.View.GONE);
        // The container whose children are the attachment rows.
        return visit.findViewById(R.id.attachment_container);
    }

    /** A file manager's document: the gallery's file served as a PDF. */
    public static class Documents extends Gallery {
        /**
         * Only the type differs from Gallery, so a pick from this provider serves the same file as
         * a PDF.
         */
        @Override public String getType(android.net.Uri uri) { return "application/pdf"; }
    }

    @Test
    public void anAttachedDocumentThatIsNeitherPhotoNorVideoIsNotOpenedWhenTapped() throws Exception {
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Gallery.photo = new java.io.File(driver.app.getCacheDir(), "referral.pdf");
        // A short ASCII body is enough, as the file only has to be listed and tapped.
        java.nio.file.Files.write(Gallery.photo.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        // Registered under the authority documents, which matches the uri picked below.
        org.robolectric.Robolectric.setupContentProvider(Documents.class, "documents");
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");
        android.view.ViewGroup attachments = attach(visit, "content://documents/document/12");
        assertTrue(driver.visibleTexts().contains("referral.pdf"));
        // tapped, it is not opened (the app views photos and videos only) and the intake stays as it was
        attachments.getChildAt(0).performClick();
        // One step lets the tap's handling run before the checks; the intake still shows
        // YourVisitFragment and keeps the one attachment.
        driver.step();
        assertTrue(content(visit) instanceof YourVisitFragment && !visit.isFinishing());
        assertEquals(1, attachments.getChildCount());
    }

    @Test
    public void aPhotoOverTheSizeLimitIsRefusedWithTheLimit() throws Exception {
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Gallery.photo = new java.io.File(driver.app.getCacheDir(), "big.jpg");
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(Gallery.photo, "rw")) {
            // setLength makes a 6 × 1024 × 1024 = 6,291,456 byte file, which Gallery reports as
            // its size, above the 5 MB limit.
            file.setLength(6L * 1024 * 1024);
        }
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        StartVisitActivity visit = toYourVisit("prac-1", "prov-1");
        // attach is not used: the test waits for the refusal message instead of for the upload
        // container.
        visit.findViewById(R.id.attach_text).performClick();
        shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/8")));
        // the service takes files up to 5 MB
        driver.runUntil(() -> driver.visibleTexts().contains("The file is larger than 5 MB."));
        // Nothing is added to the list for a refused file.
        assertEquals(0, ((android.view.ViewGroup) visit.findViewById(R.id.attachment_container)).getChildCount());
    }

    @Test
    public void theHealthSummaryShowsTheStoredHistory() throws Exception {
        StartVisitActivity visit = throughYourVisit("prac-1", "prov-1");
        continueToVitals(visit);
        // the info icon beside "share my health summary"
        visit.findViewById(R.id.share_health_summary_image).performClick();
        // The info icon opens ShowHealthSummaryActivity.
        ShowHealthSummaryActivity summary = driver.next(ShowHealthSummaryActivity.class);
        // Waits for the first stored condition, then checks that the medication and Penicillin
        // entries show too and the empty-summary text does not.
        driver.runUntil(() -> driver.visibleTexts().contains("Asthma"));
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("Albuterol", "Penicillin")));
        assertTrue(!driver.visibleTexts().contains("No health summary to show"));
        assertTrue(!summary.isFinishing());
    }

    @Test
    public void aGuestNamedBeforeTheVisitIsInvitedWhenItStarts() throws Exception {
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        StartVisitActivity visit = open("prac-1", "prov-1");
        driver.runUntil(() -> content(visit) instanceof GetStartedFragment && content(visit).getView() != null);
        // Index 1 picks the member; then both the who and the how questions show.
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(1);
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("Who is this visit for?", "How would you like to meet your provider?")));
        // the info icon beside the invitation shows, and tapped, tells about guests
        android.widget.ImageView info = visit.findViewById(R.id.get_started_invite_guest_image);
        assertTrue(info.isShown() && info.getDrawable() != null);
        info.performClick();
        // The info dialog is closed with its positive button before the invitation is tapped.
        answer(visit, "invite_guest_info", R.id.button1);
        com.taldavo.android.member.activity.providers.Taps.tap(visit.getWindow().getDecorView(), "Invite a guest");
        // The list's first child is the email field for the first guest.
        android.view.ViewGroup guests = visit.findViewById(R.id.get_started_invite_guest_emails);
        ((EditText) guests.getChildAt(0)).setText("gail@example.com");
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        driver.runUntil(() -> content(visit) instanceof YourVisitFragment && content(visit).getView() != null);
        continueToMedicalHistory(visit, "prov-1");
        continueToVitals(visit);
        visit.findViewById(R.id.vitals_continue_btn).performClick();
        driver.runUntil(() -> visit.findViewById(R.id.tech_check_skip_button) != null);
        // No invite exists for the guest's address before the skip, and one exists once the
        // waiting room opens, so the invite is sent when the visit starts rather than when the
        // guest is named.
        assertTrue(support.backend.videoInviteId("gail@example.com") == null);
        visit.findViewById(R.id.tech_check_skip_button).performClick();
        // the visit starts: the guest gets an invitation to it
        driver.next(WaitingRoomActivity.class);
        assertTrue(support.backend.videoInviteId("gail@example.com") != null);
    }

    @Test
    public void aVisitStartRefusedForAnUnlistedReasonShowsTheErrorDialog() throws Exception {
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        StartVisitActivity visit = throughYourVisit("prac-1", "prov-1");
        continueToVitals(visit);
        visit.findViewById(R.id.vitals_continue_btn).performClick();
        driver.runUntil(() -> visit.findViewById(R.id.tech_check_skip_button) != null);
        // the service answers the start "gone", for none of the reasons the intake tells the member about itself
        support.backend.refuseAll(410, "ENG_GENERIC_FAILURE");
        visit.findViewById(R.id.tech_check_skip_button).performClick();
        // The refused start is shown in the dialog tagged ErrorDialog.
        driver.runUntil(() -> visit.getSupportFragmentManager().findFragmentByTag("ErrorDialog") != null);
        // No CustomIndeterminate instance is left once the error dialog has been added.
        assertTrue(com.taldavo.android.member.util.CustomIndeterminate.getInstance() == null);
    }

    @Test
    public void aTappedTopicAndTheTypedReasonAreStoredOnTheVisit() throws Exception {
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        StartVisitActivity visit = support.talkNowFromHome("Free Clinic Online", "Dana Reyes");
        // The lambda fills the topic and the typed reason on the visit screen before
        // intakeToWaitingRoom goes on to the waiting room.
        WaitingRoomActivity room = support.intakeToWaitingRoom(visit, () -> {
            com.taldavo.android.member.activity.providers.Taps.tap(visit.getWindow().getDecorView(), "Cold or flu");
            ((EditText) visit.findViewById(R.id.your_visit_other_topic_text)).setText("Sore throat since Monday");
        });
        // The engagement id comes from the engagementInfo extra of the waiting room's intent.
        String id = ((com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo) room.getIntent().getParcelableExtra("engagementInfo"))
                .getEngagementId().getEncryptedId();
        // visitRecord gives the stored JSON: the typed reason as a quoted string under topic, the
        // tapped topic as a one-element array under topics.
        assertEquals("\"Sore throat since Monday\"", support.backend.visitRecord(id, "topic"));
        assertEquals("[\"Cold or flu\"]", support.backend.visitRecord(id, "topics"));
    }

    @Test
    public void aPracticeWithExamDevicesChecksTheDeviceFirstAndTheVisitGoesOnWithoutPairing() throws Exception {
        // the service checks for exam devices, and this practice stores and forwards their exams
        StartVisitActivity visit = open("prac-4", "prov-4");
        driver.runUntil(() -> content(visit) instanceof GetStartedFragment && content(visit).getView() != null);
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(1);
        // For this practice Continue opens DeviceIntegrationActivity, which then starts
        // TytoIntegrationActivity.
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        DeviceIntegrationActivity check = driver.next(DeviceIntegrationActivity.class);
        TytoIntegrationActivity tyto = driver.next(TytoIntegrationActivity.class);
        driver.runUntil(() -> tyto.findViewById(R.id.dont_pair_acct) != null);
        // Declining to pair brings up the button that skips pairing.
        tyto.findViewById(R.id.dont_pair_acct).performClick();
        driver.runUntil(() -> tyto.findViewById(R.id.submit_pairing_code_Btn) != null);
        // "skip pairing"
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        driver.runUntil(tyto::isFinishing);
        // Results are passed back by hand, innermost first: from the pairing activity to the
        // device check, then from the device check to the intake.
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, shadowOf(tyto).getResultCode(),
                shadowOf(tyto).getResultIntent());
        driver.runUntil(check::isFinishing);
        shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivityForResult().intent, shadowOf(check).getResultCode(),
                shadowOf(check).getResultIntent());
        // driver.current is pointed back at the intake, since the activities started after it have
        // finished.
        driver.current = visit;
        // The intake goes on to the visit screen with no device paired.
        driver.runUntil(() -> content(visit) instanceof YourVisitFragment && content(visit).getView() != null);
    }

    @Test
    public void aDependentsHistoryIsStoredAsTheirs() throws Exception {
        StartVisitActivity visit = open("prac-1", "prov-1");
        driver.runUntil(() -> content(visit) instanceof GetStartedFragment && content(visit).getView() != null);
        // the list: its header, the member, Sam
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(2);
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        driver.runUntil(() -> content(visit) instanceof YourVisitFragment && content(visit).getView() != null);
        continueToMedicalHistory(visit, "prov-1");
        // Asthma, the first condition
        shadowOf((ListView) visit.findViewById(R.id.medical_history_list)).performItemClick(1);
        visit.findViewById(R.id.medical_history_continue_btn).performClick();
        driver.runUntil(() -> content(visit) instanceof MedicationsFragment && content(visit).getView() != null);
        // The dependent's summary, under dep-1, now lists Asthma.
        JsonObject sams = JsonParser.parseString(support.get("/restws/mem/entities/dependent/dep-1/healthSummary", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonObject("healthSummary");
        assertTrue(sams.get("conditions").toString().contains("Asthma"));
        JsonObject members = JsonParser.parseString(support.get("/restws/mem/entities/healthSummary", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonObject("healthSummary");
        // The member's conditions are compared as exact JSON, so the member still has just the one
        // Asthma entry and the dependent's choice was not added to them.
        assertEquals("[{\"name\":\"Asthma\"}]", members.get("conditions").toString());
    }

    @Test
    public void aDependentChosenBeforeTheScreenTurnsIsStillThePatient() throws Exception {
        StartVisitActivity first = open("prac-1", "prov-1");
        driver.runUntil(() -> content(first) instanceof GetStartedFragment && content(first).getView() != null);
        // the list: its header, the member, Sam
        shadowOf((ListView) first.findViewById(R.id.get_started_list)).performItemClick(2);
        // the device is turned: the screen is made anew, Sam still checked
        StartVisitActivity visit = (StartVisitActivity) driver.controller().recreate().get();
        // The recreated activity is a new instance, so the driver's current activity is pointed at
        // it.
        driver.current = visit;
        driver.runUntil(() -> content(visit) instanceof GetStartedFragment && content(visit).getView() != null);
        // Position 2, the dependent, is still checked in the rebuilt list.
        assertEquals(2, ((ListView) visit.findViewById(R.id.get_started_list)).getCheckedItemPosition());
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        driver.runUntil(() -> content(visit) instanceof YourVisitFragment && content(visit).getView() != null);
        // The builder kept across the recreation carries dep-1 as the dependent when the intake
        // moves on.
        EngagementBuilderResource kept = (EngagementBuilderResource) visit.onRetainCustomNonConfigurationInstance();
        assertTrue(kept.getDependent() != null && "dep-1".equals(kept.getDependent().getId().getEncryptedId()));
    }
}
