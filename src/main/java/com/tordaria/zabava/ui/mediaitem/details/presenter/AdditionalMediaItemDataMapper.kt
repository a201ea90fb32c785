/*
 * Combines a MediaView and a SeasonList with the full info given at construction into one
 * MediaItemData; as an RxJava BiFunction, it suits operators that pair two sources, such as zip.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.BiFunction
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.mediaview.MediaView

internal class AdditionalMediaItemDataMapper(
    private val info: MediaItemFullInfo) :
    BiFunction<MediaView, SeasonList, MediaItemData> {
    override fun apply(mediaView: MediaView,
                       seasons: SeasonList
    ): MediaItemData {
        return MediaItemData(info, mediaView, seasons)
    }
}
