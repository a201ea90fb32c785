/*
 * Serves as the doOnSubscribe hook of the add request: it marks the stored media item as favourite
 * for contentId before any response arrives, and does nothing when no full info is held.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentType

internal class AddToFavoritesSuccessConsumer(private val presenter: MediaItemDetailsPresenter, type: ContentType, private val contentId: Int) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        val event = presenter.mediaDataHolder.mediaItemFullInfo ?: return

        presenter.markFavorite(event, contentId, AddToFavoritesIfTheSameMediaItem)
    }
}
