/*
 * Supplies the authorization token for a DRM license request; fetchToken may throw on any failure.
 */
package ru.rt.video.player.dash.token

interface ITokenProvider {
    @Throws(Exception::class)
    fun fetchToken(): String
}
