package ru.rt.video.app.billing

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.PurchaseData
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketByIdRequest
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager

/**
 * Purchases paid through Google Play: the server order is made with user/buy, the Play purchase is
 * kept in the billing prefs until its ticket is confirmed with the server, and PurchaseSyncService
 * retries the confirmation while any purchase is still kept.
 */
class BillingInteractor(
    private val api: IRemoteApi,
    private val billingPrefs: IBillingPrefs,
    private val purchaseServiceDispatcher: PurchaseServiceDispatcher,
    private val billingEventsManager: IBillingEventsManager,
    private val appInfoHelper: AppInfoHelper,
    private val cacheManager: CacheManager
) : IBillingInteractor {

    /**
     * The purchase flow ended without a result (the screen was left or the user cancelled).
     */
    class BillingInterruptException : Exception("billing interrupted")

    /**
     * Purchases are offered only by an app with a valid signature.
     */
    override fun checkBillingAvailability(): Single<Boolean> = Single.fromCallable { appInfoHelper.isAppHasNoncracked() }

    /**
     * Confirms every kept purchase ticket in turn, dropping each one the server answered, and emits
     * the last answer (an empty successful answer when nothing was kept).
     */
    override fun getTicketStream(): Observable<TicketResponse> = Observable.fromIterable(getPurchaseDataList())
        .concatMapSingle { purchaseData ->
            api.confirmTicket(purchaseData.ticketId, ConfirmTicketByIdRequest())
                .doOnSuccess { removePurchaseData(purchaseData.ticketId) }
        }
        .toList()
        .map { it.lastOrNull() ?: TicketResponse(null, "") }
        .toObservable()

    override fun getPurchaseDataList(): ArrayList<PurchaseData> = ArrayList(billingPrefs.purchases)

    /**
     * The purchase is kept before the request, so a failed confirmation is retried by the sync
     * service.
     */
    override fun sendPurchaseTicket(
        ticketId: String,
        billingPurchase: BillingPurchase,
        isIntro: Boolean,
    ): Single<TicketResponse> {
        billingPrefs.purchases = billingPrefs.purchases.filter { it.ticketId != ticketId } +
            PurchaseData(ticketId, billingPurchase.originalJson)
        purchaseServiceDispatcher.enqueueSync()
        return api.confirmTicket(ticketId, ConfirmTicketByIdRequest())
            .doOnSuccess {
                removePurchaseData(ticketId)
                cacheManager.clearCache()
            }
    }

    /**
     * Orders the content with the chosen payment method; a service sends only its id, content its
     * id and the option id.
     */
    override fun buyContent(
        paymentMethod: PaymentMethod,
        purchaseOption: PurchaseOption,
        billingData: Map<String, Any>,
    ): Single<BuyContentResponse> {
        val request = if (purchaseOption.isServicePurchase) {
            BuyContentRequest(paymentMethodId = paymentMethod.id, serviceId = purchaseOption.serviceId)
        } else {
            BuyContentRequest(
                paymentMethodId = paymentMethod.id,
                contentId = purchaseOption.contentId,
                purchaseOptionId = purchaseOption.id
            )
        }
        return api.buy(request.copy(isConfirmed = billingData["is_confirmed"] as? Boolean))
    }

    override fun onError(throwable: Throwable) {
        billingEventsManager.notifyError(throwable)
    }

    override fun onPurchaseOptionsLoaded(purchaseOptions: ArrayList<PurchaseOption>) {
        billingEventsManager.showPurchaseOptions(purchaseOptions)
    }

    override fun onPurchaseOptionsUpdated(purchaseOptions: ArrayList<PurchaseOption>) {
        cacheManager.clearCache()
        billingEventsManager.updatePurchaseOptions(purchaseOptions)
    }

    private fun removePurchaseData(ticketId: String) {
        billingPrefs.purchases = billingPrefs.purchases.filter { it.ticketId != ticketId }
    }
}
