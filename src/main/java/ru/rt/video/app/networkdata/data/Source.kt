/*
 * Describes a serializable stream source and picks which URL a player opens, choosing between the
 * plain URL and DRM URLs by encryption.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Source(
    val url: String,
    val urls: ContentDrmUrls?,
    val type: String,
    val isOttDvr: Boolean = true,
    val isCrypted: Boolean,
    val npvrId: String,
    val isPurchased: Boolean = true
) : Serializable {

    fun getStreamUri(): String {
        // Encrypted streams play from the Widevine URL when DRM URLs are present
        if (isCrypted) {
            // When urls is null, an encrypted source falls through to the plain url below.
            urls?.let { return it.widevine }
        }
        return url
    }

    companion object {
        /**
         * Lets Java callers build a Source, but every field must be passed, including the
         * defaulted isOttDvr and isPurchased.
         */
        @JvmStatic
        fun newSource(
            url: String,
            urls: ContentDrmUrls?,
            type: String,
            isOttDvr: Boolean,
            isCrypted: Boolean,
            npvrId: String,
            isPurchased: Boolean
        ): Source = Source(url, urls, type, isOttDvr, isCrypted, npvrId, isPurchased)
    }
}
