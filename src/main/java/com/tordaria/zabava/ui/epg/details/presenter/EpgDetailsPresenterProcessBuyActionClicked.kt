/*
 * Router callback for the buy button. It opens the purchase screen for the chosen option and gives
 * the AuthorizationManager the channel, program and a SHOW_EPG_DETAILS_SCREEN after-authorization
 * action.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.PurchaseOption

class EpgDetailsPresenterProcessBuyActionClicked(
    private val purchaseOption: PurchaseOption,
    private val presenter: EpgDetailsPresenter
) : (Router) -> Unit {
    override fun invoke(router: Router) {
        // presenter.channel and presenter.epg are read when the lambda runs, not when this
        // callback is built.
        router.showBuyContentScreen(purchaseOption) { authorizationManager: AuthorizationManager ->
            authorizationManager.setChannelAndEpgAuthorization(
                presenter.channel,
                presenter.epg,
                AuthorizationManager.ActionAfterAuthorization.SHOW_EPG_DETAILS_SCREEN
            )
        }
    }
}
