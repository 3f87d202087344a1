package com.taldavo.sdk.internal.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * A handler for possible intermittent failures in a sequence.
 * Checks for a configurable number of maximum retries, after an inline delay.
 */
public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Flowable<?>> {

    private final int maxAttempts;
    private final int delay;
    private TimeUnit timeUnit;

    private int attempts;

    public RetryWithDelay(final int maxAttempts, final int delay, TimeUnit timeUnit) {
        this.maxAttempts = maxAttempts;
        this.delay = delay;
        this.timeUnit = timeUnit;
        this.attempts = 0;
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> es) {

        return es.flatMap(throwable -> retryOrFail(throwable));
    }

    private Flowable<?> retryOrFail(Throwable throwable) throws Exception {
        if (++attempts < maxAttempts)
            // retry after a delay
            return Flowable.timer(delay, timeUnit);

        // nothing left to do
        return Flowable.error(throwable);
    }
}
