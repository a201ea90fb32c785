// Stand-in for Fabric (io.fabric.sdk.android, not served): a trust store loaded from a stream.
package io.fabric.sdk.android.services.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class SystemKeyStore {
    public final KeyStore trustStore;

    public SystemKeyStore(InputStream keyStoreStream, String keyStorePassword) {
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(keyStoreStream, keyStorePassword == null ? null : keyStorePassword.toCharArray());
        } catch (GeneralSecurityException | IOException e) {
            // Fabric's class wraps load failures in AssertionError, not IllegalStateException.
            throw new IllegalStateException("Cannot load the pinning key store", e);
        }
    }
}
