/*
 * Carries a list of bank cards and a total count; safeItems reads null items as an empty list.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

data class GetBankCardsResponse(
    val items: List<BankCard>?,
    val totalItems: Int
) : Serializable {

    val safeItems: List<BankCard>
        get() = items ?: emptyList()
}
