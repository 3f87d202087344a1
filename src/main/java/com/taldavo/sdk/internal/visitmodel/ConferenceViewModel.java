/*
 * Conference-side visit view model whose actions are forwarded to a ConferenceDelegate, which
 * exists only after the base class's connect has run. Some actions update the shared poll state
 * first. The delegate therefore sees polling marked stopped or cancelled before the visit is ended
 * or wrapped up.
 */
package com.taldavo.sdk.internal.visitmodel;

import androidx.annotation.Nullable;

import com.taldavo.sdk.internal.visit.poll.ConferenceDelegate;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;

import java.util.List;

public class ConferenceViewModel extends VisitViewModel<ConferenceDelegate, VisitImpl> {

    private static final String TAG = "com.taldavo.sdk.internal.d.k.b";

    private ConferenceViewModel() {
    }

    public static ConferenceViewModel create() {
        return new ConferenceViewModel();
    }

    public void recordMetrics(ConferencePlayerMetrics report) {
        // Sends the metrics together with whether polling has been marked stopped.
        delegate.sendMetrics(report, pollState.isPollStopped());
    }

    @Override
    public ConferenceDelegate createDelegate(VideoConfig videoConfig) {
        return new ConferenceDelegate(videoConfig);
    }

    public void endVisit() {
        pollState.markPollStopped();
        delegate.endVisit();
    }

    public void loadGuestInvites() {
        delegate.fetchGuestInvites();
    }

    public void requestCallMeBack() {
        delegate.initiateIvr();
    }

    public void setConnectionError(boolean errorState, @Nullable String error) {
        delegate.sendConnected(errorState, error);
    }

    public void inviteGuests(List<String> ids) {
        delegate.inviteGuests(ids);
    }

    public void confirmExtension(boolean enabled) {
        delegate.confirmExtension(enabled);
    }

    public void cancelVisit(ConferencePlayerMetrics metrics) {
        // Metrics are recorded before the cancel is sent.
        recordMetrics(metrics);
        delegate.cancelVisit();
    }

    public void addEvent(long ts, String event) {
        delegate.addChatMessage(ts, event);
    }

    public void wrapUp() {
        // Marks polling cancelled, then disposes the delegate before asking it to wrap up.
        pollState.markPollCancelled();
        delegate.dispose();
        delegate.wrapUp();
    }
}
