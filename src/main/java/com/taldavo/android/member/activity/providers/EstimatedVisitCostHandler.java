/*
 * Caches an estimated visit cost and a download state for each provider list position. The first
 * getEstimatedCost call for a position stores a DOWNLOADING entry and forwards a request to the
 * activity listener, passing the fragment listener along for the reply. setEstimatedCost later
 * fills that entry, but only if the provider ID stored at that position still matches the reply's.
 * Entries are keyed by position rather than provider, so the ID check drops replies for a position
 * that now holds another provider.
 */
package com.taldavo.android.member.activity.providers;

import android.text.TextUtils;

import com.taldavo.android.member.entities.provider.info.EstimatedVisitCost;

import java.util.HashMap;

public class EstimatedVisitCostHandler {

    private ProvidersFragment.OnProviderListInteractionListener activityListener;
    private ShowPracticeProvidersActivity.EstimatedCostListener fragmentListener;

    private final Object lock = new Object();
    /**
     * Maps a list position to its cost entry. getEstimatedCost and setEstimatedCost read and
     * change it while holding lock.
     */
    private HashMap<Integer, VisitCost> costTracker = new HashMap<>();

    public enum EstimatedCostState {
        DOWNLOADING,
        DOWNLOAD_COMPLETE,
        ERROR,
        ZERO_COST
    }

    /**
     * The cost stays null until a successful reply arrives.
     */
    class VisitCost {
        String cost;
        String providerId;
        EstimatedCostState state;

        public VisitCost(String providerId, EstimatedCostState state) {
            this.state = state;
            this.providerId = providerId;
        }

        public String getCost() {
            return cost;
        }

        public String getProviderId() {
            return providerId;
        }

        public EstimatedCostState getState() {
            return state;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public void setState(EstimatedCostState state) {
            this.state = state;
        }
    }

    public EstimatedVisitCostHandler(ProvidersFragment.OnProviderListInteractionListener activityListener,
                                     ShowPracticeProvidersActivity.EstimatedCostListener fragmentListener) {
        this.activityListener = activityListener;
        this.fragmentListener = fragmentListener;
    }

    public void clear() {
        costTracker.clear();
    }

    /**
     * For example, the first call for position 2 stores DOWNLOADING and sends a request. Later
     * calls return the stored entry and send nothing. askForItAgain is only passed through.
     */
    public VisitCost getEstimatedCost(String providerId, int position, boolean askForItAgain) {
        VisitCost visitInfo = null;

        // only hit the server if we don't currently have this value
        synchronized (lock) {
            if (costTracker.containsKey(position)) {
                visitInfo = costTracker.get(position);
            } else {
                costTracker.put(position, new VisitCost(providerId, EstimatedCostState.DOWNLOADING));
            }
        }

        // The request is made outside the lock, only for a position seen for the first time.
        if (visitInfo == null) {
            activityListener.requestEstimatedCost(providerId, fragmentListener, position, askForItAgain);
        }

        return costTracker.get(position);
    }

    public void setEstimatedCost(EstimatedVisitCost visitCost, String providerId, int position) {

        // only set the value when the provider ID and state match, may have entered a
        // state of error if received null visitCost
        synchronized (lock) {
            if (costTracker.containsKey(position)) {

                VisitCost visitInfo = costTracker.get(position);
                if (TextUtils.equals(visitInfo.getProviderId(), providerId)) {

                    // A null reply sets ERROR whatever the state. A non-null reply applies only
                    // while DOWNLOADING: a cost of exactly 0.0 becomes ZERO_COST, anything else
                    // DOWNLOAD_COMPLETE, and both store the formatted cost.
                    if (visitCost == null) {
                        visitInfo.setState(EstimatedCostState.ERROR);
                        visitInfo.setCost(null);
                    } else if (visitInfo.getState() == EstimatedCostState.DOWNLOADING) {
                        if (visitCost.getCost() == 0.0) {
                            visitInfo.setState(EstimatedCostState.ZERO_COST);
                        } else {
                            visitInfo.setState(EstimatedCostState.DOWNLOAD_COMPLETE);
                        }
                        visitInfo.setCost(visitCost.getFormattedCost());
                    }
                }
            }
        }
    }
}
