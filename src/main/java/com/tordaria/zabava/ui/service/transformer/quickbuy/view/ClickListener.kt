/*
 * Reacts to clicks on the two quick buy buttons and reaches the screen's presenter by casting
 * owner to the fragment. Kind 0 passes the presenter's service to the edit action through the
 * view's navigate. Kind 1 locks the buttons and requests the default components for the purchase
 * option. On success it hands the components to the buy consumer; on failure it restores the
 * buttons and shows an error. Any other kind throws.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.view

import android.view.View

import com.google.android.material.datepicker.UtcDates

import com.tordaria.zabava.ui.service.transformer.quickbuy.presenter.BuyWithDefaultComponentsConsumer
import com.tordaria.zabava.ui.service.transformer.quickbuy.presenter.ClickEditServiceAction
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

/**
 * Handles the quick buy buttons: [kind] 0 opens the service editing, 1 buys with the default components.
 */
class ClickListener(val kind: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> run {
                // The cast throws ClassCastException for any owner other than the fragment, which
                // passes itself when it creates both listeners.
                val fragment: TransformerQuickBuyFragment = owner as TransformerQuickBuyFragment
                fragment.presenter.let { presenter ->
                    presenter.service?.let { service ->
                        presenter.viewState.navigate(ClickEditServiceAction(service, presenter))
                    }
                }
            }
            1 -> run {
                val fragment: TransformerQuickBuyFragment = owner as TransformerQuickBuyFragment
                val presenter = fragment.presenter
                // Progress is shown before the ids are checked. On the else branch
                // invalidDataError finishes the activity, so the buttons stay locked until the
                // screen closes.
                presenter.viewState.showBuyButtonProgress()

                val serviceId = presenter.purchaseOption.serviceId
                val contentId = presenter.purchaseOption.contentId
                val contentType = presenter.purchaseOption.contentType

                if (serviceId != null && contentId != null && contentType != null) {
                    // The subscription is kept in the presenter's disposables.
                    presenter.disposables.add(
                        UtcDates.f1(presenter.serviceInteractor.getDefaultServiceTransformerComponents(serviceId, contentId, contentType),
                            presenter.rxSchedulers)
                            .subscribe({ transformerComponents ->
                                presenter.viewState.hideBuyButtonProgress()
                                // Buys the service with the default components the server chose.
                                BuyWithDefaultComponentsConsumer(presenter).accept(transformerComponents)
                            }, { error ->
                                presenter.viewState.run {
                                    // Both callbacks hide progress first, so the buttons are
                                    // usable again before the result or error is handled.
                                    hideBuyButtonProgress()
                                    showErrorMessage(presenter.errorMessageResolver.getErrorMessage(error))
                                }
                            })
                    )
                } else {
                    presenter.viewState.invalidDataError(presenter.resourceResolver.getString(R.string.billing_unknown_error))
                }
            }

            else -> throw NullPointerException()
        }
    }
}
