/*
 * Immutable record of one store purchase, including its raw JSON and signature.
 */
package ru.rt.video.app.billing.api.data

data class BillingPurchase(
    val originalJson: String,
    val sku: String,
    val purchaseToken: String,
    val orderId: String,
    val packageName: String,
    val purchaseTime: Long,
    val signature: String
)
