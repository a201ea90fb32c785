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
        // The metric name is the kit's k() value, a dot, then the identifier.
        TimingMetric metric = new TimingMetric(p.k() + "." + kitIdentifier, "KitInitialization");
        // records the start time unless flag c is set
        synchronized (metric) {
            if (!metric.c) {
                // elapsedRealtime is monotonic, so the start time survives wall-clock changes; e
                // is reset to 0.
                metric.d = SystemClock.elapsedRealtime();
                metric.e = 0L;
            }
        }
        return metric;
    }

    @Override
    public Priority r() {
        return Priority.HIGH;
    }
}
