/*
 * Declares profile preferences: auto login, account name and last login, age limit, subtitles,
 * auto play, profile index and cached menu items. It also covers some network settings: discovery,
 * DNS, proxy, network name and auth mode. Several of those network members repeat ones in
 * INetworkPrefs with identical signatures.
 */
package ru.rt.video.app.profile.api.preferences

import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.MenuItem

interface IProfilePrefs {
    fun setAutoLogin(isAutoLogin: Boolean)
    fun setAccountName(accountName: String)
    fun setAgeLimit(ageLimit: Int?)
    fun setLastLogin(lastLogin: String?)
    fun setSubtitlesEnabled(flag: Boolean)
    fun setDiscoveryEnabled(state: Boolean)
    fun setProfileIndex(index: Int)
    /**
     * Accepts a null list as well as a filled one.
     */
    fun saveMenuItems(menuItems: List<MenuItem>?)
    fun setAutoPlay(autoPlay: Boolean)
    fun clearProfileData()
    fun resetNetworkSettings()
    fun isAgeVerified(): Boolean
    /**
     * Nullable, matching setAgeLimit, which also accepts null.
     */
    fun getInitialAgeLevel(): Int?
    fun getAppVersion(): String?
    fun isDiscoveryEnabled(): Boolean
    fun isProfileSelected(): Boolean
    fun isAutoPlay(): Boolean
    fun getLastLogin(): String?
    fun getSessionId(): String?
    fun getDeviceId(): String?
    fun clearMenuItems()
    fun setAuthMode(authMode: AuthMode?)
    fun setNetworkName(name: String?)
    fun setProxyEnabled(enabled: Boolean)
    fun setDnsServer(dnsServer: String)
    fun isApiUrlsValid(): Boolean
    fun getAccountName(): String
    fun getSessionState(): String
}
