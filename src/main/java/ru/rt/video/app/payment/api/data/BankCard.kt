package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * A card linked to the account (user/bank_cards). cardNumber is the masked number.
 */
data class BankCard(
    val id: Int,
    val cardNumber: String,
    val bankName: String?,
    val type: String?,
    val isDefault: Boolean
) : Serializable
