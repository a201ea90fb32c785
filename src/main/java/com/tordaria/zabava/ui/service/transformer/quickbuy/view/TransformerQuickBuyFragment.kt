/*
 * Shows the quick buy screen for one purchase option and acts as the view that the presenter
 * drives. onCreate injects the presenter and router, and the Moxy provider then gives the
 * presenter the option read from the fragment arguments. showData fills the texts and attaches a
 * ClickListener to each button. The progress methods lock and unlock both buttons around a
 * purchase request. navigate runs the lambda it is given against the injected router.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.moxy.BaseMvpAppCompatFragment
import com.tordaria.zabava.ui.service.transformer.quickbuy.presenter.TransformerQuickBuyPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class TransformerQuickBuyFragment : BaseMvpAppCompatFragment(), TransformerQuickBuyView {

    @Inject
    @InjectPresenter
    lateinit var presenter: TransformerQuickBuyPresenter

    @Inject
    lateinit var router: Router

    @ProvidePresenter
    fun providePresenter(): TransformerQuickBuyPresenter {
        // Both arguments!! and the cast throw if the fragment was created without a PurchaseOption
        // under this key.
        presenter.purchaseOption = arguments!!.getSerializable("PURCHASE_OPTION_EXTRA") as PurchaseOption
        presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MESSAGE,
            getString(R.string.transformer_quick_buy_title))
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter and router fields are set before
        // the base class's creation code runs.
        UtcDates.n0(this).serviceComponent(ServiceModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.transformer_quick_buy_layout_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showData(balance: Int, booksLimit: Int, purchaseOption: PurchaseOption) {
        // A trial option shows its trial amount instead of the regular one, and a null isTrial
        // counts as not a trial. For example, a textAmount of "199" with a duration of "30 days"
        // gives "199 30 days".
        val periodText = if (purchaseOption.isTrial == true) {
            purchaseOption.purchaseInfo.trialTextAmount + " " + purchaseOption.purchaseInfo.duration
        } else {
            purchaseOption.purchaseInfo.textAmount + " " + purchaseOption.purchaseInfo.duration
        }
        requireView().findViewById<TextView>(R.id.transformerQuickBuySubtitle)!!.text =
                getString(R.string.transformer_quick_buy_subtitle, purchaseOption.contentName,
                        balance, booksLimit, periodText)

        requireView().findViewById<TextView>(R.id.transformerQuickBuyBottomText)!!.text =
                getString(R.string.transformer_quick_buy_bottom_text, balance)

        // Listeners are attached only here, so the buttons do nothing until the presenter sends
        // data. Kind 0 marks the edit button and kind 1 the continue button.
        requireView().findViewById<Button>(R.id.transformerQuickBuyEditButton)!!.setOnClickListener(ClickListener(0, this))

        requireView().findViewById<Button>(R.id.transformerQuickBuyContinueButton)!!.setOnClickListener(ClickListener(1, this))

        // Initial focus goes to the edit button.
        requireView().findViewById<Button>(R.id.transformerQuickBuyEditButton)!!.requestFocus()
    }

    override fun invalidDataError(message: String) {
        Toasty.error(requireContext(), message).show()
        // Unlike showErrorMessage, this also closes the activity after showing the toast.
        requireActivity().finish()
    }

    override fun showErrorMessage(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showBuyButtonProgress() {
        UtcDates.C1(requireView().findViewById<ProgressBar>(R.id.transformerQuickBuyContinueButtonProgress))
        requireView().findViewById<Button>(R.id.transformerQuickBuyContinueButton)!!.apply {
            // The continue button's label is cleared while the request runs, and
            // hideBuyButtonProgress restores it.
            text = ""
            isEnabled = false
            // Making both buttons unfocusable as well as disabled keeps focus off them while the
            // request runs.
            isFocusable = false
        }
        requireView().findViewById<Button>(R.id.transformerQuickBuyEditButton)!!.apply {
            isEnabled = false
            isFocusable = false
        }
    }

    override fun hideBuyButtonProgress() {
        UtcDates.x1(requireView().findViewById<ProgressBar>(R.id.transformerQuickBuyContinueButtonProgress))
        requireView().findViewById<Button>(R.id.transformerQuickBuyContinueButton)!!.apply {
            text = getString(R.string.transformer_quick_buy_button_use_default_text)!!
            isEnabled = true
            isFocusable = true
        }
        requireView().findViewById<Button>(R.id.transformerQuickBuyEditButton)!!.apply {
            isEnabled = true
            isFocusable = true
        }
        // Focus returns to the continue button, the one that started the request.
        requireView().findViewById<Button>(R.id.transformerQuickBuyContinueButton)!!.requestFocus()
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Calls the lambda with the router as receiver; ClickListener's edit branch passes a
        // ClickEditServiceAction here.
        router.lambda()
    }
}
