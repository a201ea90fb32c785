/*
 * One way to buy content or a service as the server sends it: price, period, content and service
 * ids, billing data and purchase state. The companion builds placeholder options that are already
 * purchased and flagged isFake, and the List extension tells whether any option offers an upgrade.
 * isServicePurchase depends only on usageModel, which the placeholder sets from contentType.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PurchaseOption(
    val id: Int?,
    val amount: Int,
    val textAmount: String?,
    val currency: String,
    val period: Int,
    val serviceId: Int?,
    val serviceName: String?,
    val contentId: Int?,
    val contentName: String,
    val contentType: ContentType?,
    val serviceType: ServiceType?,
    val componentId: Int?,
    val mediaItemType: MediaItemType? = null,
    val assetId: Int?,
    val seqId: Int?,
    val androidId: String?,
    val billingId: String?,
    val isPurchased: Boolean,
    val isTrial: Boolean?,
    val action: PurchaseAction?,
    val usageModel: UsageModel?,
    val purchaseInfo: PurchaseInfo,
    val variants: List<Variant>?,
    val features: List<PurchaseFeature>?,
    val discountDescription: String?,
    val iconDiscount: String?,
    val canChangeComponents: Boolean,
    val upgrade: UpgradeType? = null,
    val isFake: Boolean = false,
    val isAlreadyPurchased: Boolean = false
) : Serializable {

    /** A subscription to a service rather than a purchase of the content itself. */
    val isServicePurchase: Boolean
        get() = usageModel == UsageModel.SERVICE

    /**
     * In the placeholder, usageModel is SERVICE only when contentType is SERVICE, so
     * isServicePurchase holds just for services; every other field is zero, empty or null, and
     * isAlreadyPurchased keeps its false default. Example: generateFakePurchaseOption(serviceId =
     * 5, contentType = ContentType.SERVICE) gives isServicePurchase true, isPurchased true and
     * contentId 0.
     */
    companion object {
        const val serialVersionUID = 1

        /**
         * Placeholder option that only carries the ids of the purchased content or service.
         */
        fun generateFakePurchaseOption(
            contentId: Int = 0,
            contentType: ContentType? = null,
            serviceId: Int = 0,
            mediaItemType: MediaItemType? = null
        ): PurchaseOption =
            PurchaseOption(
                id = 0,
                amount = 0,
                textAmount = "",
                currency = "",
                period = 0,
                serviceId = serviceId,
                serviceName = "",
                contentId = contentId,
                contentName = "",
                contentType = contentType,
                serviceType = null,
                componentId = null,
                mediaItemType = mediaItemType,
                assetId = null,
                seqId = null,
                androidId = "",
                billingId = null,
                isPurchased = true,
                isTrial = false,
                action = null,
                usageModel = if (contentType == ContentType.SERVICE) UsageModel.SERVICE else null,
                purchaseInfo = PurchaseInfo("", "", "", null, null, null, null, null, null, null, null, null, null, null),
                variants = null,
                features = null,
                discountDescription = null,
                iconDiscount = null,
                canChangeComponents = false,
                isFake = true
            )
    }
}

/**
 * True if at least one option has upgrade equal to UpgradeType.AVAILABLE; an empty list gives
 * false, and options whose upgrade is null never count.
 */
fun List<PurchaseOption>.isUpgradeAvailable(): Boolean = any { it.upgrade == UpgradeType.AVAILABLE }
