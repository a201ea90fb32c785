/*
 * Holds one purchase record as an immutable Serializable value, so it can be passed whole;
 * PurchaseHistoryResponse carries lists of these.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class Purchase(
    val amount: Int,
    val contentId: Int,
    val contentType: ContentType?,
    val currency: Currency?,
    val currentSymbol: String,
    val description: String,
    val paymentMethod: PaymentMethod,
    val status: String,
    val statusText: String,
    val textAmount: String,
    val tickedId: String,
    val timestamp: Date,
) : Serializable
