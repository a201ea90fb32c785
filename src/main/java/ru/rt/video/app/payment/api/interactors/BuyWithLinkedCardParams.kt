/*
 * Purchase parameters for paying with an already linked BankCard, plus the shared payment method.
 */
package ru.rt.video.app.payment.api.interactors

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.BankCard

class BuyWithLinkedCardParams(paymentMethod: PaymentMethod, val bankCard: BankCard) : BuyWithCardParams(paymentMethod)
