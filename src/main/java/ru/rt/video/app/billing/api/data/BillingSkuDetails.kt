/*
 * Product details from a store query. Prices come both as display strings and as Long micros
 * amounts, where 1,000,000 micros is one unit, so 990000 means 0.99. originalPrice is the only
 * non-null String.
 */
package ru.rt.video.app.billing.api.data

data class BillingSkuDetails(
    val originalJson: String?,
    val sku: String?,
    val type: String?,
    val price: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?,
    val originalPrice: String,
    val originalPriceAmountMicros: Long,
    val title: String?,
    val description: String?,
    val subscriptionPeriod: String?,
    val freeTrialPeriod: String?,
    val introductoryPrice: String?,
    val introductoryPriceAmountMicros: Long,
    val introductoryPricePeriod: String?,
    val introductoryPriceCycles: String?,
    val iconUrl: String?,
    val isRewarded: Boolean
)
