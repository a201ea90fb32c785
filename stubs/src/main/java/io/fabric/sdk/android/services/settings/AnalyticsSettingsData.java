// Stand-in for Fabric (io.fabric.sdk.android, not served): the analytics setting the events files
// code reads, the size at which an events file is rolled over.
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {
    public final int maxByteSizePerFile;

    public AnalyticsSettingsData(int maxByteSizePerFile) {
        this.maxByteSizePerFile = maxByteSizePerFile;
    }
}
