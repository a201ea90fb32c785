/*
 * Runs a leanback guided-step screen that confirms a card purchase with a pay action and a cancel
 * action, and serves as the Moxy view for BuyConfirmationPresenter. The purchase InputParams
 * travel in the fragment arguments, and the presenter binder copies them into the presenter.
 * onCreate takes the presenter and router from the activity's Dagger component before calling
 * super. A pay click hands the stored params back to the presenter, which then drives progress,
 * errors, the title and navigation through the view methods.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.toasty.Toasty

class BuyConfirmationFragment : MvpGuidedStepFragment(), BuyConfirmationView {

    companion object {
        private const val INPUT_PARAMS = "INPUT_PARAMS"
        /**
         * onGuidedActionClicked matches on these ids, so they only need to differ from each other.
         */
        private const val ACTION_PAY_ID = 1L
        private const val ACTION_CANCEL_ID = 2L

        @JvmStatic
        fun newInstance(inputParams: InputParams): BuyConfirmationFragment {
            val fragment = BuyConfirmationFragment()
            // The key paired here must match the one inputParamsLazy reads back, or the params
            // cannot be found again.
            UtcDates.P2(fragment, INPUT_PARAMS to inputParams)
            return fragment
        }
    }

    /**
     * Set in onCreate, and both the cancel action and navigate use it, so neither may run before
     * onCreate.
     */
    lateinit var router: Router

    @InjectPresenter
    lateinit var presenter: BuyConfirmationPresenter

    override fun onProvideTheme() = R.style.Theme_Tv_BuyWithCard

    /**
     * The block reads the params back from the fragment arguments: with no arguments the !!
     * throws, and a value of another type fails the cast.
     */
    private val inputParamsLazy: Lazy<InputParams> = UtcDates.o1 {
        arguments!!.getSerializable(INPUT_PARAMS) as InputParams
    }
    val inputParams: InputParams by inputParamsLazy

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_PAY_ID -> {
                // The presenter binder filled presenter.params from inputParams, so the payment
                // uses the same data this screen shows; any other id falls to the empty else.
                presenter.buyWithCard(presenter.params)
            }

            ACTION_CANCEL_ID -> {
                router.navigateBack()
            }

            else -> {
            }
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId() = R.layout.buy_confirmation_fragment
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : GuidedActionsStylist() {
            override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
                val view = super.onCreateView(inflater, group)
                // actionsGridView exists only after super.onCreateView, so the alignment is set
                // after that call.
                actionsGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE)
                return view
            }

            override fun onProvideItemLayoutId(): Int {
                return R.layout.buy_with_card_action_button_item
            }
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Only new-card params carry saveCard, and linked-card params default to true. For
        // example, a trial option with a new card and saveCard false gets the byPeriod title,
        // while the same option on a linked card gets trialByPeriod; a null isTrial counts as not
        // a trial.
        val saveCard = (inputParams as? BuyWithNewCardInputParams)?.saveCard ?: true
        val actionPay = GuidedAction.Builder(activity)
            .id(ACTION_PAY_ID)
            .title(if (inputParams.purchaseOption.isTrial == true && saveCard) {
                inputParams.purchaseOption.purchaseInfo.trialByPeriod
            } else {
                inputParams.purchaseOption.purchaseInfo.byPeriod
            })
            .build()
        // Pay is added before cancel, so it is listed first.
        actions!!.add(actionPay)

        val actionCancel = GuidedAction.Builder(activity)
            .id(ACTION_CANCEL_ID)
            .title(R.string.buy_with_card_action_cancel)
            .build()
        actions.add(actionCancel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Progress belongs to the host activity when it implements MvpProgressView; otherwise the call
     * does nothing.
     */
    override fun showProgress() {
        (activity as? MvpProgressView)?.showProgress()
    }

    override fun updateDialogTitle(title: String) {
        // guidance_title comes from the layout set in onCreateGuidanceStylist, and requireView
        // throws while no view exists.
        val guidanceTitle: AppCompatTextView = requireView().findViewById(R.id.guidance_title)!!
        guidanceTitle.text = title
    }

    override fun hideProgress() {
        (activity as? MvpProgressView)?.hideProgress()
    }

    override fun close() {
        // Finishes the whole host activity, not just this fragment; with no activity attached
        // nothing happens.
        activity?.finish()
    }

    override fun showError(error: String) {
        val view = requireContext()
        Toasty.error(view, error).show()
    }

    override fun navigate(lambda: (Router) -> Unit) {
        // The presenter picks the navigation step, but it runs against this fragment's router.
        lambda(router)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast fails if the component is not an ActivityComponentImpl.
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val appComponent = activityComponent.`this$0`
        val analyticManager = appComponent.analyticsProvider.getAnalyticManager()
        UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method")
        this.analyticManager = analyticManager
        router = activityComponent.routerProvider.get()
        val rxSchedulersAbs = appComponent.utilsProvider.rxSchedulers
        UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
        val paymentsInteractor = appComponent.paymentsApiProvider.getPaymentsInteractor()
        UtcDates.G(paymentsInteractor, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = appComponent.utilitiesProvider.errorMessageResolver
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        val presenter = BuyConfirmationPresenter(rxSchedulersAbs, paymentsInteractor, errorMessageResolver)
        UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method")
        this.presenter = presenter
        // Everything is assigned before super.onCreate, so the lateinit presenter is already set
        // when the binder's providePresenter reads it; reading it unset would throw.
        super.onCreate(savedInstanceState)
    }

}
