/*
 * Holds the context, the base image address and one instance of each of the four result mappers,
 * all created once when the provider is constructed. It also turns relative image paths into full
 * URLs. Both URL builders pass the base address through the same UtcDates call before appending
 * the path. Only the resized variant adds fixed 455 by 256 crop parameters.
 */
package com.tordaria.zabava.system.search.results

import android.content.Context
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.system.search.results.mappers.ChannelMapper
import com.tordaria.zabava.system.search.results.mappers.EpgMapper
import com.tordaria.zabava.system.search.results.mappers.MediaItemMapper
import com.tordaria.zabava.system.search.results.mappers.ServiceMapper
import com.tordaria.zabava.utils.CorePreferences

/**
 * The preferences argument is not stored as a property and only reaches MediaItemMapper. Both
 * builders remove at most one leading slash, so "/posters/a.jpg" and "posters/a.jpg" give the same
 * tail, while "//a.jpg" still keeps one slash.
 */
class SearchResultsProvider(val context: Context,
                            preferences: CorePreferences,
                            val imageUrl: String) {

    val mediaItemMapper = MediaItemMapper(preferences)
    val epgMapper = EpgMapper()
    val channelMapper = ChannelMapper()
    val serviceMapper = ServiceMapper()

    // Joins the base image URL with the relative path and adds resize parameters
    fun buildResizedImageUrl(imagePath: String): String =
            UtcDates.c0(imageUrl) +
                    imagePath.removePrefix("/") + "?width=455&height=256&keep_ratio=true&crop=true"

    // Joins the base image URL with the relative path
    fun buildImageUrl(imagePath: String): String =
            UtcDates.c0(imageUrl) +
                    imagePath.removePrefix("/")
}
