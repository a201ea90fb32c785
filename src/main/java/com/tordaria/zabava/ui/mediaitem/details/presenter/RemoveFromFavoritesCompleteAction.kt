/*
 * Runs on completion of a remove-from-favorites call and clears the locked flag of the presenter's
 * multiple-click locker.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Action
import ru.rt.video.app.networkdata.data.ContentType

/**
 * Обработчик завершения удаления из избранного для MediaItemDetailsPresenter.
 */
class RemoveFromFavoritesCompleteAction(val presenter: MediaItemDetailsPresenter,
                                        contentType: ContentType,
                                        contentId: Int): Action {
    override fun run() {
        presenter.multipleClickLocker.locked = false
    }
}
