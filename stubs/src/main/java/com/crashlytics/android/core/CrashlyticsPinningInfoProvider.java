// Stand-in for Crashlytics (com.crashlytics.android, not served): the key store that
// DefaultHttpRequestFactory's pinned TLS connections trust.
package com.crashlytics.android.core;

import io.fabric.sdk.android.services.network.PinningInfoProvider;

import java.io.InputStream;

public class CrashlyticsPinningInfoProvider implements PinningInfoProvider {
    private final InputStream keyStoreStream;
    private final String keyStorePassword;

    public CrashlyticsPinningInfoProvider(InputStream keyStoreStream, String keyStorePassword) {
        this.keyStoreStream = keyStoreStream;
        this.keyStorePassword = keyStorePassword;
    }

    @Override
    public InputStream getKeyStoreStream() {
        return keyStoreStream;
    }

    @Override
    public String getKeyStorePassword() {
        return keyStorePassword;
    }
}
