// Stand-in for Fabric (io.fabric.sdk.android, not served): the retry policy a RetryState holds;
// the code only passes it along.
package io.fabric.sdk.android.services.concurrency.internal;

public class DefaultRetryPolicy {
}
