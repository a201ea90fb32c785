/*
 * Stores the app's session, profile, push, billing, pin and reminder state in one
 * SharedPreferences, using typed preference wrappers that are each bound to a string key. It
 * implements the push, billing, pin and profile preference interfaces on top of those wrappers,
 * and most getters fall back to a fixed default through getOrDefault when nothing is stored. Three
 * reset methods, each built on clearPreferences, wipe different subsets of keys: clearProfileData
 * the fewest, resetNetworkSettings the most. Every reminder access goes through
 * getRemindersPreference, which rebuilds the reminder set from the raw stored string and writes it
 * back before returning the wrapper. QA push messages are both persisted and emitted on a subject.
 */
package ru.rt.video.app.preferences

import android.content.SharedPreferences
import android.text.TextUtils
import com.google.android.material.datepicker.UtcDates
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashSet
import ru.rt.video.app.billing.api.data.PurchaseData
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.pincode.api.data.PinData
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.utils.IInjectHelper
import ru.rt.video.app.utils.prefs.BooleanPreference
import ru.rt.video.app.utils.prefs.EnumPreference
import ru.rt.video.app.utils.prefs.ICleanablePreference
import ru.rt.video.app.utils.prefs.ObjectPreference
import ru.rt.video.app.utils.prefs.StringPreference
import timber.log.Timber

/**
 * Every wrapper below shares the SharedPreferences passed to the constructor, so subclasses and
 * this class read and write the same file.
 */
abstract class MainPreferences(@JvmField val preferences: SharedPreferences) : IPushPrefs, IBillingPrefs, IInjectHelper, IPinPrefs, IProfilePrefs {

    companion object {
        /**
         * This is assigned in the init block of each instance, so reading it before any
         * MainPreferences exists throws UninitializedPropertyAccessException, and every new
         * instance replaces the previous wrapper.
         */
        lateinit var tvBitrate: StringPreference
    }

    @JvmField
    val apiUrls: ObjectPreference<DiscoverServicesResponse> = object : ObjectPreference<DiscoverServicesResponse>(preferences, "api_urls") {
        // A stored response counts only if all three server URLs are non-empty; for example, a
        // stored response with an empty imgServerUrl makes this, and therefore isApiUrlsValid,
        // return false.
        override fun isSet(): Boolean {
            return super.isSet() && get().apiServerUrl.isNotEmpty() && get().spyServerUrl.isNotEmpty() && get().imgServerUrl.isNotEmpty()
        }
    }
    @JvmField
    var deviceUid = ObjectPreference<String>(preferences, "device_uid")
    @JvmField
    val sessionId = ObjectPreference<String>(preferences, "session_id")
    @JvmField
    val sessionState = ObjectPreference<String>(preferences, "session_state")
    @JvmField
    val menuItems =
        ObjectPreference<ArrayList<MenuItem>>(
            preferences, "menu_items"
        )
    @JvmField
    val defaultMenuItem =
        ObjectPreference<Int>(
            preferences, "default_menu_item"
        )
    @JvmField
    val isTestUser =
        ObjectPreference<Boolean>(preferences, "is_test_user")
    @JvmField
    val isLoggedIn =
        ObjectPreference<Boolean>(preferences, "is_logged_in")
    @JvmField
    val expiredSessionAccountName =
        ObjectPreference<String>(preferences, "expired_session_account_name"
        )
    @JvmField
    val accountName =
        ObjectPreference<String>(preferences, "account_name")
    /**
     * Uses the same "reminders" key that getRemindersPreference reads as a raw string, and that
     * method overwrites this wrapper's value on every call.
     */
    @JvmField
    var reminders =
        ObjectPreference<LinkedHashSet<Pair<Epg?, Target<*>?>>>(
            preferences,
            "reminders"
        )

    @JvmField
    val lastSavedPush =
        ObjectPreference<Triple<String, String, DisplayData>>(preferences, "last_saved_push")

    @JvmField
    val discoveryServerUrl =
        ObjectPreference<String>(preferences, "discovery_server_url"
        )

    @JvmField
    val pinData =
        ObjectPreference<PinData>(preferences, "pin_data")

    @JvmField
    val logHttpRequestBody =
        BooleanPreference(preferences, "log_http_request_body")

