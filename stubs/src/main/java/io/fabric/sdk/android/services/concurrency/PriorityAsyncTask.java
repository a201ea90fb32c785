// Stand-in for Fabric (io.fabric.sdk.android, not served): the base of Fabric's tasks, which
// carry a priority (NORMAL unless a subclass says otherwise).
package io.fabric.sdk.android.services.concurrency;

public abstract class PriorityAsyncTask<Params, Progress, Result> {
    public Priority getPriority() {
        return Priority.NORMAL;
    }
}
