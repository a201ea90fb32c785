/*
 * Builds the MediaDataHolder for loaded media item data. An episode with a known series has data
 * loaded by seriesId and mapped through SeasonDataMapper; any other item is wrapped as it is.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.google.android.material.datepicker.UtcDates
import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.MediaItemType

internal class MediaItemDataMapper(
    private val presenter: MediaItemDetailsPresenter
) : Function<MediaItemData, Single<MediaItemDetailsPresenter.MediaDataHolder>> {
    override fun apply(data: MediaItemData): Single<MediaItemDetailsPresenter.MediaDataHolder> {
        val holder = MediaItemDetailsPresenter.MediaDataHolder()
        // The series id is the first grandparent id, or 0 when there is none; for example, [57]
        // gives 57, while null gives 0 and takes the plain path.
        val seriesId = data.mediaItemFullInfo.grandParentIds?.firstOrNull() ?: 0
        return if (data.mediaItemFullInfo.type == MediaItemType.EPISODE && seriesId > 0) {
            // May be null, in which case SeasonDataMapper uses order number 0.
            val seasonId = data.mediaItemFullInfo.parentIds?.firstOrNull()
            UtcDates.E0(presenter.mediaItemInteractor, seriesId, true, 0, 4, null)
                    .map(SeasonDataMapper(holder, seasonId, data))
        } else {
            holder.mediaItemData = data
            holder.mediaItemFullInfo = data.mediaItemFullInfo
            Single.just(holder)
        }
    }
}
