package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.utils.Optional

/**
 * Content that can be bought: media items, seasons, episodes and services.
 */
interface PurchaseParam : Serializable {
    fun contentId(): Int
    fun purchaseOptions(): ArrayList<PurchaseOption>?
    fun purchaseGroups(): ArrayList<PurchaseGroup>?
    fun title(): String
    fun imageBackground(): String
    fun usageModelOptional(): Optional<UsageModel?>
}
