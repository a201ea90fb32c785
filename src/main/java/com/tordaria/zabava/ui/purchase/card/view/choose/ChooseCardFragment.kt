/*
 * Shows the user's bank cards as one horizontal row of BankCardAction cards and turns a click into
 * either a refill confirmation dialog or the add-card flow. ChooseCardPresenter holds the
 * arguments and the selected card. The fragment writes the chosen card into it, asks its viewState
 * to show the dialog, and gets the dialog's answer through onActionSelected. Routing goes through
 * the injected Router, and showBankCards replaces the row contents whenever the presenter pushes a
 * list.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.vod.tv.R

class ChooseCardFragment : MvpDetailsFragment(), GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback, ChooseCardView {

    override fun releaseDetailsBackground() = Unit

    lateinit var bankCardActionPresenter: BankCardActionPresenter

    lateinit var itemClickListener: ItemViewClickedListener

    lateinit var router: Router

    @InjectPresenter
    lateinit var presenter: ChooseCardPresenter

    private lateinit var bankCardsAdapter: ArrayObjectAdapter
    /**
     * The three argument values use the keys ChooseCardActivity writes; the first two casts throw
     * if their arguments are missing, while the payment method simply becomes null.
     */
    val bankCardsResponse: GetBankCardsResponse by UtcDates.o1 { arguments!!.getSerializable("ARG_BANK_CARDS_RESPONSE") as GetBankCardsResponse }
    val refillAccountData: RefillAccountData by UtcDates.o1 { arguments!!.getSerializable("ARG_REFILL_ACCOUNT_DATA") as RefillAccountData }
    val anyCardPaymentMethod: PaymentMethod? by UtcDates.o1 { arguments!!.getSerializable("ARG_ANY_CARD_PAYMENT_METHOD") as? PaymentMethod }

    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.browse_title_with_subtitle, parent, false)
    }

    /**
     * The presenter field must be filled before super.onCreate, since the Moxy binder's
     * providePresenter hands back this instance instead of building one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are taken from the activity component before the presenter is created
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val appComponent = activityComponent.`this$0`

        val manager = appComponent.analyticsProvider.getAnalyticManager()
        UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
        analyticManager = manager

        val resolver = appComponent.utilitiesProvider.resourceResolver
        UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method")
        val chooseCardPresenter = ChooseCardPresenter(resolver)
        UtcDates.G(chooseCardPresenter, "Cannot return null from a non-@Nullable @Provides method")
        presenter = chooseCardPresenter

        val appContext = appComponent.androidComponent.context
        UtcDates.G(appContext, "Cannot return null from a non-@Nullable component method")
        bankCardActionPresenter = BankCardActionPresenter(appContext)
        itemClickListener = activityComponent.provideItemViewClickedListener()
        router = activityComponent.routerProvider.get()

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The custom title layout from onInflateTitleView is installed only after the base view
        // exists.
        installTitleView(inflater, container, savedInstanceState)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.purchases_choose_card_title)
        this.title = title
        titleViewAdapter?.setTitle(title)

        // One row with no header holds every card action; bankCardsAdapter is kept in a field so
        // showBankCards can refill it later.
        bankCardsAdapter = ArrayObjectAdapter(bankCardActionPresenter)
        val rowPresenter = CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, true)
        val rowAdapter = ArrayObjectAdapter(rowPresenter)

        rowAdapter.add(ListRow(null, bankCardsAdapter))
        adapter = rowAdapter

        // The filter returns false for items that are not BankCardAction and true for every
        // BankCardAction, including one whose click leads to no action.
        itemClickListener.itemClickFilter = filter@{ item ->
            if (item !is BankCardAction) return@filter false

            val bankCard = item.bankCard

            // A card action stores the card on the presenter first, because onActionSelected later
            // reads presenter.bankCard to open the refill screen.
            if (bankCard != null) {
                presenter.bankCard = bankCard
                presenter.viewState.onBankCardSelected(bankCard)
            } else {
                // An action without a card opens the add-card flow only when a payment method was
                // passed in; without one the click does nothing.
                val pm = presenter.paymentMethod

                if (pm != null) {
                    // Same refill data, paid with the "any card" payment method
                    presenter.viewState.openRefillAccountWithNewCard(presenter.refillAccountData!!.copy(pm))
                }
            }

            true
        }

        // The listener is set on both this fragment and its rows fragment, and only when the
        // instance differs from the current one.
        if (onItemViewClickedListener !== itemClickListener) {
            onItemViewClickedListener = itemClickListener
            rowsSupportFragment?.onItemViewClickedListener = itemClickListener
        }
    }

    override fun navigate(routingAction: ((Router) -> Unit)) {
        routingAction.invoke(router)
    }

    override fun onBankCardSelected(bankCard: BankCard) {
        // The dialog title shows the card number, and only the default card gets a subtitle; the
        // action ids 101 and 102 are the ones onActionSelected matches.
        val title = getString(R.string.purchases_refill_with_card, bankCard.cardNumber)
        val subtitle = if (bankCard.isDefault) getString(R.string.purchases_action_main) else ""
        val refillAction = GuidedStepAction(101L, R.string.purchases_refill_action_submit)
        val cancelAction = GuidedStepAction(102L, R.string.purchases_refill_action_cancel)
        val params = GuidedStepMultipleActionsFragment.WarningParams(
                title,
                subtitle,
                iconResId = R.drawable.bank_card_action_item,
                guidedStepActions = listOf(refillAction, cancelAction))
        val fragment = GuidedStepMultipleActionsFragment()
        UtcDates.P2(fragment, Pair("ARG_PARAMS", params))

        // The dialog gets this fragment as its target; this fragment implements
        // MultipleActionsScreenCallback, whose onActionSelected handles the two ids.
        fragment.setTargetFragment(this, 0)
        UtcDates.f(requireFragmentManager(), fragment, 0, 4)
    }

    override fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData) {
        // The refill screen is added over the activity's content root, carrying the chosen card
        // and the unchanged refill data.
        val args = UtcDates.w("ARG_BANK_CARD" to bankCard, "ARG_REFILL_ACCOUNT_DATA" to refillAccountData)
        val refillAccountFragment = RefillAccountFragment()

        refillAccountFragment.arguments = args
        router.addFragmentToContainer(refillAccountFragment, android.R.id.content)
    }

    override fun onActionSelected(action: Long) {
        // Action ids as set in onBankCardSelected
        when (action) {
            // Id 101 needs presenter.bankCard set by the click filter and throws if no card was
            // chosen; any id other than 101 or 102 is ignored.
            101L ->
                presenter.viewState.openRefillAccountWithBankCard(presenter.bankCard!!, presenter.refillAccountData!!)

            102L ->
                router.navigateBack()
        }
    }

    override fun showBankCards(actions: List<BankCardAction>) {
        // Clears the adapter and then adds the whole list, so an empty list leaves an empty row.
        bankCardsAdapter.run {
            clear()
            addAll(0, actions)
        }
    }

    override fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData) {
        router.openAddCard(refillAccountData)
    }
}
