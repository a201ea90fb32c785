/*
 * Runs purchase, subscription-cancel, bank-card binding, card deletion and account-refill flows
 * for the payment module as RxJava chains over IPaymentsApi and IRemoteBankApi. Buy flows pass
 * through requestBuyContent, then mapBuyContentResponse, and the new-card branches add a remote
 * createPayment and a confirmTicket step. Progress and outcomes are pushed into private
 * PublishSubjects that UI code reads through hide()-wrapped observables, so a subscriber only sees
 * events emitted after it subscribes. Server notifications attached to responses are forwarded to
 * IResponseNotificationManager along the way.
 */
package ru.rt.video.app.payment.api.interactors

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionBody
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketEmptyBody
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.R
import ru.rt.video.app.payment.api.api.IPaymentsApi
import ru.rt.video.app.payment.api.api.IRemoteBankApi
import ru.rt.video.app.payment.api.data.AccountRefillBody
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.AuthPayData
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.BankCardValidationRequest
import ru.rt.video.app.payment.api.data.BindBankCardState
import ru.rt.video.app.payment.api.data.BindBankCardStatus
import ru.rt.video.app.payment.api.data.CreatePaymentRequest
import ru.rt.video.app.payment.api.data.CreatePaymentResponse
import ru.rt.video.app.payment.api.data.DeleteBankCardResponse
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.data.VerifyBankCardData
import ru.rt.video.app.payment.api.exception.CardValidationException
import ru.rt.video.app.payment.api.exception.ConfirmCardTicketException
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.payment.api.exception.RefillAccountException
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.IEventsReceiver
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.Some
import ru.rt.video.app.utils.toOptional
import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.utils.timesync.SyncedTime

import timber.log.Timber

/**
 * Holds no mutable fields apart from the subjects. Several public methods double as event emitters
 * (emitBindBankCardStatus, handleEvent, setProcessing, selectPaymentMethod), so callers outside
 * the chains can push into the same streams.
 */
