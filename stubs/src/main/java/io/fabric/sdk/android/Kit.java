// Stand-in for Fabric (io.fabric.sdk.android, not served): a kit that Fabric is started with.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    /** Names the kit, e.g. in log lines and timing metrics. */
    public abstract String getIdentifier();
}
