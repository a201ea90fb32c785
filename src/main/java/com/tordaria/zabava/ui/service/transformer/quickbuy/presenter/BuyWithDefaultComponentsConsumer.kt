/*
 * Turns a loaded service-components response into navigation by opening the billing screen for the
 * presenter's purchase option, with the components passed under the "components" key.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.presenter

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Consumer

class BuyWithDefaultComponentsConsumer(
    val presenter: TransformerQuickBuyPresenter
) : Consumer<ru.rt.video.app.networkdata.data.ServiceComponentsResponse> {

    override fun accept(serviceComponents: ru.rt.video.app.networkdata.data.ServiceComponentsResponse) {
        val params = LinkedHashMap<String, Any>()
        presenter.viewState.navigate { router ->
            params["components"] = serviceComponents.components
            // The callback sets service authorization only when the presenter already holds a
            // loaded service; if not, billing opens without it.
            router.openBillingFragment(
                presenter.purchaseOption,
                null,
                params
            ) { authorizationManager -> presenter.service?.let { authorizationManager.setServiceAuthorization(it) } }
        }
    }
}
