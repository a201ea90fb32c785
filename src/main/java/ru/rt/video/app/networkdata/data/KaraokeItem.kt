/*
 * Describes one karaoke item with its artist, genres and purchase options, and derives from them
 * whether it is watchable and which service id applies. Java serialization succeeds only if its
 * nested values are Serializable too.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class KaraokeItem(
    val artist: KaraokeArtist,
    val assets: AssetContainer?,
    val description: String,
    val genres: List<KaraokeGenre>?,
    val id: Int,
    val isFavorite: Boolean,
    val logo: String?,
    val name: String,
    val posterBgColor: String?,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val screenshots: String?,
    val usageModel: UsageModel?
) : Serializable {
    /**
     * True for FREE usage or any purchased option; otherwise false, including when options are
     * null.
     */
    val isAvailableToWatch: Boolean
        get() = usageModel == UsageModel.FREE || purchaseOptions?.any { it.isPurchased } == true

    val serviceIdFromPurchaseOptions: Int?
        get() {
            // Options without serviceId are skipped: ids [null, 7, 9] give 7; null options give
            // null.
            val availableServicesIds: List<Int>? = purchaseOptions?.mapNotNull { it.serviceId }
            return availableServicesIds?.firstOrNull()
        }
}
