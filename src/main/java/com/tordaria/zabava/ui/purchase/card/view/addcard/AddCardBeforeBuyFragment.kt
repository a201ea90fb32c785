/*
 * Adds a card before a purchase or a refill and shapes the screen from the InputParams passed to
 * newInstance. Title, description and next-button label each branch on whether the params are for
 * a refill or a purchase. A save-card checkbox appears only when saving is allowed and the
 * purchase is not a trial. Toggling it flips saveCard and rewrites the description text already on
 * screen.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.vod.tv.R

class AddCardBeforeBuyFragment : BaseCreateCardFragment(), IScreenAnalyticData {

    override fun getScreenData(): ScreenAnalytic.Data? = analyticData

    /**
     * The arguments must exist and hold an InputParams under ARG_PARAMS, and newInstance stores
     * them there; otherwise the first read throws.
     */
    private val params: InputParams by UtcDates.o1 { arguments!!.getSerializable(ARG_PARAMS) as InputParams }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        // Keeps the last data sent, so getScreenData can return it.
        this.analyticData = analyticData
    }

    override fun getNextButtonTitleRes(): Int {
        // This when has no else branch, so any new InputParams subtype has to be handled here.
        return when (inputParams) {
            is AddCardBeforeRefillParams ->
                R.string.purchases_refill_action_submit
            is AddCardBeforeBuyParams -> {
                val params = inputParams as AddCardBeforeBuyParams
                if (params.purchase.isServicePurchase) {
                    R.string.buy_service
                } else {
                    R.string.buy_content
                }
            }
        }
    }

    override fun getDescription(): String {
        return when (inputParams) {
            is AddCardBeforeRefillParams ->
                ""
            is AddCardBeforeBuyParams -> {
                val params = inputParams as AddCardBeforeBuyParams
                // The trial text is used only while saveCard is on, and contentName stands in when
                // the trial description is null.
                if (saveCard && params.purchase.isTrial == true) {
                    params.purchase.purchaseInfo.trialFullDescription
                            ?: params.purchase.contentName
                } else {
                    // Only the first variant is read, and a purchase with no variants gets an
                    // empty description.
                    val variant = params.purchase.variants?.firstOrNull() ?: return ""
                    // first throws if the chosen payment method is not in that variant. For
                    // example, pay "199" with duration "1 month" gives "199 1 month", and a null
                    // duration gives "199".
                    val method = variant.paymentMethods.first { it.id == params.paymentMethod.id }
                    // a purchase without a period (a film's) has no duration to add
                    listOfNotNull(method.pay, params.purchase.purchaseInfo.duration).joinToString(" ")
                }
            }
        }
    }

    /**
     * Any params that are not for a refill get the purchase title.
     */
    override fun getTitle(): String {
        return when (inputParams) {
            is AddCardBeforeRefillParams -> {
                getString(R.string.buy_with_card_fragment_title_refill)
            }
            else -> {
                getString(R.string.buy_with_card_fragment_title)
            }
        }
    }

    private val inputParams: InputParams
        get() = params

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        // Without permission to save the card, no checkbox is added.
        if (!inputParams.saveCardAllowed) {
            return
        }
        val params = inputParams
        // Trial purchases also get no checkbox.
        if (params is AddCardBeforeBuyParams && params.purchase.isTrial == true) {
            return
        }
        // The checkbox starts in the current saveCard state.
        val saveBankCardAction = GuidedAction.Builder(activity)
            .id(ACTION_SAVE_BANK_CARD )
            .checked(saveCard)
            .build()
        actions.add(saveBankCardAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        when (action.id) {
            ACTION_SAVE_BANK_CARD -> {
                // The new value is taken from the action's checked state and written back, so the
                // flag and the checkbox agree.
                saveCard = !action.isChecked
                action.isChecked = saveCard
                UtcDates.H1(this, ACTION_SAVE_BANK_CARD)

                when (val params = inputParams) {
                    is AddCardBeforeBuyParams -> {
                        val description = when {
                            // Outside the trial-with-save case, this shows fullDescription and not
                            // the price text that getDescription builds.
                            saveCard && params.purchase.isTrial == true -> {
                                params.purchase.purchaseInfo.trialFullDescription
                            }
                            else -> {
                                params.purchase.purchaseInfo.fullDescription
                            }
                        }
                        // The layout must contain guidance_description, or the !! throws.
                        requireView().findViewById<AppCompatTextView>(
                            com.tordaria.zabava.tv.R.id.guidance_description
                        )!!.text = description
                    }
                    is AddCardBeforeRefillParams -> Unit
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom text view is set up one way for refills and another way for every other kind
        // of params.
        when (inputParams) {
            is AddCardBeforeRefillParams -> {
                UtcDates.x1(
                    requireView().findViewById<AppCompatTextView>(com.tordaria.zabava.tv.R.id.guidance_bottom_text)
                )
            }
            else -> {
                UtcDates.C1(
                    requireView().findViewById<AppCompatTextView>(com.tordaria.zabava.tv.R.id.guidance_bottom_text)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PARAMS = "INPUT_PARAMS"
        /**
         * The same id builds the checkbox in onCreateActions and recognises its clicks in
         * onGuidedActionClicked.
         */
        private const val ACTION_SAVE_BANK_CARD = 6L

        @JvmStatic
        fun newInstance(params: InputParams): AddCardBeforeBuyFragment {
            val fragment = AddCardBeforeBuyFragment()
            // Stores the params under the key that the params property reads back.
            UtcDates.P2(fragment, ARG_PARAMS to params)
            return fragment
        }
    }
}
