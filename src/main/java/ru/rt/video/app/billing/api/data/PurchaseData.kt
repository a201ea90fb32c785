/*
 * Serializable pair of a ticket id and its purchase JSON.
 */
package ru.rt.video.app.billing.api.data

import java.io.Serializable

data class PurchaseData(
    val ticketId: String,
    val purchaseJson: String
) : Serializable
