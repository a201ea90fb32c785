/*
 * Declares the payment operations offered to the app. These cover loading payment methods and the
 * account summary, buying content by card or through a payment URL, cancelling subscriptions,
 * refilling the account, and managing linked bank cards. Request-style calls return RxJava Single
 * values, which emit one result or an error. The observe and get…Observable members return
 * Observable streams for ongoing events such as purchase results, refills, card deletions and
 * bindings, confirmations and the account id. setProcessing, handleEvent and selectPaymentMethod
 * take input and return nothing.
 */
package ru.rt.video.app.payment.api.interactors

import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Pair
import kotlin.Result
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.BindBankCardStatus
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.utils.Optional

interface IPaymentsInteractor {

    /**
     * Takes the same Optional<Int> type that observeAccountId emits.
     */
    fun selectPaymentMethod(accountId: Optional<Int>)

    fun loadPaymentMethods(): Single<PaymentMethodsResponse>

    fun loadAllPaymentMethods(): Single<PaymentMethodsResponse>

    fun getPaymentMethods(type: String): Single<PaymentMethodsResponse>

    fun getAccountSummary(): Single<AccountSummary>

    /**
     * The URL comes wrapped in Optional, so callers must handle a result that holds no URL.
     */
    fun getPaymentUrl(
        purchaseOption: PurchaseOption,
        paymentMethod: PaymentMethod,
        purchaseSettings: Map<String, Any>
    )
        : Single<Optional<String>>

    fun buyWithCard(
        paymentMethod: PaymentMethod,
        purchaseOption: PurchaseOption,
        purchaseSettings: Map<String, Any>
    )
        : Single<BuyContentResponse>

    /**
     * waitCancelConfirmation is nullable, so callers may leave the choice unset.
     */
    fun unsubscribe(purchaseOption: PurchaseOption, waitCancelConfirmation: Boolean?)
        : Single<CancelSubscriptionResponse>

    fun refillAccountWithBankCard(sum: Int, cardId: Int?, isConfirmed: Boolean, optionId: Int?)
        : Single<AccountRefillResponse>

    fun getBankCards(): Single<GetBankCardsResponse>

    fun deleteBankCard(card: BankCard): Single<Boolean>

    /**
     * Emits the same Result<String> type that handleEvent accepts.
     */
    fun getBuyResult(): Observable<Result<String>>

    /**
     * This second buyWithCard overload takes the sealed BuyWithCardParams and allows null setting
     * values. It returns a String rather than a BuyContentResponse.
     */
    fun buyWithCard(
        purchaseOption: PurchaseOption,
        params: BuyWithCardParams,
        purchaseSettings: Map<String, Any?>
    )
        : Single<String>

    fun getRefillAccountObservable(): Observable<Boolean>

    fun setProcessing(processing: Boolean)

    fun handleEvent(event: Result<String>)

    fun canPurchase(purchaseOption: PurchaseOption): Boolean

    /**
     * Shares its first four parameters with refillAccountWithBankCard, but also takes raw card
     * input and returns a TicketResponse.
     */
    fun refillAccountWithNewCard(
        sum: Int,
        cardId: Int?,
        isConfirmed: Boolean,
        optionId: Int?,
        inputCardData: InputCardData
    ): Single<TicketResponse>

    /**
     * Like bindBankCard, this works from raw InputCardData and yields a TicketResponse rather than
     * a bank card.
     */
    fun confirmCardTicket(inputCardData: InputCardData): Single<TicketResponse>

    fun bindBankCard(inputCardData: InputCardData): Single<TicketResponse>

    /**
     * Each emission pairs a deleted BankCard with a Boolean.
     */
    fun getDeletedBankCardObservable(): Observable<Pair<BankCard, Boolean>>

    fun getBankCardBindingResultObservable(): Observable<BindBankCardStatus>

    fun observeConfirmation(): Observable<Boolean>

    fun observeAccountId(): Observable<Optional<Int>>
}
