/*
 * Presenter for the purchase confirmation dialog. Once params and defaultScreenAnalytic are set,
 * the first view attach sets the dialog title to the option's trial or regular full description.
 * The inherited buyWithCard performs the purchase itself.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.buy

import com.tordaria.zabava.ui.purchase.card.presenter.BaseBankCardPresenter
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationView
import com.tordaria.zabava.ui.purchase.card.view.buy.InputParams
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class BuyConfirmationPresenter(
    schedulers: RxSchedulersAbs,
    paymentsInteractor: IPaymentsInteractor,
    errorMessageResolver: ErrorMessageResolver
) : BaseBankCardPresenter<BuyConfirmationView>(schedulers, paymentsInteractor, errorMessageResolver) {
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
    /**
     * Must be assigned before the first view attach, because getDescription reads it there and an
     * unassigned lateinit throws.
     */
    lateinit var params: InputParams

    fun getDescription(): String {
        val params = params
        // Trial options that count as saving the card use the trial text, and a missing trial text
        // becomes an empty title. All others use fullDescription.
        return if (isTrialWithoutBinding(params)) {
            (params.purchaseOption.purchaseInfo.trialFullDescription ?: "")
        } else params.purchaseOption.purchaseInfo.fullDescription

    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.updateDialogTitle(getDescription())
    }
}
