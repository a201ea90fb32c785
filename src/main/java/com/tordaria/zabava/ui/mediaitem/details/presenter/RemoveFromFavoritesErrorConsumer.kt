/*
 * Handles a failed remove-from-favorites call. Unless the error is an API error with code 3, it
 * shows a resolved error message and marks the presenter's held item as favorite for the content
 * id.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.vod.tv.R

/**
 * Обработчик ошибки удаления из избранного для MediaItemDetailsPresenter.
 */
class RemoveFromFavoritesErrorConsumer(val presenter: MediaItemDetailsPresenter,
                                       contentType: ContentType,
                                       val contentId: Int): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // An ApiException with error code 3 is ignored silently. Any other throwable, or an
        // ApiException without an error response, takes this branch.
        if (error !is ApiException || error.errorResponse?.errorCode != 3) {
            presenter.viewState.showErrorMessage(
                presenter.errorMessageResolver.getErrorMessage(error, R.string.problem_to_remove_from_favorites)
            )
            presenter.mediaDataHolder.mediaItemFullInfo?.let {
                presenter.markFavorite(it, contentId, RemoveFromFavoritesRetryAction(this))
            }
        }
    }
}
