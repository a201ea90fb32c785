/*
 * Shows the SKU details returned by TestBillingPresenter.loadPurchaseDetails, or a fixed localized
 * error when the response code is not OK.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.vod.tv.R

class LoadPurchaseDetailsConsumer(val presenter: TestBillingPresenter) : Consumer<Any> {
    override fun accept(result: Any) {
        val responseResult = result as Result<*>
        val response = responseResult.billingResponse
        // The cast runs before the code is checked and, because of type erasure, does not verify
        // element types. A null value would throw here even on a failed response.
        val details = responseResult.value as List<BillingSkuDetails>
        if (response == BillingResponse.OK) {
            presenter.viewState.showPurchaseDetails(details)
        } else {
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_load_purchases_details_list))
        }
    }
}
