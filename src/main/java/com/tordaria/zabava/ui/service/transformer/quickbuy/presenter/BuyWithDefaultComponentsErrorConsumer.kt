/*
 * Reports a failed components request: the error is logged, and the view shows the generic billing
 * error text resolved through the presenter.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.vod.tv.R
import timber.log.Timber

class BuyWithDefaultComponentsErrorConsumer(
    val presenter: TransformerQuickBuyPresenter
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.e(e)
        presenter.viewState.showErrorMessage(presenter.resourceResolver.getString(R.string.billing_unknown_error))
    }
}
