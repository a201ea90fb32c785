/*
 * Builds analytics events as RxJava Singles, one factory method per kind of event. Each public
 * method loads system info through getSystemInfo, which turns a load error into None. It then maps
 * the result into an AnalyticEvent made of key/value pairs from the small private helpers. Values
 * that are missing become "not_available" or "SKIP", so a failed lookup still gives an event. The
 * geo methods and createAppsFlyerPurchaseEvent zip two sources that are subscribed on the io
 * scheduler. Preferences and SyncedTime are read inside each map, so they reflect the moment the
 * event is built, not the moment the factory was called.
 */
package ru.rt.video.app.analytic.events

import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.R
import ru.rt.video.app.analytic.helpers.BlockFocusData
import ru.rt.video.app.analytic.helpers.ButtonClickEventAnalyticData
import ru.rt.video.app.analytic.helpers.ElementClickAnalyticData
import ru.rt.video.app.analytic.helpers.PageAnalyticData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.helpers.SearchAnalyticData
import ru.rt.video.app.analytic.helpers.ServiceTransformerChangeAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.HlsStartAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.HlsStatusAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.HlsStopAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.SystemBootAnalyticData
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.app.utils.toOptional
import timber.log.Timber

/**
 * Holds the dependencies used to fill event fields: the IP and system-info sources, the stored
 * analytic prefs, connectivity, signature and config info, and resource flags for the device type.
 */
