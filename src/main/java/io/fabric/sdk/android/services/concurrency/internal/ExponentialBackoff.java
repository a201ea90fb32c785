/*
 * Computes a retry delay that grows geometrically with the retry count.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public class ExponentialBackoff implements Backoff {

    public final long baseDelay;

    public final int multiplier;

    public ExponentialBackoff(long baseDelay, int multiplier) {
        this.baseDelay = baseDelay;
        this.multiplier = multiplier;
    }

    @Override
    public long getDelayMillis(int retries) {
        // For baseDelay 1000 and multiplier 2, retries 3 gives 2^3 × 1000 = 8000 ms, and retries 0
        // gives the base delay itself.
        return (long) (Math.pow((double) this.multiplier, (double) retries) * ((double) this.baseDelay));
    }
}
