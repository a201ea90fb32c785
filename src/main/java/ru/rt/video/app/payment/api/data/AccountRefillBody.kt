package ru.rt.video.app.payment.api.data

/**
 * Only amount is required; card, confirmation flag and price option may be null.
 */
data class AccountRefillBody(
    val amount: Int,
    val bankCardId: Int?,
    val isConfirmed: Boolean?,
    val priceOptionId: Int?
)
