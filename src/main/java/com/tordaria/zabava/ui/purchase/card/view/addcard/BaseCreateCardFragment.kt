/*
 * Base for a leanback guided-step screen where the user types a bank card number, expiry date and
 * CVV. It shows a brand logo beside the number and enables Next only when all three fields pass
 * simple checks. The host activity must implement CreateCardListener; onAttach enforces this and
 * creates the Handler that each focus change posts its revalidation to. Each focus change rereads
 * the fields' live EditText text, updates three validity flags kept in the fragment, and
 * recomputes Next; onStart recomputes it from the same flags. Next builds an InputCardData with
 * spaces stripped, the expiry as the first of its month, and saveCard, while Cancel only notifies
 * the listener.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.guided.AddCardActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment

import java.util.Calendar
import java.util.regex.Pattern

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.payment.api.data.BankCardType
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.vod.tv.R

abstract class BaseCreateCardFragment : MvpGuidedStepFragment() {

    /**
     * Created in onAttach; onStop clears its queue so no posted revalidation runs while the screen
     * is stopped.
     */
    lateinit var uiHandler: Handler
    lateinit var createCardListener: CreateCardListener

    /**
     * Validity flags, set only inside the posted focus handler and combined with AND to enable
     * Next; all start false, so Next begins disabled.
     */
    private var cardNumberValid = false
    private var dateValid = false
    private var cvvValid = false

    /**
     * Used both as the guidance title and as the analytics screen label in onViewCreated.
     */
    protected abstract fun getTitle(): String
    protected abstract fun getDescription(): String
    @StringRes
    protected abstract fun getNextButtonTitleRes(): Int

    /**
     * Passed unchanged as the last field of InputCardData when Next is clicked; subclasses may
     * change it before then.
     */
    protected var saveCard: Boolean = true

    /**
     * Leanback treats -3 as GuidedAction.ACTION_ID_CURRENT, so finishing an edit keeps focus on
     * the same field instead of moving on.
     */
    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        return -3L
    }

    /**
     * Reads the live EditText text of the action's view holder rather than action.title, so it
     * sees what was typed before the title is copied; the holder must currently be bound, or the
     * !! throws.
     */
    private fun getActionText(action: GuidedAction): String {
        val position = findActionPositionById(action.id)
        val holder = guidedActionsStylist.actionsGridView.findViewHolderForPosition(position)
        return holder!!.itemView.findViewById<EditText>(R.id.guidedactions_item_title)?.text.toString()
    }

    /**
     * Changing isEnabled alone does not redraw the button; notifying by its position makes the
     * adapter rebind it.
     */
    private fun updateNextButton(enable: Boolean) {
        val action: GuidedAction = findButtonActionById(ACTION_ID_BUTTON_NEXT)
        action.isEnabled = enable
        notifyButtonActionChanged(findButtonActionPositionById(ACTION_ID_BUTTON_NEXT))
    }

    /**
     * Any focus change triggers this. The body is posted to uiHandler, so it runs after the
     * callback returns; it then rereads all three fields, copies their text into the titles and
     * revalidates.
     */
    override fun onGuidedActionFocused(action: GuidedAction?) {
        uiHandler.post {
            val actions = arrayOf(
                findActionById(ACTION_ID_CARD_NUMBER),
                findActionById(ACTION_ID_CARD_CVV),
                findActionById(ACTION_ID_CARD_DATE)
            )
            for (item in actions) {
                // findActionById may return null, and such entries are skipped.
                if (item === null) continue
                when (item.id) {
                    ACTION_ID_CARD_NUMBER -> {
                        val text = getActionText(item)
                        item.title = text
                        item.icon = if (text.isEmpty()) {
                            null
                        } else {
                            // The card brand is detected by the number's prefix and length
                            val number = text.replace(" ", "")
                            val length = number.length
                            // Text made only of spaces strips to an empty number and yields
                            // UNKNOWN without parsing a prefix.
                            val cardType = if (length == 0) {
                                BankCardType.UNKNOWN
                            } else {
                                val prefix2 = UtcDates.A2(number, 2).toInt()
                                val prefix4 = UtcDates.A2(number, 4).toInt()
                                // Order matters: VISA and MIR are tested before Mastercard, and
                                // the seven-character value is only computed when the shorter
                                // checks fail. Example: "4111 1111 1111 1111" strips to 16 digits
                                // starting with 4, so it is VISA.
                                if (number.startsWith("4") && length <= 16) {
                                    BankCardType.VISA
                                } else if (prefix4 in 2200..2204 && length <= 16) {
                                    BankCardType.MIR
                                } else if ((prefix2 in 51..55 || prefix4 in 2221..2720) && length <= 16) {
                                    BankCardType.MASTERCARD
                                } else if ((prefix2 == 50 || prefix2 in 56..69) && length <= 19) {
                                    BankCardType.MAESTRO
                                } else {
                                    val prefix7 = UtcDates.A2(number, 7).toInt()
                                    if ((prefix4 == 6759 || prefix7 == 676770 || prefix7 == 676774) && length <= 19) {
                                        BankCardType.MAESTRO
                                    } else {
                                        BankCardType.UNKNOWN
                                    }
                                }
                            }
                            // Only these four types get a logo; UNKNOWN clears the icon, as empty
                            // text does.
                            when (cardType) {
                                BankCardType.VISA ->
                                    ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.logo_visa
                                    )
                                BankCardType.MASTERCARD ->
                                    ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.logo_mastercard
                                    )
                                BankCardType.MAESTRO ->
                                    ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.logo_maestro
                                    )
                                BankCardType.MIR ->
                                    ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.logo_mir
                                    )
                                else -> null
                            }
                        }
                        // Checked on the spaced text: 16 digits in four groups plus three spaces
                        // is exactly 19 characters, so a 16-digit number formatted that way
                        // passes.
                        cardNumberValid = text.length >= 19
                        updateNextButton(cardNumberValid && cvvValid && dateValid)
                        UtcDates.H1(this, item.id)
                    }
                    ACTION_ID_CARD_CVV -> {
                        val text = getActionText(item)
                        item.title = text
                        // Requires exactly three digits; an empty field is digits-only but fails
                        // the length check.
                        cvvValid = TextUtils.isDigitsOnly(text) && text.length == 3
                        updateNextButton(cardNumberValid && cvvValid && dateValid)
                        UtcDates.H1(this, item.id)
                    }
                    ACTION_ID_CARD_DATE -> {
                        val text = getActionText(item)
                        item.title = text
                        // Only the length is checked, so "12/27" passes; the click handler later
                        // splits it on "/" and parses both halves.
                        dateValid = text.length == 5
                        updateNextButton(cardNumberValid && cvvValid && dateValid)
                        UtcDates.H1(this, item.id)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Fields are added in the order number, date, CVV. The CVV uses numeric password input for
     * both display and editing, so its digits are masked.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(
                arrayOf(
                        GuidedAction.Builder(activity).run {
                            id(ACTION_ID_CARD_NUMBER)
                            editDescription(R.string.buy_with_card_fragment_action_card_hint)
                            editable(true)
                            build()
                        },
                        GuidedAction.Builder(requireContext()).run {
                            id(ACTION_ID_CARD_DATE)
                            editDescription(R.string.buy_with_card_fragment_action_date_hint)
                            editable(true)
                            build()
                        },
                        GuidedAction.Builder(requireContext()).run {
                            id(ACTION_ID_CARD_CVV)
                            editDescription(R.string.buy_with_card_fragment_action_cvv_hint)
                            editable(true)
                            inputType(android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                            editInputType(android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                            build()
                        }
                ).filterNotNull()
        )
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return AddCardActionsStylist()
    }

    /**
     * Next starts disabled and is enabled only by updateNextButton once all three flags are true.
     */
    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(
                arrayOf(
                        GuidedAction.Builder(activity).run {
                            id(ACTION_ID_BUTTON_NEXT)
                            title(getNextButtonTitleRes())
                            id(ACTION_ID_BUTTON_NEXT)
                            enabled(false)
                            build()
                        },
                        GuidedAction.Builder(activity).run {
                            id(ACTION_ID_BUTTON_CANCEL)
                            title(R.string.buy_with_card_fragment_action_button_cancel)
                            id(ACTION_ID_BUTTON_CANCEL)
                            build()
                        }
                ).filterNotNull()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be the listener; otherwise attachment fails with ClassCastException.
        if (context !is CreateCardListener) throw ClassCastException("$context must implemented CreateCardListener")
        createCardListener = context
        // Handler() binds to the Looper of the current thread, here the thread running onAttach.
        uiHandler = Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The as cast throws ClassCastException if the component is not a
        // DaggerTvAppComponent.ActivityComponentImpl. The manager is stored before super.onCreate
        // runs.
        val analyticManager = (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).`this$0`.analyticsProvider.getAnalyticManager()
        UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method")
        this.analyticManager = analyticManager
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // When the screen becomes visible again, this restores the Next state from the flags kept
        // in the fragment.
        updateNextButton(cardNumberValid && cvvValid && dateValid)
    }

    override fun onStop() {
        // A null token removes every pending callback, including queued focus revalidations.
        uiHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // content_frame must exist in the inflated view, or the !! throws NullPointerException.
        view.findViewById<View>(R.id.content_frame)!!.setBackgroundColor(UtcDates.r0(requireContext(), R.color.purchase_history_background))
        sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT, getTitle()))
    }

    override fun onCreateButtonActionsStylist(): GuidedActionsStylist {
        return AddCardActionsStylist.ButtonActionsStylist()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The guidance has an empty breadcrumb and no icon.
        return GuidanceStylist.Guidance(getTitle(), getDescription(), "", null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            /**
             * Replaces the default guidance layout with the card purchase layout.
             */
            override fun onProvideLayoutId(): Int {
                return R.layout.buy_with_card_fragment
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_ID_BUTTON_NEXT -> {
                // Next is disabled before the listener runs, so further clicks do nothing until a
                // focus change or onStart recomputes it.
                updateNextButton(false)
                createCardListener.onCardDataEntered(
                        InputCardData(
                                getActionText(findActionById(ACTION_ID_CARD_NUMBER))
                                    .replace(Pattern.compile(" ").toRegex(), ""),
                                Calendar
                                    .getInstance()
                                    .apply {
                                        // Expiry text "MM/YY": "12/27" gives month 12 and year
                                        // 2027, set as (2027, 11, 1) because Calendar months start
                                        // at 0; the time of day stays the current one.
                                        val date = getActionText(findActionById(ACTION_ID_CARD_DATE))
                                        val month = date.substringBefore("/").toInt()
                                        val year = "20${date.substringAfter("/")}".toInt()
                                        set(year, month - 1, 1)
                                    }
                                    .time,
                                getActionText(findActionById(ACTION_ID_CARD_CVV)),
                                saveCard
                        )
                )
            }
            // Cancel only notifies the listener; the field contents are not read.
            ACTION_ID_BUTTON_CANCEL -> createCardListener.onCancelled()
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_BuyWithCard
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    interface CreateCardListener {
        fun onCardDataEntered(data: InputCardData)
        fun onCancelled()
    }

    companion object {
        /**
         * Both the focus handler and the click handler dispatch on these ids; card fields and
         * buttons share one numbering from 1 to 5.
         */
        private const val ACTION_ID_CARD_NUMBER = 1L
        private const val ACTION_ID_CARD_DATE = 2L
        private const val ACTION_ID_CARD_CVV = 3L
        private const val ACTION_ID_BUTTON_NEXT = 4L
        private const val ACTION_ID_BUTTON_CANCEL = 5L
    }
}
