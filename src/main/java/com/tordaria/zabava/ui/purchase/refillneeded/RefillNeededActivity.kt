/*
 * Hosts the screen shown when the account must be refilled before a purchase. Injection fills the
 * inherited dependencies and builds the presenter by hand, which the presenters binder then
 * returns after setting the required amount. The screen shows a guided step with refill and cancel
 * actions, and maps presenter calls to a progress bar, toasts, Router navigation and finishing.
 * When a launched screen returns RESULT_OK, that result is passed on to this activity's caller and
 * the activity finishes.
 */
package com.tordaria.zabava.ui.purchase.refillneeded

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.WarningParams
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter
import com.tordaria.zabava.ui.purchase.refillneeded.view.RefillNeededView
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.toasty.Toasty

class RefillNeededActivity :
    BaseActivity(),
    RefillNeededView,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback {

    /**
     * Computed on first access, with the key ARG_PURCHASE_AMOUNT and 0 passed to UtcDates.C0; the
     * binder reads it when providing the presenter.
     */
    val purchaseAmount by lazy {
        UtcDates.C0(this, "ARG_PURCHASE_AMOUNT", 0)
    }

    @InjectPresenter
    lateinit var presenter: RefillNeededPresenter
    override fun isIntentRestoreEnabled(): Boolean = false

    /**
     * Set in injectDependencies; used by the two navigation methods below.
     */
    lateinit var router: Router

    /**
     * Pulls each dependency from the activity component or its parent app component into inherited
     * fields and router. Each provider result is passed with a message to UtcDates.G before use.
     * The presenter is then constructed directly from the payments interactor, schedulers and
     * error resolver.
     */
    override fun injectDependencies() {
        val component = getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        val appComponent = component.`this$0`

        val billingManager = appComponent.billingFeatureProvider.getBillingManager()
        UtcDates.G(billingManager, "Cannot return null from a non-@Nullable component method")
        this.billingManager = billingManager
        reminderNotificationManager = component.provideReminderNotificationManagerProvider.get()
        val responseNotificationManager = appComponent.pushProvider.responseNotificationManager!!
        UtcDates.G(responseNotificationManager, "Cannot return null from a non-@Nullable component method")
        this.responseNotificationManager = responseNotificationManager
        pushNotificationReceiver = component.providePushNotificationReceiver()
        val localBroadcastManager = appComponent.androidComponent.localBroadcastManager
        UtcDates.G(localBroadcastManager, "Cannot return null from a non-@Nullable component method")
        this.broadcastManager = localBroadcastManager
        val corePreferences = appComponent.utilitiesProvider.corePreferences
        UtcDates.G(corePreferences, "Cannot return null from a non-@Nullable component method")
        this.corePreferences = corePreferences
        tvPreferences = appComponent.provideTvPreferencesProvider.get()
        updateAppHandler = component.provideUpdateAppHandler()
        val analyticManager = appComponent.analyticsProvider.getAnalyticManager()
        UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method")
        this.analyticManager = analyticManager
        router = component.routerProvider.get()

        val paymentsInteractor = appComponent.paymentsApiProvider.getPaymentsInteractor()
        UtcDates.G(paymentsInteractor, "Cannot return null from a non-@Nullable component method")
        val rxSchedulers = appComponent.utilsProvider.rxSchedulers
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = appComponent.utilitiesProvider.errorMessageResolver
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        val refillNeededPresenter = RefillNeededPresenter(
            paymentsInteractor,
            rxSchedulers,
            errorMessageResolver
        )
        UtcDates.G(refillNeededPresenter, "Cannot return null from a non-@Nullable @Provides method")
        // Must be assigned before Moxy asks for the presenter, because the binder's
        // providePresenter returns this same instance rather than creating one.
        presenter = refillNeededPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refill_needed_activity)
        // The observer receives this activity and follows its lifecycle from here on.
        lifecycle.addObserver(BackStackListenerObserver(this))
    }

    /**
     * The ids 1 and 2 given to these actions are the ones onActionSelected switches on; changing
     * one means changing both.
     */
    override fun showRefillNeededActions() {
        val refillAction = GuidedStepAction(
            id = 1L,
            actionTitleResId = R.string.refill_needed_action_refill
        )
        val cancelAction = GuidedStepAction(
            id = 2L,
            actionTitleResId = R.string.refill_needed_action_cancel
        )
        // Passes the fragment manager, the new warning fragment and the guided_step_container id
        // to UtcDates.e.
        UtcDates.e(
            supportFragmentManager,
            GuidedStepMultipleActionsFragment.newInstance(
                WarningParams(
                    title = getString(R.string.refill_needed_title),
                    iconResId = R.drawable.message_error,
                    guidedStepActions = listOf(refillAction, cancelAction)
                )
            ),
            R.id.guided_step_container
        )
    }

    /**
     * The progress bar is looked up on each call in the layout set in onCreate.
     */
    override fun showProgress() {
        UtcDates.C1(findViewById<ProgressBar>(R.id.progress))
    }

    /**
     * Errors are shown as a toast.
     */
    override fun showError(message: String) {
        Toasty.makeText(this, message).show()
    }

    override fun hideProgress() {
        UtcDates.x1(findViewById<ProgressBar>(R.id.progress))
    }

    override fun closeSelf() {
        finish()
    }

    /**
     * Ids come from showRefillNeededActions; any other id is ignored.
     */
    override fun onActionSelected(id: Long) {
        when (id) {
            // Safe call: if refillFlowPresenter is null, choosing refill does nothing.
            1L -> presenter.refillFlowPresenter?.navigateToRefill()
            // Closing goes through the presenter's viewState, so it passes the command queue and
            // reaches closeSelf below instead of calling finish directly.
            2L -> presenter.viewState.closeSelf()
        }
    }

    override fun openChooseCardScreen(
        response: GetBankCardsResponse,
        data: RefillAccountData,
        method: PaymentMethod?
    ) {
        // Router opens card selection with the bank cards response, refill data and possibly null
        // payment method.
        router.openChooseCard(response, data, method)
    }

    override fun openAddNewCardScreenBeforeRefill(data: RefillAccountData) {
        router.openAddCard(data)
    }

    /**
     * RESULT_OK from any request code is forwarded as this activity's own result, with the same
     * data, and the activity finishes so the caller receives it. Any other result code goes to
     * super and the screen stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
