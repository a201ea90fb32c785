package com.tordaria.zabava.ui.purchase.refill.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.InputCardData

// The steps of the refill request RefillAccountPresenter.refillAccount sends: $1..$4 for a saved card, $5..$8 for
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

/** A refill with newly entered card data succeeded: the presenter binds the card if asked and reports it. */
class `RefillAccountPresenter$refillAccount$7`(
    private val presenter: RefillAccountPresenter,
    private val needToSaveCard: Boolean,
    private val cardData: InputCardData
) : Consumer<TicketResponse> {
    override fun accept(ticketResponse: TicketResponse) = presenter.onNewCardRefilled(ticketResponse, needToSaveCard, cardData)
}

class `RefillAccountPresenter$refillAccount$8`(private val presenter: RefillAccountPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
