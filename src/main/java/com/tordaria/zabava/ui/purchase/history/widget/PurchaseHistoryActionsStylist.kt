/*
 * Styles the purchase-history guided action list, adding five custom row kinds on top of the
 * sticky-header stylist. An action's id picks a view type, and that view type picks both the
 * layout resource and the view holder class. Binding then fills each row by its holder class. The
 * tables in getItemViewType, onProvideItemLayoutId and onCreateViewHolder must list the same
 * numbers, and any other id falls back to the parent stylist.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.rt.video.vod.tv.R as VodR

class PurchaseHistoryActionsStylist : GuidedActionsStylistWithStickyHeader() {

    // Action ids 10..14 map to the view types with the same number
    override fun getItemViewType(action: GuidedAction): Int {
        // Any action with id 10 to 14 gets that custom type, whatever its class: id 12 becomes
        // type 12 and later a BankCardViewHolder.
        return when (action.id) {
            10L -> 10
            11L -> 11
            12L -> 12
            13L -> 13
            14L -> 14
            else -> super.getItemViewType(action)
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        // Base binding runs first. Each branch then casts the action to PurchaseGuidedAction, so
        // actions with ids 10 to 12 must be built from that class or the cast throws. A
        // RefillButtonViewHolder matches no branch and gets only the base binding.
        super.onBindViewHolder(vh, action)
        when (vh) {
            is ExternalViewHolder -> {
                with(vh.view) {
                    findViewById<TextView>(VodR.id.purchaseActionMain)!!.visibility =
                            if ((action as PurchaseGuidedAction).mainVisible) View.VISIBLE else View.GONE
                }
            }
            is InternalViewHolder -> {
                with(vh.view) {
                    findViewById<TextView>(R.id.purchaseActionAmount)!!.text = action.description
                    findViewById<TextView>(VodR.id.purchaseActionMain)!!.visibility =
                            if ((action as PurchaseGuidedAction).mainVisible) View.VISIBLE else View.GONE
                }
            }
            is BankCardViewHolder -> {
                with(vh.view) {
                    findViewById<TextView>(VodR.id.purchaseActionTitle)!!.text =
                            context.getString(VodR.string.purchase_action_bank_card_title, action.title)
                    // A description of 1234 is shown as ****1234.
                    findViewById<TextView>(R.id.purchaseActionCardNumber)!!.text = "****${action.description}"
                    findViewById<TextView>(VodR.id.purchaseActionMain)!!.visibility =
                            if ((action as PurchaseGuidedAction).mainVisible) View.VISIBLE else View.GONE
                }
            }
            is AddButtonViewHolder -> Unit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // actionsGridView is only available once the parent has built the view, so the alignment
        // is set after super returns.
        return super.onCreateView(inflater, container).also {
            actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
            actionsGridView.windowAlignmentOffsetPercent = 60f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the item layout with the default root and attach arguments
        val view = UtcDates.a1(parent, onProvideItemLayoutId(viewType), null, false, 6)
        // A type added to one table but not the others gets the parent's layout or holder.
        return when (viewType) {
            10 -> ExternalViewHolder(view)
            11 -> InternalViewHolder(view)
            12 -> BankCardViewHolder(view)
            13 -> AddButtonViewHolder(view)
            14 -> RefillButtonViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            10 -> VodR.layout.purchase_action_external
            11 -> VodR.layout.purchase_action_prepaid
            12 -> VodR.layout.purchase_action_bank_card
            13 -> VodR.layout.purchase_action_add_card_button
            14 -> VodR.layout.purchase_action_refill
            else -> super.onProvideItemLayoutId(viewType)
        }
    }

    /**
     * Data classes, so two holders compare equal when they wrap the same view.
     */
    data class ExternalViewHolder(val view: View) : ViewHolder(view, false)

    data class InternalViewHolder(val view: View) : ViewHolder(view, false)

    data class BankCardViewHolder(val view: View) : ViewHolder(view, false)

    data class AddButtonViewHolder(val view: View) : ViewHolder(view, false)

    data class RefillButtonViewHolder(val view: View) : ViewHolder(view, false)
}
