/*
 * DRM settings that answer every query with an empty string.
 */
package ru.rt.video.player

object NoOpDrmPlayerSettings : IDrmPlayerSettings {
    override fun getDrmToken(): String = ""
    override fun getLicenseServerUrl(): String = ""
    override fun getDrmCertificateUrl(): String = ""
}
