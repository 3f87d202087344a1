/*
 * Adds a dependent through My Dependents and the add screen, either on the member's plan or with
 * none. It checks the result in a reopened list and on the backend. It also sends a link request
 * to another parent and submits a plan without a relationship. startAdding waits for the one
 * dependent already listed, opens the add screen and fills in the name, birth date and sex.
 * addAndSeeInList submits, reopens the list from its own intent and waits for two rows. names
 * reads the name text of each row.
 */
package com.taldavo.android.member.activity.dependent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Job 47: a dependent added from My Dependents, on the member's health plan or with none, is kept
 * by the server and shows in the list (the list and a refused name: MyDependentsTest); the link tab
 * asks another parent to share theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class AddDependentTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    /**
     * Field initializers run in declaration order, so support is set before driver reads it.
     */
    private final AppDriver driver = support.driver;

    /** Opens My Dependents, taps add and enters the dependent's details. */
    private AddDependentActivity startAdding(final MyDependentsActivity list, final String firstName) throws Exception {
        final ListView dependents = list.findViewById(R.id.my_dependents_list);
        // The member starts with one dependent; waiting for that count also waits for the list to
        // load.
        driver.runUntil(() -> dependents.getAdapter() != null && dependents.getAdapter().getCount() == 1);
        list.findViewById(R.id.my_dependents_addBtn).performClick();
        final AddDependentActivity add = driver.next(AddDependentActivity.class);
        // The form is then filled; the birth date GregorianCalendar(2018, 5, 1) has zero-based
        // months, so it is 1 June 2018, formatted with the app's date format for this screen.
        driver.step();
        ((EditText) add.findViewById(R.id.add_dependent_first_name)).setText(firstName);
        ((EditText) add.findViewById(R.id.add_dependent_last_name)).setText("Morgan");
        ((EditText) add.findViewById(R.id.add_dependent_dob)).setText(
                Utils.getDateFormat(add).format(new GregorianCalendar(2018, 5, 1).getTime()));
        ((Spinner) add.findViewById(R.id.biologicalSexSpinner)).setSelection(1);
        // Returned before submitting, so each test can set the plan fields first.
        return add;
    }

    private List<String> names(final MyDependentsActivity list) {
        final ListView dependents = list.findViewById(R.id.my_dependents_list);
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < dependents.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for index i, from which the name
            // text is read.
            names.add(((TextView) dependents.getAdapter().getView(i, null, dependents).findViewById(R.id.dependent_name_text)).getText().toString());
        }
        return names;
    }

    private void addAndSeeInList(final MyDependentsActivity list, final AddDependentActivity add, final String name) throws Exception {
        add.findViewById(R.id.add_dependent_btn).performClick();
        // The add screen finishing is the sign that the submission went through.
        driver.runUntil(add::isFinishing);
        // A copy of the list's own intent opens a new list, which the driver then holds as
        // current.
        driver.startActivity(new Intent(list.getIntent()));
        final MyDependentsActivity reopened = (MyDependentsActivity) driver.current;
        final ListView dependents = reopened.findViewById(R.id.my_dependents_list);
        // Two rows are the dependent listed before plus the one just added.
        driver.runUntil(() -> dependents.getAdapter() != null && dependents.getAdapter().getCount() == 2);
        assertTrue(names(reopened).contains(name));
    }

    @Test
    public void aDependentOnTheMembersHealthPlanIsAdded() throws Exception {
        final MyDependentsActivity list = (MyDependentsActivity) driver.startActivity(new Intent(driver.app, MyDependentsActivity.class));
        final AddDependentActivity add = startAdding(list, "Riley");
        // the member's plan is offered; the member is its primary subscriber, the dependent is a child
        final Spinner plan = add.findViewById(R.id.health_plan_view_filter);
        // The member's plan is already selected when the screen opens.
        assertEquals("Bay Health Plan", plan.getSelectedItem().toString());
        final Spinner relationship = add.findViewById(R.id.health_plan_primary_subscriber_relationship_view_filter);
        // In this data, index 2 of the relationship spinner is "Child".
        relationship.setSelection(2);
        assertEquals("Child", relationship.getSelectedItem().toString());

        addAndSeeInList(list, add, "Riley Morgan");
        // No subscriber id was typed here, so the plan's id "BHP123456" reached the server from
        // the preselected plan.
        assertTrue(support.get("/restws/mem/entities/dependents/", support.memberAuthorization()).contains("BHP123456"));
    }

    @Test
    public void aDependentWithoutAHealthPlanIsAdded() throws Exception {
        final MyDependentsActivity list = (MyDependentsActivity) driver.startActivity(new Intent(driver.app, MyDependentsActivity.class));
        final AddDependentActivity add = startAdding(list, "Jamie");
        ((Spinner) add.findViewById(R.id.health_plan_view_filter)).setSelection(1); // no insurance
        addAndSeeInList(list, add, "Jamie Morgan");
    }

    @Test
    public void linkingAnotherParentsDependentAsksThatParent() throws Exception {
        final MyDependentsActivity list = (MyDependentsActivity) driver.startActivity(new Intent(driver.app, MyDependentsActivity.class));
        list.findViewById(R.id.my_dependents_addBtn).performClick();
        final AddDependentActivity add = driver.next(AddDependentActivity.class);
        ((ViewPager) add.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Index 1 is the link tab, the second page of the pager.
        driver.step();
        // an email no account uses is named as such
        ((EditText) add.findViewById(R.id.other_parent_email_item_input)).setText("nobody@example.com");
        add.findViewById(R.id.send_link_dependent_request_button).performClick();
        // An email with no account gets the member-not-found text, and the screen stays open for
        // another try.
        driver.runUntil(() -> driver.visibleTexts().contains(add.getString(R.string.forgot_password_member_not_found)));
        ((EditText) add.findViewById(R.id.other_parent_email_item_input)).setText("parent@example.com");
        add.findViewById(R.id.send_link_dependent_request_button).performClick();
        // The sent message is the string resource formatted with the other parent's email.
        final String told = add.getString(R.string.link_dependent_request_sent, "parent@example.com");
        driver.runUntil(() -> driver.visibleTexts().contains(told));

        // the other parent's app hears of the request at its next update check
        support.logIn("parent@example.com");
        // Logged in as the other parent, the update check reports notifyLinkDependent as true.
        assertTrue(support.get("/restws/mem/entities/member/checkForUpdates", support.memberAuthorization())
                .contains("\"notifyLinkDependent\":true"));
    }

    @Test
    public void aPlanWithoutTheRelationshipToItsSubscriberIsRefused() throws Exception {
        final MyDependentsActivity list = (MyDependentsActivity) driver.startActivity(new Intent(driver.app, MyDependentsActivity.class));
        final AddDependentActivity add = startAdding(list, "Riley");
        // Submitted with the preselected plan and no relationship chosen, so the dialog tagged
        // "health_plan_primary_subscriber" appears and the screen does not finish.
        add.findViewById(R.id.add_dependent_btn).performClick();
        driver.runUntil(() -> add.getSupportFragmentManager().findFragmentByTag("health_plan_primary_subscriber") != null);
        assertFalse(add.isFinishing());
    }
}
