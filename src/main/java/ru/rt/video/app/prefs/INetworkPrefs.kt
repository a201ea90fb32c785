/*
 * Declares how the app reads and writes its network settings: device and session identifiers, DNS
 * server, host, proxy and gateway values, discovery state, auth mode and the cached
 * discovered-services response. Only some values have both a getter and a setter, such as the DNS
 * server, host name and discovery flag; others, like the network name and proxy host, can only be
 * written here.
 */
package ru.rt.video.app.prefs

import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.SystemInfo

interface INetworkPrefs {
    fun getDeviceId(): String?
    fun getSessionId(): String?
    fun getDnsServer(): String?
    fun setDnsServer(dnsServer: String)
    fun isDebugMode(): Boolean
    fun isProxyAuthRequired(): Boolean
    fun setDiscoveryEnabled(state: Boolean)
    fun isDiscoveryEnabled(): Boolean
    fun saveSystemInfo(systemInfo: SystemInfo?)
    fun setNetworkName(name: String?)
    fun getHostName(): String?
    fun setHostName(hostName: String?)
    /**
     * The port is read through getProxyPort but written through setPort.
     */
    fun getProxyPort(): Int
    fun setPort(port: Int)
    fun setProxyHost(host: String?)
    fun getAppVersion(): String?
    fun setGatewayAddress(name: String?)
    fun getSavedAddress(): String?
    fun saveDiscoveredServices(discoverServicesResponse: DiscoverServicesResponse?)
    /**
     * Nullable, matching saveDiscoveredServices, which also accepts a null response.
     */
    fun getDiscoverServicesResponse(): DiscoverServicesResponse?
    fun clearDiscoveredServices()
    fun setAuthMode(authMode: AuthMode?)
    fun setProxyEnabled(enabled: Boolean)
    fun clearNetworkSettings()
    fun resetNetworkSettings()
    fun isAnalyticsEnabled(): Boolean
    fun getPaymentsServerUrl(): String?
    val apiServerUrl: String
}
