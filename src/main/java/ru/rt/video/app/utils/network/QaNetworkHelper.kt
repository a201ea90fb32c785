/*
 * Maps server names saved in network preferences onto the payments and discovery server enums by
 * comparing them with resource strings. It rewrites those preferences when a QA switch is made.
 * Both setters clear the cache before they touch preferences.
 */
package ru.rt.video.app.utils.network

import ru.rt.video.app.network.R
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver

class QaNetworkHelper(
    val networkPrefs: INetworkPrefs,
    val resourceResolver: IResourceResolver,
    val cacheManager: CacheManager
) : IQaNetworkHelper {

    /**
     * An unrecognised payments server name, including an unset one, counts as PROD. If two resource names are
     * equal, the first branch wins.
     */
    override val paymentsServerType: PaymentsServerType
        get() = when (networkPrefs.getPaymentsServerUrl()) {
            resourceResolver.getString(R.string.paymentsServerName_prod) -> PaymentsServerType.PROD
            resourceResolver.getString(R.string.paymentsServerName_test) -> PaymentsServerType.TEST
            resourceResolver.getString(R.string.paymentsServerName_emulator) -> PaymentsServerType.EMULATOR
            else -> PaymentsServerType.PROD
        }

    override val discoveryServerType: DiscoveryServerType
        get() {
            // A null or empty saved address falls back to the default discovery server name, which
            // is then matched like any other. If that default equals the prod name, the result is
            // PROD; if it matches none of the three names, the result is CUSTOM.
            val savedAddress = networkPrefs.getSavedAddress().orEmpty().ifEmpty { resourceResolver.getString(R.string.discoveryServerName) }
            return when (savedAddress) {
                resourceResolver.getString(R.string.discoveryServerName_demo) -> DiscoveryServerType.DEMO
                resourceResolver.getString(R.string.discoveryServerName_preprod) -> DiscoveryServerType.PREPROD
                resourceResolver.getString(R.string.discoveryServerName_prod) -> DiscoveryServerType.PROD
                else -> DiscoveryServerType.CUSTOM
            }
        }

    override fun setDiscoveryServerUrl(discoveryServerUrl: String) {
        cacheManager.clearCache()
        // Services found through the old gateway are cleared before the new gateway address is
        // stored.
        networkPrefs.clearDiscoveredServices()
        networkPrefs.setGatewayAddress(discoveryServerUrl)
    }

    override fun setCustomServerUrl(url: String?) {
        cacheManager.clearCache()
        // All network settings are reset first. The network name is then set to the empty string,
        // and the proxy host to url, which may be null.
        networkPrefs.resetNetworkSettings()
        networkPrefs.setNetworkName("")
        networkPrefs.setProxyHost(url)
    }
}
