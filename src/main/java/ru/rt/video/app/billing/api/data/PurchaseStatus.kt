/*
 * Marks a purchase as STARTED or ENDED; the option may be null.
 */
package ru.rt.video.app.billing.api.data

import ru.rt.video.app.networkdata.data.PurchaseOption

data class PurchaseStatus(
    val purchaseOption: PurchaseOption?,
    val status: State
) {
    enum class State {
        STARTED,
        ENDED
    }
}
