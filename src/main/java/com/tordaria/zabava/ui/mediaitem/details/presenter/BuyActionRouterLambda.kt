/*
 * Router callback that opens the buy-content screen for one purchase option and media item. It
 * hands that screen a BuyActionAuthorizationLambda, which reads the item id back from this
 * instance.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Обработчик покупки контента для MediaItemDetailsPresenter.
 */
class BuyActionRouterLambda(val purchaseOption: PurchaseOption,
                            presenter: MediaItemDetailsPresenter,
                            val info: MediaItemFullInfo): ((Router) -> Unit) {
    override fun invoke(router: Router) {
        router.showBuyContentScreen(purchaseOption, info, setupAuthorizationManagerParams = BuyActionAuthorizationLambda(this))
    }
}
