/*
 * Turns the result of TestBillingPresenter.buyProduct into a view update: the purchase object on
 * success, otherwise a localized error carrying the product id given at construction.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.vod.tv.R

class BuyProductConsumer(val presenter: TestBillingPresenter, val productId: String) : Consumer<Any> {
    override fun accept(result: Any) {
        val responseResult = result as Result<*>
        val response = responseResult.billingResponse
        val purchase = responseResult.value as BillingPurchase?
        if (response == BillingResponse.OK && purchase != null) {
            presenter.viewState.onPurchaseSuccessful(purchase)
        } else {
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_buy_product_with_id, productId))
        }
    }
}
