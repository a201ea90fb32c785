package com.tordaria.zabava.ui.purchase.history.widget

import ru.rt.video.app.payment.api.data.BankCard

class BankCardGuidedAction : PurchaseGuidedAction() {
    /**
     * Starts null, so code reading it must handle an action that has no card.
     */
    var bankCard: BankCard? = null
}
