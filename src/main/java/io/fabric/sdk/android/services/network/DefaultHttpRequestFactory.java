/*
 * Holds a logger and the SSL pinning settings for HTTP requests, and builds a pinned SSL socket
 * factory from the pinning info provider.
 */
package io.fabric.sdk.android.services.network;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.google.android.material.datepicker.UtcDates;

import io.fabric.sdk.android.DefaultLogger;
import io.fabric.sdk.android.Logger;

import javax.net.ssl.SSLSocketFactory;

public class DefaultHttpRequestFactory implements HttpRequestFactory {
    public final Logger logger;
    public CrashlyticsPinningInfoProvider pinningInfoProvider;
    public boolean pinningEnabled;
    public SSLSocketFactory sslSocketFactory;

    public DefaultHttpRequestFactory() {
        // Falls back to a DefaultLogger when no logger is supplied.
        this(new DefaultLogger());
    }

    public DefaultHttpRequestFactory(Logger logger) {
        this.logger = logger;
    }

    /**
     * Synchronized on the instance. pinningEnabled is set before the factory is built, so the flag
     * stays true even when building fails. Any exception is logged and null is returned, so
     * callers must handle a missing factory.
     */
    public final synchronized SSLSocketFactory createPinnedSocketFactory() {
        this.pinningEnabled = true;
        try {
            SSLSocketFactory socketFactory = UtcDates.J0(this.pinningInfoProvider);
            this.logger.d("Fabric", "Custom SSL pinning enabled");
            return socketFactory;
        } catch (Exception e) {
            this.logger.e("Fabric", "Exception while validating pinned certs", e);
            return null;
        }
    }
}
