/*
 * Unmarks the content id as favorite on the presenter's held media item when the subscription
 * disposable arrives. If the presenter holds no item, nothing happens.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentType

/**
 * Обработчик подписки удаления из избранного для MediaItemDetailsPresenter.
 */
class RemoveFromFavoritesSubscribeConsumer(val presenter: MediaItemDetailsPresenter,
                                           contentType: ContentType,
                                           val contentId: Int): Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.mediaDataHolder.mediaItemFullInfo?.let {
            presenter.unmarkFavorite(it, contentId)
        }
    }
}
