/*
 * Presenter for the payment method choice screen that only holds state for its view: the payments
 * interactor, the resource resolver, the payment methods response and the analytic object it
 * reports for the screen.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.paymentmethods.view.IChoicePaymentMethodsView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.IResourceResolver

@InjectViewState
class ChoicePaymentMethodsPresenter(
    val paymentsInteractor: IPaymentsInteractor,
    val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IChoicePaymentMethodsView>() {
    /**
     * Set by the presenters binder from the fragment arguments before the view attaches.
     */
    lateinit var paymentMethodResponse: PaymentMethodsResponse

    /**
     * Starts as an empty analytic and can be replaced from outside; getScreenAnalytic returns
     * whatever is set at the time of the call.
     */
    @JvmField
    var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()

    override fun getScreenAnalytic(): ScreenAnalytic = screenAnalytic
}
