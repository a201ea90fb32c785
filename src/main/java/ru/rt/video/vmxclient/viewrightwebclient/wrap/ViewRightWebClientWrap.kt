/*
 * Declares the Kotlin side of a native ViewRight web client library as external functions, each
 * implemented in the library that the init block loads. Callers go through this singleton object
 * only. The functions cover VCAS connection, handshake, device provisioning, offline key storage
 * and expiry, logging, and HLS decryption. Functions marked @Throws declare VmxException so that
 * Java callers must catch it.
 */
package ru.rt.video.vmxclient.viewrightwebclient.wrap

import java.util.ArrayList

import ru.rt.video.vmxclient.viewrightwebclient.data.ClientStatus
import ru.rt.video.vmxclient.viewrightwebclient.data.KeyExpirationStatus
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import ru.rt.video.vmxclient.viewrightwebclient.exception.VmxException

// JNI bindings to the native ViewRight web client library.
object ViewRightWebClientWrap {
    @Throws(VmxException::class)
    external fun initializeCommonResources()

    @Throws(VmxException::class)
    external fun checkVCASConnection()

    @Throws(VmxException::class)
    external fun verifyHandshake()

    external fun isHandshakeVerified(): Boolean

    @Throws(VmxException::class)
    external fun connectAndProvisionDevice()

    @Throws(VmxException::class)
    external fun isDeviceProvisioned(
        assetId: String,
        deviceId: String,
        clientId: String
    ): Boolean

    external fun isVCASConnected(): Boolean

    external fun getVmxVersion(): String
    external fun setLogging(loggingEnabled: Boolean)
    external fun reset()

    @Throws(VmxException::class)
    external fun setUniqueIdentifier(devId: String)
    external fun setOfflineMode(offline: Boolean)

    @Throws(VmxException::class)
    external fun moveStoreInformation(oldDeviceId: String, newDeviceId: String)

    /**
     * The return type is nullable, so the native side may hand back null instead of a status
     * object.
     */
    @Throws(VmxException::class)
    external fun getClientStatus(): ClientStatus?

    @Throws(VmxException::class)
    external fun setVCASCommunicationHandlerSettings(
        serverURL: String,
        refererURL: String,
        liveURL: String
    )

    external fun deleteAllKeyByAssetId(assetId: String): Boolean

    @Throws(VmxException::class)
    external fun storeOfflineKey(assetId: String)

    external fun remainingKeyExpiration(drmAssetid: String): Long

    /**
     * Returns the error as an exception object without throwing it, so the caller decides whether
     * to throw.
     */
    external fun getLastError(): ViewRightWebClientException
    external fun getKeyExpirationList(): ArrayList<KeyExpirationStatus>
    external fun getStoredAssetIdsList(): ArrayList<String>

    external fun getStoredAssetIds()

    @Throws(VmxException::class)
    external fun decryptHLS(data: ByteArray, data_size: Long, url: String, secret: String, iv: ByteArray): Int

    /**
     * Runs once, on first access to the object, so the library is loaded before any external
     * function can run. If loading fails, that first access throws and no native call is reached.
     */
    init {
        System.loadLibrary("view-right-web-client-wrap")
    }
}
