/*
 * Holds a retry attempt count together with the backoff and retry policy that go with it, all
 * fixed at construction.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public class RetryState {
    public final int count;
    public final Backoff backoff;
    public final DefaultRetryPolicy retryPolicy;

    public RetryState(int count, Backoff backoff, DefaultRetryPolicy retryPolicy) {
        this.count = count;
        this.backoff = backoff;
        this.retryPolicy = retryPolicy;
    }

    /**
     * Starts the count at zero, for a state before any retry has happened.
     */
    public RetryState(Backoff backoff, DefaultRetryPolicy retryPolicy) {
        this(0, backoff, retryPolicy);
    }
}