@Suppress("TooManyFunctions")
class AnalyticEventHelper(
    val ipApiInteractor: IpApiInteractor,
    val systemInfoLoader: SystemInfoLoader,
    val preference: IAnalyticPrefs,
    val connectivityManager: ConnectivityManager,
    val appSignatureInspector: IAppSignatureInspector,
    val configProvider: IConfigProvider,
    val resourceResolver: IResourceResolver,
    val rxSchedulersAbs: RxSchedulersAbs
) {
    companion object {
        /**
         * Value for an optional field the caller did not provide, such as a missing deep link,
         * genre or block title.
         */
        const val SKIP = "SKIP"
        /**
         * Value for a field that should be present but could not be obtained, such as failed
         * system info or a null preference.
         */
        const val NOT_AVAILABLE = "not_available"
        /**
         * Default "result" when no error message is given; see eventResult.
         */
        const val RESULT_SUCCESS = "success"
    }

    /**
     * The helpers below each return one key/value pair, so the event builders can list fields
     * inline in the AnalyticEvent constructor call.
     */
    private fun category(categories: AnalyticCategories): Pair<String, String> =
        "category" to categories.title

    private fun action(action: AnalyticActions): Pair<String, String> =
        "action" to action.title

    private fun label(label: String): Pair<String, String> =
        "label" to label

    /**
     * The user value is computed by AnalyticEvent.getUserValue from the category and action pair,
     * not chosen by the caller.
     */
    private fun userValue(category: AnalyticCategories, action: AnalyticActions): Pair<String, String> =
        "user_value" to AnalyticEvent.getUserValue(category, action)

    /**
     * The "uid" key carries the stored app version from preferences, or not_available when none is
     * stored.
     */
    private fun uid(): Pair<String, String> =
        "uid" to (preference.getAppVersion() ?: NOT_AVAILABLE)

    /**
     * A null SystemInfo, which is what a failed load yields, gives "san" the value not_available.
     */
    private fun san(systemInfo: SystemInfo?): Pair<String, String> =
        "san" to (systemInfo?.san ?: NOT_AVAILABLE)

    private fun sessionId(): Pair<String, String> =
        "session_id" to (preference.getSessionId() ?: NOT_AVAILABLE)

    /**
     * An empty path is reported as not_available, so path("") gives "path" to "not_available".
     */
    private fun path(path: String): Pair<String, String> =
        if (path.isNotEmpty()) "path" to path else "path" to NOT_AVAILABLE

    /**
     * Reads getRetryCount from preferences and stringifies it, so 3 becomes "3" and null becomes
     * not_available.
     */
    private fun profileId(): Pair<String, String> =
        "profile_id" to toStringOrNA(preference.getRetryCount())

    /**
     * The "is_test" value is the stored user token, or not_available when absent.
     */
    private fun isTest(): Pair<String, String> =
        "is_test" to (preference.getUserToken() ?: NOT_AVAILABLE)

    /**
     * String form of the synced clock, used by the category/action style events.
     */
    private fun utcTimeMillis(): Pair<String, String> =
        "utc" to "${SyncedTime.currentTime}"

    /**
     * Long form of the same clock under "timestamp", used by the versioned events that carry an
     * event_id.
     */
    private fun timestampTimeMillis(): Pair<String, Long> =
        "timestamp" to SyncedTime.currentTime

    /**
     * The event id is simply the action's title.
     */
    private fun eventId(action: AnalyticActions): Pair<String, String> =
        "event_id" to action.title

    // Current offset of the default time zone, formatted as "UTC+hh:mm" / "UTC-hh:mm"
    private fun timeZone(): String {
        // Builds a "UTC±hh:mm" string for the default zone's current offset.
        var result = ""
        val tz = TimeZone.getDefault()
        val cal = GregorianCalendar.getInstance(tz)
        // getOffset at the current instant includes any daylight saving shift in effect now, not
        // just the raw zone offset.
        val offsetInMillis = tz.getOffset(cal.timeInMillis)
        val prefix = if (offsetInMillis >= 0) "+" else "-"
        // Integer division truncates toward zero. For +3h the offset is 10,800,000 ms, so hours is
        // 3 and minutes is 180 % 60 = 0, giving "UTC+03:00".
        val offsetHours = offsetInMillis / (60 * 60 * 1000)
        // For −9:30 the offset is −34,200,000 ms, so hours is −9 and minutes is −570 % 60 = −30.
        // Both parts are negative, which is why abs is applied below and the sign comes only from
        // the prefix.
        val offsetMinutes = offsetInMillis / (60 * 1000) % 60

        var offset = String.format("%02d:%02d", abs(offsetHours), abs(offsetMinutes))
        offset = "$prefix$offset"
        result = "UTC$offset"
        return result
    }

    private fun authMode(loginMode: LoginType): Pair<String, String> =
        "auth_mode" to loginMode.toString()

    /**
     * The TV flag is checked first, so a device whose resources set both is_tv and isTablet
     * reports ANDROIDTV.
     */
    private fun getDeviceType(): String {
        val type = when {
            resourceResolver.getBoolean(R.bool.is_tv) -> DeviceType.ANDROIDTV
            resourceResolver.getBoolean(R.bool.isTablet) -> DeviceType.NCTABLETANDROID
            else -> DeviceType.NCMOBILEANDROID
        }.toString()
        return type
    }

    /**
     * A null error message means success. Otherwise the error message itself becomes the result
     * value.
     */
    private fun eventResult(result: String?): Pair<String, String> =
        "result" to (result ?: RESULT_SUCCESS)

    /**
     * Joins latitude and longitude with a comma, so lat 55.75 and lon 37.62 give "55.75,37.62". A
     * null IpData gives not_available.
     */
    private fun createCoordinatesString(ipData: IpData?): String =
        ipData?.let { "${ipData.lat},${ipData.lon}" } ?: NOT_AVAILABLE

    /**
     * Returns not_available when either the input or the transform's output is null. Otherwise it
     * returns the transformed string, by default toString().
     */
    private fun <T> toStringOrNA(data: T?, transform: (T) -> String? = { it.toString() }): String {
        if (data != null) {
            val result = transform(data)
            if (result != null) {
                return result
            }
        }
        return NOT_AVAILABLE
    }

    /**
     * Same as toStringOrNA, but the fallback is SKIP, for optional fields.
     */
    private fun <T> toStringOrSkip(data: T?, transform: (T) -> String? = { it.toString() }): String {
        if (data != null) {
            val result = transform(data)
            if (result != null) {
                return result
            }
        }
        return SKIP
    }

    /**
     * Unlike toStringOrSkip, this keeps the value's own type, so a number is not stringified. Only
     * a null falls back to the SKIP string.
     */
    private fun <T> takeOrSkip(data: T?, transform: (T) -> Any? = { it }): Any {
        if (data != null) {
            val result = transform(data)
            if (result != null) {
                return result
            }
        }
        return SKIP
    }

    /**
     * Errors from the IP store become None, so a zip that includes this source still emits instead
     * of failing.
     */
    private fun getIpData(): Single<Optional<IpData>> =
        ipApiInteractor.store.get(Unit)
            .map { it.toOptional() }
            .onErrorReturn { None }

    /**
     * Errors from the system info loader become None. Every builder then reads the value through
     * toNullable and falls back per field.
     */
    private fun getSystemInfo(): Single<Optional<SystemInfo>> =
        systemInfoLoader.loadSystemInfo()
            .map { it.toOptional() }
            .onErrorReturn { None }

    /**
     * Maps connectivity to the strings "enabled" and "disabled".
     */
    private fun isConnection(isNetworkConnected: Boolean): String =
        if (isNetworkConnected) "enabled" else "disabled"

    /**
     * System info and IP data load in parallel on the io scheduler, and zip waits for both. Since
     * neither source errors, the event is emitted even if both lookups fail, with every derived
     * field set to not_available. Here "real_ip" comes from SystemInfo.clientIp and "ip" from the
     * IP service's query field. The label is the city.
     */
    fun createGeoLocationEvent(): Single<AnalyticEvent> {
        return Single.zip(
            getSystemInfo().subscribeOn(Schedulers.io()),
            getIpData().subscribeOn(Schedulers.io()),
            BiFunction<Optional<SystemInfo>, Optional<IpData>, Pair<Optional<SystemInfo>, Optional<IpData>>> { o1, o2 ->
                Pair(o1, o2)
            }
        )
            .map { (systemInfo, ipData) ->
                AnalyticEvent(
                    utcTimeMillis(),
                    category(AnalyticCategories.APP_LIFECYCLE),
                    action(AnalyticActions.APP_LIFECYCLE_GEO),
                    label(ipData.toNullable()?.city ?: NOT_AVAILABLE),
                    userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_GEO),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "home_mrf" to (systemInfo.toNullable()?.homeMrf ?: NOT_AVAILABLE),
                    "current_mrf" to (systemInfo.toNullable()?.currentMrf ?: NOT_AVAILABLE),
                    "home_location" to (systemInfo.toNullable()?.let { "${it.location}" } ?: NOT_AVAILABLE),
                    "home_sub_location" to (systemInfo.toNullable()?.let { "${it.subLocation}" } ?: NOT_AVAILABLE),
                    "cur_location" to (systemInfo.toNullable()?.let { "${it.curLocation}" } ?: NOT_AVAILABLE),
                    "cur_sub_location" to (systemInfo.toNullable()?.let { "${it.curSubLocation}" } ?: NOT_AVAILABLE),
                    "coordinates" to createCoordinatesString(ipData.toNullable()),
                    "real_ip" to (systemInfo.toNullable()?.clientIp ?: NOT_AVAILABLE),
                    "ip" to (ipData.toNullable()?.query ?: NOT_AVAILABLE)
                )
            }
    }

    /**
     * Same parallel load as the geo location event, with the country as the label. Here
     * "client_ip" comes from SystemInfo.clientIp and "real_ip" from the IP service's query field.
     */
    fun createGeoRestrictionEvent(): Single<AnalyticEvent> {
        return Single.zip(
            getSystemInfo().subscribeOn(Schedulers.io()),
            getIpData().subscribeOn(Schedulers.io()),
            BiFunction<Optional<SystemInfo>, Optional<IpData>, Pair<Optional<SystemInfo>, Optional<IpData>>> { o1, o2 ->
                Pair(o1, o2)
            }
        )
            .map { (systemInfo, ipData) ->
                AnalyticEvent(
                    category(AnalyticCategories.APP_LIFECYCLE),
                    action(AnalyticActions.GEO_RESTRICTION),
                    label(ipData.toNullable()?.country ?: NOT_AVAILABLE),
                    userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.GEO_RESTRICTION),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "client_ip" to (systemInfo.toNullable()?.clientIp ?: NOT_AVAILABLE),
                    "real_ip" to (ipData.toNullable()?.query ?: NOT_AVAILABLE)
                )
            }
    }

    /**
     * The label is the exit type's description. Only system info is loaded, for the san field.
     */
    fun createAppClosedEvent(analyticExitTypes: AnalyticExitTypes): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    utcTimeMillis(),
                    category(AnalyticCategories.APP_LIFECYCLE),
                    action(AnalyticActions.APP_LIFECYCLE_EXIT),
                    label(analyticExitTypes.description),
                    userValue(
                        AnalyticCategories.APP_LIFECYCLE,
                        AnalyticActions.APP_LIFECYCLE_EXIT
                    ),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId()
                )
            }

    /**
     * The event is built only after getSystemInfo completes. Its fields come from the HLS data,
     * the synced timestamp and uid, under a fixed event_id and event_version "0".
     */
    fun createHlsStartEvent(hlsStartAnalyticData: HlsStartAnalyticData): Single<AnalyticEvent> {
        return getSystemInfo().map {
            // run puts hlsAddress and networkInterfaces in scope as properties of the start data.
            hlsStartAnalyticData.run {
                AnalyticEvent(
                    "event_id" to "hls_start",
                    "event_version" to "0",
                    timestampTimeMillis(),
                    "hls_address" to hlsAddress,
                    "network_interfaces" to networkInterfaces,
                    uid()
                )
            }
        }
    }

    /**
     * Same shape as the start event, plus the buffering value from the stop data.
     */
    fun createHlsStopEvent(hlsStopAnalyticData: HlsStopAnalyticData): Single<AnalyticEvent> {
        return getSystemInfo().map {
            hlsStopAnalyticData.run {
                AnalyticEvent(
                    "event_id" to "hls_stop",
                    "event_version" to "0",
                    timestampTimeMillis(),
                    "hls_address" to hlsAddress,
                    "buffering" to buffering,
                    "network_interfaces" to networkInterfaces,
                    uid()
                )
            }
        }
    }

    /**
     * Same shape as the stop event under event_id "hls_status", with the fields from the status
     * data.
     */
    fun createHlsStatusEvent(hlsStatusEvent: HlsStatusAnalyticData): Single<AnalyticEvent> {
        return getSystemInfo().map {
            hlsStatusEvent.run {
                AnalyticEvent(
                    "event_id" to "hls_status",
                    "event_version" to "0",
                    timestampTimeMillis(),
                    "hls_address" to hlsAddress,
                    "network_interfaces" to networkInterfaces,
                    "buffering" to buffering,
                    uid()
                )
            }
        }
    }

    /**
     * A versioned event with event_version "1". The event_id is the SERVICE_COMPONENTS action
     * title rather than a literal.
     */
    fun createServiceTransformerChangeAnalyticEvent(serviceTransformerChangeAnalyticData: ServiceTransformerChangeAnalyticData): Single<AnalyticEvent> {
        return getSystemInfo()
            .map {
                AnalyticEvent(
                    eventId(AnalyticActions.SERVICE_COMPONENTS),
                    "event_version" to "1",
                    timestampTimeMillis(),
                    uid(),
                    san(it.toNullable()),
                    "service_id" to serviceTransformerChangeAnalyticData.serviceId,
                    "components" to serviceTransformerChangeAnalyticData.components
                )
            }
    }

    /**
     * The screen fields are read and logged when this is called. The event itself is built once
     * system info arrives. An empty path becomes not_available.
     */
    fun createOpenScreenEvent(data: ScreenAnalytic.Data): Single<AnalyticEvent> {
        val screenLabel = data.label
        val screenTitle = data.title
        val screenPath = data.path
        Timber.d("sendOpenScreenAnalytic: label=$screenLabel, title=$screenTitle, path=$screenPath")
        return getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.INTERFACE),
                    action(AnalyticActions.SHOWING_PAGE),
                    label(screenLabel.label),
                    userValue(AnalyticCategories.INTERFACE, AnalyticActions.SHOWING_PAGE),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "title" to screenTitle,
                    path(screenPath),
                    utcTimeMillis()
                )
            }
    }

    /**
     * There is no label field. The "profile_id" here is the target profile passed in, not the
     * stored value that profileId() reads. The PIN flag is sent as "true" or "false".
     */
    fun createProfileChangedEvent(ageLimit: String, usingPin: Boolean, targetProfileId: Int): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.APP_LIFECYCLE),
                    action(AnalyticActions.APP_LIFECYCLE_PROFILE_CHANGE),
                    userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_PROFILE_CHANGE),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "age_limit" to ageLimit,
                    "pin" to "$usingPin",
                    "profile_id" to "$targetProfileId",
                    utcTimeMillis()
                )
            }

    /**
     * The label comes from loginMode and auth_mode from loginType. The result is errorMessage, or
     * "success" when it is null. A null btbType becomes not_available.
     */
    fun createAuthorizationEvent(loginType: LoginType, loginMode: LoginMode, btbType: String?, errorMessage: String?): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    utcTimeMillis(),
                    category(AnalyticCategories.IDENTIFICATION),
                    action(AnalyticActions.AUTHORIZATION),
                    label(loginMode.toString()),
                    userValue(AnalyticCategories.IDENTIFICATION, AnalyticActions.AUTHORIZATION),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    authMode(loginType),
                    eventResult(errorMessage),
                    profileId(),
                    isTest(),
                    "btb_type" to (btbType ?: NOT_AVAILABLE)
                )
            }

    /**
     * A minimal event. "af_param_1" repeats the san value, with the same not_available fallback.
     */
    fun createAuthSuccessEvent(analyticActions: AnalyticActions): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    action(analyticActions),
                    san(systemInfo.toNullable()),
                    uid(),
                    sessionId(),
                    "af_param_1" to (systemInfo.toNullable()?.san ?: NOT_AVAILABLE)
                )
            }

    /**
     * The device, OS and build fields are read when the system info result arrives. A null
     * activeNetworkInfo, or a type that fromNetworkInfo cannot map, gives not_available for
     * connection_type. A missing deep link gives SKIP.
     */
    fun createAppStartedEvent(startApplicationEvent: StartApplicationEvent): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.APP_LIFECYCLE),
                    action(AnalyticActions.APP_LIFECYCLE_LAUNCH),
                    label(startApplicationEvent.analyticLaunchTypes.description),
                    userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_LAUNCH),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "manufacturer" to Build.MANUFACTURER,
                    "platform" to "android",
                    "os_version" to Build.VERSION.RELEASE,
                    "device_model" to Build.DEVICE,
                    "connection_type" to (
                        AnalyticConnectionType
                            .fromNetworkInfo(connectivityManager.activeNetworkInfo)
                            ?.toString() ?: NOT_AVAILABLE
                        ),
                    "device_type" to getDeviceType(),
                    "sw_version" to configProvider.getVersionName(),
                    "auth_mode" to preference.getLastSentToken(),
                    "session_type" to preference.getSessionState(),
                    "valid_app_signature" to "${appSignatureInspector.isSignatureValid()}",
                    profileId(),
                    isTest(),
                    utcTimeMillis(),
                    "external_link" to (startApplicationEvent.deepLink ?: SKIP)
                )
            }

    /**
     * A versioned event with event_id "system_boot". A null serial number becomes SKIP, while a
     * present one is passed through with its type unchanged. system_uptime is
     * SystemClock.uptimeMillis when the event is built, which does not count time spent in deep
     * sleep.
     */
    fun createSystemBootEvent(systemBootAnalyticData: SystemBootAnalyticData): Single<AnalyticEvent> =
        getSystemInfo()
            .map {
                systemBootAnalyticData.run {
                    AnalyticEvent(
                        "event_id" to "system_boot",
                        "event_version" to "0",
                        timestampTimeMillis(),
                        "serial_number" to takeOrSkip(serialNumber) { it },
                        "timezone" to timeZone(),
                        "system_uptime" to SystemClock.uptimeMillis(),
                        "network_interfaces" to networkInterfaces,
                        "wifi_info" to wifiInfo,
                        "hw_info" to hwInfo,
                        "cpu_info" to cpuInfo,
                        "firmware_version" to firmwareVersion,
                        "wink_version" to winkVersion,
                        "system_load_time" to systemLoadTime,
                        uid()
                    )
                }
            }

    /**
     * Builds the fixed purchase fields first, then apply adds the optional ones. A null optional
     * value leaves its key out entirely rather than writing SKIP or not_available.
     */
    fun createPurchaseEvent(actions: AnalyticActions, event: PurchaseEvent): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    utcTimeMillis(),
                    category(AnalyticCategories.PURCHASE),
                    action(actions),
                    label(event.label),
                    userValue(AnalyticCategories.PURCHASE, actions),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "purchase_period" to "${event.purchasePeriod}",
                    "usage_model" to "${event.usageModel}",
                    "pay_method" to event.payMethod,
                    "purchase_cost" to "${event.purchaseCost}"
                ).apply {
                    event.purchaseResult?.let {
                        set("purchase_result", it)
                    }

                    event.orderId?.let {
                        set("order_id", it)
                    }

                    // trigger and purchase_full are added only for the PURCHASE_INITIALIZATION
                    // action, even if the event carries them for other actions.
                    if (actions == AnalyticActions.PURCHASE_INITIALIZATION) {
                        event.trigger?.let {
                            set("trigger", it)
                        }

                        event.purchaseFull?.let {
                            set("purchase_full", it)
                        }
                    }

                    // The video format is stored through its toString form.
                    event.videoFormat?.let {
                        set("video_format", it.toString())
                    }
                }
            }

    /**
     * Unlike the purchase event, there is no category or label pair. The user value is still
     * computed under the PURCHASE category.
     */
    fun createUnsubscribeEvent(actions: AnalyticActions, event: UnsubscribeEvent): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    action(actions),
                    userValue(AnalyticCategories.PURCHASE, actions),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    utcTimeMillis(),
                    "service_id" to "${event.serviceId}",
                    "expected_data" to "${event.expectedData}",
                    utcTimeMillis()
                )
            }

    /**
     * The full purchase event and a second system info load run in parallel on the io scheduler.
     * The puts below then add keys to that event or replace existing ones. The result keeps every
     * purchase field plus the af_ fields.
     */
    fun createAppsFlyerPurchaseEvent(actions: AnalyticActions, event: PurchaseEvent): Single<AnalyticEvent> =
        Single.zip(
            createPurchaseEvent(actions, event).subscribeOn(Schedulers.io()),
            getSystemInfo().subscribeOn(Schedulers.io()),
            BiFunction<AnalyticEvent, Optional<SystemInfo>, Pair<AnalyticEvent, Optional<SystemInfo>>> { mapEvent, optionalSystemInfo ->
                Pair(mapEvent, optionalSystemInfo)
            }
        )
            .map { (mapEvent, systemInfo) ->
                mapEvent.put("action", actions.title)
                // Unlike the base purchase event, where order_id is simply left out when null,
                // this key is always present and falls back to not_available.
                mapEvent.put("af_order_id", event.orderId ?: NOT_AVAILABLE)
                mapEvent.put("af_content_type", "${event.usageModel}")
                // The quantity is a constant "1". Revenue and price both take purchaseCost.
                mapEvent.put("af_quantity", "1")
                mapEvent.put("af_revenue", "${event.purchaseCost}")
                mapEvent.put("af_price", "${event.purchaseCost}")
                mapEvent.put("af_revenue", "${event.purchaseCost}")
                mapEvent.put("af_content", event.contentName)
                mapEvent.put("af_content_id", "${event.contentId}")
                mapEvent.put("af_currency", event.currency)
                // Taken from the second system info load, with the same fallback as san.
                mapEvent.put("af_param_1", systemInfo.toNullable()?.san ?: NOT_AVAILABLE)
                mapEvent
            }

    /**
     * user_value is fixed at "1" rather than taken from getUserValue. There is also no category
     * pair.
     */
    fun createSearchAnalyticEvent(searchAnalyticData: SearchAnalyticData): Single<AnalyticEvent> {
        return getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    action(AnalyticActions.SEARCH),
                    "user_value" to "1",
                    utcTimeMillis(),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "query" to searchAnalyticData.query,
                    "total_items" to "${searchAnalyticData.totalItems}"
                )
            }
    }

    fun createBlockFocusEvent(analyticData: BlockFocusData): Single<AnalyticEvent> {
        // screenData must be non-null. The !! runs when this method is called, so a null throws
        // from the call itself rather than arriving as an error of the returned Single.
        val screenLabel = analyticData.screenData!!.label
        val screenPath = analyticData.screenData!!.path
        return getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.INTERFACE),
                    action(AnalyticActions.BLOCK_FOCUS),
                    "app_screen" to screenLabel.label,
                    userValue(AnalyticCategories.INTERFACE, AnalyticActions.BLOCK_FOCUS),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    path(screenPath),
                    utcTimeMillis(),
                    "block" to analyticData.focusEvent
                )
            }
    }

    /**
     * Here the !! checks on screenData run inside map, so a null shows up as an error of the
     * Single. block_type lowercases the enum name with Locale.ENGLISH, so a name "X_Y" becomes
     * "x_y". item_id is the element's position and item_position the parent's position, or SKIP.
     */
    fun createElementClickEvent(analyticData: ElementClickAnalyticData): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.INTERFACE),
                    action(AnalyticActions.ELEMENT_CLICK),
                    "target" to (analyticData.target ?: SKIP),
                    userValue(AnalyticCategories.INTERFACE, AnalyticActions.ELEMENT_CLICK),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    path(analyticData.screenData!!.path),
                    "app_screen" to analyticData.screenData!!.label.label,
                    "block_name" to (analyticData.elementTitle ?: SKIP),
                    "block_type" to (analyticData.blockType?.name?.toLowerCase(Locale.ENGLISH) ?: SKIP),
                    "item_type" to analyticData.itemType.title,
                    "item_id" to "${analyticData.position}",
                    "item_position" to "${analyticData.parentPosition ?: SKIP}",
                    utcTimeMillis()
                )
            }

    /**
     * As in the element click, a null screenData fails inside map, so the Single emits an error.
     * content_id carries the position, and a null block title becomes SKIP.
     */
    fun createButtonEventClick(analyticData: ButtonClickEventAnalyticData): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.INTERFACE),
                    action(AnalyticActions.BUTTON_CLICK),
                    "btn_name" to analyticData.buttonName,
                    userValue(AnalyticCategories.INTERFACE, AnalyticActions.BUTTON_CLICK),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    path(analyticData.screenData!!.path),
                    "app_screen" to analyticData.screenData!!.label.label,
                    "content_id" to "${analyticData.position}",
                    "content_type" to analyticData.contentType,
                    utcTimeMillis(),
                    "block_name" to (analyticData.blockTitle ?: SKIP)
                )
            }

    /**
     * Millisecond values are truncated to whole seconds, so a start of 90,500 ms becomes "90". A
     * null or zero offset becomes SKIP. A missing channel name gives not_available, and a missing
     * genre gives SKIP.
     */
    fun createTvContentStartStopEvent(actions: AnalyticActions, event: TvContentEvent): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.WATCHING_TV_CONTENT),
                    action(actions),
                    label(event.label),
                    userValue(AnalyticCategories.WATCHING_TV_CONTENT, actions),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "watching_type" to event.watchingType.toString(),
                    "start" to "${TimeUnit.MILLISECONDS.toSeconds(event.start)}",
                    "offset" to (event.offset?.takeIf { it != 0L }?.let { "${TimeUnit.MILLISECONDS.toSeconds(it)}" } ?: SKIP),
                    "content_id" to "${event.contentId}",
                    "channel_id" to "${event.channelId}",
                    "tv_channel_name" to (event.tvChannelName ?: NOT_AVAILABLE),
                    "content_genre" to (event.contentGenre ?: SKIP),
                    "usage_model" to "${event.usageModel}",
                    utcTimeMillis()
                )
            }

    /**
     * Unlike the start/stop event, a zero offset is sent as "0" and only a null offset falls back,
     * to not_available. A null status also becomes not_available.
     */
    fun createTvContentStatusEvent(actions: AnalyticActions, event: TvContentEvent): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.WATCHING_TV_CONTENT),
                    action(actions),
                    label(event.label),
                    userValue(AnalyticCategories.WATCHING_TV_CONTENT, actions),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "watching_type" to event.watchingType.toString(),
                    "status" to toStringOrNA(event.status),
                    "offset" to (event.offset?.let { "${TimeUnit.MILLISECONDS.toSeconds(it.toLong())}" } ?: NOT_AVAILABLE),
                    "content_id" to "${event.contentId}",
                    "channel_id" to "${event.channelId}",
                    "tv_channel_name" to (event.tvChannelName ?: NOT_AVAILABLE),
                    "content_genre" to (event.contentGenre ?: SKIP),
                    "usage_model" to "${event.usageModel}",
                    utcTimeMillis()
                )
            }

    /**
     * The label joins the label and the VOD id, giving "label, vodId". The main genre sends its
     * first component as an Int, then a space, then the second, so first 5 and second "x" give "5
     * x". A null or zero season or episode becomes SKIP.
     */
    fun createVodContentEvent(actions: AnalyticActions, event: VodContentEvent): Single<AnalyticEvent> =
        getSystemInfo()
            .map { systemInfo ->
                AnalyticEvent(
                    category(AnalyticCategories.WATCHING_VOD_CONTENT),
                    action(actions),
                    label("${event.label}, ${event.vodId}"),
                    userValue(AnalyticCategories.WATCHING_VOD_CONTENT, actions),
                    uid(),
                    san(systemInfo.toNullable()),
                    sessionId(),
                    "vod_id" to "${event.vodId}",
                    "content_type" to event.contentType.toString(),
                    "status" to toStringOrSkip(event.status),
                    "offset" to "${TimeUnit.MILLISECONDS.toSeconds(event.offset)}",
                    "video_format" to toStringOrSkip(event.videoFormat),
                    "main_genre" to (event.mainGenre?.let { "${it.first.toInt()} ${it.second}" } ?: SKIP),
                    "season" to (event.season?.takeIf { it != 0 }?.let { "$it" } ?: SKIP),
                    "episode" to (event.episode?.takeIf { it != 0 }?.let { "$it" } ?: SKIP),
                    "usage_model" to "${event.usageModel}",
                    utcTimeMillis()
                )
            }

    /**
     * Page fields come from the page data. item_id is the banner's id and item_position its index.
     * An empty page path becomes not_available.
     */
    fun createBannerImpressionEvent(pageAnalyticData: PageAnalyticData, bannerId: Int, bannerIndex: Int): Single<AnalyticEvent> =
        getSystemInfo().map { systemInfo ->
            AnalyticEvent(
                uid(),
                userValue(AnalyticCategories.BANNERS, AnalyticActions.BANNER_IMPRESSION),
                action(AnalyticActions.BANNER_IMPRESSION),
                san(systemInfo.toNullable()),
                sessionId(),
                "page_id" to "${pageAnalyticData.pageId}",
                "title" to pageAnalyticData.title,
                path(pageAnalyticData.path),
                "item_id" to "$bannerId",
                "item_position" to "$bannerIndex",
                utcTimeMillis()
            )
        }
}
