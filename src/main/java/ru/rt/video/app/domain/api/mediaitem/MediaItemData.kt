/*
 * Holds one item's full info with its optional media view and season list, and is Serializable.
 */
package ru.rt.video.app.domain.api.mediaitem

import java.io.Serializable

import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.mediaview.MediaView

data class MediaItemData(
    val mediaItemFullInfo: MediaItemFullInfo,
    val mediaView: MediaView?,
    val seasons: SeasonList?
) : Serializable {
    /**
     * False when seasons is null or its items list is empty.
     */
    fun hasSeasons() = seasons?.let { it.items.isNotEmpty() } ?: false
}
