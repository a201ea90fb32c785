/*
 * Error handler for the add-to-favorites request in ToggleFavoriteEpgAction. An ApiException whose
 * error response has code 3 is ignored, so the favorite mark stays. Any other error shows a
 * message from errorMessageResolver, built from the throwable and problem_to_add_to_favorites. It
 * then calls removeEpgFromFavorites to undo the addEpgToFavorites call that
 * AddToFavoritesStartConsumer made at subscribe time.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.vod.tv.R

internal class AddToFavoritesErrorConsumer(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val isAlreadyInList =
            throwable is ApiException && throwable.errorResponse?.errorCode == 3
        if (!isAlreadyInList) {
            presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable, R.string.problem_to_add_to_favorites))
            presenter.removeEpgFromFavorites(epg)
        }
    }
}
