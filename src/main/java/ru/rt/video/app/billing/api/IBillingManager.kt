/*
 * Declares the Play billing manager contract. initBilling takes an Activity, and queries and
 * purchase operations return RxJava streams. Every result is wrapped in Result, so a
 * BillingResponse code travels with the value. Purchases can be listed, filtered by INAPP or SUBS,
 * consumed, acknowledged, or restored by token or product id.
 */
package ru.rt.video.app.billing.api

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

interface IBillingManager {
    fun initBilling(activity: Activity)

    fun getPurchasesStream(): Observable<Result<List<BillingPurchase>>>

    fun getPurchasesByType(skuType: BillingSkuType): Observable<Result<List<BillingPurchase>>>

    fun querySkuDetails(billingSkuType: BillingSkuType, skuList: List<String>): Single<Result<List<BillingSkuDetails>>>

    /**
     * The signature inside an otherwise present Result may be null.
     */
    fun getPurchaseSignature(sku: String): Observable<Result<String?>>

    /**
     * Returns nothing, so unlike purchaseProduct the caller gets no result from this call.
     */
    fun startPurchaseFlow(activity: Activity, obfuscatedKey: BillingObfuscatedKey)

    fun startSubscriptionFlow(activity: Activity, obfuscatedKey: BillingObfuscatedKey)

    fun consumePurchase(purchaseToken: String): Observable<Result<BillingPurchase>>

    fun acknowledgePurchase(purchaseToken: String): Observable<Result<BillingPurchase>>

    fun restorePurchase(productId: String): Observable<Result<BillingPurchase>>
    /**
     * Runs the Play purchase flow for a one-time product and emits its result.
     */
    fun purchaseProduct(sku: String): Observable<Result<BillingPurchase>>

    /**
     * Runs the Play purchase flow for a subscription and emits its result.
     */
    fun purchaseSubscription(sku: String): Observable<Result<BillingPurchase>>
}
