/*
 * Binds a service's title card on the transformer screen: name, description, an optional condition
 * line and promo label, a counter of checked components, up to two action buttons and a status
 * line. The owner sets transformerState and checkedComponentsCount before each bind. bindView
 * reads both and derives everything else from the item's service and its first purchase option.
 * The screen state decides which button texts and click callbacks are wired. Several callbacks
 * receive the clicked button's view id, which a later ButtonClicked state carries back to mark
 * that button as in progress.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.TransformerTitleBlockItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.widget.TransformerTitleBlockCardView
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.vod.tv.R

class TransformerTitleBlockCardPresenter(context: Context) :
    AbstractCardPresenter<TransformerTitleBlockCardView, TransformerTitleBlockItem>(context) {

    /**
     * Must be assigned before the first bindView, or reading it throws
     * UninitializedPropertyAccessException. It is read once per bind, so a change takes effect
     * only on the next bind.
     */
    lateinit var transformerState: TransformerScreenState
    /**
     * Compared with the service's subscribe limit to fill the counter and to gate the save and
     * connect buttons.
     */
    var checkedComponentsCount = 0

    override fun bindView(item: TransformerTitleBlockItem, view: TransformerTitleBlockCardView) {
        // Copied into a local val so the smart casts in the when below compile, because a mutable
        // property cannot be smart cast.
        val state = transformerState

        with(item.service) {
            with(view) {
                title.text = name
                description.text = descriptionShort
                setBackgroundColor(ContextCompat.getColor(context, R.color.new_york))

                // A null or empty condition sends both condition views to y1. Otherwise the text
                // is set first and both views go to C1.
                if (serviceCondition.isNullOrEmpty()) {
                    UtcDates.y1(additionalInfo)
                    UtcDates.y1(additionalInfoIcon)
                } else {
                    additionalInfo.text = serviceCondition
                    UtcDates.C1(additionalInfo)
                    UtcDates.C1(additionalInfoIcon)
                }

                // With no limit on the service, the fallback of 5 is used. Example: a null limit
                // and 3 checked give max 5, progress 3 and the checked text formatted with 3 and
                // 5. With 0 checked, the unchecked text is formatted with 5 alone.
                val maxComponent = componentsSubscribeLimit ?: DEFAULT_COMPONENTS_SUBSCRIBE_LIMIT
                checkedCounter.max = maxComponent
                checkedCounter.progress = checkedComponentsCount
                checkedCounterText.text = if (checkedComponentsCount > 0)
                    resources.getString(
                        R.string.transformer_title_block_checked_counter_text,
                        checkedComponentsCount,
                        maxComponent
                    )
                else resources.getString(R.string.transformer_title_block_unchecked_counter_text, maxComponent)

                // takeIf turns an empty label into null, so the elvis branch treats it like a
                // missing one. apply returns the string itself, so a non-empty label never reaches
                // x1.
                promoLabelText?.takeIf { it.isNotEmpty() }
                    ?.apply {
                        freePeriodInfo.text = this
                        UtcDates.C1(freePeriodInfo)
                    } ?: UtcDates.x1(freePeriodInfo)

                // Elvis binds tighter than ==, so the count is compared with the limit or its
                // default. With a null limit, 5 checked gives true and 4 gives false. Only an
                // exact match counts.
                val isAllComponentsChecked = checkedComponentsCount == componentsSubscribeLimit ?: DEFAULT_COMPONENTS_SUBSCRIBE_LIMIT
                val firstPurchaseOption = purchaseOptions?.firstOrNull()

                // True only when the first option's action is UNSUBSCRIBE or CANCEL_REQUEST. A
                // missing option or action gives false, because contains(null) finds no match.
                val cancelRequest = firstPurchaseOption?.action.let {
                    arrayOf(
                        PurchaseAction.UNSUBSCRIBE,
                        PurchaseAction.CANCEL_REQUEST
                    ).contains(it)
                }

                // Sets the same baseline on every bind: both progress views and both counter views
                // go to x1, and both buttons are enabled. A reused view therefore starts from one
                // known point, and each branch below changes only what its state needs.
                UtcDates.x1(leftButtonProgress)
                UtcDates.x1(rightButtonProgress)

                setButtonEnabled(leftButton, true)
                setButtonEnabled(rightButton, true)

                UtcDates.x1(checkedCounter)
                UtcDates.x1(checkedCounterText)

                when (state) {
                    is TransformerScreenState.Active -> {
                        // Edit is always offered here. Disconnect is wired only when the purchase
                        // action allows cancelling, and it stays disabled while the state has no
                        // action.
                        leftButton.text = resources.getString(R.string.transformer_edit_button_text)
                        leftButton.setOnClickListener {
                            state.onEditButtonClick?.invoke()
                        }
                        UtcDates.C1(leftButton)

                        rightButton.text = resources.getString(R.string.transformer_disconnect_button_text)
                        if (cancelRequest) {
                            rightButton.setOnClickListener {
                                // Passes the clicked view's id on so that a later ButtonClicked
                                // state can tell which button was pressed.
                                state.onDisconnectServiceButtonClick?.invoke(it.id)
                            }
                            UtcDates.C1(rightButton)
                            setButtonEnabled(rightButton, state.action != null)
                        } else {
                            UtcDates.x1(rightButton)
                        }
                    }

                    is TransformerScreenState.ActiveEditImposable -> {
                        // Uses the same disconnect rule as Active, but on the left button, since
                        // no edit button is offered.
                        UtcDates.x1(rightButton)
                        leftButton.text = resources.getString(R.string.transformer_disconnect_button_text)

                        if (cancelRequest) {
                            leftButton.setOnClickListener {
                                state.onDisconnectServiceButtonClick?.invoke(it.id)
                            }
                            UtcDates.C1(leftButton)
                            setButtonEnabled(leftButton, state.action != null)
                        } else {
                            UtcDates.x1(leftButton)
                        }
                    }

                    is TransformerScreenState.Edit -> {
                        leftButton.text = resources.getString(R.string.transformer_save_button_text)
                        leftButton.setOnClickListener {
                            state.onSaveButtonClick?.invoke(it.id)
                        }
                        UtcDates.C1(leftButton)

                        rightButton.text = resources.getString(R.string.transformer_cancel_button_text)
                        rightButton.setOnClickListener {
                            state.onCancelServiceButtonClick?.invoke()
                        }
                        UtcDates.C1(rightButton)

                        // Save is enabled only when exactly the limit of components is checked.
                        // Cancel has no such gate.
                        setButtonEnabled(leftButton, isAllComponentsChecked)
                        showCheckedCounter()
                    }

                    is TransformerScreenState.NotActive -> {
                        UtcDates.x1(rightButton)
                        // With no purchase option, the left button goes to x1 and the counter is
                        // not requested.
                        if (firstPurchaseOption == null) {
                            UtcDates.x1(leftButton)
                        } else {
                            // isTrial is nullable, so null counts as not a trial. If the chosen
                            // period text is null, the default connect text is used.
                            val buttonMessage = if (firstPurchaseOption.isTrial == true) {
                                firstPurchaseOption.purchaseInfo.trialByPeriod
                            } else {
                                firstPurchaseOption.purchaseInfo.byPeriod
                            }
                            leftButton.text = buttonMessage
                                ?: resources.getString(R.string.transformer_connect_button_default_text)
                            leftButton.setOnClickListener {
                                state.onConnectServiceButtonClick?.invoke(it.id)
                            }
                            UtcDates.C1(leftButton)
                            // Connecting needs both a full selection and a non-null action in the
                            // state.
                            setButtonEnabled(leftButton, isAllComponentsChecked && state.action != null)
                            showCheckedCounter()
                        }
                    }

                    is TransformerScreenState.ButtonClicked -> {
                        // Any id other than the left button's is treated as the right button. In
                        // both cases the pressed button's text is cleared, its progress view goes
                        // to C1 and both buttons are disabled.
                        if (state.buttonId == leftButton.id) {
                            leftButton.text = ""
                            UtcDates.C1(leftButtonProgress)
                            setButtonEnabled(leftButton, false)
                            setButtonEnabled(rightButton, false)
                        } else {
                            rightButton.text = ""
                            UtcDates.C1(rightButtonProgress)
                            setButtonEnabled(rightButton, false)
                            setButtonEnabled(leftButton, false)
                        }
                    }

                    is TransformerScreenState.AllInclusive -> {
                        UtcDates.x1(rightButton)
                        if (firstPurchaseOption == null) {
                            UtcDates.x1(leftButton)
                        } else {
                            // Trial options use only trialByPeriod, while other options fall back
                            // from byPeriod to actionPlaceholder. A null result becomes an empty
                            // string, which sends the left button to x1 instead of wiring an
                            // unlabeled button.
                            val buttonMessage = firstPurchaseOption.purchaseInfo.let {
                                if (firstPurchaseOption.isTrial == true) {
                                    it.trialByPeriod
                                } else {
                                    it.byPeriod ?: it.actionPlaceholder
                                }
                            } ?: ""

                            if (buttonMessage.isNotEmpty()) {
                                leftButton.text = buttonMessage
                                leftButton.setOnClickListener {
                                    state.onButtonClick?.invoke(it.id)
                                }
                                UtcDates.C1(leftButton)
                                setButtonEnabled(leftButton, state.action != null)
                            } else {
                                UtcDates.x1(leftButton)
                            }
                        }
                    }
                }

                val purchaseOption = item.service.purchaseOptions?.firstOrNull()
                val purchaseInfo = purchaseOption?.purchaseInfo
                // actionPlaceholder takes precedence over status. view.status is written out in
                // full below because this local val shadows the view's field.
                val status = purchaseInfo?.let { info -> info.actionPlaceholder ?: info.status }

                // The status is shown only for active services whose text is not blank.
                if (item.service.active && !status.isNullOrBlank()) {
                    view.status.text = status
                    UtcDates.C1(view.status)
                } else {
                    UtcDates.x1(view.status)
                }
            }
        }

        // Posted, so it runs after bindView returns and after work already queued on the view's
        // thread. This leaves the card itself not clickable, while its buttons keep their
        // listeners.
        view.post {
            view.isClickable = false
        }
    }

    /**
     * The parent is not used, and the card is built from the presenter's context.
     */
    override fun createCardView(parent: ViewGroup): TransformerTitleBlockCardView {
        return TransformerTitleBlockCardView(context)
    }

    companion object {
        /**
         * Fallback limit for a service that gives none. It sets the counter maximum and the
         * full-selection check.
         */
        private const val DEFAULT_COMPONENTS_SUBSCRIBE_LIMIT = 5
    }
}
