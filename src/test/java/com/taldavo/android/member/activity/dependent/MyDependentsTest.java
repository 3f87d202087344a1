/*
 * Robolectric tests drive the dependents screens for a logged-in member against the backend behind
 * ScreenTestSupport. The first test waits for the list to load its single dependent and taps that
 * row. Robolectric only records the started intent, so the test builds the detail activity from it
 * by hand. It then checks that the add button starts the add screen. The second test submits the
 * add form without a first name and expects a field error, with the activity still open.
 */
package com.taldavo.android.member.activity.dependent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.Taps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dependents: the list shows the member's dependents, opens one, and leads to adding another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class MyDependentsTest {

    /**
     * The rule gives each test a logged-in member. Its runRequestsUntil returns true once the
     * given condition holds while the screens' requests are answered.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void listsTheDependentsAndOpensOne() throws Exception {
        final MyDependentsActivity activity = Robolectric.buildActivity(MyDependentsActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.my_dependents_list);
        // The adapter appears only after the dependents answer arrives, so it is checked for null
        // before its count. A count of 1 is this member's one dependent.
        assertTrue(support.runRequestsUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        // Asking the adapter for row 0 with a null convertView inflates the row the way the list
        // would, without needing a layout pass.
        final android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sam Morgan", ((TextView) row.findViewById(R.id.dependent_name_text)).getText().toString());
        // With a dependent present, the empty-list prompt must be absent from the whole view tree.
        assertNull(Taps.find(activity.getWindow().getDecorView(), "No dependents yet. Add one."));

        shadowOf(list).performItemClick(0);
        // The row click only records the intent. It is read from the shadow here and built into
        // the detail activity below.
        final Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDependentActivity.class.getName(), detail.getComponent().getClassName());
        final MyDependentActivity dependent = Robolectric.buildActivity(MyDependentActivity.class, detail).setup().get();
        assertEquals("2015-09-03", ((TextView) dependent.findViewById(R.id.my_dependent_dob_text)).getText().toString());
        assertNull("Sam has no health plan: none of its labels show", Taps.find(dependent.getWindow().getDecorView(), "Health plan"));
        assertNull(Taps.find(dependent.getWindow().getDecorView(), "Subscriber"));

        // The detail intent was already taken off the queue, so the next started activity is the
        // one the add button launched.
        Taps.tap(activity.getWindow().getDecorView(), "Add dependent");
        assertEquals(AddDependentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingADependentWithoutAFirstNameIsRefused() throws Exception {
        final AddDependentActivity add = Robolectric.buildActivity(AddDependentActivity.class,
                AddDependentActivity.makeIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // Idling the main looper first lets work posted during setup run before the form is
        // touched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.add_dependent_last_name)).setText("Morgan");
        add.findViewById(R.id.add_dependent_btn).performClick();

        final EditText firstName = add.findViewById(R.id.add_dependent_first_name);
        // getError returns a CharSequence, so String.valueOf turns it into text to compare with
        // the resource. A missing error would read as "null" and fail.
        assertEquals(add.getString(R.string.add_dependent_validation_firstName), String.valueOf(firstName.getError()));
        // The activity staying open shows that validation stopped the submit.
        assertTrue("nothing sent, the screen stays", !add.isFinishing());
    }
}
