/*
 * Shows SocialDialogFragment for a wrap-up that has social sharing enabled. It checks that tapping
 * the Twitter button starts a view intent whose URL carries the wrap-up's text and link as query
 * parameters.
 */
package com.taldavo.android.member.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.engagement.WrapUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used in place of the app's own, so no app-level setup runs before the
 * dialog is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialDialogFragmentTest {

    @Test
    public void twitterSharesTheWrapUpTextAndLink() {
        WrapUp wrapUp = new WrapUp();
        wrapUp.setSocialMediaEnabled(true);
        wrapUp.setSocialMediaText("I just saw a doctor");
        wrapUp.setSocialMediaLink("https://visit.example/share");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SocialDialogFragment fragment = SocialDialogFragment.newInstance(wrapUp);
        fragment.show(activity.getSupportFragmentManager(), "social");
        // show() commits asynchronously; idling the main looper creates the dialog, so getDialog()
        // below returns it rather than null.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        // the Facebook SDK is not initialized without an app id, so only Twitter is offered
        assertEquals(View.GONE, dialog.findViewById(R.id.fragment_social_dialog_facebook).getVisibility());
        View twitter = dialog.findViewById(R.id.fragment_social_dialog_twitter);
        assertEquals(View.VISIBLE, twitter.getVisibility());
        twitter.performClick();

        // getNextStartedActivity returns the activity the click started, or null if there was
        // none, which would make the next line throw.
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        Uri form = tweet.getData();
        // getQueryParameter decodes the value, so the text is compared as written in the wrap-up,
        // space included.
        assertEquals("I just saw a doctor", form.getQueryParameter("text"));
        assertEquals("https://visit.example/share", form.getQueryParameter("url"));
    }
}
