/*
 * Full details of one media item as Gson reads them, which can be turned into the lighter Episode
 * or MediaItem models and which serves as a PurchaseParam. Derived properties read the raw
 * nullable fields with fallbacks: missing countries become an empty list, and a missing rent end
 * means not rented. processFullInfo returns a copy whose content assets are reordered, leaving the
 * original untouched.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import ru.rt.video.app.utils.Some

/**
 * The JSON key "countries" may be absent, so read it through countries.
 */
data class MediaItemFullInfo(
    val id: Int,
    val name: String,
    val originalName: String?,
    val type: MediaItemType?,
    val duration: Int,
    val orderNumber: Int,
    @SerializedName("countries")
    val unsafeCountries: List<String>?,
    val ageLevel: AgeLevel,
    val year: String,
    val logo: String,
    val screenshots: String?,
    val ratings: Ratings,
    val childrenAmount: Int,
    val shortDescription: String,
    val description: String?,
    val genres: List<Genre>,
    val persons: List<Person>,
    val assets: AssetContainer,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val purchaseGroups: ArrayList<PurchaseGroup>?,
    val usageModel: UsageModel?,
    val posterBgColor: String? = null,
    var mediaPosition: MediaPositionData?,
    var isFavorite: Boolean,
    val seriesId: Int?,
    val seasonId: Int?,
    /** Rent end in Unix seconds. */
    val availableUpTo: Long?,
    val endDate: Date,
    val parentIds: List<Int>?,
    val grandParentIds: List<Int>?,
    val shortName: String? = null,
    @SerializedName("copyright_holder_logo_1")
    val copyrightHolderLogo1: String? = null,
    @SerializedName("copyright_holder_logo_2")
    val copyrightHolderLogo2: String? = null
) : Serializable, PurchaseParam {

    val countries: List<String>
        get() = unsafeCountries ?: emptyList()

    /**
     * The Long literal 1000L widens duration before multiplying, so for example 5400 gives
     * 5,400,000 without Int overflow.
     */
    val durationInMilliseconds: Long
        get() = duration * 1000L

    /**
     * True when getAvailableContentAssets finds at least one asset in assets.
     */
    val isAvailableToWatch: Boolean
        get() = getAvailableContentAssets(assets).isNotEmpty()

    /**
     * A null availableUpTo counts as 0, so only a positive value marks the item as rented.
     */
    val isRented: Boolean
        get() = (availableUpTo ?: 0) > 0

    /**
     * Null when previewAssets is null or when no preview asset is purchased.
     */
    val firstAvailablePreviewAsset: Asset?
        get() = assets.previewAssets?.firstOrNull { it.isPurchased }

    /**
     * Both conditions must hold; an episode with null or empty parentIds gives false.
     */
    fun isEpisodeAndHasParentId(): Boolean = type == MediaItemType.EPISODE && !parentIds.isNullOrEmpty()

    /**
     * Copies the shared fields; a null screenshots becomes an empty string, isComingSoon is always
     * false, and fields such as originalName, description, genres and persons are not carried
     * over.
     */
    fun createEpisode(): Episode =
        Episode(
            id = id,
            name = name,
            type = type,
            duration = duration,
            orderNumber = orderNumber,
            unsafeCountries = unsafeCountries,
            ageLevel = ageLevel,
            year = year,
            logo = logo,
            ratings = ratings,
            childrenAmount = childrenAmount,
            screenshots = screenshots ?: "",
            mediaPosition = mediaPosition,
            usageModel = usageModel,
            purchaseOptions = purchaseOptions,
            purchaseGroups = purchaseGroups,
            posterBgColor = posterBgColor,
            seasonId = seasonId,
            seriesId = seriesId,
            shortName = shortName,
            isFavorite = isFavorite,
            isComingSoon = false,
            copyrightHolderLogo1 = copyrightHolderLogo1,
            copyrightHolderLogo2 = copyrightHolderLogo2
        )

    /**
     * Unlike createEpisode, screenshots is passed through as is, so it may stay null.
     */
    fun createMediaItem(): MediaItem =
        MediaItem(
            id = id,
            name = name,
            type = type,
            duration = duration,
            orderNumber = orderNumber,
            unsafeCountries = unsafeCountries,
            ageLevel = ageLevel,
            year = year,
            logo = logo,
            screenshots = screenshots,
            ratings = ratings,
            childrenAmount = childrenAmount,
            purchaseOptions = purchaseOptions,
            purchaseGroups = purchaseGroups,
            usageModel = usageModel,
            posterBgColor = posterBgColor,
            mediaPosition = mediaPosition,
            isFavorite = isFavorite,
            seriesId = seriesId,
            seasonId = seasonId,
            shortName = shortName,
            copyrightHolderLogo1 = copyrightHolderLogo1,
            copyrightHolderLogo2 = copyrightHolderLogo2
        )

    /**
     * PurchaseParam maps onto this item: id is the content id, name the title and logo the
     * background, and the usage model is wrapped in Some even when it is null.
     */
    override fun contentId(): Int = id
    override fun purchaseOptions() = purchaseOptions
    override fun purchaseGroups() = purchaseGroups
    override fun title(): String = name
    override fun imageBackground(): String = logo
    override fun usageModelOptional(): Some<UsageModel?> = Some(usageModel)

    /**
     * sortedByDescending is stable, so purchased assets keep their relative order, as do
     * unpurchased ones; a null contentAssets stays null in the copy.
     */
    companion object {
        const val serialVersionUID = 1

        /**
         * Puts the purchased content assets first, so the first asset is a playable one when any is.
         */
        fun processFullInfo(info: MediaItemFullInfo): MediaItemFullInfo =
            info.copy(assets = info.assets.copy(contentAssets = info.assets.contentAssets?.sortedByDescending { it.isPurchased }?.let { ArrayList(it) }))
    }
}
