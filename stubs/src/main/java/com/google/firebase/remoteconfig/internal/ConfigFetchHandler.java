// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served): the default
// minimum interval between fetches.
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.TimeUnit;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12);
}
