/*
 * Supplies the DRM token, license server URL and certificate URL.
 */
package ru.rt.video.player

interface IDrmPlayerSettings {
    fun getDrmToken(): String
    fun getLicenseServerUrl(): String
    fun getDrmCertificateUrl(): String
}
