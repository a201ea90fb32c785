package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg

internal class RemoveFromFavoritesStartConsumer(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Disposable> {
    /**
     * Runs on subscription, so the favorite is gone before the server confirms it.
     */
    override fun accept(disposable: Disposable) {
        presenter.removeEpgFromFavorites(epg)
    }
}