    @JvmField
    val tvPlayerAspectRatio = EnumPreference(preferences, "tv_player_aspect_ratio")

    @JvmField
    val vodPlayerAspectRatio = EnumPreference(preferences, "vod_player_aspect_ratio")

    @JvmField
    val untreatedPushToken =
        StringPreference(preferences, "untreated_push_token", "")

    @JvmField
    val lastPushToken = StringPreference(preferences, "last_push_token")

    @JvmField
    val notificationsAllowed = BooleanPreference(preferences, "notifications_allowed", true)

    @JvmField
    val isOfflineMode =
        BooleanPreference(preferences, "is_offline_mode", false)

    /**
     * Constructor parameters are already available here, so the bitrate wrapper can bind to the
     * same preferences as the fields.
     */
    init {
        tvBitrate = StringPreference(preferences, "tv_bitrate", "")
    }

    @JvmField
    val qaPushMessages = ObjectPreference<ArrayList<QaPushMessage>>(preferences, "push_notifications")

    @JvmField
    val notConfirmedPurchases = ObjectPreference<ArrayList<PurchaseData>>(preferences, "not_confirmed_purchases_info")

    @JvmField
    val currentProfileId =
        ObjectPreference<Int>(preferences, "current_profile_id")

    @JvmField
    val authMode =
        ObjectPreference<String>(preferences, "auth_mode")

    @JvmField
    val isPersonalAccount =
        ObjectPreference<Boolean>(preferences, "is_personal_account")

    @JvmField
    val isUserBlocked =
        ObjectPreference<Boolean>(preferences, "is_user_blocked")

    @JvmField
    val isNeedPinForBuy = ObjectPreference<Boolean>(preferences, "is_need_pin_for_buy")

    /**
     * The subject keeps no history, and hide() in observeQaPushMessages keeps callers from casting
     * back and calling onNext themselves.
     */
    @JvmField
    val qaPushMessagesSubject: PublishSubject<QaPushMessage> = PublishSubject.create()

    /**
     * Backed by lastPushToken, not by untreatedPushToken, which clearPushMessage writes.
     */
    override var pushToken: String?
        get() = lastPushToken.get()
        set(pushToken) = lastPushToken.set(pushToken)

    override fun isApiUrlsValid(): Boolean {
        return apiUrls.isSet()
    }

    override fun storeNotification(eventCode: String, messageId: String, displayData: DisplayData) {
        lastSavedPush.set(Triple(eventCode, messageId, displayData))
    }

    override fun isPushEnabled(): Boolean {
        return notificationsAllowed.get()
    }

    override fun setAutoLogin(needPin: Boolean) {
        isNeedPinForBuy.set(needPin)
    }

    /**
     * When no mode has been stored, this returns the ANONYMOUS name, the same value setAuthMode
     * stores for null.
     */
    open fun getAuthMode(): String {
        return authMode.getOrDefault(AuthMode.ANONYMOUS.name)
    }

    /**
     * The list is persisted before the message
     * is emitted, so a subscriber reacting to onNext already finds it in getQaPushMessages().
     * PublishSubject delivers only messages sent after subscription.
     */
    override fun addQaPushMessage(message: QaPushMessage?) {
        // When nothing is stored, a new empty list is used, so the first message creates the
        // stored list.
        val pushMessages = qaPushMessages.getOrDefault(ArrayList())
        @Suppress("UNCHECKED_CAST")
        (pushMessages as ArrayList<QaPushMessage?>).add(message)
        qaPushMessages.set(pushMessages)
        // The message must be non-null: the !! here throws for null.
        qaPushMessagesSubject.onNext(message!!)
    }

    /**
     * The setter stores a copy, so later changes to the caller's list are not persisted.
     */
    override var purchases: List<PurchaseData>
        get() = notConfirmedPurchases.getOrDefault(ArrayList())
        set(purchases) = notConfirmedPurchases.set(ArrayList(purchases))

    override fun saveMenuItems(items: List<MenuItem>?) {
        // The cast requires an ArrayList or null, so any other List implementation throws
        // ClassCastException.
        menuItems.set(items as ArrayList<MenuItem>?)
    }

