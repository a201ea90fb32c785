/*
 * Works as the doFinally hook of the add request: it clears the click lock after success, error or
 * disposal, so favourite clicks are accepted again.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Action
import ru.rt.video.app.networkdata.data.ContentType

internal class AddToFavoritesDoneAction(private val presenter: MediaItemDetailsPresenter, type: ContentType, contentId: Int) : Action {
    override fun run() {
        presenter.multipleClickLocker.locked = false
    }
}
