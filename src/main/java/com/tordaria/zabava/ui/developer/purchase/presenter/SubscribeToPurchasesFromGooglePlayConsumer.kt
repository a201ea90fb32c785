/*
 * Forwards each emission of the billing manager's purchases stream, which
 * TestBillingPresenter.onFirstViewAttach subscribes to once. An OK emission goes to the view's
 * external purchases list; any other code shows a fixed error.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.vod.tv.R

class SubscribeToPurchasesFromGooglePlayConsumer(val presenter: TestBillingPresenter) : Consumer<Any> {
    override fun accept(result: Any) {
        val responseResult = result as Result<*>
        val response = responseResult.billingResponse
        val purchases = responseResult.value as List<BillingPurchase>
        // This runs once per emission of the stream, and each non-OK code produces its own error
        // display.
        if (response == BillingResponse.OK) {
            presenter.viewState.showExternalPurchasesList(purchases)
        } else {
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_process_external_purchases))
        }
    }
}
