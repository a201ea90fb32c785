/*
 * Lists the available payment methods with account flags and refill bounds; it stays Serializable
 * because PaymentMethod is too.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.ArrayList

data class PaymentMethodsResponse(
        val name: String,
        val currentPaymentMethodId: Int,
        val isAccountRefillAvailable: Boolean,
        val isCardLinkAvailable: Boolean,
        val items: ArrayList<PaymentMethod>,
        val refillAmountMax: Int,
        val refillAmountMin: Int,
        val totalItems: Int,
        val isDefaultSelected: Boolean
): Serializable
