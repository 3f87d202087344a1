/*
 * Base for visit view models: connect lazily builds the subclass's delegate and starts polling it
 * with the shared VisitPollState, and the other methods forward to that delegate.
 */
package com.taldavo.sdk.internal.visitmodel;

import androidx.databinding.BaseObservable;

import com.taldavo.sdk.internal.visit.poll.VisitDelegate;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class VisitViewModel<D extends VisitDelegate<?, ?, V>, V extends AbsIdEntity> extends BaseObservable {

    /**
     * Null until the first connect, so sendMessage, release and getEntity need connect to have run
     * first.
     */
    protected D delegate = null;
    protected VisitPollState pollState = new VisitPollState();

    public void sendMessage(String msg) {
        delegate.sendRemoteLog(msg);
    }

    public abstract D createDelegate(VideoConfig videoConfig);

    public Observable connect(VideoConfig videoConfig) {
        if (delegate == null) {
            // Created only once: later connects reuse this delegate and restart polling without
            // resetting the failure count.
            delegate = createDelegate(videoConfig);
            pollState.resetPollFailureCount();
        }
        // results reach the view models, and their live data, on the main thread
        return delegate.startPolling(pollState).observeOn(AndroidSchedulers.mainThread());
    }

    public VisitPollState getPollState() {
        return pollState;
    }

    public void release() {
        delegate.dispose();
    }

    public V getEntity() {
        return delegate.getEntity();
    }
}
