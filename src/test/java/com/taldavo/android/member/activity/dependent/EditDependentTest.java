/*
 * Edits the member's single dependent, Sam, from its detail screen and checks the change on that
 * screen and after reopening it from the list. It also tries to edit a dependent that is not the
 * member's. openSam opens My Dependents, waits for the one row, clicks it and returns the detail
 * screen. name reads that screen's name text. The edit form's fields are found through
 * MyDependentActivity itself, and the result is read back from the same activity.
 */
package com.taldavo.android.member.activity.dependent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.member.Dependent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 47: a dependent that the member may edit is edited from its screen in the add dependent form;
 * the server keeps the change, and refuses the edit of a dependent that is not the member's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class EditDependentTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    /**
     * Field initializers run in declaration order, so support is set before driver reads it.
     */
    private final AppDriver driver = support.driver;

    /** Opens My Dependents and the one dependent listed. */
    private MyDependentActivity openSam() throws Exception {
        final MyDependentsActivity list = (MyDependentsActivity) driver.startActivity(new Intent(driver.app, MyDependentsActivity.class));
        final ListView dependents = list.findViewById(R.id.my_dependents_list);
        // The one row is Sam; waiting for the count also waits for the list to load.
        driver.runUntil(() -> dependents.getAdapter() != null && dependents.getAdapter().getCount() == 1);
        // The shadow fires the list's item click for row 0, which opens its detail screen.
        shadowOf(dependents).performItemClick(0);
        return driver.next(MyDependentActivity.class);
    }

    private static String name(final MyDependentActivity screen) {
        return ((TextView) screen.findViewById(R.id.my_dependent_name_text)).getText().toString();
    }

    @Test
    public void anEditedDependentShowsTheChangeWhenReopened() throws Exception {
        final MyDependentActivity sam = openSam();
        // The edit button is visible for the member's own dependent.
        assertEquals(View.VISIBLE, sam.findViewById(R.id.myDependent_editBtn).getVisibility());
        sam.findViewById(R.id.myDependent_editBtn).performClick();
        driver.step();
        final EditText firstName = sam.findViewById(R.id.add_dependent_first_name);
        // The form opens filled with the dependent's current first name.
        assertEquals("Sam", firstName.getText().toString());
        firstName.setText("Samuel");
        // Sam, who had no plan, is now on the member's plan as the member's child
        ((Spinner) sam.findViewById(R.id.health_plan_view_filter)).setSelection(2);
        ((EditText) sam.findViewById(R.id.health_plan_subscriber_id)).setText("BHP123456");
        ((Spinner) sam.findViewById(R.id.health_plan_primary_subscriber_relationship_view_filter)).setSelection(2);
        sam.findViewById(R.id.add_dependent_btn).performClick();

        // Waits until the detail views are back and the name reads "Samuel Morgan", the new first
        // name with the unchanged last name.
        driver.runUntil(() -> sam.findViewById(R.id.my_dependent_name_text) != null && "Samuel Morgan".equals(name(sam)));
        // The birth date was not edited and still reads 2015-09-03.
        assertEquals("2015-09-03", ((TextView) sam.findViewById(R.id.my_dependent_dob_text)).getText().toString());

        // Reopening from the list shows what the server kept: the new name and the member's plan.
        final MyDependentActivity reopened = openSam();
        assertEquals("Samuel Morgan", name(reopened));
        assertEquals("Bay Health Plan", ((TextView) reopened.findViewById(R.id.my_dependent_healthPlan_text)).getText().toString());
    }

    @Test
    public void theEditOfADependentThatIsNotTheMembersIsRefused() throws Exception {
        // canEditDependent is true so the edit form opens, but dep-other is not one of the
        // member's dependents on the backend.
        final Dependent other = new Gson().fromJson("{\"id\":{\"encryptedId\":\"dep-other\",\"persistentId\":\"dep-other\"},"
                + "\"firstName\":\"Quinn\",\"lastName\":\"Avery\",\"gender\":\"FEMALE\",\"dob\":\"2016-01-01\",\"canEditDependent\":true}", Dependent.class);
        // Started directly from its intent, not through the list.
        final MyDependentActivity screen = (MyDependentActivity) driver.startActivity(MyDependentActivity.makeIntent(driver.app, other));
        screen.findViewById(R.id.myDependent_editBtn).performClick();
        driver.step();
        screen.findViewById(R.id.add_dependent_btn).performClick();

        // The refusal shows as the fragment tagged "EditDependentError".
        driver.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EditDependentError") != null);
        // The form stays visible, so the member remains in the edit.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_dependent_first_name).getVisibility());
        // The backend's list of the member's dependents does not contain the refused dependent.
        assertFalse(support.get("/restws/mem/entities/dependents/", support.memberAuthorization()).contains("Quinn"));
        driver.step();
        // The visible texts are passed as the failure message, so a failed match shows what the
        // screen did display.
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("You cannot edit this dependent's profile."));
    }
}
