/*
 * Holds the settings and mutable state for delayed retries. The constructor stores the executor,
 * logger, starting delay, delay ceiling, growth multiplier and jitter ratio. The remaining fields
 * start at lastDelay 0, enabled true and retryFuture null, and a fresh Random is created for each
 * instance.
 */
package app.retry;

import com.google.firebase.database.logging.c;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.scheduling.TaskScheduler.SchedulerHolder;

public final class RetryScheduler {
    public final ScheduledExecutorService executor;
    public final long initialDelay;
    public final Random jitterRandom = new Random();
    public final double jitterRatio;
    public long lastDelay;
    public final c logger;
    public final long maxDelay;
    public final double multiplier;
    public boolean enabled = true;
    public ScheduledFuture<?> retryFuture;

    /**
     * The holder is assigned to the executor field, so SchedulerHolder must be a
     * ScheduledExecutorService. The retryExponent argument is stored as multiplier and
     * maxRetryDelay as maxDelay.
     */
    public RetryScheduler(SchedulerHolder executor, c logger, long retryInitialDelay, long maxRetryDelay, double retryExponent, double jitterRatio) {
        this.executor = executor;
        this.logger = logger;
        this.initialDelay = retryInitialDelay;
        this.maxDelay = maxRetryDelay;
        this.multiplier = retryExponent;
        this.jitterRatio = jitterRatio;
    }
}
