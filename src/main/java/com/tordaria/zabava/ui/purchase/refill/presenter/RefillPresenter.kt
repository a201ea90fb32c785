/*
 * Loads what the refill flow needs and passes it to a RefillFlowPresenter that takes over the
 * screen. On the first view attach, the account summary, all payment methods and the bank cards
 * are requested in parallel on the io scheduler and zipped into one Triple. The Triple is passed
 * with the amount still to pay into a new RefillFlowPresenter, which then starts navigation. This
 * presenter and the flow presenter share one view: attachView and detachView keep the flow
 * presenter's view field in step with this one. If any of the three requests fails, the error
 * message is shown and the screen closes.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.refill.view.RefillView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class RefillPresenter(val paymentsInteractor: IPaymentsInteractor,
                      val rxSchedulers: RxSchedulersAbs,
                      val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<RefillView>() {

    /**
     * Read only inside the success callback, so it must be set before the load finishes; a later
     * change has no effect on the flow.
     */
    var amount: Int = 0
    var analytic: ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * Null until the zipped load succeeds, which is why the attach and detach hooks below use safe
     * calls.
     */
    var flowPresenter: RefillFlowPresenter? = null

    override fun getScreenAnalytic(): ScreenAnalytic = analytic

    public override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val d = UtcDates.f1(
                Single.zip(
                        paymentsInteractor.getAccountSummary().subscribeOn(Schedulers.io()),
                        paymentsInteractor.loadAllPaymentMethods().subscribeOn(Schedulers.io()),
                        paymentsInteractor.getBankCards().subscribeOn(Schedulers.io()),
                        Function3<AccountSummary, PaymentMethodsResponse, GetBankCardsResponse, Triple<AccountSummary, PaymentMethodsResponse, GetBankCardsResponse>>
                        { summary, paymentMethods, cards -> Triple(summary, paymentMethods, cards)
                        }
                ),
                rxSchedulers
        )
                .withSingleProgress()
                .subscribe(
                        { (summary, paymentMethods, cards) ->
                            // amount still missing after the current balance is taken into account
                            val amountWithCurrency = amount - (summary.ossBalance ?: 0)
                            // With amount 500 and an ossBalance of 200 the flow gets 300; a null
                            // balance counts as 0 and gives 500, and a balance above the amount
                            // gives a negative value.
                            flowPresenter = RefillFlowPresenter(paymentMethods, cards, amountWithCurrency)
                            // The view state is assigned before navigateToRefill so that the
                            // commands it issues have a target.
                            flowPresenter?.view = viewState
                            flowPresenter?.navigateToRefill()
                        },
                        { error ->
                            viewState.showError(errorMessageResolver.getErrorMessage(error))
                            viewState.closeSelf()
                        }
                )
        addDisposable(d)
    }

    override fun attachView(view: RefillView?) {
        super.attachView(view)
        // After a reattach, the flow presenter holds the real view instead of the view state it
        // was given at load time.
        flowPresenter?.view = view
    }

    override fun detachView(view: RefillView) {
        super.detachView(view)
        // Clearing the field stops the flow presenter from keeping a reference to a detached view.
        flowPresenter?.view = null
    }
}
