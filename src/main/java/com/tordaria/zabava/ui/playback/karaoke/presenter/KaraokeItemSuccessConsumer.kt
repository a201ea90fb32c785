/*
 * Receives a loaded karaoke item, stores it on the presenter and turns its first available content
 * asset into playback metadata for the view. If no asset is available, the view shows a not-bought
 * error and then closes. Screen analytics are sent after either branch, so they also go out for an
 * item that cannot be played.
 */
package com.tordaria.zabava.ui.playback.karaoke.presenter

import com.tordaria.zabava.ui.playback.MediaMetaData
import io.reactivex.functions.Consumer
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.getAvailableContentAssets
import ru.rt.video.vod.tv.R
import timber.log.Timber

class KaraokeItemSuccessConsumer(private val presenter: KaraokePlayerPresenter) : Consumer<KaraokeItem> {
    override fun accept(item: KaraokeItem) = with(presenter) {
        karaokeItem = item
        with(karaokeItem) {
            val availableContentAssets = getAvailableContentAssets(assets)
            // Only the first available asset is played. With three available assets, for example,
            // the first is used and hasMoreAssets becomes true, the flag KaraokePlayerGlue checks
            // before adding its quality action.
            val asset = availableContentAssets.firstOrNull()
            if (asset != null) {
                viewState.updateKaraokeItemInfo(
                        karaokeItem,
                        MediaMetaData(
                                id = id,
                                asset = asset).apply {
                            mediaTitle = name
                            this.asset = asset
                            hasMoreAssets = availableContentAssets.size > 1
                            artPath = logo
                        }
                )
            } else {
                Timber.d("empty content assets in karaoke item $karaokeItem")
                viewState.showError(R.string.content_is_not_bought)
                viewState.close()
            }
        }
        presenter.viewState.sendAnalytic(ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.PLAYER_VOD,
                item.name,
                "user/media_items/${item.id}"))
    }
}
