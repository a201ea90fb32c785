// Stand-in for Fabric (io.fabric.sdk.android, not served): the key store whose certificates a
// pinned TLS connection trusts.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;

public interface PinningInfoProvider {
    InputStream getKeyStoreStream();

    String getKeyStorePassword();
}
