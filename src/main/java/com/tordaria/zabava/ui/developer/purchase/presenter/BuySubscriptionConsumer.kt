/*
 * Mirrors BuyProductConsumer for purchases started by TestBillingPresenter.buySubscription, and
 * only the error text differs. Products and subscriptions therefore reach the same
 * onPurchaseSuccessful callback on the view.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.vod.tv.R

class BuySubscriptionConsumer(val presenter: TestBillingPresenter, val productId: String) : Consumer<Any> {
    override fun accept(result: Any) {
        val responseResult = result as Result<*>
        val response = responseResult.billingResponse
        val purchase = responseResult.value as BillingPurchase?
        if (response == BillingResponse.OK && purchase != null) {
            presenter.viewState.onPurchaseSuccessful(purchase)
        } else {
            // The product id comes from the constructor, so the message can name it even when no
            // purchase object was returned.
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_buy_subscription_with_id, productId))
        }
    }
}
