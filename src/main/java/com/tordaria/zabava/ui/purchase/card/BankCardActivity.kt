/*
 * TV activity that hosts the bank card flow and shows each step as a guided step fragment. It
 * builds its presenter by hand from the Dagger activity component and receives an InputParams
 * value through its intent. The presenter picks the first step from those params and sends
 * navigation back through navigate, which runs against the injected Router. When the card form
 * returns card data, onCardDataEntered branches on the same params to bind the card, open the
 * refill step, or continue a purchase. The presenter drives progress, errors and closing through
 * the BankCardView methods.
 */
package com.tordaria.zabava.ui.purchase.card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenterAddGuidedStep
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenterSaveCard1
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenterSaveCard2
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenterSaveCard3
import com.tordaria.zabava.ui.purchase.card.view.BankCardView
import com.tordaria.zabava.ui.purchase.card.view.addcard.BaseCreateCardFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithNewCardInputParams
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.toasty.Toasty

class BankCardActivity : BaseActivity(), BankCardView, BaseCreateCardFragment.CreateCardListener {
    companion object {
        /**
         * Single key shared by createIntent and inputParams; both must use it for the params to
         * round-trip.
         */
        private const val KEY_PARAMS = "ARG_INPUT_PARAMS"

        /**
         * The params go to UtcDates.O2 paired with KEY_PARAMS. Null is accepted here, but
         * inputParams later casts the value to a non-null InputParams, and that cast throws for
         * null.
         */
        fun createIntent(context: Context, inputParams: InputParams?): Intent {
            val intent = Intent(context, BankCardActivity::class.java)
            UtcDates.O2(intent, KEY_PARAMS to inputParams)
            return intent
        }
    }

    @InjectPresenter
    lateinit var presenter: BankCardPresenter

    /**
     * Assigned in injectDependencies. Any navigate call before that throws on access.
     */
    lateinit var router: Router

    /**
     * Read through UtcDates.o1 from the intent value under KEY_PARAMS. The cast throws unless a
     * non-null InputParams was stored.
     */
    val inputParams: InputParams by UtcDates.o1 {
        UtcDates.L0(this, KEY_PARAMS) as InputParams
    }

    /**
     * Fills the base activity's fields from the activity component, reaching app-level providers
     * through its this$0 reference. It then builds the presenter from the schedulers, the payments
     * interactor and the error message resolver. Moxy does not create this presenter; the binder
     * reuses this instance.
     */
    override fun injectDependencies() {
        val activityComponent = getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        billingManager = activityComponent.`this$0`.billingFeatureProvider.getBillingManager()
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        reminderNotificationManager = activityComponent.provideReminderNotificationManagerProvider.get()
        // The !! throws a NullPointerException if the push provider has no response notification
        // manager.
        responseNotificationManager = activityComponent.`this$0`.pushProvider.responseNotificationManager!!
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        pushNotificationReceiver = activityComponent.providePushNotificationReceiver()
        broadcastManager = activityComponent.`this$0`.androidComponent.localBroadcastManager
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        corePreferences = activityComponent.`this$0`.utilitiesProvider.corePreferences
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        tvPreferences = activityComponent.`this$0`.provideTvPreferencesProvider.get()
        updateAppHandler = activityComponent.provideUpdateAppHandler()
        analyticManager = activityComponent.`this$0`.analyticsProvider.getAnalyticManager()
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        router = activityComponent.routerProvider.get()

        val rxSchedulers = activityComponent.`this$0`.utilsProvider.rxSchedulers
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        val paymentsInteractor = activityComponent.`this$0`.paymentsApiProvider.getPaymentsInteractor()
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        val errorMessageResolver = activityComponent.`this$0`.utilitiesProvider.errorMessageResolver
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable component method") }
        presenter = BankCardPresenter(rxSchedulers, paymentsInteractor, errorMessageResolver)
            .also { UtcDates.G(it, "Cannot return null from a non-@Nullable @Provides method") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ru.rt.video.vod.tv.R.layout.buy_with_card_activity)
        lifecycle.addObserver(BackStackListenerObserver(this))
    }

    /**
     * Runs a presenter action, such as BankCardPresenterAddGuidedStep, with this activity's
     * router.
     */
    override fun navigate(action: (Router) -> Unit) {
        action(router)
    }

    override fun isIntentRestoreEnabled() = false

    override fun showProgress() {
        // The safe call does nothing if the layout has no progress view.
        findViewById<ProgressBar>(R.id.progress)?.let { UtcDates.C1(it) }
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.progress)?.let { UtcDates.x1(it) }
    }

    override fun showError(message: String) {
        Toasty.error(this, message).show()
    }

    override fun close() {
        finish()
    }

    /**
     * Cancelling the card form ends the whole activity, not just the current step.
     */
    override fun onCancelled() {
        finish()
    }

    /**
     * Branches on the presenter's params. A subtype not listed here gets no action.
     */
    override fun onCardDataEntered(cardData: InputCardData) {
        when (val params = presenter.params) {
            is AddNewCardParams -> with(presenter) {
                // Binds the card and closes the screen in doFinally after success or failure. The
                // ticket response is ignored, and an error is shown as a message before the close.
                UtcDates.f1(paymentsInteractor.bindBankCard(cardData), rxSchedulersAbs)
                    .withSingleProgress()
                    .doFinally(BankCardPresenterSaveCard1(this))
                    .subscribe(BankCardPresenterSaveCard2, BankCardPresenterSaveCard3(this))
                    .addToDisposables()
            }
            is AddNewCardBeforeRefillParams -> {
                // RefillAccountFragment gets the entered card and the refill data under these two
                // argument keys.
                val arguments = UtcDates.w(
                    "ARG_CARD_DATA" to cardData,
                    "ARG_REFILL_ACCOUNT_DATA" to params.refillAccountData
                )
                val fragment = RefillAccountFragment().also { it.arguments = arguments }
                presenter.viewState.navigate(BankCardPresenterAddGuidedStep(fragment))
            }
            is BuyWithBankCardParams -> {
                // Both branches build the same BuyWithNewCardInputParams. A subscription purchase
                // goes straight to presenter.buyWithCard; any other purchase shows a confirmation
                // step first.
                if (params.isSubscriptionBuyProcess) {
                    val inputParams = BuyWithNewCardInputParams(
                        params.purchaseOption,
                        cardData,
                        cardData.isNeedToSaveCard,
                        params.paymentMethod,
                        params.arguments
                    )
                    presenter.buyWithCard(inputParams)
                } else {
                    val inputParams = BuyWithNewCardInputParams(
                        params.purchaseOption,
                        cardData,
                        cardData.isNeedToSaveCard,
                        params.paymentMethod,
                        params.arguments
                    )
                    val stepFragment = BuyConfirmationFragment.newInstance(inputParams)
                    presenter.viewState.navigate(BankCardPresenterAddGuidedStep(stepFragment))
                }
            }
        }
    }
}
