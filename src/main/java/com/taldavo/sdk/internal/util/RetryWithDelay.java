package com.taldavo.sdk.internal.util;

import java.util.concurrent.TimeUnit;

/**
 * A handler for possible intermittent failures in a sequence.
 * Checks for a configurable number of maximum retries, after an inline delay.
 */
public class RetryWithDelay implements e.a.q.f_2<e.a.e_2<? extends Throwable>, e.a.e_2<?>> {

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
    public e.a.e_2<?> apply(e.a.e_2<? extends Throwable> es) {

        return es.i(throwable -> retryOrFail(throwable));
    }

    private e.a.e_2 retryOrFail(Throwable throwable) throws Exception {
        if (++attempts < maxAttempts)
            // retry after a delay
            return e.a.e_2.r(delay, timeUnit);

        // nothing left to do
        return e.a.e_2.f(throwable);
    }
}