class PaymentsInteractor(
    val resourceResolver: IResourceResolver,
    private val paymentsApi: IPaymentsApi,
    private val remoteBankApi: IRemoteBankApi,
    private val responseNotificationManager: IResponseNotificationManager,
    private val appInfoHelper: AppInfoHelper,
    broadcastManager: IEventsBroadcastManager
) : IPaymentsInteractor {

    /**
     * Carries the binding lifecycle INITIALIZED, STARTED, VERIFIED, CONFIRMED or FAILED from
     * confirmCardTicket, and CONFIRMED from the broadcast receiver set up in init.
     */
    private val bankCardBindingResultSubject = PublishSubject.create<BindBankCardStatus>()
    /**
     * Receives only (card, true) pairs, because deleteBankCard emits here only when the response
     * reports success.
     */
    private val deleteBankCardSubject = PublishSubject.create<Pair<BankCard, Boolean>>()
    /**
     * Fed with true by both refill flows; no false value is ever pushed.
     */
    private val refillAccountSubject = PublishSubject.create<Boolean>()
    /**
     * Written by setProcessing and exposed through observeConfirmation.
     */
    private val userAnswerOnPurchaseConfirmationSubject = PublishSubject.create<Boolean>()
    /**
     * Shared by buyWithLinkedCard, the new-card purchase branch (through handleEvent) and external
     * handleEvent callers, and read through getBuyResult.
     */
    private val buyWithBankCardSubject = PublishSubject.create<Result<String>>()
    /**
     * Relays whatever selectPaymentMethod is given to observeAccountId subscribers, including
     * None.
     */
    private val choicePaymentMethodSubject = PublishSubject.create<Optional<Int>>()

    init {
        // The receiver lives as long as the broadcast manager keeps it; this class never removes
        // it.
        broadcastManager
            .addReceiver("BANK_CARD_CONFIRMED", object : IEventsReceiver {
                override fun onReceiveEvent(extras: Map<String, Serializable>) {
                    // Uses the extra only when it is a String; a missing or non-String extra falls
                    // back to the success text formatted with an empty card tail. The status
                    // carries null card data because none arrives with the broadcast.
                    val statusText = (extras["BANK_CARD_CONFIRMED_EXTRA"] as? String)
                        ?: resourceResolver.getString(R.string.bank_card_binding_successful, "")
                    val bindBankCardStatus = BindBankCardStatus(null, BindBankCardState.CONFIRMED, statusText)
                    emitBindBankCardStatus(bindBankCardStatus)
                }
            })
    }

    /**
     * Calls onNext on the calling thread with no scheduler hop, so subscribers run synchronously
     * inside the caller.
     */
    fun emitBindBankCardStatus(status: BindBankCardStatus) {
        bankCardBindingResultSubject.onNext(status)
    }

    /**
     * first throws when no group is named "purchase", and RxJava's map turns that into an error of
     * the returned Single.
     */
    override fun loadPaymentMethods(): Single<PaymentMethodsResponse> = paymentsApi
        .getPaymentMethodsByType("purchase")
        .map { it.paymentTypes }
        .map { paymentTypeGroupList -> paymentTypeGroupList.first { it.name == "purchase" } }

    /**
     * hide() keeps subscribers from casting back to the Subject and emitting into it.
     */
    override fun getBankCardBindingResultObservable(): Observable<BindBankCardStatus> = bankCardBindingResultSubject.hide()

    override fun observeConfirmation(): Observable<Boolean> = userAnswerOnPurchaseConfirmationSubject.hide()

    /**
     * Goes through the same isAppHasNoncracked gate as requestBuyContent; API errors are rewritten
     * by handleError.
     */
    override fun unsubscribe(
        purchaseOption: PurchaseOption,
        isNotificationNeeded: Boolean?
    ): Single<CancelSubscriptionResponse> {
        val serviceId = purchaseOption.serviceId
        // A null serviceId also takes the else branch, so it reports the same -5 PaymentException
        // as a failed isAppHasNoncracked check.
        return if (appInfoHelper.isAppHasNoncracked() && serviceId != null) {
            val body = CancelSubscriptionBody(serviceId, isNotificationNeeded)
            paymentsApi.unsubscribe(body)
                .doOnSuccess {
                    // The parameter is nullable, so only an explicit true forwards the
                    // notification; null and false both skip it.
                    if (isNotificationNeeded == true) {
                        it.notification?.let(responseNotificationManager::sendResponse)
                    }
                }
                .onErrorResumeNext { Single.error(handleError(it)) }
        } else {
            Single.error(
                PaymentException(-5, resourceResolver.getString(R.string.purchase_app_is_cracked))
            )
        }
    }

    override fun bindBankCard(inputCardData: InputCardData): Single<TicketResponse> = confirmCardTicket(inputCardData)

    /**
     * INITIALIZED is emitted as soon as this method is called, before anything subscribes to the
     * returned Single, and it is emitted again on every call. Later states are emitted only while
     * the chain runs. Because the closing doOnError sits at the outer level, a failure at any
     * stage emits FAILED.
     */
    override fun confirmCardTicket(cardData: InputCardData): Single<TicketResponse> {
        val initializededBindBankCardStatus = BindBankCardStatus(cardData, BindBankCardState.INITIALIZED, "")
        emitBindBankCardStatus(initializededBindBankCardStatus)

        return paymentsApi.startBankCardBinding()
            .doOnSuccess { bankCardBindingResponse ->
                val startedStatusText = (bankCardBindingResponse.notification?.let { notification ->
                    responseNotificationManager.sendResponse(notification)
                    // Uses the notification's display message as the STARTED text; when there is
                    // no notification or no message, the resource string is used.
                    notification.display?.message
                } ?: resourceResolver.getString(R.string.start_bank_card_binding))
                val startedBindBankCardStatus =
                    BindBankCardStatus(cardData, BindBankCardState.STARTED, startedStatusText)
                emitBindBankCardStatus(startedBindBankCardStatus)
            }
            .flatMap { bankCardBindingResponse ->
                val authPayData = AuthPayData(bankCardBindingResponse.orderId, bankCardBindingResponse.payAmount)
                // Calendar.MONTH is zero-based, hence the +1 below: a card date in March gives 2
                // and is sent as 3.
                val calendar = Calendar.getInstance()
                calendar.time = cardData.cardDate
                // The cardholder argument is a fixed literal rather than anything from cardData.
                val validationRequest = BankCardValidationRequest(
                    authPayData,
                    cardData.cardCvv,
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.YEAR),
                    "IVAN IVANOV",
                    cardData.cardNumber,
                    bankCardBindingResponse.reqId
                )
                val verifyData =
                    VerifyBankCardData(bankCardBindingResponse.ticketId, validationRequest, cardData)
                // Destructuring reads the ticket id, the request and the card data back out of the
                // object built just above.
                val (ticketId, request, inputCardData) = verifyData
                // For "4111111111111234" this gives "1234"; a number shorter than four characters
                // is used whole.
                val cardNumberTail = inputCardData.cardNumber.takeLast(4)
                remoteBankApi.validateBankCard(request)
                    .flatMap { cardValidationResponse ->
                        if (cardValidationResponse.registerStatus == 1 && cardValidationResponse.reqStatus == 0) {
                            // Reached only when registerStatus is 1 and reqStatus is 0. Any other
                            // pair goes to the CardValidationException branch.
                            val validatedBindBankCardStatus = BindBankCardStatus(
                                inputCardData,
                                BindBankCardState.VERIFIED,
                                resourceResolver.getString(R.string.bank_card_validated, cardNumberTail)
                            )
                            bankCardBindingResultSubject.onNext(validatedBindBankCardStatus)
                            // Only after the bank accepts the card is the server ticket confirmed;
                            // CONFIRMED is emitted after the ticket notification has been
                            // forwarded.
                            paymentsApi.confirmTicket(ticketId, ConfirmTicketEmptyBody())
                                .doOnSuccess { ticketResponse ->
                                    val statusText = resourceResolver.getString(R.string.bank_card_binding_successful, cardNumberTail)

                                    ticketResponse.notification?.let(responseNotificationManager::sendResponse)

                                    emitBindBankCardStatus(
                                        BindBankCardStatus(inputCardData, BindBankCardState.CONFIRMED, statusText)
                                    )
                                }
                                .onErrorResumeNext {
                                    // Every confirmTicket error is replaced by
                                    // ConfirmCardTicketException carrying the card tail, and the
                                    // original cause is dropped.
                                    Single.error(
                                        ConfirmCardTicketException(
                                            resourceResolver.getString(R.string.bank_card_binding_error, cardNumberTail)
                                        )
                                    )
                                }
                        } else {
                            // Prefers the bank's user-facing message over the local text.
                            val reason = cardValidationResponse.reqUserMsg ?: resourceResolver.getString(
                                R.string.bank_card_validation_error,
                                cardNumberTail
                            )
                            Single.error(CardValidationException(reason))
                        }
                    }
            }
            .doOnError { e ->
                Timber.e(e)
                // Since e.message becomes the status text, the messages of the
                // ConfirmCardTicketException and CardValidationException raised above are what
                // FAILED shows; a null message falls back to the generic resource.
                val failedBindBankCardStatus = BindBankCardStatus(
                    cardData,
                    BindBankCardState.FAILED,
                    e.message ?: resourceResolver.getString(R.string.bind_card_unknown_error)
                )
                bankCardBindingResultSubject.onNext(failedBindBankCardStatus)
            }
    }

    /**
     * Picks the card flagged isDefault, or else the first card. For cards [A, B(default)] that is
     * B; for [A, B] it is A. With no cards, or with null items, it returns None and makes no buy
     * call.
     */
    override fun getPaymentUrl(
        purchaseOption: PurchaseOption,
        paymentMethod: PaymentMethod,
        buyOptions: Map<String, Any>
    ): Single<Optional<String>> = getBankCards()
        .map { response ->
            val bankCardList = response.items ?: emptyList()
            (bankCardList.firstOrNull { it.isDefault }
                ?: bankCardList.firstOrNull()).toOptional()
        }
        .flatMap { activeCard ->
            activeCard.value?.let {
                // Emits Some(ticketId); a buy call is made only when a card was found.
                buyWithLinkedCard(
                    purchaseOption,
                    it,
                    paymentMethod,
                    buyOptions
                ).map<Optional<String>> { Some(it) }
            } ?: Single.just<Optional<String>>(None)
        }

    override fun getAccountSummary(): Single<AccountSummary> = paymentsApi.getAccountSummary()

    override fun getBankCards(): Single<GetBankCardsResponse> = paymentsApi.getBankCards()

    override fun getPaymentMethods(paymentType: String): Single<PaymentMethodsResponse> = paymentsApi.getPaymentMethods(paymentType)

    override fun getDeletedBankCardObservable(): Observable<Pair<BankCard, Boolean>> = deleteBankCardSubject.hide()

    override fun buyWithCard(paymentMethod: PaymentMethod, option: PurchaseOption, buyOptions: Map<String, Any>): Single<BuyContentResponse> = requestBuyContent(option, buyOptions, paymentMethod.id)

    /**
     * The notification is forwarded whether or not the refill succeeded. Only a success emits true
     * on refillAccountSubject; a failure becomes a RefillAccountException whose text comes from
     * the notification or from a fallback string.
     */
    override fun refillAccountWithBankCard(amount: Int, cardId: Int?, isConfirmed: Boolean, optionId: Int?): Single<AccountRefillResponse> {
        val body = AccountRefillBody(
            amount = amount,
            bankCardId = cardId,
            isConfirmed = isConfirmed,
            priceOptionId = optionId
        )
        return paymentsApi.refillAccount(body)
            .flatMap {
                it.notification?.let(responseNotificationManager::sendResponse)
                if (it.success) {
                    refillAccountSubject.onNext(true)
                    Single.just(it)
                } else {
                    Single.error(
                        RefillAccountException(
                            message = it.notification?.display?.message
                                ?: resourceResolver.getString(R.string.error_during_account_refilling)
                        )
                    )
                }
            }
    }

    /**
     * onErrorReturn turns any API error into a locally built failed response, so the returned
     * Single does not fail for API errors. It yields false, and the user sees a panel notification
     * instead.
     */
    override fun deleteBankCard(bankCard: BankCard): Single<Boolean> = paymentsApi.deleteBankCard(bankCard.id)
        .onErrorReturn {
            // The message names the card by its last four digits, taken the same way as in the
            // binding flow.
            val message = resourceResolver.getString(
                R.string.delete_bank_card_error, bankCard.cardNumber.takeLast(4)
            )
            // The panel's action points to the payment history screen, labelled with the "go"
            // string.
            val targetScreen = TargetScreen(
                TargetLink.ScreenItem(TargetScreenName.PAYMENT_HISTORY),
                resourceResolver.getString(R.string.go)
            )
            val displayData = DisplayData(
                PushDisplayType.PANEL, message, "", targetScreen, null, true, 5, false, null, null, null
            )
            DeleteBankCardResponse(
                notification = PushMessage("bank_card_not_deleted", EventType.DISPLAY, displayData),
                success = false
            )
        }
        .doOnSuccess { response ->
            response.notification?.let { responseNotificationManager.sendResponse(it) }
            // Successful deletions are broadcast here; failures reach the user only through the
            // notification sent just above.
            if (response.success) deleteBankCardSubject.onNext(Pair(bankCard, response.success))
        }
        .map { it.success }

    /**
     * Same shape as loadPaymentMethods, but for the "account_refill" group, and it fails the same
     * way when that group is absent.
     */
    override fun loadAllPaymentMethods(): Single<PaymentMethodsResponse> = paymentsApi
        .getPaymentMethodsByType("account_refill")
        .map { it.paymentTypes }
        .map { paymentTypeGroupList ->
            paymentTypeGroupList.first { it.name == "account_refill" }
        }

    /**
     * The linked-card params go straight to buyWithLinkedCard. New-card params take one of three
     * routes: an error when no card data is present, a buy call that asks the server to link the
     * card, or a full charge made here through the remote bank.
     */
    override fun buyWithCard(
        purchaseOption: PurchaseOption,
        params: BuyWithCardParams,
        buyOptions: Map<String, Any?>
    ): Single<String> {
        return when (params) {
            is BuyWithLinkedCardParams -> buyWithLinkedCard(
                purchaseOption,
                params.bankCard,
                params.paymentMethod,
                buyOptions
            )

            is BuyWithNewCardParams -> with(params) {
                when {
                    // Fails at once with code -4 and makes no network call.
                    inputCardData == null -> Single.error(
                        PaymentException(-4, resourceResolver.getString(R.string.general_payment_error))
                    )

                    // With saveCard, no local createPayment step runs; only the server's ticket id
                    // from the buy response is returned.
                    saveCard -> {
                        val extendedBuyOptions =
                            HashMap(buyOptions).apply {
                                // The copy made by HashMap(...) leaves the caller's map untouched.
                                put("is_should_link_card", true)
                            }
                        requestBuyContent(
                            purchaseOption, extendedBuyOptions, paymentMethod.id
                        ).map { it.ticketId }
                    }

                    else -> requestBuyContent(purchaseOption, buyOptions, paymentMethod.id)
                        .flatMap { buyContentResponse ->
                            mapBuyContentResponse(buyContentResponse)
                        }
                        .flatMap { buyContentResponse ->
                            createPaymentForCard(
                                amount = purchaseOption.amount,
                                data = inputCardData,
                                orderId = buyContentResponse.orderId!!
                            ).map { createPaymentForCard -> Pair(createPaymentForCard, buyContentResponse) }
                        }
                        .flatMap { (createPaymentResponse, buyContentResponse) ->
                            if (createPaymentResponse.reqStatus == 0 && createPaymentResponse.payStatus in listOf(1, 3)) {
                                // The !! throws when the buy response has no ticket id, and the
                                // chain then ends in error; orderId above is handled the same way.
                                val ticketId = buyContentResponse.ticketId!!
                                paymentsApi.confirmTicket(ticketId, ConfirmTicketEmptyBody())
                                    .doOnSuccess { ticketResponse ->
                                        ticketResponse.notification?.let(responseNotificationManager::sendResponse)
                                        // Publishes the ticket id to getBuyResult
                                        // subscribers.
                                        handleEvent(Result.success(ticketResponse.ticketId))
                                    }
                                    .map { it.ticketId }
                            } else {
                                // The error takes the bank's message or a mapped reqStatus text,
                                // and falls back to the generic payment error only when both are
                                // null.
                                Single.error(
                                    PaymentException(
                                        -4,
                                        getCreatePaymentErrorMessage(createPaymentResponse)
                                            ?: resourceResolver.getString(R.string.general_payment_error)
                                    )
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * Adds bank_card_id to a copy of buyOptions so requestBuyContent can read it. After a
     * successful buy, the ticket id is pushed to getBuyResult subscribers and also returned.
     */
    private fun buyWithLinkedCard(
        purchaseOption: PurchaseOption,
        bankCard: BankCard,
        paymentMethod: PaymentMethod,
        buyOptions: Map<String, Any?>
    ): Single<String> = requestBuyContent(
        purchaseOption,
        HashMap(buyOptions).apply {
            // requestBuyContent reads this key with as? Int, so the value has to stay an Int.
            put("bank_card_id", bankCard.id)
        },
        paymentMethod.id
    )
        .flatMap { response -> mapBuyContentResponse(response) }
        .map { it.ticketId!! }
        .doOnSuccess { buyWithBankCardSubject.onNext(Result.success(it)) }

    override fun observeAccountId(): Observable<Optional<Int>> = choicePaymentMethodSubject.hide()

    /**
     * Returns false for null or empty variants, and true only when every variant has at least one
     * payment method. For example, [v1(2 methods), v2(0 methods)] gives false.
     */
    override fun canPurchase(purchaseOption: PurchaseOption): Boolean {
        val variants = purchaseOption.variants
        return when {
            variants.isNullOrEmpty() -> false
            else -> variants.all { it.paymentMethods.isNotEmpty() }
        }
    }

    /**
     * Values pushed here reach observeConfirmation subscribers, not getRefillAccountObservable.
     */
    override fun setProcessing(isProcessing: Boolean) {
        userAnswerOnPurchaseConfirmationSubject.onNext(isProcessing)
    }

    /**
     * Emits true after a successful refill from refillAccountWithBankCard or
     * refillAccountWithNewCard. setProcessing does not feed it.
     */
    override fun getRefillAccountObservable(): Observable<Boolean> = refillAccountSubject.hide()

    /**
     * Fed by buyWithLinkedCard, by the new-card purchase branch through handleEvent, and by any
     * external handleEvent caller.
     */
    override fun getBuyResult(): Observable<Result<String>> = buyWithBankCardSubject.hide()

    /**
     * The body always sends a null bankCardId, so the server does not charge a stored card.
     * Instead the card data is charged through the remote bank's createPayment, and then the
     * server ticket is confirmed.
     */
    override fun refillAccountWithNewCard(
        amount: Int,
        cardId: Int?,
        isConfirmed: Boolean,
        categoryId: Int?,
        inputCardData: InputCardData
    ): Single<TicketResponse> {
        // The same body object is kept so that its amount can be reused for createPayment below.
        val accountRefillBody = AccountRefillBody(
            amount = amount,
            bankCardId = null,
            isConfirmed = isConfirmed,
            priceOptionId = categoryId
        )
        // The refill notification is forwarded before the success check, so the user sees it even
        // when the step fails.
        return paymentsApi.refillAccount(accountRefillBody)
            .doOnSuccess { it.notification?.let(responseNotificationManager::sendResponse) }
            .flatMap { accountRefillResponse ->
                if (accountRefillResponse.success) {
                    // The server's orderId ties the remote bank payment to this refill.
                    createPaymentForCard(
                        accountRefillBody.amount,
                        inputCardData,
                        accountRefillResponse.orderId
                    ).map { createPaymentResponse ->
                        Pair(createPaymentResponse, accountRefillResponse)
                    }
                } else {
                    // The message comes from the server notification when there is one, otherwise
                    // from the refill error resource.
                    Single.error(
                        RefillAccountException(
                            accountRefillResponse.notification?.display?.message
                                ?: resourceResolver.getString(R.string.error_during_account_refilling)
                        )
                    )
                }
            }
            .flatMap { (createPaymentResponse, accountRefillResponse) ->
                if (createPaymentResponse.reqStatus == 0 && createPaymentResponse.payStatus in listOf(1, 3)) {
                    paymentsApi.confirmTicket(
                        accountRefillResponse.ticketId,
                        ConfirmTicketEmptyBody()
                    )
                        .doOnSuccess {
                            it.notification?.let(responseNotificationManager::sendResponse)
                            // A confirmed ticket whose status is ERROR or REJECTED still completes
                            // the Single successfully, but no refill event is emitted for it.
                            if (!arrayOf(TicketStatus.ERROR, TicketStatus.REJECTED).contains(it.status)) {
                                refillAccountSubject.onNext(true)
                            }
                        }
                } else {
                    // Unlike the purchase branch, this uses getCreatePaymentErrorMessage directly,
                    // whose own fallback is the refill error text.
                    Single.error(
                        RefillAccountException(getCreatePaymentErrorMessage(createPaymentResponse))
                    )
                }
            }
    }

    /**
     * Lets any caller push a success or failure into the same stream that getBuyResult exposes.
     */
    override fun handleEvent(eventValue: Result<String>) {
        buyWithBankCardSubject.onNext(eventValue)
    }

    /**
     * All buy calls pass through here. When isAppHasNoncracked() returns false, it fails with code
     * -5 before any request is made.
     */
    private fun requestBuyContent(
        purchaseOption: PurchaseOption,
        buyOptions: Map<String, Any?>,
        paymentMethodId: Int?
    ): Single<BuyContentResponse> {
        return if (appInfoHelper.isAppHasNoncracked()) {
            val (contentId, optionId, serviceId) = with(purchaseOption) {
                when {
                    // For example, a service purchase with serviceId 7 sends only serviceId 7; a
                    // content purchase sends contentId and the option's own id, with no serviceId.
                    isServicePurchase -> Triple(null, null, serviceId)
                    else -> Triple(contentId, id, null)
                }
            }

            // Each option is read with a safe cast, so a missing key or a value of the wrong type
            // becomes null. A bank_card_id stored as the String "5" would be sent as null.
            val request = BuyContentRequest(
                bankCardId = buyOptions["bank_card_id"] as? Int,
                bonusPriceId = buyOptions["bonus_price_id"] as? Int,
                contentId = contentId,
                isConfirmed = buyOptions["is_confirmed"] as? Boolean,
                isShouldLinkCard = buyOptions["is_should_link_card"] as? Boolean,
                paymentMethodId = paymentMethodId,
                purchaseOptionId = optionId,
                serviceId = serviceId,
                components = buyOptions["components"] as? List<Int>
            )
            // Notifications are forwarded only when is_confirmed is exactly true. Errors are
            // passed through handleError.
            paymentsApi.buy(request)
                .doOnSuccess { response ->
                    if (buyOptions["is_confirmed"] == true) {
                        response.notification?.let(responseNotificationManager::sendResponse)
                    }
                }
                .onErrorResumeNext { Single.error(handleError(it)) }
        } else {
            Single.error(
                PaymentException(-5, resourceResolver.getString(R.string.purchase_app_is_cracked))
            )
        }
    }

    /**
     * Any Optional is passed through unchecked, so None reaches observeAccountId subscribers as
     * well.
     */
    override fun selectPaymentMethod(accountId: Optional<Int>) {
        choicePaymentMethodSubject.onNext(accountId)
    }

    /**
     * Обработать ошибку вызова активации услуги
     */
    private fun handleError(it: Throwable): Throwable =
        when (it) {
            is ApiException -> {
                val errorResponse = it.errorResponse
                // Only the error codes listed here are turned into a PaymentException. It uses the
                // server message, then the description, then the insufficient-funds string. Other
                // ApiExceptions and non-API errors pass through unchanged.
                if (errorResponse != null && errorResponse.errorCode in listOf(2000032, 2000033, 2000034, 2000035, 5000000)) {
                    val errorMessage = errorResponse.message ?: errorResponse.description
                        ?: resourceResolver.getString(R.string.personal_account_not_enough_money)
                    PaymentException(errorResponse.errorCode, errorMessage)
                } else {
                    it
                }
            }
            else -> it
        }

    /**
     * Ошибки платежа
     */
    private fun getCreatePaymentErrorMessage(createPaymentResponse: CreatePaymentResponse): String {
        // The bank's reqUserMsg takes priority. Otherwise reqStatus selects a resource; for
        // example, 101 gives R.string.insufficient_money, and any unlisted status gives the refill
        // error string.
        return createPaymentResponse.reqUserMsg
            ?: resourceResolver.getString(
                when (createPaymentResponse.reqStatus) {
                    1 -> R.string.pay_not_found
                    100 -> R.string.bad_card_num
                    101 -> R.string.insufficient_money
                    102 -> R.string.bad_card_expire
                    103 -> R.string.bad_cardholder
                    104 -> R.string.exceeded
                    105 -> R.string.unauthorized
                    106 -> R.string.antifraud
                    107 -> R.string.three_ds_required
                    108 -> R.string.eq_discard
                    109 -> R.string.em_discard
                    110 -> R.string.connect_failed
                    -15 -> R.string.req_denied
                    -23 -> R.string.abandon_denied
                    else -> R.string.error_during_account_refilling
                }
            )
    }

    /**
     * Turns a response with success false into a PaymentException with code -4. The text comes
     * from the display message, then the notification body, then a fallback string.
     */
    private fun mapBuyContentResponse(
        buyContentResponse: BuyContentResponse
    ): Single<BuyContentResponse> {
        return if (buyContentResponse.success) {
            Single.just(buyContentResponse)
        } else {
            // The display message is tried before the notification body.
            val errorStringRes = (buyContentResponse.notification?.display?.message
                ?: buyContentResponse.notification?.notification?.body)
                ?: resourceResolver.getString(R.string.payment_buy_method_call_unsuccessful)
            Single.error(PaymentException(-4, errorStringRes))
        }
    }

    /**
     * Builds the remote bank charge from raw card data. Expiry month and year come from cardDate,
     * with the month shifted from zero-based as in the binding flow, and the cardholder is the
     * same fixed literal.
     */
    private fun createPaymentForCard(
        amount: Int,
        data: InputCardData,
        orderId: String
    ): Single<CreatePaymentResponse> {
        val calendar = with(Calendar.getInstance()) {
            time = data.cardDate
            this
        }
        // The time is taken from SyncedTime rather than the device clock, and the one formatted
        // string fills both payTime and reqTime.
        val requestTimestamp = Date(SyncedTime.currentTime)
        val requestTimeString = UtcDates.j(requestTimestamp)

        return remoteBankApi.createPayment(
            CreatePaymentRequest(
                payAmount = amount,
                cardExpMonth = calendar.get(Calendar.MONTH) + 1,
                cardExpYear = calendar.get(Calendar.YEAR),
                orderId = orderId,
                cardHolder = "IVAN IVANOV",
                cardCvc = data.cardCvv,
                cardNumber = data.cardNumber,
                payTime = requestTimeString,
                reqTime = requestTimeString
            )
        )
    }
}
