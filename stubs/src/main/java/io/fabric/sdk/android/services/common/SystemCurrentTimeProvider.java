// Stand-in for Fabric (io.fabric.sdk.android, not served): the wall clock.
package io.fabric.sdk.android.services.common;

public class SystemCurrentTimeProvider {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
