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
     * Takes the same Optional<Int?> type that observeAccountId emits.
     */
    fun setAccountId(accountId: Optional<Int?>)

    fun loadPaymentMethods(): Single<PaymentMethodsResponse>

    fun getAllPaymentMethods(): Single<PaymentMethodsResponse>

    fun getPaymentMethods(type: String): Single<PaymentMethodsResponse>

    fun getAccountSummary(): Single<AccountSummary>

    fun getPaymentUrl(
        purchaseOption: PurchaseOption,
        paymentMethod: PaymentMethod,
        purchaseSettings: Map<String, Any>
    )
        : Single<Optional<String>>

    fun buyContent(
        paymentMethod: PaymentMethod,
        purchaseOption: PurchaseOption,
        purchaseSettings: Map<String, Any>
    )
        : Single<BuyContentResponse>

    /**
     * waitCancelConfirmation is nullable, so callers may leave it unset.
     */
    fun cancelSubscription(purchaseOption: PurchaseOption, waitCancelConfirmation: Boolean?)
        : Single<CancelSubscriptionResponse>

    /**
     * accountId and cardId are nullable and may be omitted.
     */
    fun refillAccount(sum: Int, accountId: Int?, saveCard: Boolean, cardId: Int?)
        : Single<AccountRefillResponse>

    fun getBankCards(): Single<GetBankCardsResponse>

    fun deleteBankCard(card: BankCard): Single<Boolean>

    fun observePaymentResult(): Observable<Result<String>>

    fun buyWithCard(
        purchaseOption: PurchaseOption,
        params: BuyWithCardParams,
        purchaseSettings: Map<String, Any>
    )
        : Single<String>

    fun observeProcessing(): Observable<Boolean>

    fun setProcessing(processing: Boolean)

    fun handleEvent(event: Any)

    fun canPurchase(purchaseOption: PurchaseOption): Boolean

    /**
     * The parameter names stand as declared, and purchaseOption here is an Int?, not a
     * PurchaseOption.
     */
    fun buyWithNewCard(
        sum: Int,
        purchaseOption: Int?,
        imounting: Boolean,
        drmType: Int?,
        inputCardData: InputCardData
    ): Single<TicketResponse>

    fun confirmCardTicket(inputCardData: InputCardData): Single<TicketResponse>

    /**
     * Each emission pairs a nullable BankCard with a Boolean.
     */
    fun observeBankCardChanges(): Observable<Pair<BankCard?, Boolean>>

    fun observeBindBankCardStatus(): Observable<BindBankCardStatus>

    fun observeCardBindingAvailable(): Observable<Boolean>

    fun observeAccountId(): Observable<Optional<Int?>>
}
