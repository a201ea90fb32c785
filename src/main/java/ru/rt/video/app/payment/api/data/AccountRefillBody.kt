package ru.rt.video.app.payment.api.data

/**
 * Only amount is required; card, card-linking flag and payment method may be null.
 */
data class AccountRefillBody(
    val amount: Int,
    val bankCardId: Int?,
    val isShouldLinkCard: Boolean?,
    val paymentMethodId: Int?
)
