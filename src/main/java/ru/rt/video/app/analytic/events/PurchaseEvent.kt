/*
 * Carries one purchase's data; payMethod, purchaseFull, videoFormat, trigger, purchaseResult and
 * orderId are mutable, so they can be set after the event is built.
 */
package ru.rt.video.app.analytic.events

import ru.rt.video.app.networkdata.data.UsageModel

data class PurchaseEvent(
    val label: String,
    val purchasePeriod: Int,
    var payMethod: String = "Through app market",
    val purchaseCost: Int,
    var purchaseFull: String? = null,
    var videoFormat: AnalyticVodVideoFormats? = null,
    var trigger: String? = null,
    val usageModel: UsageModel? = null,
    var purchaseResult: String? = null,
    var orderId: String? = null,
    val contentName: String,
    val contentId: Int?,
    val currency: String
)
