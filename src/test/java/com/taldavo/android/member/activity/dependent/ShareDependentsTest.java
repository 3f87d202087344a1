package com.taldavo.android.member.activity.dependent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.ShareDependentsActivity;
import com.taldavo.android.member.entities.member.Dependents;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another parent's request to share dependents: the member grants it for the dependents checked,
 * and the screen closes once the server has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ShareDependentsTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void grantingShareClosesTheRequest() throws Exception {
        final Dependents unshared = new Gson().fromJson(
                support.get("/restws/mem/entities/dependents/getUnsharedDependents", support.memberAuthorization()), Dependents.class);
        final Intent intent = ShareDependentsActivity.makeIntent(RuntimeEnvironment.getApplication(), false, "mem-2", "Jordan Lee",
                "MALE", unshared, "note-1");
        final ShareDependentsActivity share = Robolectric.buildActivity(ShareDependentsActivity.class, intent).setup().get();
        final ListView list = share.findViewById(R.id.my_unshared_dependents_list);
        assertEquals(1, list.getAdapter().getCount());

        share.findViewById(R.id.grant_access_button).performClick();
        assertTrue("nothing checked, nothing sent", !share.isFinishing());

        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.dependent_item_checkbox)).setChecked(true);
        share.findViewById(R.id.grant_access_button).performClick();
        assertTrue(support.runRequestsUntil(share::isFinishing));
    }
}
