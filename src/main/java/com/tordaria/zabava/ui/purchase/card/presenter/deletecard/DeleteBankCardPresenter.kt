/*
 * Deletes the card held in bankCard through the payments interactor and reports the result to the
 * view. The delete button is disabled when the request is subscribed and enabled again once it
 * terminates, whether it succeeded or failed. A true result closes the screen, and an error is
 * shown as the resolver's message. Both bankCard and defaultScreenAnalytic must be set by the
 * caller first.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.view.deletecard.IDeleteBankCardView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class DeleteBankCardPresenter(
    private val paymentsInteractor: IPaymentsInteractor,
    private val schedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<IDeleteBankCardView>() {

    /**
     * Must be assigned before getScreenAnalytic runs, or reading this lateinit throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    var bankCard: BankCard? = null

    fun onBankCardDeleteActionClicked() {
        // If no card has been set, the click does nothing and no request starts.
        val bankCard = bankCard ?: return
        paymentsInteractor.deleteBankCard(bankCard)
            .doOnSubscribe { viewState.setDeleteButtonEnableState(false) }
            .doAfterTerminate { viewState.setDeleteButtonEnableState(true) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe({ isSuccess ->
                if (isSuccess) {
                    // A false result leaves the screen open with no message.
                    viewState.close()
                }
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            })
            .addToDisposables()
    }
}
