/*
 * Drives a purchase history screen: it loads purchase history in pages and builds a list of
 * payment-method actions for the view. On first attach it starts both loads and subscribes to
 * billing, card-deletion, card-binding and refill events. Some of these reset paging and reload
 * history; the others reload the payment methods. The payment load chains payment methods, bank
 * cards and an optional account summary into one Triple, then builds three groups of actions:
 * account-type methods, bank cards, then an add-card entry. A RefillFlowPresenter built from the
 * same response shares this presenter's view, and attachView/detachView keep that link in step.
 */
package com.tordaria.zabava.ui.purchase.history.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryView
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillFlowPresenter
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.BindBankCardState
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class PurchaseHistoryPresenter(
    private val purchaseHistoryInteractor: PurchaseHistoryInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val paymentsInteractor: IPaymentsInteractor,
    private val schedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val profilePrefs: IProfilePrefs,
) : BaseMvpPresenter<PurchaseHistoryView>() {

    lateinit var defaultScreenAnalytic: ScreenAnalytic

    private var paymentMethodsResponse: PaymentMethodsResponse? = null
    internal var refillFlowPresenter: RefillFlowPresenter? = null

    /**
     * Gate shared by paging and the event handlers. It is cleared when a request is subscribed, so
     * a call made while a load is pending returns at once. It is set back to true after a full
     * page, after an error, or by a reset event.
     */
    private var canLoadMore = true

    /**
     * The caller supplies the offset. For example, a reply with 30 items keeps paging open, while
     * a reply with 12 items closes it until an event resets the gate.
     */
    fun loadPurchaseHistory(offset: Int = 0, limit: Int = PAGE_SIZE) {
        if (!canLoadMore) return
        UtcDates.f1(purchaseHistoryInteractor.api.getPurchaseHistory(offset, limit), schedulers)
            .doOnSubscribe { canLoadMore = false }
            .withSingleProgress()
            .subscribe(
                {
                    // The count is compared with PAGE_SIZE, not with limit, so a full page of some
                    // other limit still counts as the last page.
                    canLoadMore = it.items.size == PAGE_SIZE
                    viewState.showPurchaseHistory(it.items)
                },
                {
                    // Reopened so that a later call can retry the same page.
                    canLoadMore = true
                    viewState.showNoData()

                    Timber.e(it)
                }
            )
            .addToDisposables()
    }

    override fun attachView(view: PurchaseHistoryView?) {
        super.attachView(view)
        // Stays null until the payment methods have loaded; at creation it is given viewState
        // directly.
        refillFlowPresenter?.view = view
    }

    override fun detachView(view: PurchaseHistoryView) {
        super.detachView(view)
        refillFlowPresenter?.view = null
    }

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    private fun loadPaymentMethods() {
        // Nothing in this chain runs until it is subscribed below. An error from payment methods
        // or bank cards fails the whole load and ends in showError.
        val paymentMethodsSingle = Single.just(None)
            .flatMap {
                paymentsInteractor.loadPaymentMethods()
                    .flatMap { paymentMethodsResponse ->
                        // bank cards are only requested when there is a payment method other than EXTERNAL
                        val bankCardsSingle = if (paymentMethodsResponse.items.any { it.name != PaymentName.EXTERNAL }) {
                            paymentsInteractor.getBankCards()
                        } else {
                            Single.just(GetBankCardsResponse(listOf(), 0))
                        }
                        bankCardsSingle
                            .map { bankCardsResponse ->
                                paymentMethodsResponse to bankCardsResponse
                            }
                    }
            }
            .flatMap { pair ->
                val accountSummarySingle = if (profilePrefs.isAgeVerified()) {
                    paymentsInteractor.getAccountSummary()
                        .map { UtcDates.D2(it) }
                        .onErrorReturn { None }
                } else {
                    // The cast makes both branches the same Optional<AccountSummary> type.
                    Single.just(None as Optional<AccountSummary>)
                }
                accountSummarySingle
                    .map {
                        Triple(pair.first, pair.second, it)
                    }
            }
        UtcDates.f1(paymentMethodsSingle, schedulers)
            .subscribe(
                { (paymentMethodsResponse, bankCardsResponse, accountSummaryOptional) ->
                    // fill view with state
                    this.paymentMethodsResponse = paymentMethodsResponse

                    // Each reload replaces the previous refill presenter with one built from the
                    // fresh response.
                    refillFlowPresenter = RefillFlowPresenter(paymentMethodsResponse, bankCardsResponse, 0)
                        .apply { view = viewState }

                    val accountSummary = accountSummaryOptional.toNullable()
                    // Null when currentPaymentMethodId matches no item; then no method and no card
                    // can be checked.
                    val activePaymentMethod = paymentMethodsResponse.items.firstOrNull {
                        it.id == paymentMethodsResponse.currentPaymentMethodId
                    }

                    val actions = mutableListOf<Action>()

                    actions += mutableListOf<Action>().apply {
                        paymentMethodsResponse.items
                            .filter { it.name == PaymentName.EXTERNAL || it.name == PaymentName.PREPAID || it.name == PaymentName.ACCOUNT_CREDIT }
                            .forEach { paymentMethod ->
                                val isChecked = paymentMethod == activePaymentMethod
                                // One balance serves every filtered method. When it is present, it
                                // replaces the description of each of them.
                                val ossBalance = accountSummary?.ossBalance
                                val action = Action(
                                    // the payment name with ordinal 5 gets action id 10, all others 11
                                    when (paymentMethod.name?.ordinal) {
                                        5 -> 10L
                                        else -> 11L
                                    },
                                    description = if (ossBalance != null) {
                                        resourceResolver.getString(R.string.account_balance_float, UtcDates.E2(ossBalance))
                                    } else {
                                        paymentMethod.description
                                    },
                                    checked = isChecked,
                                )

                                // The checked method goes to the front and the others are
                                // appended. For example, with [A] already in the list, an
                                // unchecked PREPAID lands at 1 and its refill entry at 2. A
                                // checked PREPAID lands at 0 and its refill entry at 1, which
                                // pushes A to 2.
                                val index = if (isChecked) 0 else size
                                add(index, action)

                                if (paymentMethodsResponse.isAccountRefillAvailable &&
                                    (paymentMethod.name == PaymentName.PREPAID || paymentMethod.name == PaymentName.ACCOUNT_CREDIT)
                                ) {
                                    add(index + 1, Action(REFILL_ACCOUNT_ACTION_ID))
                                }
                            }
                    }

                    actions += mutableListOf<Action>().apply {
                        // A card is checked only when the active method is ANY_CARD and the card
                        // is marked default. Each checked card is moved to the front, so if
                        // several cards are defaults, the last one ends up first.
                        bankCardsResponse.safeItems.forEach { bankCard ->
                            val isChecked = activePaymentMethod?.name == PaymentName.ANY_CARD && bankCard.isDefault

                            val action = BankCardAction(
                                id = BANK_CARD_ACTION_ID,
                                title = bankCard.type,
                                description = UtcDates.B2(bankCard.cardNumber, 4),
                                checked = isChecked,
                                bankCard = bankCard
                            )
                            if (isChecked) {
                                add(0, action)
                            } else {
                                add(action)
                            }
                        }
                    }

                    actions += mutableListOf<Action>().apply {
                        // This group is empty unless card linking is allowed.
                        if (paymentMethodsResponse.isCardLinkAvailable) {
                            add(
                                Action(
                                    ADD_CARD_ACTION_ID,
                                    resourceResolver.getString(R.string.purchase_history_add_card_title)
                                )
                            )
                        }
                    }

                    // The groups are always sent in the same order: methods, then cards, then
                    // add-card.
                    viewState.updateActions(actions)
                },
                {
                    Timber.e(it)
                    viewState.showError(R.string.no_internet_connection)
                }
            )
            .addToDisposables()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadPaymentMethods()
        loadPurchaseHistory()

        // The gate is reset before reloading; otherwise a closed gate would swallow the reload.
        // The history is cleared first, so the reload starts again from offset 0.
        billingEventsManager.getPurchaseOptionsStream()
            .subscribe {
                canLoadMore = true
                viewState.clearPurchaseHistory()
                loadPurchaseHistory()
            }
            .addToDisposables()

        paymentsInteractor.getDeletedBankCardObservable()
            .subscribe {
                // Only a pair whose second value is true triggers a reload.
                val isDeleted = it.second
                if (isDeleted) {
                    loadPaymentMethods()
                }
            }
            .addToDisposables()

        paymentsInteractor.getBankCardBindingResultObservable()
            .filter { it.state == BindBankCardState.CONFIRMED }
            .debounce(5, TimeUnit.SECONDS)
            .subscribe {
                loadPaymentMethods()
            }
            .addToDisposables()

        paymentsInteractor.getRefillAccountObservable()
            .subscribe {
                // Same reset sequence as for purchase options: reopen the gate, clear the list,
                // reload from offset 0.
                canLoadMore = true
                viewState.clearPurchaseHistory()
                loadPurchaseHistory()
            }
            .addToDisposables()

        // The view handles the retry; the returned disposable is kept so the listener is released
        // with the presenter.
        ErrorViewEventsDispatcher.setRetryButtonClickedListener {
            viewState.retryConnectionClicked()
        }.addToDisposables()
    }

    /**
     * The id tells the view what kind of entry this is: 10 or 11 for payment methods, or one of
     * the companion constants.
     */
    open class Action(
        val id: Long,
        val title: String? = null,
        val description: String? = null,
        val checked: Boolean = false,
    )

    /**
     * Carries the card itself, so the view can act on the selected card.
     */
    class BankCardAction(
        id: Long,
        title: String?,
        description: String?,
        checked: Boolean,
        val bankCard: BankCard
    ) : Action(id, title, description, checked)

    companion object {
        /**
         * Used both as the default request size and as the full-page test.
         */
        private const val PAGE_SIZE = 30

        /**
         * Kept apart from 10 and 11, the ids used for payment-method actions.
         */
        const val BANK_CARD_ACTION_ID = 12L
        const val ADD_CARD_ACTION_ID = 13L
        const val REFILL_ACCOUNT_ACTION_ID = 14L
    }
}
