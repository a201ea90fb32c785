/*
 * Shows a Leanback guided-step list of payment methods for one purchase option and lets the user
 * pick one. The payment-methods response and the purchase option both come from serializable
 * fragment arguments. onCreateActions pairs each payment method with the matching entry in the
 * option's first variant and builds one PaymentMethodAction per method. Focusing an action
 * rewrites the guidance title and description through the presenter's view state. Clicking one
 * closes the dialog through the injected router, then hands the chosen id to the presenter's
 * payments interactor.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.view

import android.os.Bundle
import android.widget.TextView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.purchase.paymentmethods.presenter.ChoicePaymentMethodsPresenter
import com.tordaria.zabava.ui.purchase.paymentmethods.presenter.CloseDialogAction
import com.tordaria.zabava.ui.purchase.paymentmethods.widget.PaymentMethodAction
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.utils.Some
import ru.rt.video.vod.tv.R

@Suppress("CAST_NEVER_SUCCEEDS")
class ChoicePaymentMethodsFragment :
    MvpGuidedStepFragment(), IChoicePaymentMethodsView {

    companion object {
        private const val ARG = "ARG"
        private const val PURCHASE_OPTION: String = "PurchaseOption"
    }

    /**
     * Read from the arguments on first access; it throws if the arguments are missing or the key
     * holds another type. It is not private because the presenter binder copies it into the
     * presenter.
     */
    val paymentMethodsResponse: PaymentMethodsResponse
            by lazy { arguments!!.getSerializable(ARG) as PaymentMethodsResponse }

    /**
     * Read lazily in the same way; every action built in onCreateActions shares this one instance.
     */
    private val purchaseOption: PurchaseOption
            by lazy { arguments!!.getSerializable(PURCHASE_OPTION) as PurchaseOption }

    /**
     * The presenter is injected by Dagger and also marked for Moxy; the binder's providePresenter
     * returns this injected instance instead of creating a new one.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: ChoicePaymentMethodsPresenter

    @Inject
    lateinit var router: Router

    /**
     * Writes straight into the views with these ids, which must exist in
     * choice_payment_methods_fragment; requireView throws if there is no view yet.
     */
    override fun updateDialog(title: String, description: String) {
        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.guidanceTitle)!!.text = title

        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.guidanceDescription)!!.text = description
    }

    /**
     * For a SERVICE option the title comes from a string resource holding serviceName ("" when
     * null), and the description is "pay duration". Any other option gets "contentName.
     * purchaseInfo.title", e.g. "Movie. Rent", with textAmount as the description. The text goes
     * through the view state so it can be replayed on a view.
     */
    override fun onGuidedActionFocused(action: GuidedAction?) {
        if (action is PaymentMethodAction) {
            val title = if (action.purchaseOption.usageModel == UsageModel.SERVICE) {
                presenter.resourceResolver.getString(
                    R.string.title_choice_payment_method_for_service,
                    action.purchaseOption.serviceName ?: ""
                )
            } else {
                action.purchaseOption.contentName + ". " + action.purchaseOption.purchaseInfo.title
            }
            val description = if (action.purchaseOption.usageModel == UsageModel.SERVICE) {
                "${action.optionsPaymentMethod.pay} ${action.purchaseOption.purchaseInfo.duration
                    ?: ""}"
            } else {
                action.optionsPaymentMethod.textAmount
            }

            presenter.viewState.updateDialog(title, description)
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The current payment method goes first, the others follow by priority
        val paymentMethods = paymentMethodsResponse.items
        // filter rather than find: if no item has the current id this list is empty, and every
        // method falls into the sorted list below.
        val currentPaymentMethod = paymentMethods.filter { it.id == paymentMethodsResponse.currentPaymentMethodId }
        val anotherPaymentMethods = paymentMethods
            .filter { it.id != paymentMethodsResponse.currentPaymentMethodId }
            .sortedBy { it.priority }

        // Every method needs an entry with the same id in the first variant. first{} throws if
        // none matches, and variants!! and first() throw if the variants are null or empty.
        val paymentMethodsAndOptions = (currentPaymentMethod + anotherPaymentMethods).map { paymentMethod ->
            paymentMethod.id.let { id ->
                val option = purchaseOption.variants!!.first().paymentMethods.first { it.id == id }

                Triple(paymentMethod, option, purchaseOption)
            }
        }

        actions.addAll(paymentMethodsAndOptions.map { (paymentMethod, option, purchaseOption) ->
            PaymentMethodAction().also {
                // Built without GuidedAction's builder, an action is neither enabled nor focusable.
                it.isEnabled = true
                it.isFocusable = true
                // The action id mirrors the payment method id, e.g. 3 becomes 3L.
                it.id = paymentMethod.id.toLong()
                it.paymentMethod = paymentMethod
                it.optionsPaymentMethod = option
                it.purchaseOption = purchaseOption
            }
        })
    }

    override fun onCreateActionsStylist() = ChoicePaymentMethodsActionsStylist()

    /**
     * Injection runs before super.onCreate because the presenter binder reads the injected
     * presenter field when Moxy asks for the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun navigate(navigation: (Router) -> Unit) {
        navigation(router)
    }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    /**
     * Starts with blank guidance; onGuidedActionFocused fills in the real title and description.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance("", "", "", null)
    }

    /**
     * Swaps in the screen's own layout, which supplies the guidanceTitle and guidanceDescription
     * views that updateDialog looks up.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.choice_payment_methods_fragment
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action is PaymentMethodAction) {
            // Looks the method up again in the presenter's response, which the binder set to this
            // fragment's response; first throws if the id is absent.
            val paymentMethod = presenter.paymentMethodResponse.items
                .first { paymentMethod ->
                    paymentMethod.id == action.paymentMethod.id
                }

            // The dialog closes first: the choice opens the next step (the confirm dialog) in the same container at once, and
            // closing after it would pop that step off the back stack and show this dialog again.
            paymentMethod.id.let { id ->
                presenter.viewState.navigate {
                    CloseDialogAction(it)
                }
                // The id is wrapped in Some before being passed to the interactor as the selected
                // payment method.
                presenter.paymentsInteractor.selectPaymentMethod(Some(id))
            }
        }
    }
}
