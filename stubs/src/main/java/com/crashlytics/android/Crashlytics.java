// Stand-in for Crashlytics (com.crashlytics.android, not served): the crash reporting kit; it
// reports nothing anywhere and only keeps the user identifier in memory.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    private static volatile String userIdentifier;

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    /** Keeps identifier for crash reports; the value itself is not logged. */
    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Fabric.getLogger().d("Crashlytics", "User identifier set");
    }
}
