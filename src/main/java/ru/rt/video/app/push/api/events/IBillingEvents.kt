/*
 * Callbacks for billing outcomes: an error, or purchase options loaded or updated.
 */
package ru.rt.video.app.push.api.events

import ru.rt.video.app.networkdata.data.PurchaseOption

interface IBillingEvents {
    fun onError(throwable: Throwable)
    fun onPurchaseOptionsLoaded(purchaseOptions: ArrayList<PurchaseOption>)
    fun onPurchaseOptionsUpdated(purchaseOptions: ArrayList<PurchaseOption>)
}
