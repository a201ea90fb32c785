/*
 * Runs one purchase or unsubscribe of a single purchase option from the billing screen. On first
 * view attach it checks the PIN. It then either cancels the subscription or loads payment methods
 * and routes the purchase to the bank card activity, a personal-account purchase with a
 * confirmation dialog, or store billing. Results go through onPurchaseSuccess,
 * showGeneralPaymentError, showSubscriptionCancelAborted or processPaymentException, which report
 * to billingEventsManager and pop the billing fragment. The shared purchaseEvent is filled with
 * results and sent as analytics, and the purchaseFinished and userCancelled flags decide what
 * onDestroy reports when the screen closes early.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import android.content.Intent
import android.os.Bundle

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmGuidedStepFragment
import com.tordaria.zabava.ui.purchase.billing.view.BillingView
import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.card.BuyWithBankCardParams
import com.tordaria.zabava.ui.purchase.refillneeded.RefillNeededActivity
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.PurchaseEvent
import ru.rt.video.app.analytic.events.UnsubscribeEvent
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.BillingInteractor
import ru.rt.video.app.billing.MissingGoogleAccountException
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.IBillingPresenter
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result as BillingResult
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * Every flow works on the one purchaseOption given at construction. arguments is the extra request
 * map forwarded to card, account and store purchase calls. mediaItem may be null and is read only
 * in init to fill analytics fields.
 */
