/*
 * Final consumer of the media item load: it normalises the full info with processFullInfo, stores
 * the holder on the presenter, shows its data with the reload flag, and sends a screen analytics
 * event built from the stored full info.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

internal class MediaDataHolderConsumer(private val presenter: MediaItemDetailsPresenter, val reload: Boolean) : Consumer<MediaItemDetailsPresenter.MediaDataHolder> {
        override fun accept(item: MediaItemDetailsPresenter.MediaDataHolder) {
            val fullInfo = item.mediaItemFullInfo
            if (fullInfo != null) {
                item.mediaItemFullInfo = MediaItemFullInfo.processFullInfo(fullInfo)
            }

            presenter.mediaDataHolder = item
            // Both paths in MediaItemDataMapper set mediaItemData, so this non-null assertion
            // holds for holders built there.
            val mediaItemData = item.mediaItemData!!
            presenter.showMediaItemFullInfo(mediaItemData, reload)

            val details = presenter.mediaDataHolder.mediaItemFullInfo ?: return

            // Path example: an id of 42 gives "user/media_items/42".
            val data = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MEDIA_ITEM, details.name,
                    "user/media_items/${details.id}")

            presenter.viewState.sendAnalytic(data)
        }
    }
