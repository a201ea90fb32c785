/*
 * Pairs DRM license server URLs with a FairPlay certificate URL string.
 */
package ru.rt.video.app.networkdata.data

data class DrmSettings(val licenseServerUrls: ServerUrls, val fairplayCertUrl: String)
