package com.tordaria.zabava.ui.purchase.refill.presenter

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.utils.BindBankCardService

// The steps of the refill request RefillAccountFragment sends: $1..$4 for a saved card, $5..$8 for
// newly entered card data.

/** The refill button is disabled while the saved-card request runs. */
class `RefillAccountPresenter$refillAccount$1`(private val presenter: RefillAccountPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.viewState.setRefillButtonEnableState(false)
    }
}

/** The refill button is enabled again once the saved-card request ends. */
class `RefillAccountPresenter$refillAccount$2`(private val presenter: RefillAccountPresenter) : Action {
    override fun run() {
        presenter.viewState.setRefillButtonEnableState(true)
    }
}

class `RefillAccountPresenter$refillAccount$3`(private val presenter: RefillAccountPresenter) : Consumer<AccountRefillResponse> {
    override fun accept(response: AccountRefillResponse) {
        presenter.viewState.onRefillSuccess(response.notification)
    }
}

class `RefillAccountPresenter$refillAccount$4`(private val presenter: RefillAccountPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}

/** The refill button is disabled while the new-card request runs. */
class `RefillAccountPresenter$refillAccount$5`(private val presenter: RefillAccountPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.viewState.setRefillButtonEnableState(false)
    }
}

/** The refill button is enabled again once the new-card request ends. */
class `RefillAccountPresenter$refillAccount$6`(private val presenter: RefillAccountPresenter) : Action {
    override fun run() {
        presenter.viewState.setRefillButtonEnableState(true)
    }
}

/**
 * A refill that was not rejected, with the card to be saved, queues the card binding until a
 * network connection is available.
 */
class `RefillAccountPresenter$refillAccount$7`(
    private val presenter: RefillAccountPresenter,
    private val needToSaveCard: Boolean,
    private val cardData: InputCardData
) : Consumer<TicketResponse> {
    override fun accept(ticketResponse: TicketResponse) {
        if (!arrayOf(TicketStatus.ERROR, TicketStatus.REJECTED).contains(ticketResponse.status) && needToSaveCard) {
            val inputData = Data.Builder().run {
                putString("CARD_NUMBER", cardData.cardNumber)
                putLong("CARD_DATE", cardData.cardDate.time)
                putString("CARD_CVV", cardData.cardCvv)
                build()
            }
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(BindBankCardService::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(presenter.bindBankCardDispatcher.context).enqueue(request)
        }
        presenter.viewState.onRefillSuccess(ticketResponse.notification)
    }
}

class `RefillAccountPresenter$refillAccount$8`(private val presenter: RefillAccountPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
