package com.tordaria.zabava.ui.mediaitem.details

import android.content.Context
import android.text.SpannableStringBuilder
import com.tordaria.zabava.ui.common.BaseMediaItemDescription
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Ratings
import ru.rt.video.vod.tv.R

/**
 * What the details overview shows for a media item: name, info line (countries, year, qualities,
 * age), description text, logo and the discount of the first purchase option.
 */
data class MediaItemDescription(
    val name: String,
    val subtitle: SpannableStringBuilder?,
    val description: CharSequence?,
    val logo: String?,
    val discountDescription: String?,
    val iconDiscount: String?
) {

    /**
     * createSubtitle (the info line) comes from BaseMediaItemDescription.
     */
    companion object : BaseMediaItemDescription() {

        fun createFullInfoLine(context: Context, info: MediaItemFullInfo): SpannableStringBuilder =
            createSubtitle(context, info.countries, info.year, info.ageLevel.name, info.assets.contentAssets)

        /**
         * The ratings that are set (IMDb, Kinopoisk) on one line, then "Season N   Episode M" when
         * the numbers are positive, then text.
         */
        fun createDescription(
            context: Context,
            text: String?,
            ratings: Ratings?,
            seasonNumber: Int = -1,
            episodeNumber: Int = -1
        ): CharSequence {
            val ratingParts = mutableListOf<String>()
            ratings?.imdb?.takeIf { it > 0f }?.let { ratingParts.add("IMDb $it") }
            ratings?.kinopoisk?.takeIf { it > 0f }?.let { ratingParts.add("Кинопоиск $it") }
            return SpannableStringBuilder().apply {
                if (ratingParts.isNotEmpty()) append(ratingParts.joinToString(separator)).append('\n')
                if (seasonNumber > 0 && episodeNumber > 0) {
                    append(context.getString(R.string.season_number, seasonNumber.toString()))
                    append(separator)
                    append(context.getString(R.string.media_item_type_label_episode)).append(' ').append(episodeNumber.toString())
                    append('\n')
                }
                append(text.orEmpty())
            }
        }

        fun createForFullInfo(context: Context, info: MediaItemFullInfo): MediaItemDescription =
            MediaItemDescription(
                info.name,
                createFullInfoLine(context, info),
                createDescription(context, info.shortDescription, info.ratings),
                info.logo,
                info.purchaseOptions?.firstOrNull()?.discountDescription,
                info.purchaseOptions?.firstOrNull()?.iconDiscount
            )
    }
}
