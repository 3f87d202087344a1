/*
 * Checks the in-app message gate of the shared manager from getInstance. With display-now off, an
 * incoming message is discarded and held so a screen can fetch it later; with it on, the message
 * is shown at once and nothing is held. A listener that stands in for the screen records each
 * outcome as a string, and the test expects one outcome per displayed message. tearDown puts back
 * display-now and the listener, because both live on the shared instance and would otherwise leak
 * into the next test.
 */
package com.taldavo.android.member.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.InAppMessageOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrazeInAppMessageManagerTest {

    private final BrazeInAppMessageManager manager = BrazeInAppMessageManager.getInstance();
    /**
     * Outcomes the fake screen heard, in the order the manager reported them.
     */
    private final List<String> heard = new ArrayList<>();

    private final BrazeInAppMessageManager.BrazeInAppMessageEventListener screen =
            new BrazeInAppMessageManager.BrazeInAppMessageEventListener() {
                @Override
                public void onInAppMessageClicked() {
                    heard.add("clicked");
                }

                @Override
                public void onInAppMessageClosed() {
                    heard.add("closed");
                }

                @Override
                public void onInAppMessageDismissed() {
                    heard.add("dismissed");
                }
            };

    @After
    public void tearDown() {
        // Undo both settings the tests change, so a manager that outlives this test starts the
        // next one with display-now off and no listener.
        manager.setDisplayNow(false);
        manager.setBrazeInAppMessageEventListener(null);
    }

    @Test
    public void messageIsHeldUntilTheScreenDisplaysIt() {
        manager.setDisplayNow(false);
        IInAppMessage message = new InAppMessageSlideup();
        // Display-now off: the message is discarded from immediate display but kept, and the very
        // same object comes back from getInAppMessage.
        assertEquals(InAppMessageOperation.DISCARD, manager.beforeInAppMessageDisplayed(message));
        assertSame(message, manager.getInAppMessage());

        manager.setDisplayNow(true);
        // Display-now on: the same call shows the message at once and no longer holds it, so
        // getInAppMessage answers null.
        assertEquals(InAppMessageOperation.DISPLAY_NOW, manager.beforeInAppMessageDisplayed(message));
        assertNull(manager.getInAppMessage());
    }

    @Test
    public void screenHearsOneOutcomePerDisplayedMessage() {
        manager.setDisplayNow(true);
        manager.setBrazeInAppMessageEventListener(screen);
        IInAppMessage first = new InAppMessageSlideup();
        manager.beforeInAppMessageDisplayed(first);
        // A click followed by a dismiss on one message is expected to reach the screen as the
        // click alone; the dismiss adds nothing.
        manager.onInAppMessageClicked(first);
        manager.onInAppMessageDismissed(first);

        IInAppMessage second = new InAppMessageSlideup();
        manager.beforeInAppMessageDisplayed(second);
        // A button click on the second message is expected to reach the screen as "closed", so the
        // list ends as clicked, closed.
        manager.onInAppMessageButtonClicked(second, new MessageButton());

        assertEquals(Arrays.asList("clicked", "closed"), heard);
    }
}
