/*
 * Runs a poll loop on the main thread for a visit's cost. startPolling posts the first poll at
 * once, and each poll asks the listener to request the status. The listener must pass the reply to
 * onEngagementCostStatusCheck, which either ends the loop or schedules the next poll after
 * POLL_INTERVAL_MS. The polling flag guards both paths, so a reply or queued poll arriving after
 * stopPolling is ignored.
 */
package com.taldavo.android.member.util;

import android.os.Handler;
import android.os.Looper;

import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

/**
 * Polls the cost of a visit while the server is still calculating it (status PROCESSING), and tells the
 * listener when the cost is known, when the calculation failed, or when it took too long (the check is then
 * cancelled on the server).
 */
public class CostCheckHandler {

    private static final String LOG_TAG = CostCheckHandler.class.getName();
    /**
     * At most 20 status requests: the 21st run of poll cancels after 20 intervals, about 60
     * seconds plus reply times.
     */
    static final long POLL_INTERVAL_MS = 3000;
    static final int MAX_POLLS = 20;

    public enum FailureReason {
        COST_CALCULATION_FAILED,
        TIMED_OUT
    }

    public interface CostCheckListener {
        void requestCostStatus(EngagementInfo engagementInfo);

        void onCheckCostSuccess(EngagementInfo engagementInfo);

        void onCheckCostFailed(FailureReason reason);

        void sendCancelCostCheck(EngagementInfo engagementInfo);
    }

    private final EngagementInfo engagementInfo;
    private final CostCheckListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int polls;
    private boolean polling;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            // polls counts runs: the runs that see 0 through 19 send a request, and the one that
            // sees 20 times out.
            if (polls++ >= MAX_POLLS) {
                // Stops before the listener calls, so a listener that calls startPolling again
                // begins from zero.
                stopPolling();
                listener.sendCancelCostCheck(engagementInfo);
                listener.onCheckCostFailed(FailureReason.TIMED_OUT);
            } else {
                listener.requestCostStatus(engagementInfo);
            }
        }
    };

    public CostCheckHandler(final EngagementInfo engagementInfo, final CostCheckListener listener) {
        this.engagementInfo = engagementInfo;
        this.listener = listener;
    }

    public void startPolling() {
        polling = true;
        // Resets the count, so a restart gets the full 20 requests.
        polls = 0;
        handler.post(poll);
    }

    public void stopPolling() {
        polling = false;
        // Drops a pending delayed poll so it cannot fire after stopping.
        handler.removeCallbacks(poll);
    }

    public boolean isPolling() {
        return polling;
    }

    /**
     * Takes the result of one poll: done, failed, or poll again.
     */
    public void onEngagementCostStatusCheck(final EngagementCostInfo costInfo) {
        if (!polling) {
            return;
        }
        final String status = costInfo != null ? costInfo.getCostCalculationStatus() : null;
        if ("FAILED".equals(status)) {
            stopPolling();
            listener.onCheckCostFailed(FailureReason.COST_CALCULATION_FAILED);
        } else if ("PROCESSING".equals(status) || costInfo == null) {
            handler.postDelayed(poll, POLL_INTERVAL_MS);
        } else {
            stopPolling();
            engagementInfo.setEngagementCostInfo(costInfo);
            LogUtil.d(LOG_TAG, "cost check done: " + status);
            listener.onCheckCostSuccess(engagementInfo);
        }
    }
}
