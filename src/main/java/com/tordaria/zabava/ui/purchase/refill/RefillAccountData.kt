/*
 * Holds the chosen payment method, card-link flag, refill limits and amount; it is Serializable so
 * it can travel between screens.
 */
package com.tordaria.zabava.ui.purchase.refill

import java.io.Serializable

import ru.rt.video.app.networkdata.data.PaymentMethod

data class RefillAccountData(
    val paymentMethod: PaymentMethod,
    val isCardLinkAvailable: Boolean,
    val refillAmountMax: Int,
    val refillAmountMin: Int,
    val amount: Int
) : Serializable
