/*
 * Reports which payments and discovery servers are selected and lets callers switch them.
 */
package ru.rt.video.app.utils.network

interface IQaNetworkHelper {
    val paymentsServerType: PaymentsServerType
    val discoveryServerType: DiscoveryServerType
    fun setDiscoveryServerUrl(discoveryServerUrl: String)
    fun setCustomServerUrl(url: String?)
}
