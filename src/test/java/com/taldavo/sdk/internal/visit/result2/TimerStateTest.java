/*
 * Checks TimerState's remaining-time text and its five-minute warning flag.
 */
package com.taldavo.sdk.internal.visit.result2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerStateTest {

    @Test
    public void formatsRemainingTimeAndFlagsTheLastFiveMinutes() {
        TimerState timer = new TimerState(true);

        // 3,725,000 ms is 3,725 s, that is 1 h 2 min 5 s.
        timer.updateTimeRemaining(3725000);
        assertEquals("1:02:05", timer.getTimeRemaining());
        assertFalse(timer.isExpiringSoon());

        // Exactly five minutes is not yet expiring soon, and below an hour the hour field is
        // dropped.
        timer.updateTimeRemaining(300000);
        assertEquals("5:00", timer.getTimeRemaining());
        assertFalse(timer.isExpiringSoon());

        timer.updateTimeRemaining(125000);
        assertEquals("2:05", timer.getTimeRemaining());
        assertTrue(timer.isExpiringSoon());
    }
}
