/*
 * Wraps the shared ExtendedViewRightClientImpl used to boot the client and to decrypt HLS
 * playlists. init must run first: it creates the Vmx directory and sets appFilesPath, which
 * provisioning checks, log reading and BootTask all need. BootTask holds a ReentrantLock while it
 * runs primary initialisation, reacts to failure codes by going offline, flagging an emulator or
 * resetting, and then provisions the device and checks the connection. Its results are cached in
 * deviceProvisioned and vcasConnected, which DeviceReadyCheck and toString read. logError attaches
 * the tail of the client log and a toString status snapshot.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.service

import android.content.Context
import com.quadenex.viewrightplayer2.eventlogger.DefaultEventLogger
import com.quadenex.viewrightplayer2.eventlogger.Logger
import com.quadenex.viewrightplayer2.hls.source.vmx.VmxIdleException
import com.quadenex.viewrightplayer2.hls.source.vmx.VmxOperationResult
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxErrors.BAD_STATE
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxErrors.EMULATOR_DETECTED
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxErrors.FAILED_COMMON_RESOURCES_INIT
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxErrors.NO_CONNECTION
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxErrors.SWITCH_TO_OFFLINE_VMX_ERROR
import com.quadenex.viewrightplayer2.util.LogReader
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import ru.rt.video.vmxclient.viewrightwebclient.rightwebclient.ExtendedViewRightClientImpl
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

internal object VmxService {

    private const val VMX_DIR_NAME = "Vmx"
    private const val VMX_LOG_FILE_NAME = "vrweb_client.log"
    private const val BOOT_ADDRESS = "vmxott.svc.example"
    private const val COMPANY_NAME = "ExampleOperator"
    /**
     * Multiplied by 30 in logError, so at most 30 * 1024 = 30720 bytes of the client log are read.
     */
    private const val KILOBYTE = 1024

    /**
     * Set only by init and always ending in "/"; any read before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appFilesPath: String
    private lateinit var nativeLibraryDir: String

    /**
     * Cached results, refreshed by the check methods, by BootTask and by reset handling.
     */
    private var deviceProvisioned = false
    private var vcasConnected = false
    private var emulatorDetected = false

    internal val client = ExtendedViewRightClientImpl
    /**
     * Default logger, used until init replaces it.
     */
    private var logger: Logger = DefaultEventLogger()

    @JvmStatic
    fun init(context: Context, logger: Logger) {
        initAppFilesPath(context)
        nativeLibraryDir = context.applicationInfo.nativeLibraryDir
        client.isLogging = false
        // The qualified this is needed because the parameter logger shadows the property.
        this@VmxService.logger = logger
    }

    /**
     * Runs under the object's monitor, so only one decryptHLS call through this method runs at a
     * time.
     */
    fun decryptHls(
        m3u8Data: ByteArray?,
        m3u8DataLength: Long,
        m3u8Url: String?,
        encryptionKeyUri: String,
        encryptionIv: ByteArray
    ) = synchronized(this@VmxService) {
        client.decryptHLS(
            m3u8Data,
            m3u8DataLength,
            m3u8Url,
            encryptionKeyUri,
            encryptionIv
        )
    }

    fun checkDeviceProvisioned(): Boolean {
        // Each call queries the client and overwrites the cached flag, so even diagnostic calls
        // update state.
        deviceProvisioned = client.isDeviceProvisioned(
            BOOT_ADDRESS,
            appFilesPath,
            COMPANY_NAME
        )
        return deviceProvisioned
    }

    private fun checkVcasConnected(): Boolean {
        vcasConnected = client.isVCASConnected
        return vcasConnected
    }

    private fun logMessage(msg: String) {
        logger.log("ViewRightWebClient: ", msg)
    }

    private fun logError(msg: String, error: Throwable?) {
        // If the log file is missing or unreadable, the IOException is replaced by a short
        // message, so logging still proceeds.
        val logContent = try {
            LogReader("$appFilesPath/$VMX_LOG_FILE_NAME").run {
                file.use { readLastKilobytes(30 * KILOBYTE) }
            }
        } catch (e: IOException) {
            "Empty or not found file $VMX_LOG_FILE_NAME"
        }
        logger.log("ViewRightWebClient: ",logContent)
        // toString makes live client queries, so logging an error also refreshes both cached
        // flags.
        logger.log("ViewRightWebClient: ", this@VmxService.toString())
        logger.logError("ViewRightWebClient: ", msg, error)
    }

    override fun toString(): String {
        var clientStatus = "none"
        var vmxVersion = "none"
        var lastError = "none"
        var realIsDeviceProvided = "none"
        var isConnected = "none"
        // the first failing query leaves itself and all later values as "none"
        try {
            clientStatus = client.clientStatus.toString()
            vmxVersion = client.vmxVersion
            val clientError = client.lastError
            lastError = if (clientError != null) clientError.localizedMessage else "none"
            // These calls refresh the cached fields before they are printed, so the cached values
            // match the real ones whenever these lines are reached.
            realIsDeviceProvided = checkDeviceProvisioned().toString()
            isConnected = checkVcasConnected().toString()
        } catch (e: Exception) {
        }
        return "Vmx service {" +
            "appFilesPath = $appFilesPath, " +
            "nativeLibraryDir = $nativeLibraryDir, " +
            "bootAddress = $BOOT_ADDRESS, " +
            "companyName = $COMPANY_NAME, " +
            "vmxVersion = $vmxVersion, " +
            "clientStatus = $clientStatus, " +
            "lastErrorMessage = $lastError, " +
            "realIsDeviceProvided = $realIsDeviceProvided, " +
            "cachedIsDeviceProvided = $deviceProvisioned, " +
            "realIsConnected = $isConnected, " +
            "cachedIsConnected = $vcasConnected, " +
            "isEmulatorDetected = $emulatorDetected" +
            "}"
    }

    private fun initAppFilesPath(context: Context) {
        // For a dataDir d, appFilesPath becomes d/Vmx/. The result of mkdir is not checked.
        val dataDir = context.applicationInfo.dataDir
        val rootDir = File(dataDir, VMX_DIR_NAME)

        if (!rootDir.exists()) {
            rootDir.mkdir()
        }
        appFilesPath = rootDir.absolutePath + "/"
    }

    object DeviceReadyCheck : () -> Boolean {
        override fun invoke() : Boolean {
            // Reads only the cached flags without querying the client, so it returns true only
            // after both were last recorded as true.
            return deviceProvisioned && vcasConnected
        }
    }

    object SetOfflineModeOperation : () -> Unit {
        override fun invoke() {
            client.setOfflineMode(true)
        }
    }

    private val lock = ReentrantLock()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @Suppress("SwallowedException")
    object BootTask : Runnable {
        override fun run() {
            try {
                // Waits up to 10 seconds for another BootTask run to finish. If the lock is not
                // obtained, the body is skipped.
                if (lock.tryLock(10L, TimeUnit.SECONDS)) {
                    val last = client.lastError
                    if (client.lastError != null) {
                        logMessage("boot last error $last")
                    }

                    // The four steps run in order; the first ViewRightWebClientException stops the
                    // rest and becomes the failed result.
                    var primaryInitResult = try {
                        logMessage("primaryInit")
                        logMessage("primaryInit initializeCommonResources")
                        client.initializeCommonResources()
                        logMessage("primaryInit verifyHandshake")
                        client.verifyHandshake()
                        logMessage("primaryInit setUniqueIdentifier")
                        client.setUniqueIdentifier(appFilesPath)
                        logMessage("primaryInit setVCASCommunicationHandlerSettings")
                        client.setVCASCommunicationHandlerSettings(BOOT_ADDRESS, appFilesPath, COMPANY_NAME)
                        VmxOperationResult()
                    } catch (e: ViewRightWebClientException) {
                        logMessage("primaryInitInternal $e")
                        VmxOperationResult(e)
                    }

                    logMessage("boot primaryInitResult result = $primaryInitResult")

                    if (!primaryInitResult.isSuccess) {
                        logMessage("boot primaryInitResult = ${primaryInitResult.vmxException?.code}")
                        // Codes not listed below fall through to the generic reset after this when
                        // block.
                        when (primaryInitResult.vmxException?.code) {
                            SWITCH_TO_OFFLINE_VMX_ERROR.errorCode,
                            NO_CONNECTION.errorCode -> {
                                // Offline mode is set before provisioning is attempted. Either way
                                // the run then ends early, leaving the cached flags unchanged.
                                try {
                                    client.setOfflineMode(true)
                                    client.connectAndProvisionDevice()
                                } catch (e: ViewRightWebClientException) {
                                    logError("boot base error ${primaryInitResult.vmxException}", e)
                                }
                                throw InterruptedException()
                            }

                            EMULATOR_DETECTED.errorCode -> {
                                // Nothing in this object clears the flag, so later BAD_STATE or
                                // FAILED_COMMON_RESOURCES_INIT failures skip the reset.
                                emulatorDetected = true
                                throw InterruptedException()
                            }
                            BAD_STATE.errorCode,
                            FAILED_COMMON_RESOURCES_INIT.errorCode
                                -> {
                                logError(
                                    "primary init throw (try to reset)",
                                    primaryInitResult.vmxException
                                )
                                if (!emulatorDetected) {
                                    logMessage("reset")
                                    client.reset()
                                    deviceProvisioned = false
                                    vcasConnected = false
                                }
                                throw InterruptedException()
                            }
                        }

                        // Any other code is logged and always leads to a reset with both cached
                        // flags cleared.
                        logError(
                            "primary init throw ",
                            primaryInitResult.vmxException!!
                        )
                        logMessage("reset")
                        client.reset()
                        deviceProvisioned = false
                        vcasConnected = false
                        // The thrown InterruptedException serves as an early exit. It is caught
                        // below, which skips provisioning and the connection check.
                        throw InterruptedException()
                    }

                    // An already provisioned device only needs its connection checked. Otherwise
                    // the connection is checked only after connectAndProvisionDevice succeeds, so
                    // a provisioning failure yields vcasConnected = false.
                    val provideResult = if (checkDeviceProvisioned()) {
                        executeVmxOperation { client.checkVCASConnection() }
                    } else {
                        var activateResult = executeVmxOperation { client.connectAndProvisionDevice() }
                        if (activateResult.isSuccess) {
                            activateResult = executeVmxOperation { client.checkVCASConnection() }
                        }
                        activateResult
                    }

                    vcasConnected = provideResult.isSuccess
                    logMessage("boot provideResult $provideResult")

                    // Queries both states again; when the device is provisioned, vcasConnected is
                    // overwritten with the client's own value instead of the result above.
                    val isDeviceConnectedAndProvisioned = if (!checkDeviceProvisioned()) {
                        false
                    } else {
                        vcasConnected = checkVcasConnected()
                        vcasConnected
                    }
                    logMessage("boot isDeviceConnectedAndProvisioned  $isDeviceConnectedAndProvisioned")
                }
            } catch (e: InterruptedException) {
                // This also catches an interrupt raised while waiting in tryLock. Other
                // exceptions, for example from client.reset, propagate after finally.
                e.printStackTrace()
            } finally {
                // also runs when tryLock timed out; the failing unlock is reported as VmxIdleException
                try {
                    lock.unlock()
                } catch (e: IllegalMonitorStateException) {
                    // Throwing from finally replaces any exception already propagating out of run.
                    throw VmxIdleException(e)
                }
            }
        }
    }

    /**
     * Runs one client call; a ViewRightWebClientException becomes the result's exception.
     */
    private inline fun executeVmxOperation(operation: () -> Unit): VmxOperationResult =
        try {
            // Only ViewRightWebClientException is turned into a result; other exceptions escape to
            // the caller.
            operation()
            VmxOperationResult()
        } catch (e: ViewRightWebClientException) {
            logMessage("vmx operation failed $e")
            VmxOperationResult(e)
        }
}
