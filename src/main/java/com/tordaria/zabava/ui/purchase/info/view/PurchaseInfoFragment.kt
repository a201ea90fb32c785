/*
 * Shows one purchase as a leanback guided-step screen. The purchase comes from the fragment
 * arguments, and onCreateActions turns it into read-only info rows plus an optional open button
 * under a header titled after the purchase. A press on the button goes to the presenter, or for
 * media items through the presenter's view state back to openMediaItemScreen. The presenter
 * reaches the screen only through the PurchaseInfoView methods at the bottom, which set the header
 * icon, show errors and run router commands.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.google.android.material.datepicker.UtcDates
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import ru.rt.video.app.utils.extensions.makeVisible

class PurchaseInfoFragment : MvpGuidedStepFragment(), PurchaseInfoView {
    @Inject
    lateinit var itemViewClickListener: ItemViewClickedListener

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: PurchaseInfoPresenter

    /**
     * Read lazily from the arguments under PURCHASE_ARG. It throws if the arguments are missing,
     * or if the entry is absent or not a Purchase, so the fragment must be created with that
     * argument.
     */
    val purchase: Purchase by lazy {
        arguments!!.getSerializable("PURCHASE_ARG") as Purchase
    }

    /**
     * Account refills get a fixed resource title and every other type shows its description.
     * getString needs the fragment attached to a context.
     */
    val purchaseTitle: String
        get() {
            return when (purchase.contentType) {
                ContentType.REFILL_ACCOUNT -> getString(R.string.account_refill)
                else -> purchase.description
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter is set when the presenters binder
        // reads it; reading an unset lateinit property throws.
        UtcDates.n0(this).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return PurchaseInfoActionsStylist()
    }

    /**
     * Rows are added in this order: the account number (refills) or the open button (other types),
     * then the payment method if known, then the date, then the price. Only the button has id 3,
     * which onGuidedActionClicked and onResume look for. The info rows share id 2, except the
     * price row of a rejected purchase, which gets id 1.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // the price row id depends on whether the purchase was rejected
        val priceActionId = if (purchase.status == "rejected") 1L else 2L
        val actionsForAdd = mutableListOf<GuidedAction>()

        if (purchase.contentType == ContentType.REFILL_ACCOUNT) {
            // the account number follows the last '№' sign of the description
            val numberSignIndex = purchase.description.indexOfLast { symbol -> symbol == '№' }
            if (numberSignIndex > -1) {
                actionsForAdd += GuidedAction.Builder(activity)
                        .apply {
                            id(2L)
                            title(R.string.personal_account_number)
                            description(purchase.description.substring(numberSignIndex + 1))
                            focusable(false)
                        }
                        .build()
            }
        } else {
            // The button is created disabled, and onResume enables it.
            val actionId = 3L
            actionsForAdd += GuidedAction.Builder(activity)
                    .apply {
                        id(actionId)
                        title(R.string.purchase_info_action_button)
                        enabled(false)
                        clickAction(actionId)
                    }
                    .build()
        }
        // payment method
        val paymentMethod = when {
            purchase.paymentMethod.name in listOf(PaymentName.LINKED_CARD,
                    PaymentName.ANY_CARD,
                    PaymentName.RECURRENT_LINKED_CARD) -> getString(R.string.payment_method_bank_card)
            purchase.paymentMethod.name in listOf(
                    PaymentName.ACCOUNT_CREDIT,
                    PaymentName.PREPAID) -> getString(R.string.payment_method_personal_account)
            purchase.paymentMethod.name == PaymentName.EXTERNAL ->
                getString(R.string.purchase_action_play_market)
            else -> null
        }
        paymentMethod?.let {
            actionsForAdd += GuidedAction.Builder(activity)
                    .apply {
                        id(2L)
                        title(R.string.purchase_info_action_payment_method)
                        description(it)
                        focusable(false)
                    }
                    .build()
        }
        // price and date
        val list = listOf(GuidedAction.Builder(activity)
                .apply {
                    id(2L)
                    title(R.string.purchase_info_action_date)
                    description(UtcDates.k(purchase.timestamp, "dd.MM.yyyy, HH:mm"))
                    focusable(false)
                }
                .build(),
                GuidedAction.Builder(activity)
                        .apply {
                            id(priceActionId)
                            title(R.string.purchase_info_action_price)
                            description(purchase.textAmount)
                            focusable(false)
                        }
                        .build())
        actionsForAdd += list
        actions += actionsForAdd
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Only the id-3 button reacts. It is disabled before routing and enabled again in
        // onResume. For content types other than media item and subscription, it stays disabled
        // until the next resume.
        when (action.id) {
            3L -> {
                action.isEnabled = false
                when (purchase.contentType) {
                    // This goes through the view state, which calls back into openMediaItemScreen
                    // below. Under SkipStrategy the call is dropped if no view is attached.
                    ContentType.MEDIA_ITEM -> presenter.viewState.openMediaItemScreen()
                    ContentType.SUBSCRIPTION -> presenter.openService(purchase.contentId)
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the open button when the screen resumes. Refill purchases have no id-3 row,
        // so nothing happens for them.
        actions.firstOrNull { it.id == 3L }
                ?.let {
                    it.isEnabled = true
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds only because onCreateActionsStylist returns a PurchaseInfoActionsStylist.
        val guidedActionsStylistWithStickyHeader: GuidedActionsStylistWithStickyHeader =
                guidedActionsStylist as PurchaseInfoActionsStylist
        guidedActionsStylistWithStickyHeader.setTitle(getString(R.string.purchase_info_action_title))
        val contentFrame = view.findViewById<View>(R.id.content_frame)!!
        contentFrame.setBackgroundColor(UtcDates.r0(requireContext(), R.color.purchase_history_background))
    }

    override fun onProvideTheme() = R.style.Theme_Tv_PurchasesInfo

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.purchase_info_fragment
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // No icon is given here. updateIcon or showAccountIcon fill the guidance_icon view of the
        // custom layout later.
        return GuidanceStylist.Guidance(purchaseTitle, "", "", null)
    }

    override fun openMediaItemScreen() {
        itemViewClickListener.processMediaItemIdClicked(purchase.contentId)
    }

    override fun updateIcon(icon: String) {
        // Does nothing while the fragment has no view. The view state keeps this AddToEndSingle
        // command and replays it when a view is attached.
        view?.findViewById<ImageView>(R.id.guidance_icon)
                ?.let {
                    UtcDates.t1(it, icon)
                    it.makeVisible()
                }
    }

    override fun showAccountIcon() {
        view?.findViewById<ImageView>(R.id.guidance_icon)
                ?.let {
                    it.setImageResource(R.drawable.payments_icon_in_circle)
                    it.makeVisible()
                }
    }

    /**
     * Runs the presenter's router command with the injected router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    override fun showError(error: String) {
        Toasty.error(requireContext(), error).show()
    }
}
