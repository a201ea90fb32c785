/*
 * Fetches DRM licenses for DASH playback. Key requests go through performLicenseRequest, which
 * posts the raw request bytes to the license server URL with OkHttp. Each request carries a
 * PreAuthorization header whose value comes from tokenProvider. Provisioning requests go to an
 * ExoPlayer HttpMediaDrmCallback built for the same URL. tokenProvider is mutable shared state and
 * must be set before the first key request, or the request fails; DashWinkPlayer assigns it for
 * each loaded content.
 */
package ru.rt.video.player.dash

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import ru.rt.video.player.dash.token.ITokenProvider

import timber.log.Timber

class ConaxMediaDrmCallback(
    userAgent: String?,
    private val licenseServerUrl: String
) : MediaDrmCallback {

    /**
     * Used only by executeProvisionRequest; key requests never pass through it.
     */
    private val httpDefaultCallback = HttpMediaDrmCallback(
        licenseServerUrl, false,
        DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    )
    private val okHttpClient = OkHttpClient()
    var tokenProvider: ITokenProvider? = null

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @Throws(Exception::class)
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // IOExceptions are logged and then rethrown unchanged; other exceptions, such as a non-200
        // status, propagate without logging here.
        try {
            return performLicenseRequest(request)
        } catch (ex: IOException) {
            Timber.e(ex)
            throw ex
        }
    }

    @Throws(Exception::class)
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        return httpDefaultCallback.executeProvisionRequest(uuid, request)
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @Throws(Exception::class)
    private fun performLicenseRequest(request: ExoMediaDrm.KeyRequest): ByteArray {
        // The !! on the next statement relies on this check, so fetchToken is never called without
        // a provider.
        if (tokenProvider == null)
            throw Exception("Token provider is null!")
        val keyRequest = Request.Builder()
            .header("PreAuthorization", tokenProvider!!.fetchToken())
            .header("Accept", "application/octet-stream")
        Timber.d("License server url: $licenseServerUrl")
        keyRequest.post(
            RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                request.data
            )
        )
        keyRequest.url(licenseServerUrl)

        val finalKeyRequest = keyRequest.build()
        // Only header names are logged so that the authorization token stays out of the log
        Timber.d("License request: headers = ${finalKeyRequest.headers.names()}; body = ${String(request.data, Charset.forName("UTF8"))}")
        val response = okHttpClient.newCall(finalKeyRequest).execute()
        // Only exactly 200 counts as success; other 2xx codes also throw.
        if (response.code != 200) {
            throw Exception("License request failed: ${response.code} - ${response.message}")
        }
        // A response with no body yields an empty license array rather than an error.
        return response.body?.bytes() ?: ByteArray(0)
    }
}
