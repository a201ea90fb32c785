/*
 * Keeps app settings in one SharedPreferences file as typed preference objects and answers several
 * interfaces from those stored keys. getInstance builds one shared instance, and later calls reuse
 * it. requireInstance is usable only after that first call. The init block fills the companion's
 * lateinit flags, so they can be read only once an instance exists. Clearing methods drop related
 * keys together.
 */
package com.tordaria.zabava.utils

import android.content.Context
import android.content.SharedPreferences
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.glide.preference.IGlidePrefs
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.Platform
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.prefs.BooleanPreference
import ru.rt.video.app.utils.prefs.IntegerPreference
import ru.rt.video.app.utils.prefs.LongPreference
import ru.rt.video.app.utils.prefs.ObjectPreference
import ru.rt.video.app.utils.prefs.StringPreference
import ru.rt.video.player.IDrmPlayerSettings
import timber.log.Timber

open class CorePreferences(preferences: SharedPreferences) : MainPreferences(preferences),
    INetworkPrefs, IAnalyticPrefs, IAppRatingPrefs, IGlidePrefs, IDrmPlayerSettings {
    /**
     * Stored as one serialized list under a single key. It is removed, together with systemInfo,
     * on a menu reset and on a network reset.
     */
    val notSentOfflinePositions = ObjectPreference<ArrayList<MediaPositionRequest>>(preferences, "not_sent_offline_positions")
    val needToShowTutorial = BooleanPreference(preferences, "needToShowTutorial", false)
    /**
     * -1 when no channel is stored.
     */
    val lastSeenChannelId = IntegerPreference(preferences, "last_seen_channel_id", -1)
    val userOpenedAppCount = IntegerPreference(preferences, "user_opened_app_count", 0)
    val userWatchedContentCount = IntegerPreference(preferences, "user_watched_content_count", 0)
    val userSubmittedPreference = BooleanPreference(preferences, "user_submitted_preference", false)
    val appHasCrashedBefore = BooleanPreference(preferences, "app_has_crashed_before", false)
    /**
     * Defaults to 120; getProxyPort and setPort read and write this same key.
     */
    val requestTimeoutInSeconds = IntegerPreference(preferences, "requestTimeoutInSeconds", 120)
    val platformName = StringPreference(preferences, "platform_name")
    val drmLicenseUrl = StringPreference(preferences, "drm_license_url")
    val systemInfo = ObjectPreference<SystemInfo>(preferences, "system_info")
    val deepLinkPreferences = StringPreference(preferences, "deep_link_preferences")
    val appStartTime = LongPreference(preferences, "app_start_time", 0L)
    @JvmField
    val paymentsServerUrl = StringPreference(preferences, "payments_server_url", null)

    /**
     * Fills the companion's static flags, so each new instance replaces them. Until an instance
     * exists, reading any of them throws UninitializedPropertyAccessException.
     */
    init {
        noPreview = BooleanPreference(preferences, "no_preview", false)
        askExit = BooleanPreference(preferences, "ask_exit", false)
        watchedBlock = BooleanPreference(preferences, "watched_block", false)
        noTrailers = BooleanPreference(preferences, "no_trailers", false)
        bitrateFix = BooleanPreference(preferences, "bitrate_fix", false)
        oldRewind = BooleanPreference(preferences, "old_rewind", true)
        lastFullscreen = BooleanPreference(preferences, "last_fullscreen", true)
        eroticAllowed = BooleanPreference(preferences, "erotic_allowed", true)
        hdTrailers = BooleanPreference(preferences, "hd_trailers", true)
        hdVideo = BooleanPreference(preferences, "hd_video", true)
        soundOn = BooleanPreference(preferences, "sound_on", true)
    }

    override fun saveDeepLink(deepLink: String?) {
        // Kept until getRegion reads and removes it.
        deepLinkPreferences.set(deepLink)
    }

    /**
     * Empty when no discovery URL is stored; the cast expects the stored value to be a String.
     */
    override fun getSavedAddress(): String = discoveryServerUrl.getOrDefault("")!! as String

    override fun getProxyPort(): Int = requestTimeoutInSeconds.get()

    override fun setPort(port: Int) = requestTimeoutInSeconds.set(port)

    override fun clearNetworkSettings() {
        // Copies the current account name into the expired-session key; nothing is removed here.
        expiredSessionAccountName.set(accountName.get())
    }

    override fun getLaunchCount() = userOpenedAppCount.get()

    /**
     * Empty when no discovered services are stored.
     */
    override fun getApiBaseUrl() = apiUrls.get()?.imgServerUrl ?: ""

    override fun saveDiscoveredServices(discoveredServices: DiscoverServicesResponse?) {
        apiUrls.set(discoveredServices)
    }

    override fun setLaunchCount(value: Int) {
        userOpenedAppCount.set(value)
    }

    override fun resetRatingState() {
        userSubmittedPreference.set(true)
    }

    override fun getHostName(): String {
        // Empty when no system info has been saved.
        return systemInfo.get()?.san ?: ""
    }

    override fun clearMenuItems() {
        // The parent clears first, then the offline positions and the system info go as well.
        super.clearMenuItems()
        clearPreferences(notSentOfflinePositions, systemInfo)
    }

    override fun setHostName(url: String?) {
        // commit writes synchronously, so the value is stored before the method returns.
        drmLicenseUrl.preferences.edit().putString(drmLicenseUrl.key, url).commit()
    }

    override fun getPaymentsServerUrl(): String? = paymentsServerUrl.get()

    override fun getDrmCertificateUrl(): String = drmLicenseUrl.get() ?: ""

    /**
     * Reads the raw long, falling back to the preference's default of 0.
     */
    override fun getLastSendTime(): Long =
        appStartTime.preferences.getLong(appStartTime.key, appStartTime.defaultValue)

    override fun setProxyHost(proxyHost: String?) {
        platformName.preferences.edit().putString(platformName.key, proxyHost).commit()
    }

    override fun isProxyAuthRequired(): Boolean = isOfflineMode.get()

    override fun resetNetworkSettings() {
        super.resetNetworkSettings()
        clearPreferences(notSentOfflinePositions, systemInfo)
    }

    override fun saveSystemInfo(systemInfo: SystemInfo?) {
        this.systemInfo.set(systemInfo)
        // The server asks for media positions by naming after how many seconds they are sent.
        mediaPositionsEnabled.set((systemInfo?.sendTvMediaPositionsAfter ?: 0) > 0)
    }

    override fun isDebugMode(): Boolean = logHttpRequestBody.get()

    /**
     * Falls back to a response of three empty strings, so apiServerUrl and setSpyServerUrl get an
     * object even when nothing is stored.
     */
    override fun getDiscoverServicesResponse(): DiscoverServicesResponse =
        apiUrls.getOrDefault(DiscoverServicesResponse("", "", ""))!! as DiscoverServicesResponse

    override fun setGatewayAddress(address: String?) {
        discoveryServerUrl.set(address)
    }

    override fun clearDiscoveredServices() {
        // Runs the network reset first, which also drops offline positions and system info. Then
        // the discovery URL, the API URLs and the device id are removed.
        resetNetworkSettings()
        clearPreferences(discoveryServerUrl)
        clearPreferences(apiUrls)
        clearPreferences(deviceUid)
    }

    override fun setRatingShown(value: Int) = userWatchedContentCount.set(value)

    override fun markRatingShown() = appHasCrashedBefore.set(true)

    override fun getLicenseServerUrl(): String = getDeviceId()

    override fun getRegion(): String? {
        // The value is removed right after reading, so each saved value is returned once.
        val clientRegion = deepLinkPreferences.get()
        clearPreferences(deepLinkPreferences)
        return clientRegion
    }

    /**
     * Only the TV bitrate is cleared.
     */
    override fun clearSessionData() = clearPreferences(tvBitrate)

    fun getPlatformNameOrDefault(): String =
        platformName.get() ?: Platform.ANDROID.name.toLowerCase()

    override val apiServerUrl: String
        get() = getDiscoverServicesResponse().apiServerUrl

    // The analytics, DRM and network stores read the values above under their own names.
    override fun getDnsServer(): String? = getSessionId()

    override fun getAppVersion(): String = getDeviceId()

    override fun getUserToken(): String? = getTestUserFlag()

    override fun getRetryCount(): Int? = currentProfileId.get()

    override fun getLastSentToken(): String = getAuthMode()

    override fun setSpyServerUrl(newUrl: String) {
        // Stores a copy of the current response with only spyServerUrl replaced.
        apiUrls.set(getDiscoverServicesResponse().copy(spyServerUrl = newUrl))
    }

    override fun getDrmToken(): String = getSessionId()

    companion object {
        @JvmField
        var instance: CorePreferences? = null

        @JvmStatic
        fun getInstance(context: Context): CorePreferences {
            // Only the first call builds the instance; later calls log a warning, ignore the
            // context and return the existing one.
            if (instance == null) {
                val preferences = context.applicationContext.getSharedPreferences(
                    "preferences_core",
                    Context.MODE_PRIVATE
                )
                instance = CorePreferences(preferences)
            } else Timber.w("CorePreferences already created")
            return requireInstance()
        }

        @JvmStatic
        fun requireInstance(): CorePreferences = instance!!

        // Set by the init block of the most recently built instance.
        lateinit var askExit: BooleanPreference
        lateinit var bitrateFix: BooleanPreference
        lateinit var eroticAllowed: BooleanPreference
        lateinit var hdTrailers: BooleanPreference
        lateinit var hdVideo: BooleanPreference
        lateinit var lastFullscreen: BooleanPreference
        lateinit var noPreview: BooleanPreference
        lateinit var noTrailers: BooleanPreference
        lateinit var oldRewind: BooleanPreference
        lateinit var soundOn: BooleanPreference
        lateinit var watchedBlock: BooleanPreference
    }

    /**
     * Adds the "Dev settings" row to the menu in release builds. Unset counts as off.
     */
    val isDeveloperModeEnabled = ObjectPreference<Boolean>(preferences, "is_developer_mode_enabled")

    /**
     * Whether playback positions are sent to the server, as the last system info says. Unset counts as off.
     */
    val mediaPositionsEnabled = ObjectPreference<Boolean>(preferences, "media_positions_enabled")
}
