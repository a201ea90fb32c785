// Stand-in for Fabric (io.fabric.sdk.android, not served): a named duration measurement; its
// owner fills startTime and duration. It is disabled unless Fabric's logger logs verbose.
package io.fabric.sdk.android.services.common;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

public class TimingMetric {
    public final String eventName;
    public final String metricCategory;
    public final boolean disabled;
    public long startTime;
    public long duration;

    public TimingMetric(String eventName, String metricCategory) {
        this.eventName = eventName;
        this.metricCategory = metricCategory;
        this.disabled = !Fabric.getLogger().isLoggable("Fabric", Log.VERBOSE);
    }
}
