/*
 * Router callback for the favorites button. It asks the router for authorization, giving the
 * AuthorizationManager the current channel, program and an add-to-collection after-authorization
 * action, and toggles the favorite by the program's current isFavorite flag.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.Router

class EpgDetailsPresenterActionClick3(private val presenter: EpgDetailsPresenter) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization({ authorizationManager: AuthorizationManager ->
            authorizationManager.setChannelAndEpgAuthorization(
                presenter.channel,
                presenter.epg,
                AuthorizationManager.ActionAfterAuthorization.ADD_EPG_TO_MY_COLLECTION_FROM_DETAILS_SCREEN
            )
        }, {
            if (presenter.epg.isFavorite) {
                presenter.removeFromFavorites()
            } else {
                presenter.addToFavorites()
            }
        }, false)
    }
}
