package stubs.billing

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

/**
 * Stands in for Google Play billing behind the app's IBillingManager (the Play Billing library is
 * not rebuilt). This host has no Google Play, so nothing is owned and every purchase flow ends
 * unpaid with ERROR (the app shows its billing error; BILLING_UNAVAILABLE would only make it ask
 * for a Google account, and USER_CANCELED is taken as the user's own cancel and shown nowhere),
 * unless a test calls grant(sku) first: then the next flow buys that sku.
 */
class BillingStandIn : IBillingManager {
    private val owned = LinkedHashMap<String, BillingPurchase>()
    private val purchases = PublishSubject.create<Result<List<BillingPurchase>>>()
    private var next: String? = null

    /** Test hook: the next purchase or subscription flow succeeds for sku. */
    fun grant(sku: String) { next = sku }

    override fun initBilling(activity: Activity) {}
    override fun getPurchasesStream(): Observable<Result<List<BillingPurchase>>> = purchases
    override fun getPurchasesByType(skuType: BillingSkuType): Observable<Result<List<BillingPurchase>>> =
        Observable.just(Result(BillingResponse.OK, owned.values.toList()))
    override fun querySkuDetails(billingSkuType: BillingSkuType, skuList: List<String>): Single<Result<List<BillingSkuDetails>>> =
        Single.just(Result(BillingResponse.ITEM_UNAVAILABLE, emptyList()))
    override fun getPurchaseSignature(sku: String): Observable<Result<String?>> =
        Observable.just(Result(if (sku in owned) BillingResponse.OK else BillingResponse.ITEM_NOT_OWNED, owned[sku]?.signature))
    override fun startPurchaseFlow(activity: Activity, obfuscatedKey: BillingObfuscatedKey) = flow()
    override fun startSubscriptionFlow(activity: Activity, obfuscatedKey: BillingObfuscatedKey) = flow()
    override fun consumePurchase(purchaseToken: String) = byToken(purchaseToken, true)
    override fun acknowledgePurchase(purchaseToken: String) = byToken(purchaseToken, false)
    override fun restorePurchase(productId: String): Observable<Result<BillingPurchase>> =
        owned[productId]?.let { Observable.just(Result(BillingResponse.OK, it)) } ?: Observable.error(BillingException(BillingResponse.ITEM_NOT_OWNED))

    override fun purchaseProduct(sku: String): Observable<Result<BillingPurchase>> = purchase(sku)
    override fun purchaseSubscription(sku: String): Observable<Result<BillingPurchase>> = purchase(sku)

    /** Ends unpaid (ERROR) unless grant(sku) was called for this sku. */
    private fun purchase(sku: String): Observable<Result<BillingPurchase>> {
        if (next != sku) return Observable.error(BillingException(BillingResponse.ERROR))
        flow()
        return Observable.just(Result(BillingResponse.OK, owned.getValue(sku)))
    }

    private fun flow() {
        val sku = next ?: return purchases.onNext(Result(BillingResponse.ERROR, emptyList()))
        next = null
        val p = BillingPurchase("{\"productId\":\"$sku\"}", sku, "token-$sku", "GPA.$sku", "ru.rt.video.app.tv", System.currentTimeMillis(), "")
        owned[sku] = p
        purchases.onNext(Result(BillingResponse.OK, listOf(p)))
    }
    private fun byToken(token: String, consume: Boolean): Observable<Result<BillingPurchase>> {
        val p = owned.values.firstOrNull { it.purchaseToken == token } ?: return Observable.error(BillingException(BillingResponse.ITEM_NOT_OWNED))
        if (consume) owned.remove(p.sku)
        return Observable.just(Result(BillingResponse.OK, p))
    }
}
