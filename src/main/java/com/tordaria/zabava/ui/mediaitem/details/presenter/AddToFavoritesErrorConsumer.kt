/*
 * Error consumer for the add request: it shows a message resolved from the throwable with
 * R.string.problem_to_add_to_favorites, then undoes the favourite mark that was set on subscribe.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.vod.tv.R

internal class AddToFavoritesErrorConsumer(private val presenter: MediaItemDetailsPresenter, type: ContentType, private val contentId: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // An ApiException with error code 3 stops here, so no message is shown and the mark stays.
        if (throwable is ApiException && throwable.errorResponse?.errorCode == 3) return

        val error = presenter.errorMessageResolver.getErrorMessage(throwable, R.string.problem_to_add_to_favorites)

        presenter.viewState.showErrorMessage(error)

        val event = presenter.mediaDataHolder.mediaItemFullInfo ?: return

        presenter.unmarkFavorite(event, contentId)
    }
}
