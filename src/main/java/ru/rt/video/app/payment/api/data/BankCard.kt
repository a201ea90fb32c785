package ru.rt.video.app.payment.api.data

import java.io.Serializable
import ru.rt.video.app.networkdata.data.PaymentMethod

/**
 * A card linked to the account (user/bank_cards). cardNumber is the masked number; method is the
 * payment method the card is paid through, when the server sends it.
 */
data class BankCard(
    val id: Int,
    val cardNumber: String,
    val bankName: String?,
    val type: String?,
    val isDefault: Boolean,
    val bankCardId: Int,
    val method: PaymentMethod?
) : Serializable
