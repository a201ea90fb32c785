// Stand-in for Fabric (io.fabric.sdk.android, not served): the delay before a retry.
package io.fabric.sdk.android.services.concurrency.internal;

public interface Backoff {
    long getDelayMillis(int retries);
}
