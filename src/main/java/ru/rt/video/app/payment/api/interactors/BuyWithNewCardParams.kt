/*
 * Purchase parameters for a card entered by the user, carrying raw InputCardData and a saveCard
 * flag next to the payment method.
 */
package ru.rt.video.app.payment.api.interactors

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.InputCardData

class BuyWithNewCardParams(
    paymentMethod: PaymentMethod,
    val inputCardData: InputCardData,
    val saveCard: Boolean
) : BuyWithCardParams(paymentMethod)
