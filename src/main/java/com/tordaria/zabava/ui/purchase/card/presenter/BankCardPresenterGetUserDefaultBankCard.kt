/*
 * Picks the card to pay with. Null or empty items give no card; otherwise it takes the first
 * default card, else the first card. For example, [A, B default] gives B, and [A, C] gives A. The
 * result is passed to UtcDates.D2.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Function
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.utils.Optional

object BankCardPresenterGetUserDefaultBankCard :
    Function<GetBankCardsResponse, Optional<BankCard>> {
    override fun apply(response: GetBankCardsResponse): Optional<BankCard> {
        return UtcDates.D2(
            response.items.orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.let { cards -> cards.firstOrNull { it.isDefault } ?: cards.first() }
        )
    }
}
