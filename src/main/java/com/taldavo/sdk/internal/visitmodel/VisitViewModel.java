package com.taldavo.sdk.internal.visitmodel;

import androidx.databinding.BaseObservable;

import com.taldavo.sdk.internal.visit.poll.VisitDelegate;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

public abstract class VisitViewModel<D extends VisitDelegate<?, ?, V>, V extends AbsIdEntity> extends BaseObservable {

    protected D delegate = null;
    protected VisitPollState visit = new VisitPollState();

    public void sendMessage(String msg) {
        delegate.sendMessage(msg);
    }

    public abstract D createDelegate(VideoConfig videoConfig);

    public e.a.v.a connect(VideoConfig videoConfig) {
        if (delegate == null) {
            delegate = createDelegate(videoConfig);
            visit.resetPollFailureCount();
        }
        return delegate.connect(visit);
    }

    public VisitPollState getVisit() {
        return visit;
    }

    public void release() {
        delegate.release();
    }

    public V getEntity() {
        return delegate.getEntity();
    }
}
