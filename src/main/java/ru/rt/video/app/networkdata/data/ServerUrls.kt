/*
 * Bundles three strings, named for the FairPlay, PlayReady and Widevine DRM systems.
 */
package ru.rt.video.app.networkdata.data

data class ServerUrls(
    val fairplay: String,
    val playready: String,
    val widevine: String
)
