/*
 * Whether content is purchased, with a timeout for checking the purchase again.
 */
package ru.rt.video.app.networkdata.data

data class ContentAvailability(
    val isPurchased: Boolean,
    val purchaseCheckTimeout: Int
)
