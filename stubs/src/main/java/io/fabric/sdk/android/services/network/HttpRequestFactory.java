// Stand-in for Fabric (io.fabric.sdk.android, not served): the type of DefaultHttpRequestFactory;
// the code calls nothing on it.
package io.fabric.sdk.android.services.network;

public interface HttpRequestFactory {
}
