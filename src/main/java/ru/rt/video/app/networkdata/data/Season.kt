/*
 * Describes one season as a serializable model parsed through Gson that also acts as a purchase
 * parameter. The PurchaseParam overrides map its id, name, logo, purchase lists and usage model
 * onto that interface.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.rt.video.app.utils.Some

data class Season(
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
    val ratings: Ratings,
    val childrenAmount: Int,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val purchaseGroups: ArrayList<PurchaseGroup>?,
    val posterBgColor: String? = null,
    val isFavorite: Boolean,
    val seriesId: Int?,
    val shortName: String? = null,
    val screenshots: String,
    val usageModel: UsageModel?
) : Serializable,
    PurchaseParam {
    /**
     * Reads the JSON "countries" field and gives an empty list when it is absent or null.
     */
    val countries: List<String>
        get() = unsafeCountries ?: emptyList()

    override fun contentId() = id
    override fun title() = name
    override fun purchaseOptions() = purchaseOptions
    override fun purchaseGroups() = purchaseGroups
    override fun imageBackground() = logo
    /**
     * Wraps usageModel even when it is null.
     */
    override fun usageModelOptional() = Some(usageModel)
    /**
     * A free usage model counts as watchable, and so does any purchased option; a null option list
     * counts as not purchased.
     */
    val isAvailableToWatch: Boolean get() = usageModel == UsageModel.FREE || purchaseOptions?.any { it.isPurchased } == true
}
