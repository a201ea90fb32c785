/*
 * Shows a leanback guided-step screen for topping up an account. The screen has guidance text with
 * the refill limits, one editable numeric amount field, and submit and cancel buttons. Refill
 * data, plus an optional bank card and card data, are read lazily from the fragment arguments. The
 * presenter is built by hand from the activity's Dagger component in onCreate, and the Moxy binder
 * reads it from there. Submit turns the typed amount into kopecks and calls the presenter's
 * refillAccount; on success, the push message is returned to the calling activity and the activity
 * finishes.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.annotation.StringRes
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.guided.GuidedInputActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import timber.log.Timber

class RefillAccountFragment : MvpGuidedStepFragment(), RefillAccountView {

    @InjectPresenter
    lateinit var presenter: RefillAccountPresenter

    lateinit var router: Router

    /**
     * The arguments are read on first access only; this throws if there are no arguments or the
     * key holds no RefillAccountData.
     */
    val refillDataLazy = lazy {
        arguments!!.getSerializable("ARG_REFILL_ACCOUNT_DATA") as RefillAccountData
    }

    /**
     * The nullable cast means a missing card gives null instead of an exception; the presenters
     * binder reads this value.
     */
    val selectedBankCardLazy = lazy {
        arguments!!.getSerializable("ARG_BANK_CARD") as BankCard?
    }

    val cardDataLazy = lazy {
        arguments!!.getSerializable("ARG_CARD_DATA") as InputCardData?
    }

    fun getRefillAccountData(): RefillAccountData = refillDataLazy.value

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.purchases_refill_title)
        val description =
            getString(
                R.string.purchases_refill_max_min_amount,
                UtcDates.A(refillDataLazy.value.refillAmountMax),
                UtcDates.A(refillDataLazy.value.refillAmountMin)
            )
        // The guidance has an empty breadcrumb and no icon.
        return GuidanceStylist.Guidance(title, description, "", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws if the activity's component is of any other type.
        val component = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        analyticManager = component.`this$0`.analyticsProvider.getAnalyticManager()
        router = component.routerProvider.get()
        // The presenter must be assigned before super.onCreate, because the binder's
        // providePresenter returns this field, and an unassigned lateinit would throw.
        presenter = RefillAccountPresenter(
            component.`this$0`.paymentsApiProvider.getPaymentsInteractor(),
            component.`this$0`.utilsProvider.rxSchedulers,
            component.`this$0`.utilitiesProvider.errorMessageResolver,
            component.`this$0`.utilitiesProvider.resourceResolver,
            BindBankCardDispatcher(component.`this$0`.androidComponent.context)
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // An amount that is zero or less leaves the field blank instead of showing 0.
        val defaultAmount = if (UtcDates.A(refillDataLazy.value.amount) > 0) {
            UtcDates.A(refillDataLazy.value.amount).toString()
        } else {
            ""
        }

        // The id 1003 marks the amount field, and onGuidedActionClicked looks it up by this id.
        actions.add(
            GuidedAction.Builder(requireContext())
                    .id(1003L)
                    .title(defaultAmount)
                    .editDescription(R.string.refill_account_edit_text_hint)
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .editable(true)
                    .build()
        )

        (guidedActionsStylist as GuidedInputActionsStylist).actionChangeListener = object : GuidedInputActionsStylist.OnActionChangeListener {
            override fun onActionChanged(action: GuidedAction) {
                // Empty or null text disables submit, and any text enables it, even text that
                // later fails to parse.
                val titleLength = action.title?.length ?: 0
                setRefillButtonEnableState(titleLength > 0)
                UtcDates.H1(this@RefillAccountFragment, action.id)
            }
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return GuidedInputActionsStylist()
    }

    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val refillAction = createAction(1001L, R.string.purchases_refill_action_submit)
        // Submit starts enabled only when the preset amount is positive, which matches the blank
        // field from onCreateActions.
        refillAction.isEnabled = UtcDates.A(refillDataLazy.value.amount) > 0
        actions.add(refillAction)

        val cancelAction = createAction(1002L, R.string.purchases_refill_action_cancel)
        actions.add(cancelAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            1001L -> {
                val presenter = presenter
                // toIntOrNull gives null for empty text, non-numeric text or text beyond the Int
                // range; first would throw without action 1003, but onCreateActions adds it
                // unconditionally.
                val amount = actions.first { it.id == 1003L }.title.toString().toIntOrNull()
                if (amount != null && amount > 0) {
                    // the interactor expects the amount in kopecks
                    val refillAmount = amount * 100
                    // Typing 150 gives 15000, which is stored in a copy of the refill data, so the
                    // argument object stays unchanged.
                    val refillAccountData = getRefillAccountData().copy(amount = refillAmount)
                    presenter.refillAccountData = refillAccountData
                    val cardData = presenter.inputCardData
                    // Saving the card is requested only when card linking is allowed and the card
                    // data asks for it; null card data counts as false.
                    val needToSaveCard = refillAccountData.isCardLinkAvailable && cardData?.isNeedToSaveCard == true
                    presenter.refillAccount("", cardData, needToSaveCard)
                } else {
                    // A null, zero or negative amount shows an input error through the presenter's
                    // view state instead of submitting.
                    val message = presenter.resourceResolver.getString(R.string.error_input_data)
                    presenter.viewState.showError(message)
                }
            }
            1002L -> {
                // Cancel goes back through the router without touching the presenter.
                router.navigateBack()
            }
        }
    }

    override fun setRefillButtonEnableState(isEnable: Boolean) {
        // The submit button is found by id and its row is notified, so the new enabled state is
        // redrawn.
        val actionPosition = findButtonActionPositionById(1001L)
        buttonActions[actionPosition].isEnabled = isEnable
        notifyButtonActionChanged(actionPosition)
    }

    override fun showProgress() {
        (requireActivity() as? MvpProgressView)?.showProgress()
    }

    override fun hideProgress() {
        (requireActivity() as? MvpProgressView)?.hideProgress()
    }

    override fun showError(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun destroyViews() {
    }

    override fun onRefillSuccess(message: PushMessage?) {
        // The push message is returned under RESULT_NOTIFICATION with RESULT_OK; a null message is
        // still put as the extra.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_NOTIFICATION", message))
        requireActivity().finish()
    }

    /**
     * Builds a plain button action from an id and a string resource, as used for both submit and
     * cancel.
     */
    fun createAction(id: Long, @StringRes titleRes: Int): GuidedAction {
        return GuidedAction.Builder(requireContext())
                .id(id)
                .title(getString(titleRes))
                .build()
    }
}
