package com.tordaria.zabava.ui.mediaitem.details.presenter

import ru.rt.video.vod.tv.R

/**
 * Показывает сообщение о проблеме удаления из избранного для MediaItemDetailsPresenter.
 */
class RemoveFromFavoritesRetryAction(val parentConsumer: RemoveFromFavoritesErrorConsumer): (() -> Unit) {
    override fun invoke() {
        // Only shows a message; the removal request is not sent again.
        parentConsumer.presenter.viewState.showError(R.string.problem_to_remove_from_favorites)
    }
}
