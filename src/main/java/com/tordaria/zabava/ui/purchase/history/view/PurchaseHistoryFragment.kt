/*
 * Shows a TV purchase-history screen with two columns. The left column is a leanback vertical
 * grid: a title row followed by Purchase items. The right column is a set of guided actions for
 * payment methods and the account. A Moxy presenter drives the screen through the
 * PurchaseHistoryView callbacks: progress, appending pages, clearing the list and replacing the
 * actions. onViewCreated must build the grid, its view holder and its adapter before any of those
 * callbacks run, because they all use these lateinit fields. D-pad left and right move focus
 * between the grid and the actions, and selecting near the end of the grid asks the presenter for
 * the next page.
 */
package com.tordaria.zabava.ui.purchase.history.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.purchase.card.AddNewCardParams
import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.card.view.deletecard.DeleteBankCardFragment
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.history.widget.BankCardGuidedAction
import com.tordaria.zabava.ui.purchase.history.widget.PurchaseGuidedAction
import com.tordaria.zabava.ui.purchase.history.widget.PurchaseHistoryActionsStylist
import com.tordaria.zabava.ui.purchase.history.widget.PurchasePresenter
import com.tordaria.zabava.ui.purchase.history.widget.TitlePresenter
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoActivity
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class PurchaseHistoryFragment : MvpDpadGuidedStepFragment(), PurchaseHistoryView {
    @Inject
    lateinit var router: Router

    /**
     * Dagger injects this instance, and providePresenter hands the same instance to Moxy after
     * attaching its analytics data.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: PurchaseHistoryPresenter

    private lateinit var purchasesListPresenter: VerticalGridPresenter
    private lateinit var purchasesListViewHolder: VerticalGridPresenter.ViewHolder
    /**
     * Index 0 always holds the title String, so the number of loaded purchases is size() - 1, and
     * that number is used as the paging offset.
     */
    private lateinit var purchasesListAdapter: ArrayObjectAdapter

    override fun showProgress() {
        // The !! throws if the layout has no progress bar with this id.
        requireView().findViewById<ContentLoadingProgressBar>(TvR.id.progressBar)!!.show()

        val emptyText = requireView().findViewById<TextView>(TvR.id.no_purchase_histories_text)
        UtcDates.x1(emptyText)
    }

    override fun hideProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(TvR.id.progressBar)!!.hide()
    }

    override fun showNoData() {
        router.showError()
    }

    /**
     * Keys other than left and right return false, so the base fragment's default handling still
     * applies to them.
     */
    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left always moves focus back to the purchase grid and consumes the key.
            purchasesListViewHolder.gridView.requestFocus()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The first focusable child takes focus. The
            // key is consumed even when no child can take focus.
            val buttonContainer = guidedActionsStylist.actionsGridView
            val childCount = buttonContainer.childCount
            for (i in 0 until childCount) {
                val child = buttonContainer.getChildAt(i)
                if (child.isFocusable) {
                    child.requestFocus()
                    break
                }
            }
            return true
        }
        return false
    }

    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Commands go through presenter.viewState, so Moxy delivers them back to this view's open*
     * methods. Ids with no branch, such as 10, do nothing.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            13L -> {
                presenter.viewState.openAddNewCardScreen()
            }
            14L -> {
                // When refillFlowPresenter is null, the safe call skips the refill and the click
                // does nothing.
                presenter.refillFlowPresenter?.navigateToRefill()
            }
            11L -> {
                presenter.viewState.openAccountInfoScreen()
            }
            12L -> {
                (action as? BankCardGuidedAction)?.bankCard?.let {
                    presenter.viewState.openBankCardDeleteScreen(it)
                }
            }
        }
    }

    /**
     * An empty page appends nothing and only passes the empty-state text to UtcDates.C1.
     */
    override fun showPurchaseHistory(items: List<Purchase>) {
        if (items.isEmpty()) {
            val emptyText = requireView().findViewById<TextView>(TvR.id.no_purchase_histories_text)
            UtcDates.C1(emptyText)
        } else {
            // The items are appended after the current last item. For example, a title plus 20
            // purchases gives size 21, so the next page is inserted from index 21.
            purchasesListAdapter.addAll(purchasesListAdapter.size(), items)

            purchasesListViewHolder.gridView.layoutParams.height = UtcDates.w0(this).y

            purchasesListViewHolder.gridView.apply {
                // the payment methods keep the focus that they hold, as when the history reloads after a payment
                if (!guidedActionsStylist.actionsGridView.hasFocus()) requestFocus()

                // Position 0 is the title row, so the selection moves to the first purchase.
                if (selectedPosition == 0) {
                    selectedPosition = 1
                }
            }
        }

    }

    /**
     * Each presenter Action maps to a new guided action: bank-card actions keep their card for the
     * delete flow, and every other action becomes a plain PurchaseGuidedAction.
     */
    override fun updateActions(newActions: List<PurchaseHistoryPresenter.Action>) {
        actions.clear()
        actions = newActions.map { action ->
            if (action is PurchaseHistoryPresenter.BankCardAction) {
                BankCardGuidedAction.Builder(requireContext(), action.bankCard)
                    .apply {
                        id(action.id)
                        // A null title or description leaves the builder's default in place.
                        action.title?.run { title(this) }
                        action.description?.run { description(this) }
                        mainVisible = action.checked
                    }.build()
            } else {
                PurchaseGuidedAction.Builder(requireContext())
                    .apply {
                        id(action.id)

                        // The action with id 10 is shown but cannot be clicked.
                        if (action.id == 10L) {
                            enabled(false)
                        }
                        action.title?.run { title(this) }
                        action.description?.run { description(this) }
                        mainVisible = action.checked
                    }.build()
            }
        }

        // Redraw every action item
        actions.forEachIndexed { index, _ ->
            notifyActionChanged(index)
        }
    }

    /**
     * If only the title is present, size() is 1 and the count passed is 0, so nothing is removed.
     */
    override fun clearPurchaseHistory() {
        // The title row at index 0 stays: the paging offsets count on it.
        purchasesListAdapter.removeItems(1, purchasesListAdapter.size() - 1)
    }

    override fun showError(messageId: Int) {
        Toasty.error(requireContext(), getString(messageId)).show()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return PurchaseHistoryActionsStylist()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    @ProvidePresenter
    fun providePresenter(): PurchaseHistoryPresenter {
        // Labels the screen for analytics with the localized title and the path
        // "user/purchases_history".
        presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
            AnalyticScreenLabelTypes.SCREEN,
            getString(R.string.purchase_history_title),
            "user/purchases_history"
        )
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (guidedActionsStylist as GuidedActionsStylistWithStickyHeader)
            .setTitle(getString(R.string.purchases_actions_title))

        view.findViewById<View>(R.id.content_frame)!!
            .setBackgroundColor(UtcDates.r0(requireContext(), R.color.purchase_history_background))

        // The action container itself stops taking focus, so the right-key handler can send focus
        // to one of its children instead.
        view.findViewById<View>(R.id.action_fragment)!!.isFocusable = false

        // A single column with no zoom, shadow or rounded corners makes the grid behave as a plain
        // vertical list.
        purchasesListPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
            numberOfColumns = 1

            shadowEnabled = false
            enableChildRoundedCorners(false)
        }


        // String items, used only by the title row, get TitlePresenter, and Purchase items get
        // PurchasePresenter.
        val rowsPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(String::class.java, TitlePresenter())
            addClassPresenter(Purchase::class.java, PurchasePresenter())
        }

        purchasesListAdapter = ArrayObjectAdapter(rowsPresenterSelector)

        // The view holder is created with the container as parent, bound to the adapter, and then
        // added at child index 0, so it is drawn before the container's other children.
        purchasesListViewHolder = purchasesListPresenter.onCreateViewHolder(
            requireView().findViewById<FrameLayout>(TvR.id.purchaseHistoryContainer)
        )

        purchasesListPresenter.onBindViewHolder(
            purchasesListViewHolder,
            purchasesListAdapter
        )
        requireView().findViewById<FrameLayout>(TvR.id.purchaseHistoryContainer)!!
            .addView(purchasesListViewHolder.view, 0)

        purchasesListViewHolder.gridView.apply {
            // Both sizes start as wrap-content, and showPurchaseHistory sets the height once data
            // arrives.
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            setPadding(
                resources.getDimension(R.dimen.purchase_history_left_padding).toInt(),
                resources.getDimension(R.dimen.purchase_history_top_padding).toInt(),
                resources.getDimension(R.dimen.purchase_history_right_padding).toInt(),
                0
            )

            // With no item animator, appending or clearing pages redraws rows without change
            // animations.
            itemAnimator = null
        }

        // Adding the title here is what makes the index-0 rule hold for paging and clearing.
        purchasesListAdapter.add(getString(R.string.purchase_history_title))

        // Only Purchase rows react to clicks. They open PurchaseInfoFragment in R.id.container,
        // with the purchase passed under "PURCHASE_ARG", and the title row is ignored.
        purchasesListPresenter.onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Purchase) {
                val fragment = PurchaseInfoFragment()
                UtcDates.P2(fragment, "PURCHASE_ARG" to item)
                router.addFragmentToContainer(fragment, R.id.container)
            }
        }

        // Load the next page when the selection comes close to the end of the list
        purchasesListPresenter.onItemViewSelectedListener = OnItemViewSelectedListener { _, selectedItem, _, _ ->
            if (purchasesListAdapter.size() > 1 && selectedItem is Purchase &&
                purchasesListAdapter.indexOf(selectedItem) > purchasesListAdapter.size() - 6
            ) {
                // Example: the title plus 20 purchases gives size 21 and a threshold of 15, so
                // selecting any row at index 16 to 20 loads the next page from offset 20.
                presenter.loadPurchaseHistory(purchasesListAdapter.size() - 1)
            }
        }
    }

    /**
     * The guidance side supplies the purchase_history_fragment layout instead of the standard
     * leanback guidance view.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.purchase_history_fragment
            }
        }
    }

    /**
     * No button actions are created here, because the action list comes only from updateActions.
     */
    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun retryConnectionClicked() {
        // Retrying uses the current purchase count as the offset, so pages that are already loaded
        // stay in the list.
        presenter.loadPurchaseHistory(purchasesListAdapter.size() - 1)
    }

    /**
     * Starts BankCardActivity in add-card mode from the router's activity, and logs the intent
     * before starting it.
     */
    override fun openAddNewCardScreen() {
        with(router) {
            val intent = BankCardActivity.createIntent(context, AddNewCardParams)
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent)
        }
    }

    /**
     * The refill data goes to the router, so the add-card step belongs to the refill flow instead
     * of being a standalone screen like openAddNewCardScreen.
     */
    override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) {
        with(router) {
            openAddCard(refillAccountData)
        }
    }

    override fun openAccountInfoScreen() {
        with(router) {
            val intent = Intent(context, AccountInfoActivity::class.java)
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent)
        }
    }

    override fun openChooseCardScreen(
        bankCardsResponse: GetBankCardsResponse,
        refillAccountData: RefillAccountData,
        sourcePaymentMethod: PaymentMethod?
    ) {
        // Passes the card list, the refill data and the optional source payment method to the
        // router unchanged.
        router.openChooseCard(bankCardsResponse, refillAccountData, sourcePaymentMethod)
    }

    override fun openBankCardDeleteScreen(bankCard: BankCard) {
        val fragment = DeleteBankCardFragment()
        UtcDates.P2(fragment, "BANK_CARD" to bankCard)
        // The delete screen is added over android.R.id.content, the whole activity content, while
        // purchase details go into R.id.container. The card is passed under "BANK_CARD".
        router.addFragmentToContainer(fragment, android.R.id.content)
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_PurchasesHistory
    }
}
