/*
 * Drives CostCheckHandler through a whole polling cycle on the paused main looper. After
 * startPolling, each advance of one POLL_INTERVAL_MS lets one scheduled poll run, which the
 * handler reports through requestCostStatus. The test then feeds a server answer back with
 * onEngagementCostStatusCheck. A PROCESSING answer leads to another poll, FINISHED to success and
 * FAILED to a failure report. Past MAX_POLLS the handler asks to cancel and then reports
 * TIMED_OUT. Every listener callback appends to one list, so each test checks both which callbacks
 * ran and their order.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Polling a visit's cost while the server calculates it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CostCheckHandlerTest {

    /**
     * Listener calls in order, each tagged with its status or failure reason.
     */
    private final List<String> events = new ArrayList<>();

    private final CostCheckHandler.CostCheckListener listener = new CostCheckHandler.CostCheckListener() {
        @Override
        public void requestCostStatus(final EngagementInfo engagementInfo) {
            events.add("request");
        }

        @Override
        public void onCheckCostSuccess(final EngagementInfo engagementInfo) {
            events.add("success " + engagementInfo.getCostCalculationStatus());
        }

        @Override
        public void onCheckCostFailed(final CostCheckHandler.FailureReason reason) {
            events.add("failed " + reason);
        }

        @Override
        public void sendCancelCostCheck(final EngagementInfo engagementInfo) {
            events.add("cancel");
        }
    };

    /**
     * A cost answer carrying only the calculation status, which is all the handler is checked on
     * here.
     */
    private static EngagementCostInfo status(final String status) {
        final EngagementCostInfo info = new EngagementCostInfo();
        info.setCostCalculationStatus(status);
        return info;
    }

    private void idle() {
        // Advance the main looper's clock by exactly one poll interval, so at most one scheduled
        // poll fires per call.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(CostCheckHandler.POLL_INTERVAL_MS));
    }

    @Test
    public void pollsWhileProcessingThenReportsTheCost() {
        final CostCheckHandler handler = new CostCheckHandler(new EngagementInfo(), listener);
        handler.startPolling();
        idle();
        handler.onEngagementCostStatusCheck(status("PROCESSING"));
        idle();
        handler.onEngagementCostStatusCheck(status("FINISHED"));
        // Trace: start then idle gives "request"; PROCESSING then idle gives a second "request";
        // FINISHED reports success, and the last idle adds no further poll.
        idle();

        assertEquals(List.of("request", "request", "success FINISHED"), events);
    }

    @Test
    public void aFailedCalculationStopsPolling() {
        final CostCheckHandler handler = new CostCheckHandler(new EngagementInfo(), listener);
        handler.startPolling();
        idle();
        handler.onEngagementCostStatusCheck(status("FAILED"));
        idle();

        // FAILED ends the cycle: after one request comes the failure with reason
        // COST_CALCULATION_FAILED, and the following idle polls no more.
        assertEquals(List.of("request", "failed COST_CALCULATION_FAILED"), events);
    }

    @Test
    public void tooManyPollsCancelTheCheck() {
        final CostCheckHandler handler = new CostCheckHandler(new EngagementInfo(), listener);
        handler.startPolling();
        // i runs from 0 to MAX_POLLS inclusive, so the handler gets MAX_POLLS + 1 PROCESSING
        // answers, one more than it allows.
        for (int i = 0; i <= CostCheckHandler.MAX_POLLS; i++) {
            idle();
            handler.onEngagementCostStatusCheck(status("PROCESSING"));
        }
        idle();

        // Only the tail is checked: the cancel request must come just before the TIMED_OUT
        // failure.
        assertEquals("cancel", events.get(events.size() - 2));
        assertEquals("failed TIMED_OUT", events.get(events.size() - 1));
    }
}
