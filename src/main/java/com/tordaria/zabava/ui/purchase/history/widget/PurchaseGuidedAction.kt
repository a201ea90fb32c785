package com.tordaria.zabava.ui.purchase.history.widget

import android.content.Context
import androidx.leanback.widget.GuidedAction

/**
 * Left open so bank-card actions can extend it. The stylist casts actions bound to view types
 * 10–12 to this class.
 */
open class PurchaseGuidedAction : GuidedAction() {

    // Controls the visibility of the "main" marker of the action
    var mainVisible = false

    class Builder(context: Context) : BuilderBase<Builder>(context) {
        var mainVisible = false

        /** mainVisible shows the "main" marker of the built action. */
        fun build(): PurchaseGuidedAction = PurchaseGuidedAction().also {
            applyValues(it)
            it.mainVisible = mainVisible
        }
    }
}
