/*
 * Router callback for the buy action: it opens the purchase screen for one option with two null
 * arguments and an authorization callback that remembers the channel.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.PurchaseOption

class BuyChannelPresenterBuyActionLambda(val purchaseOption: PurchaseOption, val channel: Channel) : (Router) -> Unit {

    override operator fun invoke(router: Router) {
        router.showPurchaseOption(purchaseOption, null, null, BuyChannelPresenterAuthLambda(this))
    }
}