    override fun addReminderToQueue(epg: Epg?, target: Target<*>?): Boolean {
        val reminderSet = getRemindersPreference().get() ?: LinkedHashSet()
        // Pair equality compares both epg and target, so adding an identical pair returns false,
        // though the set is still written back unchanged.
        val added = reminderSet.add(Pair(epg, target))
        getRemindersPreference().set(reminderSet)
        return added
    }

    override fun isDiscoveryEnabled(): Boolean {
        return isUserBlocked.getOrDefault(false)
    }

    /**
     * This is a three-state flag: stored true gives "1", stored false gives "0", and no stored
     * value (null) gives "-1".
     */
    fun getTestUserFlag(): String {
        return when (isTestUser.get()) {
            true -> "1"
            false -> "0"
            else -> "-1"
        }
    }

    override fun observeQaPushMessages(): Observable<QaPushMessage> {
        return qaPushMessagesSubject.hide()
    }

    /**
     * Keeps the session id and state, aspect ratios, personal-account and blocked flags, which
     * resetNetworkSettings also removes.
     */
    override fun clearMenuItems() {
        clearPreferences(
            menuItems,
            defaultMenuItem,
            isLoggedIn,
            accountName,
            getRemindersPreference(),
            pinData,
            currentProfileId,
            authMode,
            isTestUser,
            notConfirmedPurchases,
            untreatedPushToken,
            isNeedPinForBuy
        )
    }

    /**
     * Returns an empty string when no session id has been stored.
     */
    override fun getSessionId(): String {
        return sessionId.getOrDefault("")
    }

    override fun isProfileSelected(): Boolean {
        return isNeedPinForBuy.getOrDefault(false)
    }

    override fun getSessionState(): String {
        // Falls back to the UNAUTHORIZED name when no state is stored; getLastLogin returns the
        // same value.
        return sessionState.getOrDefault(SessionState.UNAUTHORIZED.name)
    }

    override fun isAutoPlay(): Boolean {
        return loggedIn()
    }

    override fun getDeviceId(): String {
        return deviceUid.getOrDefault("")!!
    }

    override fun setProfileIndex(index: Int) {
        defaultMenuItem.set(index)
    }

    override fun isAnalyticsEnabled(): Boolean {
        // Returns the stored isTestUser flag and false when it is unset, the same flag that
        // setSubtitlesEnabled writes.
        return isTestUser.getOrDefault(false)
    }

    override fun setProxyEnabled(isPersonal: Boolean) {
        isPersonalAccount.set(isPersonal)
    }

    override fun getAccountName(): String {
        return accountName.getOrDefault("")
    }

    /**
     * Returns the stored currentProfileId, or null when it is unset or cleared by any of the three
     * reset methods.
     */
    override fun getInitialAgeLevel(): Int? {
        return currentProfileId.get()
    }

    override fun setNetworkName(deviceUid: String?) {
        this.deviceUid.set(deviceUid)
    }

    override fun setDnsServer(newSessionId: String) {
        sessionId.set(newSessionId)
    }

    /**
     * Broadest reset: everything clearMenuItems clears, plus session id and state, both player
     * aspect ratios, the personal-account and blocked flags. Device uid, API URLs, the last push
     * token and notification permission survive.
     */
    override fun resetNetworkSettings() {
        clearPreferences(
            sessionId,
            sessionState,
            menuItems,
            defaultMenuItem,
            isLoggedIn,
            accountName,
            getRemindersPreference(),
            pinData,
            currentProfileId,
            authMode,
            isTestUser,
            vodPlayerAspectRatio,
            tvPlayerAspectRatio,
            notConfirmedPurchases,
            isPersonalAccount,
            untreatedPushToken,
            isUserBlocked,
            isNeedPinForBuy
        )
    }

    override fun setAuthMode(mode: AuthMode?) {
        // Null is stored as ANONYMOUS, so a read after setAuthMode(null) matches a read with
        // nothing stored.
        authMode.set((mode ?: AuthMode.ANONYMOUS).name)
    }

    override fun getQaPushMessages(): List<QaPushMessage> {
        return qaPushMessages.getOrDefault(ArrayList())
    }

    override fun setDiscoveryEnabled(blocked: Boolean) {
        isUserBlocked.set(blocked)
    }

