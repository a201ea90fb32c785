package com.tordaria.zabava.ui.purchase.history.widget

import android.content.Context
import ru.rt.video.app.payment.api.data.BankCard

class BankCardGuidedAction : PurchaseGuidedAction() {
    /**
     * Starts null, so code reading it must handle an action that has no card.
     */
    var bankCard: BankCard? = null

    class Builder(context: Context, private val bankCard: BankCard) : BuilderBase<Builder>(context) {
        var mainVisible = false

        /** mainVisible shows the "main" marker of the built action; the card is kept on the action. */
        fun build(): BankCardGuidedAction = BankCardGuidedAction().also {
            applyValues(it)
            it.mainVisible = mainVisible
            it.bankCard = bankCard
        }
    }
}
