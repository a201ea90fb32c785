/*
 * Runs with a Router on click and calls requireAuthorization with AddToCollectionAuthorization and
 * ActionClickToggleFavorite, both wrapping this instance to reach presenter and info.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

internal class ActionClickRouterAction(
    val presenter: MediaItemDetailsPresenter,
    val info: MediaItemFullInfo
) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization(AddToCollectionAuthorization(this), ActionClickToggleFavorite(this), false)
    }
}
