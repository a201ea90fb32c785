// Stand-in for the ViewRight/VMX client (ru.rt.video.vmxclient, whose native library is not in
// the project): a DRM client with no DRM. The set-up calls succeed and are remembered, but with
// no VCAS server the device is never provisioned or connected: connecting, provisioning and
// decrypting throw a ViewRightWebClientException. Plain HLS never calls it.
package ru.rt.video.vmxclient.viewrightwebclient.rightwebclient

import ru.rt.video.vmxclient.viewrightwebclient.data.ClientStatus
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

object ExtendedViewRightClientImpl {
    /** VmxErrors.NO_CONNECTION: the client reaches no VCAS server. */
    private const val NO_CONNECTION = 1

    var isLogging = false

    private var commonResourcesInitialized = false
    private var handshakeVerified = false
    private var offlineMode = false
    private var uniqueIdentifier: String? = null
    private var vcasServer: String? = null

    /** The last error the client threw, until reset. */
    @Volatile
    var lastError: ViewRightWebClientException? = null
        private set

    val vmxVersion: String
        get() = "none (no native ViewRight client)"

    val clientStatus: ClientStatus
        @Synchronized get() = ClientStatus(commonResourcesInitialized, handshakeVerified, offlineMode, false)

    /** There is no VCAS server to be connected to. */
    val isVCASConnected: Boolean
        get() = false

    @Synchronized
    fun initializeCommonResources() {
        commonResourcesInitialized = true
    }

    @Synchronized
    fun verifyHandshake() {
        handshakeVerified = true
    }

    @Synchronized
    fun setUniqueIdentifier(devId: String) {
        uniqueIdentifier = devId
    }

    @Synchronized
    fun setVCASCommunicationHandlerSettings(serverURL: String, refererURL: String, liveURL: String) {
        vcasServer = serverURL
    }

    @Synchronized
    fun setOfflineMode(offline: Boolean) {
        offlineMode = offline
    }

    /** No device is provisioned without a VCAS server. */
    fun isDeviceProvisioned(bootAddress: String, storePath: String, companyName: String): Boolean = false

    fun connectAndProvisionDevice() {
        throw failure("Cannot provision the device: VCAS server ${vcasServer ?: "(not set)"} is not reachable")
    }

    fun checkVCASConnection() {
        throw failure("No connection to VCAS server ${vcasServer ?: "(not set)"}")
    }

    /** Decrypting needs the asset's key from the VCAS server, which there is none of. */
    fun decryptHLS(data: ByteArray?, dataSize: Long, url: String?, keyUri: String, iv: ByteArray): Int {
        throw failure("No key for $keyUri: the device is not provisioned")
    }

    @Synchronized
    fun reset() {
        commonResourcesInitialized = false
        handshakeVerified = false
        offlineMode = false
        uniqueIdentifier = null
        vcasServer = null
        lastError = null
    }

    private fun failure(message: String) = ViewRightWebClientException(NO_CONNECTION, message).also { lastError = it }
}
