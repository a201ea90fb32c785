/*
 * Fills the holder for an episode with the episode's own full info, the series data as
 * mediaItemData, and the order number of the episode's season.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Function
import ru.rt.video.app.domain.api.mediaitem.MediaItemData

internal class SeasonDataMapper(
    private val holder: MediaItemDetailsPresenter.MediaDataHolder,
    private val seasonId: Int?,
    private val data: MediaItemData
) : Function<MediaItemData, MediaItemDetailsPresenter.MediaDataHolder> {
    override fun apply(seasonData: MediaItemData): MediaItemDetailsPresenter.MediaDataHolder {
        // Yields 0 when seasonId is null or not found; for example, seasonId 12 among ids 11 and
        // 12 with order numbers 1 and 2 gives 2.
        val orderNumber = if (seasonId != null) seasonData.seasons?.items?.find { season -> season.id == seasonId }?.orderNumber
                    ?: 0 else 0
        holder.mediaItemFullInfo = data.mediaItemFullInfo
        holder.orderNumber = orderNumber
        holder.mediaItemData = seasonData
        return holder
    }
}
