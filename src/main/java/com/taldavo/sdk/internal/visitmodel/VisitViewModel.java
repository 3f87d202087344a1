package com.taldavo.sdk.internal.visitmodel;

import androidx.databinding.BaseObservable;

import com.taldavo.sdk.internal.visit.poll.VisitDelegate;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import io.reactivex.subjects.Subject;

public abstract class VisitViewModel<D extends VisitDelegate<?, ?, V>, V extends AbsIdEntity> extends BaseObservable {

    protected D delegate = null;
    protected VisitPollState visit = new VisitPollState();

    public void sendMessage(String msg) {
        delegate.sendRemoteLog(msg);
    }

    public abstract D createDelegate(VideoConfig videoConfig);

    public Subject connect(VideoConfig videoConfig) {
        if (delegate == null) {
            delegate = createDelegate(videoConfig);
            visit.resetPollFailureCount();
        }
        return delegate.startPolling(visit);
    }

    public VisitPollState getVisit() {
        return visit;
    }

    public void release() {
        delegate.dispose();
    }

    public V getEntity() {
        return delegate.getEntity();
    }
}
