/*
 * Carries content purchase parameters; every field defaults to null, so callers fill in only those
 * a given purchase uses.
 */
package ru.rt.video.app.networkdata.data

data class BuyContentRequest(
    val bankCardId: Int? = null,
    val bonusPriceId: Int? = null,
    val contentId: Int? = null,
    val isConfirmed: Boolean? = null,
    val isShouldLinkCard: Boolean? = null,
    val paymentMethodId: Int? = null,
    val purchaseOptionId: Int? = null,
    val serviceId: Int? = null,
    val components: List<Int>? = null
)
