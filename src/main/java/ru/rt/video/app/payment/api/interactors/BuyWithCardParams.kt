/*
 * Sealed base for card purchase inputs, where every variant carries the chosen payment method.
 */
package ru.rt.video.app.payment.api.interactors

import ru.rt.video.app.networkdata.data.PaymentMethod

sealed class BuyWithCardParams(val paymentMethod: PaymentMethod)
