/*
 * Passes each intercepted call's log entry to LogApiManager, unless the call targets the spy
 * server address held in the network preferences.
 */
package ru.rt.video.app.log;

import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.log.LogApiManager;

public class ApiLoggerInterceptor extends LoggerInterceptor {
    public INetworkPrefs networkPrefs;

    public ApiLoggerInterceptor(INetworkPrefs networkPrefs, LogApiManager logApiManager) {
        super(logApiManager);
        this.networkPrefs = networkPrefs;
    }

    @Override
    public void logRequest(String currentDate, String method, String query, String body, String mediaType, int responseCode, String responseBody, boolean isExcludeUrl) {
        // Requests to the spy server itself are not logged
        if (!method.contains(networkPrefs.getDiscoverServicesResponse().getSpyServerUrl())) {
            apiLogManager.log(currentDate, method, query, body, mediaType, responseCode, responseBody, isExcludeUrl);
        }
    }
}
