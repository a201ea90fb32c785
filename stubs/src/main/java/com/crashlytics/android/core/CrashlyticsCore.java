// Stand-in for Crashlytics (com.crashlytics.android, not served): the core crash reporting kit;
// it reports nothing anywhere.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }
}
