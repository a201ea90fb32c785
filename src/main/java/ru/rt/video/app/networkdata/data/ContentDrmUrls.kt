/*
 * DRM licence URLs for FairPlay, PlayReady and Widevine; none of the three is nullable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ContentDrmUrls(
    val fairplay: String,
    val playready: String,
    val widevine: String
) : Serializable
