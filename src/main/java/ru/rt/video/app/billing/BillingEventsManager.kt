/*
 * Routes billing events through three subjects, each fed by one or two methods and read through a
 * stream wrapped in hide(). Loaded options and errors share the billing-state stream as Success or
 * Fail items. Purchase start and cancel share the status stream as STARTED or ENDED. Updated
 * options go to one stream that two getters hand out.
 */
package ru.rt.video.app.billing

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Hands billing events from the purchase screens to the screens that show purchase options.
 * The subjects do not replay: a subscriber sees only what is emitted after it subscribes.
 */
class BillingEventsManager : IBillingEventsManager {
    private val billingStateSubject = PublishSubject.create<BillingState>()
    private val purchaseStatusSubject = PublishSubject.create<PurchaseStatus>()
    /**
     * Both getPurchaseOptionsStream and getContentPurchasedObservable read this subject, so their
     * subscribers get the same lists.
     */
    private val purchaseOptionsSubject = PublishSubject.create<ArrayList<PurchaseOption>>()

    /**
     * hide() keeps subscribers from casting the stream back to the subject and emitting into it.
     */
    override fun getBillingStateStream(): Observable<BillingState> = billingStateSubject.hide()

    override fun showPurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>) {
        billingStateSubject.onNext(BillingState.Success(purchaseOptions))
    }

    override fun getPurchaseStatusStream(): Observable<PurchaseStatus> = purchaseStatusSubject.hide()

    override fun getPurchaseOptionsStream(): Observable<ArrayList<PurchaseOption>> = purchaseOptionsSubject.hide()

    /**
     * Options whose state changed (bought or cancelled).
     */
    override fun updatePurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>) {
        purchaseOptionsSubject.onNext(purchaseOptions)
    }

    override fun startPurchase(purchaseOption: PurchaseOption) {
        purchaseStatusSubject.onNext(PurchaseStatus(purchaseOption, PurchaseStatus.State.STARTED))
    }

    override fun notifyError(throwable: Throwable) {
        // An error is an ordinary Fail item rather than a stream termination, so Success items
        // sent later still arrive.
        billingStateSubject.onNext(BillingState.Fail(throwable))
    }

    override fun cancelPurchase(purchaseOption: PurchaseOption) {
        purchaseStatusSubject.onNext(PurchaseStatus(purchaseOption, PurchaseStatus.State.ENDED))
    }

    override fun getContentPurchasedObservable(): Observable<ArrayList<PurchaseOption>> = purchaseOptionsSubject.hide()
}
