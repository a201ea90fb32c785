// Stand-in for Answers (com.crashlytics.android.answers, not served): the app and device data
// written with each session analytics event.
package com.crashlytics.android.answers;

public final class SessionEventMetadata {
    public final String appBundleId;
    public final String executionId;
    public final String installationId;
    public final Boolean limitAdTrackingEnabled;
    public final String betaDeviceToken;
    public final String buildId;
    public final String osVersion;
    public final String deviceModel;
    public final String appVersionCode;
    public final String appVersionName;

    public SessionEventMetadata(String appBundleId, String executionId, String installationId,
                                Boolean limitAdTrackingEnabled, String betaDeviceToken, String buildId,
                                String osVersion, String deviceModel, String appVersionCode,
                                String appVersionName) {
        this.appBundleId = appBundleId;
        this.executionId = executionId;
        this.installationId = installationId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        this.betaDeviceToken = betaDeviceToken;
        this.buildId = buildId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }
}
