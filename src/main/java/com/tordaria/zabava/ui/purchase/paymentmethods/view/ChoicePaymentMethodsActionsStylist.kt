/*
 * Styles guided-step actions that list payment methods, choosing between two row layouts.
 * getItemViewType marks linked-card methods as type 1, which onProvideItemLayoutId maps to the
 * linked-card layout and onCreateViewHolder maps to the bank-card holder; everything else is type
 * 2. The class of the holder then decides which text views receive the card number, bank name,
 * description and amount when binding. It also decides which card and text views are recolored
 * when focus changes.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.purchase.paymentmethods.widget.PaymentMethodAction
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.vod.tv.R.color
import ru.rt.video.vod.tv.R.layout

class ChoicePaymentMethodsActionsStylist : GuidedActionsStylist() {
    /**
     * Only a PaymentMethodAction whose method name is LINKED_CARD gets type 1; any other action,
     * or one with a null method, gets 2, so a plain GuidedAction yields 2.
     */
    override fun getItemViewType(action: GuidedAction): Int {
        return when ((action as? PaymentMethodAction)?.paymentMethod?.name) {
            PaymentName.LINKED_CARD -> {
                1
            }
            else -> 2
        }
    }

    override fun onCreateViewHolder(actionsRow: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        val view = UtcDates.a1(actionsRow, onProvideItemLayoutId(viewType), null, false, 6)
        // Any type other than 1 gets the generic holder, matching the else branch of
        // onProvideItemLayoutId.
        if (viewType != 1) {
            holder = ChoicePaymentMethodItemViewHolder(view)
        } else {
            holder = ChoiceBankCardPaymentMethodItemViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        // The base stylist binds the standard action views first; the extra fields are set only
        // for a PaymentMethodAction, and each !! throws if the chosen layout lacks that id.
        super.onBindViewHolder(vh, action)
        val view = vh.itemView
        if (action is PaymentMethodAction) {
            if (vh is ChoiceBankCardPaymentMethodItemViewHolder) {
                view.findViewById<TextView>(R.id.titleLinkedCard)!!.text = action.paymentMethod.cardNumber
                view.findViewById<TextView>(R.id.descriptionLinkedCard)!!.text = action.paymentMethod.bankName
                view.findViewById<TextView>(R.id.amountLinkedCard)!!.text = action.optionsPaymentMethod.textAmount

                UtcDates.t1(
                    view.findViewById<ImageView>(R.id.icon), action.paymentMethod.icon, 0, 0, null, null, false, 0,
                    false, false, false, null, null, arrayOf<Transformation<Bitmap>>(), null, 12286
                )
            } else if (vh is ChoicePaymentMethodItemViewHolder) {
                view.findViewById<TextView>(R.id.title)!!.text = action.paymentMethod.description
                view.findViewById<TextView>(R.id.amount)!!.text = action.optionsPaymentMethod.textAmount
            }

        }
    }

    /**
     * Type 1 must stay in step with getItemViewType and onCreateViewHolder, or a holder would get
     * the wrong layout and its id lookups would fail.
     */
    override fun onProvideItemLayoutId(viewType: Int) = when (viewType) {
        1 -> layout.choice_payment_linked_card_action_item
        else -> layout.choice_payment_action_item
    }

    override fun onAnimateItemFocused(holder: ViewHolder?, focused: Boolean) {
        // A null holder is ignored. Focused rows get washington text on an amsterdam_30 card, and
        // unfocused rows get amsterdam text on a transparent card.
        holder ?: return
        val context = holder.itemView.context
        // For linked cards only the title and amount are recolored; the description keeps its
        // color.
        if (holder is ChoiceBankCardPaymentMethodItemViewHolder) {
            val textColorId = if (focused) color.washington else color.amsterdam
            val backgroundColorId = if (focused) color.amsterdam_30 else color.transparent
            val cardView = holder.itemView.findViewById<CardView>(R.id.containerLinkedCard)!!
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorId))
            with(holder.itemView) {
                findViewById<TextView>(R.id.titleLinkedCard)!!.setTextColor(
                    ContextCompat.getColor(context, textColorId)
                )
                findViewById<TextView>(R.id.amountLinkedCard)!!.setTextColor(ContextCompat.getColor(context, textColorId))
            }
        } else if (holder is ChoicePaymentMethodItemViewHolder) {
            val textColorId = if (focused) color.washington else color.amsterdam
            val backgroundColorId = if (focused) color.amsterdam_30 else color.transparent
            val cardView = holder.itemView.findViewById<CardView>(R.id.container)!!
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorId))
            with(holder.itemView) {
                findViewById<TextView>(R.id.title)!!.setTextColor(
                    ContextCompat.getColor(context, textColorId)
                )
                findViewById<TextView>(R.id.amount)!!.setTextColor(
                    ContextCompat.getColor(context, textColorId)
                )
            }
        }
    }

    /**
     * The two classes differ only by type, so binding and focus handling can branch on them; false
     * marks each as a main action rather than a sub-action.
     */
    inner class ChoicePaymentMethodItemViewHolder(view: View) : ViewHolder(view, false)
    inner class ChoiceBankCardPaymentMethodItemViewHolder(view: View) : ViewHolder(view, false)
}
