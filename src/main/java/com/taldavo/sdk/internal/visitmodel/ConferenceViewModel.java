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
        delegate.recordMetrics(report, visit.isPollStopped());
    }

    @Override
    public ConferenceDelegate createDelegate(VideoConfig videoConfig) {
        return new ConferenceDelegate(videoConfig);
    }

    public void reset() {
        visit.markPollStopped();
        delegate.reset();
    }

    public void pause() {
        delegate.pause();
    }

    public void resume() {
        delegate.resume();
    }

    public void setConnectionError(boolean errorState, @Nullable String error) {
        delegate.setConnectionError(errorState, error);
    }

    public void setRemoteIds(List<String> ids) {
        delegate.setRemoteIds(ids);
    }

    public void setAudioEnabled(boolean enabled) {
        delegate.setAudioEnabled(enabled);
    }

    public void updatePlayerMetrics(ConferencePlayerMetrics metrics) {
        recordMetrics(metrics);
        delegate.sendMetrics();
    }

    public void addEvent(long ts, String event) {
        delegate.addEvent(ts, event);
    }

    public void finish() {
        visit.markPollCancelled();
        delegate.release();
        delegate.finish();
    }
}
