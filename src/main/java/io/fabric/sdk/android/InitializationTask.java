package io.fabric.sdk.android;

import android.os.SystemClock;

import io.fabric.sdk.android.services.common.TimingMetric;
import io.fabric.sdk.android.services.concurrency.Priority;
import io.fabric.sdk.android.services.concurrency.PriorityAsyncTask;

public class InitializationTask<Result> extends PriorityAsyncTask<Void, Void, Result> {
    public final Kit<Result> p;

    public InitializationTask(Kit<Result> kit) {
        this.p = kit;
    }

    public final TimingMetric u(String kitIdentifier) {
        // The metric name is the kit's getIdentifier() value, a dot, then the identifier.
        TimingMetric metric = new TimingMetric(p.getIdentifier() + "." + kitIdentifier, "KitInitialization");
        // records the start time unless the metric is disabled
        synchronized (metric) {
            if (!metric.disabled) {
                // elapsedRealtime is monotonic, so the start time survives wall-clock changes;
                // duration is reset to 0.
                metric.startTime = SystemClock.elapsedRealtime();
                metric.duration = 0L;
            }
        }
        return metric;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }
}