@InjectViewState
class BillingPresenter(
    private val billingManager: IBillingManager,
    private val billingInteractor: IBillingInteractor,
    private val paymentsInteractor: IPaymentsInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver,
    private val analyticManager: AnalyticManager,
    private val appsFlyerAnalyticManager: AppsFlyerAnalyticManager,
    private val purchaseOption: PurchaseOption,
    private val mediaItem: MediaItemFullInfo?,
    private val arguments: Map<String, Any>,
    private val pinCodeHelper: IPinCodeHelper,
    private val billingEventsManager: IBillingEventsManager,
    private val cacheManager: CacheManager,
    private val profileInteractor: IProfileInteractor,
    private val router: Router
) : BaseMvpPresenter<BillingView>(), IBillingPresenter {

    /**
     * Built once in init and then mutated: purchaseResult, orderId and trigger are overwritten
     * before each send, so a later send carries whatever earlier paths left in the fields they did
     * not touch.
     */
    private var purchaseEvent: PurchaseEvent
    /**
     * Set to true when a flow reaches a success or error result. onDestroy treats false as an
     * interrupted purchase and reports an error for it.
     */
    private var purchaseFinished: Boolean = false
    /**
     * Read only by onDestroy: if the flow is unfinished and this is true, the reported error is
     * USER_CANCELED rather than an interrupt.
     */
    internal var userCancelled: Boolean = false

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * Raised inside Rx chains to turn a successful but not yet confirmed server answer into the
     * confirmation dialog path; it carries the notification the dialog shows.
     */
    class RequiredVerificationDialogException(val pushMessage: PushMessage?) : Throwable()

    /**
     * Always yields an error Single, so onErrorResumeNext uses it only to swap the error type. A
     * matching code with a block screen in settings becomes AccountBlockedException. Any other
     * error, or settings with no block screen, is re-emitted unchanged.
     */
    private fun <T> interceptAccountBlockedResponse(e: Throwable): Single<T> {
        // 1000049: the account is blocked, its block screen comes with the account settings
        return (e as? ApiException)?.takeIf { it.errorResponse?.errorCode == 1000049 }
            ?.let {
                // Settings are fetched only for the matching code; if this call fails, its error
                // replaces the original one.
                profileInteractor.getAccountSettings()
                    .flatMap { settings ->
                        settings.blockScreen?.let {
                            Single.error<T>(AccountBlockedException(it))
                        } ?: Single.error<T>(e)
                    }
            } ?: Single.error(e)
    }

    /**
     * Central error sink; the first matching branch wins. openAction runs only if the user
     * confirms the verification dialog, and callers pass a retry that completes the operation with
     * confirmation.
     */
    private fun processPaymentException(e: Throwable, openAction: () -> Unit = {}) {
        when {
            e is RequiredVerificationDialogException -> {
                // The dialog shows the server notification, and the user's answer decides between
                // openAction and an abort.
                openConfirmDialog(e.pushMessage, openAction)
            }
            // These codes are reported as a user abort through showSubscriptionCancelAborted, with
            // no error text shown.
            e is PaymentException && e.errorCode in arrayOf(-15, -16, -18) -> {
                Timber.d("User cancelled purchase")
                showSubscriptionCancelAborted()
            }
            // these codes mean the account has to be refilled first
            e is PaymentException && e.errorCode in arrayOf(2000035, 2000034) -> {
                onRefillAccountNeededException(e)
            }
            // Only reached when interceptAccountBlockedResponse converted the error earlier in the
            // chain.
            e is AccountBlockedException -> showAccountBlockedScreen(e)
            else -> {
                // Any other error shows the resolved message, stores it as the purchase result,
                // sends completion analytics and closes the billing fragment.
                Timber.e(e)

                val errorMessage = errorMessageResolver.getErrorMessage(e)
                viewState.showError(errorMessage, true)
                billingEventsManager.notifyError(e)
                purchaseEvent.purchaseResult = errorMessage
                analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
                notifyPurchaseEndedAndCloseFragment()
            }
        }
    }

    /**
     * Example: a TVOD option with contentName "Film" and contentId 7 gives serviceName "Film, 7".
     * For a null mediaItem, mediaName is also "Film, 7". For a SERVICE option, serviceName uses
     * serviceName and serviceId, while mediaName uses the option's content fields and ignores
     * mediaItem.
     */
    init {
        val serviceName = when (purchaseOption.usageModel) {
            UsageModel.EST, UsageModel.TVOD -> "${purchaseOption.contentName}, ${purchaseOption.contentId}"
            else -> "${purchaseOption.serviceName}, ${purchaseOption.serviceId}"
        }
        val mediaName = if (purchaseOption.usageModel == UsageModel.SERVICE) {
            "${purchaseOption.contentName}, ${purchaseOption.contentId}"
        } else {
            // Outside SERVICE, mediaItem's name and id win when present, and each falls back to
            // the option's content fields on its own.
            val name = mediaItem?.name ?: purchaseOption.contentName
            val id = mediaItem?.id ?: purchaseOption.contentId
            "$name, $id"
        }
        purchaseEvent = PurchaseEvent(
            serviceName,
            purchaseOption.period,
            purchaseCost = purchaseOption.amount,
            purchaseFull = purchaseOption.purchaseInfo.byPeriod,
            videoFormat = mediaItem?.assets?.contentAssets?.firstOrNull { it.id == purchaseOption.assetId }
                ?.let { UtcDates.V0(it) },
            contentName = mediaName,
            usageModel = purchaseOption.usageModel,
            contentId = purchaseOption.contentId,
            currency = purchaseOption.currency
        )
    }

    override fun setLoading(isVisible: Boolean) {
        // Callback from the billing layer; it maps straight to the view's progress display.
        if (isVisible) showProgress() else hideProgress()
    }

    override fun setRetryVisible(isVisible: Boolean) {
        // Only logs; no retry control is shown by this presenter.
        Timber.d("retry visible = $isVisible")
    }

    /**
     * Records the user-cancelled result and pops the billing fragment. purchaseFinished is left
     * false, so onDestroy still reports the purchase as not completed.
     */
    override fun onGoogleAccountAbsent(isLoading: Boolean) {
        purchaseEvent.purchaseResult = "Пользователь отменил покупку"
        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
        viewState.navigate {
            it.popBillingFragment(isLoading)
        }
    }

    /**
     * take(1) handles only the first PIN outcome, and openVerifyPinFragment is handed over to open
     * the PIN step when one is needed. The isCardLinkAvailable argument reaches
     * buyWithPaymentMethod as isCardPaymentSupported on the default-method path only; the choice
     * path passes false there.
     */
    override fun buy(isCardLinkAvailable: Boolean) {
        val disposable =
            pinCodeHelper.verifyPinCodeIfNeedObservable(this::openVerifyPinFragment)
                .take(1)
                .subscribe({
                    if (it.wasPinValidated) {
                        // Called before branching, so unsubscribe actions also register a started
                        // purchase with the events manager.
                        billingEventsManager.startPurchase(purchaseOption)

                        if (purchaseOption.action in arrayOf(
                                PurchaseAction.UNSUBSCRIBE,
                                PurchaseAction.CANCEL_REQUEST
                            )
                        ) {
                            // The first call runs without verification. If the server requires it,
                            // processPaymentException opens the confirm dialog, and confirming
                            // runs this lambda, which repeats the call with verify set to true.
                            unsubscribeService(false) { unsubscribeService(true) }
                        } else {
                            // Initialization analytics are sent only for purchases, not for
                            // unsubscribe or cancel actions.
                            analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_INITIALIZATION, purchaseEvent)
                            addDisposable(
                                UtcDates.f1(paymentsInteractor.loadPaymentMethods(), rxSchedulers)
                                    .subscribe({
                                        // The current method is looked up by
                                        // currentPaymentMethodId; null means the list lacks that
                                        // id, and the flow ends with the general payment error.
                                        val currentPaymentMethod = it.items
                                            .firstOrNull { method -> method.id == it.currentPaymentMethodId }
                                        when {
                                            currentPaymentMethod == null -> {
                                                showGeneralPaymentError()
                                            }
                                            // The user must choose only when no default is
                                            // selected and more than one method exists. Example:
                                            // two methods with isDefaultSelected false open the
                                            // choice fragment; one method, or a selected default,
                                            // falls through to the current method.
                                            !it.isDefaultSelected && it.items.size > 1 -> {
                                                // If the option cannot be bought, the choice screen
                                                // is skipped and the failure is reported as
                                                // PURCHASE_OPTIONS_NOT_FOUND.
                                                if (paymentsInteractor.canPurchase(purchaseOption)) {
                                                    viewState.showChoicePaymentMethodFragment(
                                                        it,
                                                        purchaseOption
                                                    )
                                                    // The chosen method arrives through
                                                    // observeAccountId. A null value means no choice and
                                                    // aborts; otherwise the method with that id is used,
                                                    // with skipOnBoarding true and card payment reported
                                                    // as unsupported.
                                                    addDisposable(
                                                        paymentsInteractor.observeAccountId()
                                                            .subscribe { optional ->
                                                                when (optional.value) {
                                                                    null ->
                                                                        showSubscriptionCancelAborted()
                                                                    else -> buyWithPaymentMethod(
                                                                        it.items.first
                                                                        { method -> method.id == optional.value },
                                                                        it.isCardLinkAvailable,
                                                                        false,
                                                                        true
                                                                    )
                                                                }
                                                            }
                                                    )
                                                } else {
                                                    // Marked finished before the error is processed, so
                                                    // onDestroy will not also report an interrupt.
                                                    purchaseFinished = true
                                                    processPaymentException(
                                                        BillingException(BillingResponse.PURCHASE_OPTIONS_NOT_FOUND)
                                                    )
                                                }
                                            }
                                            else -> buyWithPaymentMethod(
                                                currentPaymentMethod,
                                                it.isCardLinkAvailable,
                                                isCardLinkAvailable,
                                                false
                                            )
                                        }
                                    }, {
                                        purchaseFinished = true
                                        processPaymentException(it)
                                    })
                            )
                        }
                    } else {
                        // PIN not validated: the presenter only navigates back, sending no
                        // purchase analytics and no billing event.
                        viewState.navigate { it.navigateBack() }
                    }
                }, {
                    Timber.e(it)
                    // A failure in the PIN flow is logged and handled like a refused PIN.
                    viewState.navigate { it.navigateBack() }
                })
        addDisposable(disposable)
    }

    private fun openVerifyPinFragment() {
        viewState.navigate {
            // The PIN step opens in the same guided step container as the confirmation dialog,
            // with an empty Bundle.
            it.openPinCodeWithParams(Bundle(), R.id.guided_step_container, true, null)
        }
    }

    /**
     * Service purchases call buyContent at once. Other content first needs UtcDates.k1 on
     * "is_confirmed" to hold for args; otherwise the confirm dialog opens and openDialogAction
     * runs only after the user confirms.
     */
    fun buyServiceOrVodWithPersonalAccount(
        paymentMethod: PaymentMethod,
        args: Map<String, Any>,
        openDialogAction: () -> Unit = {}
    ) {
        // Even for services, buyContent turns a successful response into the verification dialog
        // unless args pass the same is_confirmed check.
        if (purchaseOption.isServicePurchase) {
            buyContent(paymentMethod, args, openDialogAction)
        } else {
            if (UtcDates.k1(args, "is_confirmed")) {
                buyContent(paymentMethod, args, openDialogAction)
            } else {
                openConfirmDialog(null, openDialogAction)
            }
        }
    }

    /**
     * A failed response becomes PaymentException -4 with the server's text. A successful but
     * unconfirmed one raises RequiredVerificationDialogException, and processPaymentException then
     * opens the dialog and passes openAction on for the retry.
     */
    private fun buyContent(
        paymentMethod: PaymentMethod,
        args: Map<String, Any>,
        openAction: () -> Unit
    ) {
        addDisposable(
            UtcDates.f1(
                paymentsInteractor.buyWithCard(paymentMethod, purchaseOption, args)
                    .flatMap {
                        // The same is_confirmed check that buyServiceOrVodWithPersonalAccount
                        // applies before calling decides here whether a successful answer is
                        // final.
                        val isAccountConfirm = UtcDates.k1(args, "is_confirmed")
                        when {
                            !it.success -> Single.error<BuyContentResponse>(
                                PaymentException(
                                    -4,
                                    resolveNotificationMessage(it.notification)
                                )
                            )
                            isAccountConfirm -> Single.just(it)
                            else -> Single.error<BuyContentResponse>(
                                RequiredVerificationDialogException(it.notification)
                            )
                        }
                    }
                    .onErrorResumeNext(Function<Throwable, Single<BuyContentResponse>> {
                        interceptAccountBlockedResponse(it)
                    }),
                rxSchedulers
            )
                .subscribe({
                    when {
                        !it.success -> {
                            Timber.d("buyContentResponse = $it")
                            showGeneralPaymentError()
                        }
                        // branches follow the declaration order of TicketStatus
                        else -> when (it.status?.ordinal) {
                            // Ordinal 0, any ordinal not listed and a null status all count as
                            // success, and the ticket id is passed on.
                            0 -> onPurchaseSuccess(it.ticketId)
                            // These statuses close the billing fragment with no message and no
                            // success analytics, and purchaseFinished is left unchanged.
                            3, 4, 5 -> {
                                notifyPurchaseEndedAndCloseFragment()
                            }
                            1, 2, 6 -> {
                                Timber.d("buyContentResponse = $it")
                                showGeneralPaymentError()
                            }
                            else -> onPurchaseSuccess(it.ticketId)
                        }
                    }
                }, {
                    // Set before processing, so even the dialog path counts as finished for
                    // onDestroy.
                    purchaseFinished = true
                    processPaymentException(it, openAction)
                })
        )
    }


    /**
     * Prefers the display message, then the notification body, then a fixed resource string, which
     * is also used when message is null.
     */
    private fun resolveNotificationMessage(message: PushMessage?): String =
        message?.display?.message
            ?: message?.notification?.body
            ?: resourceResolver.getString(R.string.payment_buy_method_call_unsuccessful)

    private fun notifyPurchaseEndedAndCloseFragment() {
        // Called on success paths as well as on errors and aborts, so listeners hear about every
        // end of the purchase session.
        billingEventsManager.cancelPurchase(purchaseOption)
        viewState.navigate {
            it.popBillingFragment(false)
        }
    }

    /**
     * Opens the refill screen for a result, passing the purchase amount, and reports the error.
     * This method itself does not close the billing fragment.
     */
    private fun onRefillAccountNeededException(e: PaymentException) {
        Timber.d("Refill account needed, code: ${e.errorCode}, message = ${e.message}")
        billingEventsManager.notifyError(e)
        viewState.navigate { router ->
            val amount = purchaseOption.amount
            val intent = Intent(router.context, RefillNeededActivity::class.java)
                .putExtra("ARG_PURCHASE_AMOUNT", amount)
            router.logStartActivity(intent)
            // Request code 0 is used, and this presenter does not handle the result.
            router.activityHolder.activity.startActivityForResult(intent, 0)
        }
    }

    /**
     * The listener is registered before the dialog step is added. first(false) takes only the
     * first answer, and a stream that completes empty counts as not confirmed, which aborts.
     */
    private fun openConfirmDialog(
        pushMessage: PushMessage?,
        openAction: () -> Unit
    ) {
        addDisposable(
            paymentsInteractor.observeConfirmation()
                .first(false)
                .subscribe { isConfirmed ->
                    if (isConfirmed) {
                        openAction()
                    } else {
                        showSubscriptionCancelAborted()
                    }
                }
        )

        viewState.navigate {
            it.addGuidedStep(BillingConfirmGuidedStepFragment().apply {
                arguments = Bundle().apply {
                    // The dialog receives the option and the optional server notification as
                    // serialized arguments; the notification may be null.
                    putSerializable("ARG_PURCHASE_OPTION", this@BillingPresenter.purchaseOption)
                    putSerializable("ARG_NOTIFICATION", pushMessage)
                }
            }, R.id.guided_step_container)
        }
    }

    override fun onDestroy() {
        // Only unfinished flows are reported. A user cancel gives USER_CANCELED, and any other
        // early close gives a BillingInterruptException.
        if (!purchaseFinished) {
            billingEventsManager.notifyError(
                when {
                    userCancelled -> BillingException(BillingResponse.USER_CANCELED)
                    else -> BillingInteractor.BillingInterruptException()
                }
            )
        }
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Starts the purchase as soon as the view first attaches, with card payment treated as
        // unsupported on the default-method path.
        buy(false)
    }

    private fun showAccountBlockedScreen(exception: AccountBlockedException) {
        Timber.d("Show blocking screen")
        // The listener is notified and the billing fragment is closed before the blocking screen
        // opens with the exception's block screen.
        billingEventsManager.notifyError(exception)
        notifyPurchaseEndedAndCloseFragment()
        router.openBlockingScreen(exception.blockScreen)
    }

    private fun buyWithPaymentMethod(
        paymentMethod: PaymentMethod,
        isCardLinkAvailable: Boolean,
        isCardPaymentSupported: Boolean,
        skipOnBoarding: Boolean
    ) {
        // branches follow the declaration order of PaymentName
        when (paymentMethod.name?.ordinal) {
            // Card methods. With skipOnBoarding and a linked card, only the payment URL is
            // requested and its ticket id logged. Otherwise BankCardActivity is started with all
            // purchase parameters. Either way, the outcome arrives later through getBuyResult.
            0, 1 -> {
                if (skipOnBoarding && paymentMethod.name == PaymentName.LINKED_CARD) {
                    addDisposable(
                        UtcDates.f1(
                            paymentsInteractor.getPaymentUrl(
                                purchaseOption, paymentMethod, arguments
                            ),
                            rxSchedulers
                        )
                            .subscribe({
                                Timber.d("ticketId ${it.value ?: ""}")
                            }, {
                                Timber.e(it)
                            })
                    )
                } else {
                    viewState.navigate { router ->
                        val intent = BankCardActivity.createIntent(
                            router.context,
                            BuyWithBankCardParams(
                                purchaseOption = purchaseOption, paymentMethod = paymentMethod,
                                isCardLinkAvailable = isCardLinkAvailable,
                                skipOnBoarding = skipOnBoarding, arguments = arguments
                            )
                        )
                        router.logStartActivity(intent)
                        router.activityHolder.activity.startActivity(intent)
                    }
                }
                // Only the first buy result is taken. If the stream completes with no value,
                // neither callback runs and the fragment stays open.
                addDisposable(
                    paymentsInteractor.getBuyResult()
                        .firstElement()
                        .subscribe({
                            it.fold({ ticketId ->
                                onPurchaseSuccess(ticketId)
                            }, { e ->
                                purchaseFinished = true
                                // A failure with no exception falls back to PaymentException -4
                                // with the general payment error text.
                                processPaymentException(e ?: PaymentException(-4, resourceResolver.getString(R.string.general_payment_error)))
                            })
                        }, {
                            purchaseFinished = true
                            processPaymentException(it)
                        })
                )
            }
            // Personal account methods. A copy of arguments is used so the shared map is not
            // changed. is_confirmed starts false, so the first call ends in the confirm dialog.
            // The callback updates accountArgs with UtcDates.V1 and calls again without a further
            // callback.
            3, 4 -> {
                val accountArgs = HashMap(arguments)
                accountArgs["is_confirmed"] = false
                buyServiceOrVodWithPersonalAccount(paymentMethod, accountArgs) {
                    UtcDates.V1(accountArgs, "is_confirmed")
                    buyServiceOrVodWithPersonalAccount(paymentMethod, accountArgs)
                }
            }
            // Store billing. The server order's ticket id is paired with the store purchase: a
            // subscription for SERVICE, a product otherwise, keyed by androidId. The pair is then
            // sent back as a purchase ticket, and a failed server order becomes BillingException
            // ERROR.
            5 -> {
                val single = billingInteractor.buyContent(paymentMethod, purchaseOption, arguments)
                    .onErrorResumeNext(Function<Throwable, Single<BuyContentResponse>> {
                        interceptAccountBlockedResponse(it)
                    })
                addDisposable(
                    UtcDates.f1(single, rxSchedulers)
                        .flatMapObservable { response ->
                            if (response.success) {
                                val ticketId = response.ticketId!!
                                // One-item source, so zip pairs the ticket id with only the first
                                // store purchase result.
                                val ticketSource = Observable.just(ticketId)
                                    .subscribeOn(Schedulers.io())
                                val purchaseSource = if (purchaseOption.usageModel == UsageModel.SERVICE) {
                                    billingManager.purchaseSubscription(purchaseOption.androidId!!)
                                        .subscribeOn(Schedulers.io())
                                } else {
                                    billingManager.purchaseProduct(purchaseOption.androidId!!)
                                        .subscribeOn(Schedulers.io())
                                }
                                Observable.zip(
                                    ticketSource,
                                    purchaseSource,
                                    BiFunction<String, BillingResult<BillingPurchase>,
                                            Pair<String, BillingResult<BillingPurchase>>> { id, result ->
                                        Pair(id, result)
                                    }
                                )
                            } else {
                                Observable.error<Pair<String, BillingResult<BillingPurchase>>>(
                                    BillingException(BillingResponse.ERROR)
                                )
                            }
                        }
                        .flatMapSingle { (ticketId, result) ->
                            val billingResponse = result.billingResponse
                            val purchase = result.value
                            // Only an OK response that carries a purchase is sent to the server;
                            // anything else becomes an error handled below.
                            if (billingResponse == BillingResponse.OK && purchase != null) {
                                billingInteractor.sendPurchaseTicket(ticketId, purchase, true)
                                    .subscribeOn(Schedulers.io())
                            } else if (billingResponse == BillingResponse.BILLING_UNAVAILABLE &&
                                !isCardPaymentSupported
                            ) {
                                // Example: BILLING_UNAVAILABLE with isCardPaymentSupported false
                                // gives MissingGoogleAccountException and the add-account prompt.
                                // With true, it falls to BillingException and the listed-response
                                // branch.
                                Single.error<TicketResponse>(MissingGoogleAccountException())
                            } else {
                                Single.error<TicketResponse>(BillingException(billingResponse))
                            }
                        }
                        .observeOn(rxSchedulers.mainThread())
                        .subscribe({ ticketResponse ->
                            purchaseFinished = true
                            // Both the events manager and the billing interactor are told the
                            // option's state changed after a confirmed ticket.
                            billingEventsManager.updatePurchaseOptions(ArrayList(UtcDates.q1(purchaseOption)))
                            billingInteractor.onPurchaseOptionsUpdated(ArrayList(UtcDates.q1(purchaseOption)))
                            purchaseEvent.purchaseResult = "Success"
                            purchaseEvent.orderId = ticketResponse.ticketId
                            analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
                            appsFlyerAnalyticManager.sendAppsFlyerPurchaseEvent(
                                AnalyticActions.PURCHASE_COMPLETION_APPS_FLYER,
                                purchaseEvent
                            )
                        }, { e ->
                            var closeFragment = true
                            // closeFragment defaults to true; only the missing-account case keeps
                            // the screen open.
                            purchaseFinished = true
                            if (e is MissingGoogleAccountException) {
                                // Reset to false so that, if the user leaves from the add-account
                                // prompt, onDestroy still reports an unfinished purchase.
                                purchaseFinished = false
                                purchaseEvent.purchaseResult = "Пользователь не имеет активного Google аккаунта"
                                viewState.showAddGoogleAccount()
                                closeFragment = false
                            } else if (e is BillingException && e.billingResponse in arrayOf(
                                    BillingResponse.ITEM_ALREADY_OWNED,
                                    BillingResponse.FEATURE_NOT_SUPPORTED,
                                    BillingResponse.BILLING_UNAVAILABLE,
                                    BillingResponse.SERVICE_UNAVAILABLE
                                )
                            ) {
                                val errorMessage = errorMessageResolver.getErrorMessage(e)
                                Timber.e(e)
                                purchaseEvent.purchaseResult = errorMessage
                                billingEventsManager.notifyError(e)
                            } else if (e is PaymentException && e.errorCode in setOf(2000035, 2000034)) {
                                onRefillAccountNeededException(e)
                            } else if (e is AccountBlockedException) {
                                showAccountBlockedScreen(e)
                            } else if (e is BillingException && e.billingResponse == BillingResponse.USER_CANCELED) {
                                // A store-side cancel stores the cancel text and is reported as an
                                // interrupt, with no error shown.
                                purchaseEvent.purchaseResult = "Пользователь отменил покупку"
                                billingEventsManager.notifyError(BillingInteractor.BillingInterruptException())
                            } else {
                                val errorMessage = errorMessageResolver.getErrorMessage(e)
                                Timber.e(e)
                                purchaseEvent.purchaseResult = errorMessage
                                billingEventsManager.notifyError(e)
                                viewState.showError(errorMessage, true)
                            }
                            // trigger is cleared before the completion analytics on every error
                            // path.
                            purchaseEvent.trigger = null
                            analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
                            if (closeFragment) {
                                notifyPurchaseEndedAndCloseFragment()
                            }
                        }, {
                            // Runs after the single success value; the error path closes on its
                            // own through closeFragment.
                            notifyPurchaseEndedAndCloseFragment()
                        })
                )
            }
            else -> showGeneralPaymentError()
        }
    }

    private fun onPurchaseSuccess(transactionId: String?) {
        // The cache is cleared first, then analytics record success with the ticket as orderId,
        // then the option update is broadcast and the fragment closed.
        cacheManager.clearCache()
        purchaseEvent.purchaseResult = "Success"
        purchaseEvent.orderId = transactionId
        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
        appsFlyerAnalyticManager.sendAppsFlyerPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION_APPS_FLYER, purchaseEvent)
        // Set before the update calls, so onDestroy never reports a completed purchase as
        // interrupted.
        purchaseFinished = true
        billingInteractor.onPurchaseOptionsUpdated(ArrayList(UtcDates.q1(purchaseOption)))
        billingEventsManager.updatePurchaseOptions(ArrayList(UtcDates.q1(purchaseOption)))
        notifyPurchaseEndedAndCloseFragment()
    }

    private fun showGeneralPaymentError() {
        val errorMessage = resourceResolver.getString(R.string.general_payment_error)
        // The flag passed to showError is false here, while processPaymentException and the store
        // error path pass true.
        viewState.showError(errorMessage, false)
        notifyPurchaseEndedAndCloseFragment()
    }

    private fun showSubscriptionCancelAborted() {
        // A user abort is sent to listeners as PaymentException -17 with localized text.
        // purchaseFinished is not changed here.
        billingEventsManager.notifyError(
            PaymentException(
                -17,
                resourceResolver.getString(R.string.user_abort_subscription_cancelation)
            )
        )
        notifyPurchaseEndedAndCloseFragment()
    }

    /**
     * Uses the same confirmation pattern as buyContent. A failed response becomes PaymentException
     * -4, and an unverified answer raises the dialog exception. CANCEL_REQUEST is accepted without
     * verification.
     */
    private fun unsubscribeService(verify: Boolean, openAction: () -> Unit = {}) {
        val disposable =
            UtcDates.f1(paymentsInteractor.unsubscribe(purchaseOption, verify), rxSchedulers)
                .flatMap {
                    when {
                        !it.success -> Single.error<CancelSubscriptionResponse>(
                            PaymentException(
                                -4,
                                resolveNotificationMessage(it.notification)
                            )
                        )
                        verify || purchaseOption.action == PurchaseAction.CANCEL_REQUEST -> Single.just(it)
                        else -> Single.error<CancelSubscriptionResponse>(
                            RequiredVerificationDialogException(it.notification)
                        )
                    }
                }
                .subscribe({
                    // On success the fragment is closed before the unsubscribe analytics are sent.
                    // The event uses serviceId, or 0 when it is null, and the current Unix time in
                    // seconds (for example, 5,000 ms gives 5).
                    cacheManager.clearCache()
                    billingEventsManager.updatePurchaseOptions(ArrayList(UtcDates.q1(purchaseOption)))
                    notifyPurchaseEndedAndCloseFragment()
                    analyticManager.send(
                        analyticManager.eventHelper.createUnsubscribeEvent(
                            AnalyticActions.PURCHASE_CANCELED,
                            UnsubscribeEvent(
                                purchaseOption.serviceId ?: 0,
                                (System.currentTimeMillis() / 1000).toInt()
                            )
                        )
                    )
                }, {
                    // Marked finished before processing, so a declined or failed unsubscribe is
                    // not reported again by onDestroy.
                    purchaseFinished = true
                    processPaymentException(it, openAction)
                })
        addDisposable(disposable)
    }
}
