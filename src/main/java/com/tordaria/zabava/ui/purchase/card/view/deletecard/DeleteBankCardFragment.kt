/*
 * Shows a leanback guided step asking whether to delete a linked bank card, with the card number
 * as title and the bank name as description. onCreate wires the presenter, router and analytics by
 * hand from the activity component. The Delete action goes to the presenter, while Cancel closes
 * at once. The presenter answers through the view methods: progress swaps the buttons for an
 * indicator, errors become toasts, and close pops this fragment.
 */
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

/**
 * Asks whether to delete a linked bank card (arguments: "BANK_CARD").
 */
class DeleteBankCardFragment : MvpGuidedStepFragment(), IDeleteBankCardView {

    @InjectPresenter
    lateinit var presenter: DeleteBankCardPresenter

    lateinit var router: Router

    /**
     * Read first when the binder provides the presenter; fails if the arguments are missing or
     * hold no BankCard under BANK_CARD.
     */
    val bankCard by lazy { arguments!!.getSerializable("BANK_CARD") as BankCard }

    /**
     * The presenter is built before super.onCreate, because the binder's providePresenter returns
     * this field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fails with ClassCastException unless the component returned for this fragment is
        // DaggerTvAppComponent.ActivityComponentImpl.
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val appComponent = activityComponent.`this$0`
        analyticManager = appComponent.analyticsProvider.getAnalyticManager()
        presenter = DeleteBankCardPresenter(
            appComponent.paymentsApiProvider.getPaymentsInteractor(),
            appComponent.utilsProvider.rxSchedulers,
            appComponent.utilitiesProvider.errorMessageResolver
        )
        router = activityComponent.routerProvider.get()
        super.onCreate(savedInstanceState)
    }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    /**
     * A null bank name becomes an empty description; the breadcrumb is empty and no icon is set.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(bankCard.cardNumber, bankCard.bankName.orEmpty(), "", null)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    override fun onCreateActionsStylist() = CustomGuidedActionsStylist()

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_DELETE -> presenter.onBankCardDeleteActionClicked()
            ACTION_CANCEL -> close()
        }
    }

    override fun setDeleteButtonEnableState(isEnabled: Boolean) {
        // While progress is shown the action list holds only the indicator, so no Delete action is
        // found and the call does nothing.
        findActionById(ACTION_DELETE)?.let {
            it.isEnabled = isEnabled
            notifyActionChanged(findActionPositionById(ACTION_DELETE))
        }
    }

    override fun close() {
        router.popFragment(android.R.id.content)
    }

    override fun showError(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun showProgress() {
        // Replacing the whole list removes both buttons, so Delete cannot be clicked again while a
        // deletion runs.
        actions = listOf(GuidedProgressIndicatorAction().apply { label1 = getString(R.string.deleting) })
    }

    override fun hideProgress() {
        // The buttons are built anew, so an enable state set before progress is not carried over.
        actions = createActions()
    }

    override fun navigate(action: (Router) -> Unit) {
        action(router)
    }

    private fun createActions() = listOf(
        GuidedAction.Builder(activity).id(ACTION_DELETE).title(R.string.my_devices_remove).build(),
        GuidedAction.Builder(activity).id(ACTION_CANCEL).title(R.string.cancel).build()
    )

    companion object {
        private const val ACTION_DELETE = 1L
        private const val ACTION_CANCEL = 2L
    }
}
