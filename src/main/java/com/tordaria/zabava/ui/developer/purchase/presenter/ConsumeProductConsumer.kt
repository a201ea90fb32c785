/*
 * Reports the outcome of TestBillingPresenter.consumeProduct to the view, deciding between success
 * and a localized error from the response code alone.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.vod.tv.R

class ConsumeProductConsumer(val presenter: TestBillingPresenter) : Consumer<Any> {
    override fun accept(result: Any) {
        val responseResult = result as Result<*>
        val response = responseResult.billingResponse
        // The value is the purchase token that consumeProduct's map step puts in, so the success
        // callback and the error text both receive that token.
        val productId = responseResult.value as String
        if (response == BillingResponse.OK) {
            presenter.viewState.onPurchaseConsumptionSuccessful(productId)
        } else {
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_consume_product_with_id, productId))
        }
    }
}