    override fun getPinData(): PinData? {
        return pinData.get()
    }

    override fun isAgeVerified(): Boolean {
        return isPersonalAccount.getOrDefault(false)
    }

    override fun setAccountName(accountName: String) {
        this.accountName.set(accountName)
    }

    override fun setAgeLimit(profileId: Int?) {
        currentProfileId.set(profileId)
    }

    /**
     * Clears only per-profile data. Login flag, account name, auth mode, test flag, session and
     * unconfirmed purchases all remain.
     */
    override fun clearProfileData() {
        clearPreferences(
            menuItems,
            defaultMenuItem,
            getRemindersPreference(),
            pinData,
            currentProfileId,
            isNeedPinForBuy
        )
    }

    override fun clear() {
        // Removes the stored key directly from the underlying shared preferences
        val pinPreference = this.pinData
        // SharedPreferences.apply updates the in-memory map at once and writes to disk
        // asynchronously; only the pin key is removed.
        pinPreference.sharedPreferences.edit().remove(pinPreference.key).apply()
    }

    override fun setAutoPlay(loggedIn: Boolean) {
        isLoggedIn.set(loggedIn)
    }

    override fun setLastLogin(newSessionState: String?) {
        sessionState.set(newSessionState)
    }

    /**
     * Clears the given wrappers in argument order; an empty argument list does nothing.
     */
    fun clearPreferences(vararg preferencesToClear: ICleanablePreference) {
        for (preference in preferencesToClear) {
            preference.clear()
        }
    }

    override fun clearPushMessage(token: String?) {
        untreatedPushToken.set(token)
    }

    open fun getPriceText(option: PurchaseOption): String? {
        val trialTextAmount = option.purchaseInfo.trialTextAmount
        // The trial text is used only when isTrial is exactly true and a trial amount exists. For
        // example, isTrial null or false, or a null trialTextAmount, returns textAmount.
        return if (option.isTrial != true || trialTextAmount == null) option.textAmount else trialTextAmount
    }

    @Suppress("UNCHECKED_CAST")
    open fun getRemindersPreference(): ObjectPreference<LinkedHashSet<Pair<Epg?, Target<*>?>>> {
        // Reads the raw string under the key the reminders wrapper writes; an absent or empty
        // value yields no reminders.
        val remindersString = preferences.getString("reminders", "")
        val rawReminders: Serializable? = if (!TextUtils.isEmpty(remindersString)) {
            try {
                // Any exception from this call is logged and treated as no stored reminders rather
                // than propagated.
                UtcDates.V(remindersString!!) as Serializable?
            } catch (e: Exception) {
                Timber.e(e, "deserialization error")
                null
            }
        } else {
            null
        }

        var reminderSet: LinkedHashSet<Pair<Epg?, Target<*>?>>? = null
        // This cast sits outside the try, so stored data that is not a LinkedHashSet throws
        // ClassCastException to the caller.
        val storedItems = rawReminders as LinkedHashSet<*>?
        if (storedItems != null) {
            // A LinkedHashSet keeps the stored iteration order; entries are normalized so every
            // element is a Pair, with bare Epg entries getting a null target.
            reminderSet = LinkedHashSet()
            for (reminderItem in storedItems) {
                // An entry may be a bare Epg without a target
                val pair: Pair<Epg?, Target<*>?> = if (reminderItem is Epg) {
                    Pair(reminderItem, null)
                } else {
                    reminderItem as Pair<Epg?, Target<*>?>
                }
                reminderSet.add(pair)
            }
        }
        // Writes the normalized set back (null when nothing valid was stored) before returning, so
        // each call costs one read and one write; addReminderToQueue calls this twice.
        reminders.set(reminderSet)
        return reminders
    }

    override fun setSubtitlesEnabled(isTestUser: Boolean) {
        this.isTestUser.set(isTestUser)
    }

    open fun loggedIn(): Boolean {
        // Returns false when the flag was never stored or was cleared by a reset; isAutoPlay
        // returns this value.
        return isLoggedIn.getOrDefault(false)
    }

    /**
     * Returns the session state, not a separate login value, so setLastLogin and this getter
     * round-trip through sessionState.
     */
    override fun getLastLogin(): String? = getSessionState()
}
