/*
 * Lists the discovery server choices; CUSTOM covers any address matching none of the known names.
 */
package ru.rt.video.app.utils.network

enum class DiscoveryServerType {
    DEMO,
    PREPROD,
    PROD,
    CUSTOM
}
