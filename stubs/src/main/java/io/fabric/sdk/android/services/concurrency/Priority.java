// Stand-in for Fabric (io.fabric.sdk.android, not served): the priority of a Fabric task.
package io.fabric.sdk.android.services.concurrency;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
