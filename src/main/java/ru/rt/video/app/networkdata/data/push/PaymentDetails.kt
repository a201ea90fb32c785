/*
 * Serializable payment data: a ticketId paired with a required Item.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class PaymentDetails(
    val ticketId: String,
    val item: Item,
) : Serializable
