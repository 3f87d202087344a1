/*
 * Checks the event objects that card code builds. The feed card factory produces control and
 * dismissed events keyed by card id, while its unsupported variants yield nothing. Retry events
 * compare by both their trigger and their action.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardEventsTest {

    @Test
    public void feedCardEventsNameTheirCard() {
        FeedCardEventFactory factory = new FeedCardEventFactory();
        // Equality here shows that the event carries both its event type and the card id passed to
        // the factory.
        assertEquals(new CardControlEvent(CardControlEvents.FEED_CARD_CONTROL, "card-1"), factory.createControlEvent("card-1"));
        assertEquals(new CardControlEvent(CardControlEvents.FEED_CARD_DISMISSED, "card-1"), factory.createDismissedEvent("card-1"));
        // The unsupported variants return null rather than an event, so callers must handle
        // absence.
        assertNull(factory.createUnsupportedControlEvent("card-1"));
        assertNull(factory.createUnsupportedDismissedEvent("card-1"));
    }

    @Test
    public void retryEventsMatchOnTriggerAndAction() {
        TriggeredActionRetryEvent retry = new TriggeredActionRetryEvent(new TriggerEvent("open_app"), new TriggeredAction("a1"));
        TriggeredActionRetryEvent same = new TriggeredActionRetryEvent(new TriggerEvent("open_app"), new TriggeredAction("a1"));
        assertEquals(retry, same);
        // Equal objects must share a hash code, so matching retry events behave alike as keys in
        // hash-based collections.
        assertEquals(retry.hashCode(), same.hashCode());
        // Changing only the action id, or only the trigger name, breaks equality, so both fields
        // take part in the comparison.
        assertNotEquals(retry, new TriggeredActionRetryEvent(new TriggerEvent("open_app"), new TriggeredAction("a2")));
        assertNotEquals(retry, new TriggeredActionRetryEvent(new TriggerEvent("purchase"), new TriggeredAction("a1")));
    }
}
