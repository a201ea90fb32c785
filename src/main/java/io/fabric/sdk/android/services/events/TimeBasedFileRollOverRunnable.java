/*
 * Asks a FileRollOverManager to roll over, calls onRollOverSkipped when it reports that nothing
 * rolled, and logs any exception instead of rethrowing it.
 */
package io.fabric.sdk.android.services.events;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;

public class TimeBasedFileRollOverRunnable implements Runnable {
    public final Context context;
    public final FileRollOverManager rollOverManager;

    public TimeBasedFileRollOverRunnable(Context context, FileRollOverManager fileRollOverManager) {
        this.context = context;
        this.rollOverManager = fileRollOverManager;
    }

    @Override
    public void run() {
        // Catching every Exception keeps a failure inside run; if a scheduled executor runs this
        // repeatedly, an escaping exception would cancel the later runs.
        try {
            CommonUtils.logControlled(this.context, "Performing time based file roll over.");
            if (!this.rollOverManager.rollOver()) {
                this.rollOverManager.onRollOverSkipped();
            }
        } catch (Exception e) {
            CommonUtils.logControlledError(this.context, "Failed to roll over file", e);
        }
    }
}
