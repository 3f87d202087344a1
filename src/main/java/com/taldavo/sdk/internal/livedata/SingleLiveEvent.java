/*
 * Delivers each set value at most once across all of its observers. setValue raises the pending
 * flag before LiveData dispatches. Every registered observer is wrapped so that it forwards the
 * value only if it can clear that flag. The first wrapper to run consumes the event, and the rest
 * see nothing, including LiveData's replay when an observer is added or becomes active again.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.taldavo.sdk.internal.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData for one-off events: each value set is delivered to an observer only once.
 *
 * @param <T> the type of the event value
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    private void dispatchIfPending(Observer<? super T> observer, @Nullable T value) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Logger.debug(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, t -> dispatchIfPending(observer, t));
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }

}
