/*
 * Fetches a DRM token for one piece of content. fetchToken builds a GET URL from the DRM
 * certificate base URL plus content query parameters, then calls it synchronously with OkHttp. It
 * reads the token from the JSON reply. Each failure is thrown as an Exception to the license
 * request that called it: a bad status, a missing body, a server error code or unpurchased
 * content.
 */
package ru.rt.video.player.dash.token

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import ru.rt.video.player.IDrmPlayerSettings
import ru.rt.video.player.data.ContentInfo

import timber.log.Timber

internal class TokenProvider(
    private val contentInfo: ContentInfo,
    private val drmSettings: IDrmPlayerSettings
) : ITokenProvider {

    private val okHttpClient = OkHttpClient()

    @Throws(Exception::class)
    override fun fetchToken(): String {
        // The !! throws if the configured URL does not parse as an HTTP URL.
        val httpUrlBuilder = drmSettings.getDrmCertificateUrl().toHttpUrlOrNull()!!
                .newBuilder()
                .addPathSegments("api/v2/user/content_drm_token")
                .addQueryParameter("content_type", contentInfo.contentType)
                .addQueryParameter("content_id", contentInfo.contentId.toString())
                .addQueryParameter("consumption_mode", contentInfo.consumptionMode)

        // asset_id is added only when assetId is non-null.
        contentInfo.assetId?.let { httpUrlBuilder.addQueryParameter("asset_id", it.toString()) }

        val httpUrl = httpUrlBuilder
                .build()

        val request = Request.Builder()
                .header("session_id", drmSettings.getLicenseServerUrl())
                .get()
                .url(httpUrl)
                .build()

        Timber.d("Token request: $request")

        // This is a blocking call; it runs on the thread that performs the license request.
        val response = okHttpClient.newCall(request).execute()
        val body = response.body?.string()

        // The body carries the DRM token, so it is not logged
        Timber.d("Token response: $response")

        if (response.code != 200)
            throw Exception("${response.code}: ${response.message}")
        if (response.body == null)
            throw Exception("Empty body")

        val jsonResponse = JSONObject(body)

        when {
            jsonResponse.has("error_code") -> throw Exception("${jsonResponse.getInt("error_code")}: ${jsonResponse.getString("description")}")
            // A reply without is_purchased counts as unpaid, just like false; for example
            // {"is_purchased":true,"token":"t"} returns t, while {"is_purchased":false} throws.
            !jsonResponse.has("is_purchased") || !jsonResponse.getBoolean("is_purchased") -> throw Exception("Not paid content: $contentInfo")
            else -> return jsonResponse.getString("token")
        }
    }
}
