/*
 * Runs the account refill for the card screens and, after a new-card refill, can queue binding
 * that card. refillAccountData, bankCard and inputCardData are public mutable fields, and callers
 * must set them before refillAccount. Without refillAccountData the call does nothing. A set
 * bankCard selects the saved-card request. Otherwise the cardData argument selects the new-card
 * request. Each subscription is added to the presenter's disposables. onNewCardRefilled may
 * enqueue a WorkManager job that needs network and sends the card fields to BindBankCardService.
 * It then always reports the ticket's notification to the view.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountView
import com.tordaria.zabava.utils.ErrorMessageResolver

import moxy.InjectViewState

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher
import ru.rt.video.app.payment.api.utils.BindBankCardService
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class RefillAccountPresenter(
        internal val paymentsInteractor: IPaymentsInteractor,
        internal val schedulers: RxSchedulersAbs,
        internal val errorMessageResolver: ErrorMessageResolver,
        val resourceResolver: IResourceResolver,
        internal val bindBankCardDispatcher: BindBankCardDispatcher
) : BaseMvpPresenter<RefillAccountView>() {

    /**
     * Must be assigned before getScreenAnalytic is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    var refillAccountData: RefillAccountData? = null
    var bankCard: BankCard? = null
    var inputCardData: InputCardData? = null

    override fun getScreenAnalytic() = defaultScreenAnalytic

    /**
     * Refills the account by refillAccountData.amount (kopecks): with the saved card when one was
     * passed, otherwise with the entered card data.
     */
    fun refillAccount(phone: String, cardData: InputCardData?, saveCard: Boolean) {
        // With no refill data there is no amount or payment method to send, so the call returns
        // without any request or view change.
        val refillAccountData = refillAccountData ?: return
        val amount = refillAccountData.amount
        // The property is copied to a local so Kotlin can smart-cast it to non-null. A mutable
        // property cannot be smart-cast.
        val bankCard = bankCard
        // A saved card takes precedence, and the cardData and saveCard arguments are then ignored.
        // If both bankCard and cardData are null, nothing is sent.
        if (bankCard != null) {
            UtcDates.f1(
                    paymentsInteractor.refillAccountWithBankCard(
                            amount,
                            bankCard.id,
                            false,
                            refillAccountData.paymentMethod.id
                    ),
                    schedulers
            )
                    .withSingleProgress()
                    .doOnSubscribe(`RefillAccountPresenter$refillAccount$1`(this))
                    .doFinally(`RefillAccountPresenter$refillAccount$2`(this))
                    .subscribe(
                            `RefillAccountPresenter$refillAccount$3`(this),
                            `RefillAccountPresenter$refillAccount$4`(this)
                    ).addToDisposables()
        } else if (cardData != null) {
            // The new-card request passes saveCard through, and the same saveCard and cardData go
            // to the success callback.
            UtcDates.f1(
                    paymentsInteractor.refillAccountWithNewCard(
                            amount,
                            null,
                            saveCard,
                            refillAccountData.paymentMethod.id,
                            cardData
                    ),
                    schedulers
            )
                    .withSingleProgress()
                    .doOnSubscribe(`RefillAccountPresenter$refillAccount$5`(this))
                    .doFinally(`RefillAccountPresenter$refillAccount$6`(this))
                    .subscribe(
                            `RefillAccountPresenter$refillAccount$7`(this, saveCard, cardData),
                            `RefillAccountPresenter$refillAccount$8`(this)
                    ).addToDisposables()
        }
    }

    /**
     * A refill that was not rejected, with the card to be saved, queues the card binding until a
     * network connection is available.
     */
    internal fun onNewCardRefilled(ticketResponse: TicketResponse, saveCard: Boolean, cardData: InputCardData) {
        // Binding is queued only when both conditions hold. The status must be neither ERROR nor
        // REJECTED, and saveCard must be true. A REJECTED ticket, or saveCard false, skips
        // binding.
        if (!arrayOf(TicketStatus.ERROR, TicketStatus.REJECTED).contains(ticketResponse.status) && saveCard) {
            // The card fields are packed into WorkManager input Data under these keys. The expiry
            // date is stored as the long value of its time.
            val inputData = Data.Builder().run {
                putString("CARD_NUMBER", cardData.cardNumber)
                putLong("CARD_DATE", cardData.cardDate.time)
                putString("CARD_CVV", cardData.cardCvv)
                build()
            }
            // A CONNECTED network constraint holds the job until a network connection is
            // available, instead of running it at once.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val request = OneTimeWorkRequest.Builder(BindBankCardService::class.java)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build()
            // enqueue is not unique work, so each qualifying call adds another binding job.
            WorkManager.getInstance(bindBankCardDispatcher.context).enqueue(request)
        }
        // The view is notified whatever the ticket status and whether or not binding was queued.
        viewState.onRefillSuccess(ticketResponse.notification)
    }
}
