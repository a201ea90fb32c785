/*
 * Declares a billing event hub. Callers push purchase options, purchase starts, cancellations and
 * errors in through its methods. Observers read the billing state, purchase status, option lists
 * and purchased content from the RxJava Observable streams it exposes. Option lists always travel
 * as ArrayList.
 */
package ru.rt.video.app.billing.api

import io.reactivex.Observable
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.PurchaseOption

interface IBillingEventsManager {

    fun getBillingStateStream(): Observable<BillingState>

    fun showPurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>)

    fun getPurchaseStatusStream(): Observable<PurchaseStatus>

    fun getPurchaseOptionsStream(): Observable<ArrayList<PurchaseOption>>

    fun updatePurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>)

    fun startPurchase(purchaseOption: PurchaseOption)

    fun notifyError(throwable: Throwable)

    fun cancelPurchase(purchaseOption: PurchaseOption)
    /**
     * Options whose purchase state changed, for screens that reload when their content is bought.
     */
    fun getContentPurchasedObservable(): Observable<ArrayList<PurchaseOption>>
}
