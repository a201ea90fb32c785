/*
 * RxJava combiner that pairs an item's full info with its media view into MediaItemData, always
 * with an empty season list.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.BiFunction
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.mediaview.MediaView

object SeasonMediaItemDataCombiner: BiFunction<MediaItemFullInfo, MediaView, MediaItemData> {
    override fun apply(episodeFullInfo: MediaItemFullInfo, mediaView: MediaView): MediaItemData {
        return MediaItemData(episodeFullInfo, mediaView, SeasonList.emptyList())
    }
}
