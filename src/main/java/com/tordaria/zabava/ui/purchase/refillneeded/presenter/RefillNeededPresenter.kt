/*
 * Loads the account summary, payment methods and bank cards in parallel when a view first
 * attaches, works out how much the balance falls short of requiredAmount, and hands that to a
 * RefillFlowPresenter that runs the refill through this screen's view. The child presenter exists
 * only after the load succeeds, and attachView and detachView keep its view in step with this
 * one's. requiredAmount must be set before the first attach, because the success callback reads
 * it.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillFlowPresenter
import com.tordaria.zabava.ui.purchase.refillneeded.view.RefillNeededView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import kotlin.Triple
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class RefillNeededPresenter(
    val paymentsInteractor: IPaymentsInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver
): BaseMvpPresenter<RefillNeededView>() {

    var requiredAmount = 0
    /**
     * Stays null until the three loads succeed, so an attach or detach before then changes no
     * child view.
     */
    var refillFlowPresenter: RefillFlowPresenter? = null

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    override fun attachView(view: RefillNeededView?) {
        super.attachView(view)
        refillFlowPresenter?.view = view
    }

    override fun detachView(view: RefillNeededView) {
        super.detachView(view)
        refillFlowPresenter?.view = null
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val accountSummarySingle = paymentsInteractor.getAccountSummary()
            .subscribeOn(Schedulers.io())

        val paymentMethodsSingle = paymentsInteractor.loadAllPaymentMethods()
            .subscribeOn(Schedulers.io())

        val bankCards = paymentsInteractor.getBankCards()
            .subscribeOn(Schedulers.io())

        // zip waits for all three requests, each started on an IO thread; if any one fails, the
        // whole load fails and the error branch shows the message and closes the screen.
        val disposable = UtcDates.f1(
            Single.zip(
                accountSummarySingle,
                paymentMethodsSingle,
                bankCards,
                Function3<AccountSummary, PaymentMethodsResponse, GetBankCardsResponse, Triple<AccountSummary, PaymentMethodsResponse, GetBankCardsResponse>>{ t1, t2, t3 -> Triple(t1, t2, t3)}
            ),
            schedulers
        )
            .withSingleProgress()
            .subscribe({ (summary, paymentMethods, bankCards) ->
                val amountToRefill = requiredAmount - (summary.ossBalance ?: 0)
                // Shortfall example: a required amount of 500 with a balance of 200 gives 300; a
                // null balance counts as 0 and gives 500.
                refillFlowPresenter = RefillFlowPresenter(paymentMethods, bankCards, amountToRefill).apply {
                    // The child starts on this screen's Moxy view state and routes its calls
                    // through it until the next attachView or detachView sets the real view or
                    // null.
                    view = viewState
                }
                viewState.showRefillNeededActions()
            }, { error ->
                viewState.showError(errorMessageResolver.getErrorMessage(error))
                viewState.closeSelf()
            })
        addDisposable(disposable)
    }
}
