/*
 * The timed runnable calls rollOver, and calls onRollOverSkipped after a false result.
 */
package io.fabric.sdk.android.services.events;

import java.io.IOException;

public interface FileRollOverManager {
    boolean rollOver() throws IOException;

    void onRollOverSkipped();
}
