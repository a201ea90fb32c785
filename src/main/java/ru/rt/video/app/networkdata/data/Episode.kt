/*
 * Holds one episode's data, with SerializedName mapping JSON names that differ from the Kotlin
 * property names, and exposes it through PurchaseParam so purchase logic can read its id, title,
 * background image, usage model and purchase options. Derived getters turn nullable fields into
 * plain values: countries defaults to an empty list, and viewing state falls back to false. A
 * companion factory builds a placeholder episode with id -1, empty strings and zeroed ratings.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.rt.video.app.utils.Some

data class Episode(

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
	val screenshots: String,
	var mediaPosition: MediaPositionData? = null,
	val usageModel: UsageModel?,
	val purchaseOptions: ArrayList<PurchaseOption>?,
	val purchaseGroups: ArrayList<PurchaseGroup>?,
	val posterBgColor: String? = null,
	val seasonId: Int? = null,
	val seriesId: Int? = null,
	val shortName: String? = null,
	val isFavorite: Boolean,
	val isComingSoon: Boolean,
	@SerializedName("copyright_holder_logo_1")
	val copyrightHolderLogo1: String? = null,
	@SerializedName("copyright_holder_logo_2")
	val copyrightHolderLogo2: String? = null,
) : Serializable, PurchaseParam {

	override fun contentId() = id
	override fun imageBackground() = logo
	/**
	 * A null countries field from the response reads as an empty list.
	 */
	val countries: List<String> get() = unsafeCountries ?: emptyList()

	override fun title(): String = name
	override fun usageModelOptional(): Some<UsageModel?> = Some(usageModel)

	/**
	 * Watchable when free, or when any purchase option is already purchased; null options give
	 * false.
	 */
	val isAvailableToWatch: Boolean get() = usageModel == UsageModel.FREE || purchaseOptions?.any { it.isPurchased } == true

	fun isViewed() = mediaPosition?.isViewed ?: false

	override fun purchaseGroups() = purchaseGroups
	override fun purchaseOptions() = purchaseOptions

	companion object {

		fun generateFakeEpisode(): Episode {
			return Episode(
				-1,
				"",
				MediaItemType.EPISODE,
				0,  // duration
				0,  // orderNumber
				null,
				AgeLevel(0, "", 0),
				"",
				"",
				Ratings(0f, 0f, 0f, 0f, 0f),
				0,
				"",
				null,  // mediaPosition
				null,
				null,
				null,
				null,
				null,
				null,
				null,  // shortName
				false,  // isFavorite
				false,  // isComingSoon
				null,
				null,
			)
		}
	}
}
