package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.rt.video.app.utils.Some

/**
 * Only mediaPosition is mutable; defaults let callers omit the poster colour, short name and both
 * logos.
 */
data class MediaItem(
    val id: Int,
    val name: String,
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
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val purchaseGroups: ArrayList<PurchaseGroup>?,
    val usageModel: UsageModel?,
    val posterBgColor: String? = null,
    var mediaPosition: MediaPositionData?,
    val isFavorite: Boolean,
    val seriesId: Int?,
    val seasonId: Int?,
    val shortName: String? = null,
    @SerializedName("copyright_holder_logo_1")
    val copyrightHolderLogo1: String? = null,
    @SerializedName("copyright_holder_logo_2")
    val copyrightHolderLogo2: String? = null
) : Serializable,
    PurchaseParam {

    /**
     * False both when no position is known and when the position says it is not viewed.
     */
    val isViewed: Boolean
        get() = mediaPosition?.isViewed == true

    /** Free, or bought: one of its purchase options is purchased. */
    val isAvailableToWatch: Boolean
        get() = usageModel == UsageModel.FREE || purchaseOptions?.any { it.isPurchased } == true

    /**
     * Returns an empty list if [unsafeCountries] is null
     */
    val countries: List<String>
        get() = unsafeCountries ?: emptyList()

    /**
     * Compares every constructor property, including the mutable mediaPosition, so updating a
     * position makes an item unequal to its earlier copies.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is MediaItem &&
            other.id == id &&
            other.name == name &&
            other.type == type &&
            other.duration == duration &&
            other.orderNumber == orderNumber &&
            other.unsafeCountries == unsafeCountries &&
            other.ageLevel == ageLevel &&
            other.year == year &&
            other.logo == logo &&
            other.screenshots == screenshots &&
            other.ratings == ratings &&
            other.childrenAmount == childrenAmount &&
            other.purchaseOptions == purchaseOptions &&
            other.purchaseGroups == purchaseGroups &&
            other.usageModel == usageModel &&
            other.posterBgColor == posterBgColor &&
            other.mediaPosition == mediaPosition &&
            other.isFavorite == isFavorite &&
            other.seriesId == seriesId &&
            other.seasonId == seasonId &&
            other.shortName == shortName &&
            other.copyrightHolderLogo1 == copyrightHolderLogo1 &&
            other.copyrightHolderLogo2 == copyrightHolderLogo2

    /**
     * Folds each property in the same order as equals, multiplying by 31 each step; for example,
     * id 5 and a name hash of 2 give 31 * 5 + 2 = 157 before the next property. Because
     * mediaPosition is included, changing it while the item is a key in a hash map or set makes
     * that entry unfindable.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + duration
        result = 31 * result + orderNumber
        result = 31 * result + (unsafeCountries?.hashCode() ?: 0)
        result = 31 * result + ageLevel.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + (screenshots?.hashCode() ?: 0)
        result = 31 * result + ratings.hashCode()
        result = 31 * result + childrenAmount
        result = 31 * result + (purchaseOptions?.hashCode() ?: 0)
        result = 31 * result + (purchaseGroups?.hashCode() ?: 0)
        result = 31 * result + (usageModel?.hashCode() ?: 0)
        result = 31 * result + (posterBgColor?.hashCode() ?: 0)
        result = 31 * result + (mediaPosition?.hashCode() ?: 0)
        // Booleans add 1 or 0, and null properties add 0.
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + (seriesId?.hashCode() ?: 0)
        result = 31 * result + (seasonId?.hashCode() ?: 0)
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + (copyrightHolderLogo1?.hashCode() ?: 0)
        result = 31 * result + (copyrightHolderLogo2?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val serialVersionUID = 1

        /**
         * Builds a FILM with zero numbers, empty texts and lists, and null purchase data and usage
         * model, so both isAvailableToWatch and isViewed are false for it.
         */
        fun generateFake(): MediaItem =
            MediaItem(
                id = 0,
                name = "",
                type = MediaItemType.FILM,
                duration = 0,
                orderNumber = 0,
                unsafeCountries = arrayListOf(),
                ageLevel = AgeLevel(0, "", 0),
                year = "",
                logo = "",
                screenshots = "",
                ratings = Ratings(0F, 0F, 0F, 0F, 0F),
                childrenAmount = 0,
                purchaseOptions = null,
                purchaseGroups = null,
                usageModel = null,
                isFavorite = false,
                mediaPosition = null,
                seriesId = 0,
                seasonId = 0
            )
    }

    /**
     * These satisfy PurchaseParam straight from stored properties, so purchase code sees the id as
     * the content id and the name as the title.
     */
    override fun contentId(): Int = id
    override fun purchaseOptions() = purchaseOptions
    override fun purchaseGroups() = purchaseGroups
    override fun title(): String = name
    /**
     * usageModel is wrapped even when null, so callers get a Some in every case and must check the
     * value inside.
     */
    override fun usageModelOptional(): Some<UsageModel?> = Some(usageModel)

    /**
     * The logo doubles as the background image.
     */
    override fun imageBackground(): String = logo

    /**
     * Prints every property under its constructor name, so countries appear as unsafeCountries and
     * the full purchase lists are included.
     */
    override fun toString() =
        "MediaItem(id=$id, " +
            "name=$name, " +
            "type=$type, " +
            "duration=$duration, " +
            "orderNumber=$orderNumber, " +
            "unsafeCountries=$unsafeCountries, " +
            "ageLevel=$ageLevel, " +
            "year=$year, " +
            "logo=$logo, " +
            "screenshots=$screenshots, " +
            "ratings=$ratings, " +
            "childrenAmount=$childrenAmount, " +
            "purchaseOptions=$purchaseOptions, " +
            "purchaseGroups=$purchaseGroups, " +
            "usageModel=$usageModel, " +
            "posterBgColor=$posterBgColor, " +
            "mediaPosition=$mediaPosition, " +
            "isFavorite=$isFavorite, " +
            "seriesId=$seriesId, " +
            "seasonId=$seasonId, " +
            "shortName=$shortName, " +
            "copyrightHolderLogo1=$copyrightHolderLogo1, " +
            "copyrightHolderLogo2=" +
            "$copyrightHolderLogo2" +
            ")"
}
