/*
 * RxJava mapping that picks the loading path by item type. Seasons go to the presenter's season
 * loader and every other type goes to its additional-data loader, returning whatever that call
 * returns.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType

class UnknownIdMediaItemLoader(val presenter: MediaItemDetailsPresenter): Function<MediaItemFullInfo, Any> {
    override fun apply(mediaItemFullInfo: MediaItemFullInfo): Any {
        return if (mediaItemFullInfo.type == MediaItemType.SEASON)
            presenter.loadMediaItemDataForSeason(mediaItemFullInfo)
        else
            presenter.loadAdditionalMediaItemData(mediaItemFullInfo)
    }
}
